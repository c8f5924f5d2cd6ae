/*
 * Custom bar that cycles notice titles with a vertical slide. Construction inflates the bar layout
 * and starts the ViewFlipper. refreshNotices fetches notices through MKHTTPFactory and replaces
 * the flipper's children with one TextView per title. getCurrentNotification maps the visible
 * TextView back to its notice through the view id, which equals its list index.
 */
package investment.mk.com.mkinvestment.MKSections.UI.scrollnotice;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import investment.mk.com.mkinvestment.MKTool.MKToast;
import investment.mk.com.mkinvestment.R;
import investment.mk.com.mkinvestment.factory.MKHTTPFactory;
import investment.mk.com.mkinvestment.factory.MKHttpCallBack;
import investment.mk.com.mkinvestment.mkhttp.beans.bean.MKNotification;

import java.util.List;

/**
 * @desc: 可以自动文字滚动的控件
 */
public class PublicNoticeView extends LinearLayout {

    private static final String TAG = "PUBLICNOTICEVIEW";
    private Context mContext;
    private View mScrollTitleView;//放置ViewFlipper的布局
    private ViewFlipper mViewFlipper;//TextView的容器
    /**
     * Set only by a successful refresh; null until then.
     */
    private List<MKNotification> notifications;//公告列表

    public PublicNoticeView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public PublicNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        bindLinearLayout();
    }

    private void bindLinearLayout() {
        mScrollTitleView = LayoutInflater.from(mContext).inflate(R.layout.mk_scrollnoticebar, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mScrollTitleView, params);
        mViewFlipper = mScrollTitleView.findViewById(R.id.id_scrollNoticeTitle);
        mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_in_bottom));
        mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_out_top));
        // Flipping is started here, before any notice TextView exists; refreshNotices later fills
        // the flipper it cycles through.
        mViewFlipper.startFlipping();
    }

    /**
     * 刷新公告
     */
    public void refreshNotices(final Activity activity) {
        // The result arrives through the callback; activity is used only to show the failure
        // toast.
        MKHTTPFactory.query_notification(new MKHttpCallBack() {
            @Override
            public void onSuccess(Object data) {
                notifications = (List<MKNotification>) data;
                // Old titles are cleared first, so each refresh replaces the shown set instead of
                // adding to it; an empty list leaves the bar blank.
                mViewFlipper.removeAllViews();
                for (int i = 0; i < notifications.size(); i++) {
                    String title = notifications.get(i).getNoticeTitle();
                    TextView textView = new TextView(mContext);
                    textView.setText(title);
                    // The id is the index into notifications, e.g. the third title gets id 2,
                    // which getCurrentNotification reads back.
                    textView.setId(i);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    mViewFlipper.addView(textView, params);
                }
            }

            @Override
            public void onFail(String error) {
                // The error text is shown as a toast and the titles already in the flipper stay as
                // they are.
                MKToast.tip(activity, error);
            }
        });
    }

    /**
     * 获取当前的公告
     */
    public MKNotification getCurrentNotification() {
        // With no notice shown, or any id outside the current list, gives null instead of an exception.
        int id = mViewFlipper.getCurrentView() == null ? -1 : mViewFlipper.getCurrentView().getId();
        if (notifications != null && id >= 0 && id < notifications.size()) {
            return notifications.get(id);
        } else {
            return null;
        }
    }
}
