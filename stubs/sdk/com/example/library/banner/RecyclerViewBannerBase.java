// Stand-in for RecyclerViewBannerBase of the RecyclerView banner library com.example.library.banner (no
// registry serves it): a FrameLayout holding a horizontal RecyclerView that pages through the images by
// itself every few seconds, with a row of dots at the bottom marking the current one.
package com.example.library.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.List;

public abstract class RecyclerViewBannerBase<L extends RecyclerView.LayoutManager, A extends RecyclerView.Adapter>
        extends FrameLayout {

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    /**
     * 自动翻页间隔（毫秒）
     */
    private static final long INTERVAL = 4000;

    protected RecyclerView mRecyclerView;
    protected L mLayoutManager;
    protected A adapter;
    protected LinearLayout indicatorContainer;
    protected int bannerSize;
    protected int currentIndex;
    protected boolean isAutoPlaying;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            mRecyclerView.smoothScrollToPosition(++currentIndex);
            refreshIndicator();
            handler.postDelayed(this, INTERVAL);
        }
    };

    /**
     * attrs only reaches FrameLayout, so the banner attributes the library reads from layout XML
     * have no effect in this stub; auto play stays off until setAutoPlaying(true) is called,
     * because isAutoPlaying starts false and initBannerImageView only reapplies it.
     */
    public RecyclerViewBannerBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRecyclerView = new RecyclerView(context);
        mLayoutManager = getLayoutManager(context, LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                onBannerScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                onBannerScrollStateChanged(recyclerView, newState);
            }
        });
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorContainer = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(indicatorContainer, lp);
    }

    protected abstract void onBannerScrolled(RecyclerView recyclerView, int dx, int dy);

    protected abstract void onBannerScrollStateChanged(RecyclerView recyclerView, int newState);

    protected abstract L getLayoutManager(Context context, int orientation);

    protected abstract A getAdapter(Context context, List<String> urlList,
                                    OnBannerItemClickListener onBannerItemClickListener);

    /**
     * 设置图片地址，点击回调收到图片在列表中的位置
     */
    public void initBannerImageView(List<String> urlList, OnBannerItemClickListener onBannerItemClickListener) {
        bannerSize = urlList == null ? 0 : urlList.size();
        adapter = getAdapter(getContext(), urlList, onBannerItemClickListener);
        mRecyclerView.setAdapter(adapter);
        // 从中间开始，两个方向都能滑
        currentIndex = bannerSize > 1 ? bannerSize * 1000 : 0;
        mRecyclerView.scrollToPosition(currentIndex);
        indicatorContainer.removeAllViews();
        for (int i = 0; bannerSize > 1 && i < bannerSize; i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = dp(3);
            indicatorContainer.addView(new View(getContext()), lp);
        }
        refreshIndicator();
        setAutoPlaying(isAutoPlaying);
    }

    /**
     * 当前图片的圆点为白色，其余为半透明灰色
     */
    protected void refreshIndicator() {
        for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == currentIndex % bannerSize ? 0xFFFFFFFF : 0x88888888);
            indicatorContainer.getChildAt(i).setBackground(dot);
        }
    }

    public void setAutoPlaying(boolean autoPlaying) {
        isAutoPlaying = autoPlaying;
        handler.removeCallbacks(playTask);
        if (autoPlaying && bannerSize > 1) handler.postDelayed(playTask, INTERVAL);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按下时暂停自动翻页，抬起后继续
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(playTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setAutoPlaying(isAutoPlaying);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setAutoPlaying(isAutoPlaying);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(playTask);
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
