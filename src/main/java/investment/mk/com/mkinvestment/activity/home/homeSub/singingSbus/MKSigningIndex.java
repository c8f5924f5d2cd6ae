/*
 * Hosts three MKProjectFragment pages, for project types "1", "2" and "3", in a ViewPager under a
 * tab bar. Tapping a tab only moves the pager. The page-change listener then recolours the tab
 * labels and animates the indicators, so taps and swipes share one styling path. The shared click
 * listener also handles the back button, which finishes the screen, and the add button, which
 * opens MKSignAddActivity.
 */
package investment.mk.com.mkinvestment.activity.home.homeSub.singingSbus;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import investment.mk.com.mkinvestment.MKSections.UI.viewPager.MKViewPagerAdapter;
import investment.mk.com.mkinvestment.MKSections.base.MKActivity;
import investment.mk.com.mkinvestment.MKTool.MKWindowManager;
import investment.mk.com.mkinvestment.R;
import investment.mk.com.mkinvestment.activity.home.homeSub.homeMaps.MKSignAddActivity;

import java.util.HashMap;
import java.util.Map;

public class MKSigningIndex extends MKActivity {

    public ViewPager signingViewPager;
    private LinearLayout tab1;
    private LinearLayout tab2;
    private LinearLayout tab3;
    private TextView tab1Tv;
    private TextView tab2Tv;
    private TextView tab3Tv;
    private View indicatorTab1;
    private View indicatorTab2;
    private View indicatorTab3;
    private ImageView mkMyReturn;
    /**
     * Blue marks the selected tab's label; black marks the other two.
     */
    private  int color_blue = Color.parseColor("#268bea");
    private  int color_black = Color.parseColor("#000000");
    private MKclick mKclick;
    /**
     * Page index (0 to 2) to fragment; MKViewPagerAdapter receives this map and uses its size for
     * the offscreen limit.
     */
    private Map<Integer, Fragment> pages = new HashMap<>();
    private ImageView mkAdd;

    @Override
    protected int setLayout() {
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_signing_index;
    }

    @Override
    protected void initView() {
        // A single listener serves all five clickable views and dispatches on view id.
        mKclick = new MKclick();
        mkMyReturn = bindViewByID(R.id.mkMyReturn);
        signingViewPager = bindViewByID(R.id.signingViewPager);
        tab1 = bindViewByID(R.id.tab1);
        tab2 = bindViewByID(R.id.tab2);
        tab3 = bindViewByID(R.id.tab3);
        tab3Tv = bindViewByID(R.id.tab3Tv);
        indicatorTab3 = bindViewByID(R.id.indicatorTab3);
        tab1Tv = bindViewByID(R.id.tab1Tv);
        tab2Tv = bindViewByID(R.id.tab2Tv);
        indicatorTab1 = bindViewByID(R.id.indicatorTab1);
        indicatorTab2 = bindViewByID(R.id.indicatorTab2);
        mkAdd = bindViewByID(R.id.mkAdd);
        mkMyReturn.setOnClickListener(mKclick);
        tab1.setOnClickListener(mKclick);
        tab2.setOnClickListener(mKclick);
        tab3.setOnClickListener(mKclick);
        mkAdd.setOnClickListener(mKclick);

        // Tab styling is driven from onPageScrolled, which fires many times during a swipe; it acts
        // only once a page fills the screen, so the animations start once per page change.
        signingViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the leftmost visible page; while a swipe is between pages nothing
                // changes.
                if (positionOffsetPixels != 0) return;
                // For the page now in place, that tab's indicator is switched on and animated in,
                // the other two are animated out, and only its label turns blue.
                switch (position){
                    case 0:
                        // The "on" background must be set here before showAnim, because hideAnim
                        // swaps the background to "off" when its animation ends.
                        indicatorTab1.setBackgroundResource(R.drawable.mkin_indicator_bg_on);
                        showAnim(indicatorTab1);
                        hideAnim(indicatorTab2);
                        hideAnim(indicatorTab3);
                        tab1Tv.setTextColor(color_blue);
                        tab2Tv.setTextColor(color_black);
                        tab3Tv.setTextColor(color_black);
                        break;
                    case 1:
                        indicatorTab2.setBackgroundResource(R.drawable.mkin_indicator_bg_on);
                        showAnim(indicatorTab2);
                        hideAnim(indicatorTab1);
                        hideAnim(indicatorTab3);
                        tab1Tv.setTextColor(color_black);
                        tab3Tv.setTextColor(color_black);
                        tab2Tv.setTextColor(color_blue);
                        break;
                    case 2:
                        indicatorTab3.setBackgroundResource(R.drawable.mkin_indicator_bg_on);
                        showAnim(indicatorTab3);
                        hideAnim(indicatorTab1);
                        hideAnim(indicatorTab2);
                        tab1Tv.setTextColor(color_black);
                        tab2Tv.setTextColor(color_black);
                        tab3Tv.setTextColor(color_blue);
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void initData() {
        loadPages();
    }

    private void loadPages(){
        MKProjectFragment fragment1 = new MKProjectFragment();
        // These calls run before the fragments have views, so they only store the type; each
        // fragment's own initData sends the query.
        fragment1.refreshData("1", "");
        MKProjectFragment fragment2 = new MKProjectFragment();
        fragment2.refreshData("2","");
        MKProjectFragment fragment3 = new MKProjectFragment();
        fragment3.refreshData("3","");
        pages.put(0,fragment1);
        pages.put(1,fragment2);
        pages.put(2,fragment3);
        signingViewPager.setAdapter(new MKViewPagerAdapter(getSupportFragmentManager(),pages));
        // The limit equals the page count (3), so with three pages all fragments stay created
        // while swiping and are not rebuilt and queried again.
        signingViewPager.setOffscreenPageLimit(pages.size());
        signingViewPager.setCurrentItem(0);
    }

    private void showAnim(View view){
        Animation animation = AnimationUtils.loadAnimation(MKSigningIndex.this,R.anim.mkin_indicator_show);
        // OvershootInterpolator runs the animation slightly past its end value and then settles
        // back.
        animation.setInterpolator(new OvershootInterpolator());
        view.startAnimation(animation);
    }

    private void hideAnim(final View view) {
        Animation animation = AnimationUtils.loadAnimation(MKSigningIndex.this,R.anim.mkin_indicator_hide);
        animation.setInterpolator(new OvershootInterpolator());
        view.startAnimation(animation);
        // The listener is attached just after startAnimation; the animation only advances on later
        // frames, so it is in place before onAnimationEnd fires.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The background switches to "off" only when the hide animation has finished, so
                // the indicator keeps its "on" look while it animates out.
                view.setBackgroundResource(R.drawable.mkin_indicator_bg_off);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private class MKclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.mkMyReturn:
                    finish();
                    break;
                case R.id.tab1:
                    // Only the pager is moved here; the tab styling follows from onPageScrolled
                    // once the page settles.
                    signingViewPager.setCurrentItem(0);
                    break;
                case R.id.tab2:
                    signingViewPager.setCurrentItem(1);
                    break;
                case R.id.tab3:
                    signingViewPager.setCurrentItem(2);
                    break;
                case R.id.mkAdd:
                    // This screen is not finished, so returning from MKSignAddActivity lands back
                    // here.
                    startActivity(new Intent(MKSigningIndex.this, MKSignAddActivity.class));
                    break;
            }
        }
    }
}
