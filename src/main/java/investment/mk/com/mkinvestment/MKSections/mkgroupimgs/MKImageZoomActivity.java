/*
 * Full-screen image pager. show packs a start index and a copy of the picture list into the
 * intent. On creation the base class calls setLayout, initView and initData in that order, and
 * initData gets the list from loadPictures, which subclasses override to ignore the intent. The
 * adapter builds one ImageView per page and loads it with Glide; tapping any page finishes the
 * activity, and the counter follows the selected page.
 */
package investment.mk.com.mkinvestment.MKSections.mkgroupimgs;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import investment.mk.com.mkinvestment.MKSections.base.MKActivity;
import investment.mk.com.mkinvestment.MKTool.MKWindowManager;
import investment.mk.com.mkinvestment.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏查看图片：左右滑动切换，底部显示 "当前/总数"，点击图片关闭。
 * 图片可以是网址也可以是本地路径。
 */
public class MKImageZoomActivity extends MKActivity {

    private static final String INDEX = "index";
    private static final String PICTURES = "pictures";

    private ViewPager zoomPager;
    private TextView zoomIndex;
    private List<String> pictures;

    /**
     * 从第 index 张开始查看 pictures
     */
    public static void show(Activity activity, int index, List<String> pictures) {
        Intent intent = new Intent(activity, MKImageZoomActivity.class);
        intent.putExtra(INDEX, index);
        // The list is copied into an ArrayList because the extra needs that type; a null list
        // throws NullPointerException here.
        intent.putStringArrayListExtra(PICTURES, new ArrayList<>(pictures));
        activity.startActivity(intent);
    }

    /**
     * 要显示的图片，子类可以给出自己的图片
     */
    protected List<String> loadPictures() {
        return getIntent().getStringArrayListExtra(PICTURES);
    }

    @Override
    protected int setLayout() {
        // Called inside setLayout so that it runs before the base class calls setContentView.
        MKWindowManager.fullScreen(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        return R.layout.activity_image_zoom;
    }

    @Override
    protected void initView() {
        zoomPager = bindViewByID(R.id.zoomPager);
        zoomIndex = bindViewByID(R.id.zoomIndex);
    }

    @Override
    protected void initData() {
        pictures = loadPictures();
        // A missing extra gives null. An empty list keeps the adapter and counter working, with
        // the counter left blank.
        if (pictures == null) {
            pictures = new ArrayList<>();
        }
        zoomPager.setAdapter(new ZoomAdapter());
        zoomPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int index = getIntent().getIntExtra(INDEX, 0);
        zoomPager.setCurrentItem(index);
        // Needed because setCurrentItem reports no page change when the index equals the current
        // page, such as 0. Reading back getCurrentItem uses the index the pager clamped, so index
        // 10 with 3 pictures shows "3/3".
        showIndex(zoomPager.getCurrentItem());
    }

    private void showIndex(int position) {
        // Positions are zero-based, so position 0 of 5 pictures shows "1/5".
        zoomIndex.setText(pictures.isEmpty() ? "" : (position + 1) + "/" + pictures.size());
    }

    private class ZoomAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the ImageView itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(MKImageZoomActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Glide loads the picture asynchronously, and the request is tied to this activity's
            // lifecycle.
            Glide.with(MKImageZoomActivity.this).load(pictures.get(position)).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes a page view that the pager no longer keeps around the current position.
            container.removeView((View) object);
        }
    }
}
