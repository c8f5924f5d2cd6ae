/*
 * Hosts news categories as swipeable pages under a row of tabs, each page an MKPolicyFragment.
 * initData builds the fragments and gives each its category through refreshData before they have
 * views. It then hands the position-keyed map to MKViewPagerAdapter. Tapping a tab only moves the
 * pager. The pager's scroll callback, not the click, updates the tab text colors and indicator
 * animations once a page settles, so taps and swipes share one highlighting path.
 */
package investment.mk.com.mkinvestment.activity.home.homeSub.MKPolicy;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import investment.mk.com.mkinvestment.MKSections.UI.viewPager.MKViewPagerAdapter;
import investment.mk.com.mkinvestment.MKSections.base.MKActivity;
import investment.mk.com.mkinvestment.MKTool.MKWindowManager;
import investment.mk.com.mkinvestment.R;

import java.util.HashMap;
import java.util.Map;

public class MKPolicyMainActivity extends MKActivity {
    public ViewPager signingViewPager;
    private LinearLayout tab1;
    private LinearLayout tab2;
    private LinearLayout tab3;
    private View indicatorTab1;
    private View indicatorTab2;
    private View indicatorTab3;
    private MKclick mKclick;
    private TextView tab1Tv;
    private TextView tab2Tv;
    private TextView tab3Tv;
    /**
     * Pages keyed by pager position, starting at 0; the map's size also sets the offscreen page
     * limit.
     */
    private Map<Integer, Fragment> pages = new HashMap<>();
    /**
     * Blue marks the selected tab's text, black the others.
     */
    private int color_blue = Color.parseColor("#268bea");
    private int color_black = Color.parseColor("#000000");


    @Override
    protected int setLayout() {
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);
        // Returns the same layout resource as MKPolicyActivity; this class binds the pager and
        // tabs from it rather than a list.
        return R.layout.activity_in_policy;
    }

    @Override
    protected void initView() {
        bindViewByID(R.id.mkMyReturn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        signingViewPager = bindViewByID(R.id.signingViewPager);
        tab1 = bindViewByID(R.id.tab1);
        tab2 = bindViewByID(R.id.tab2);
        tab3 = bindViewByID(R.id.tab3);

        tab3Tv=bindViewByID(R.id.tab3Tv);
        indicatorTab3 = bindViewByID(R.id.indicatorTab3);

        tab1Tv = bindViewByID(R.id.tab1Tv);
        tab2Tv=bindViewByID(R.id.tab2Tv);
        indicatorTab1 = bindViewByID(R.id.indicatorTab1);
        indicatorTab2 = bindViewByID(R.id.indicatorTab2);

        mKclick = new MKclick();
        tab1.setOnClickListener(mKclick);
        tab2.setOnClickListener(mKclick);
        tab3.setOnClickListener(mKclick);

        // position is the leftmost visible page. This callback fires on every scroll frame; it
        // acts only once a page fills the screen, so a tab stays highlighted until the next page
        // does and the show and hide animations start once per page change.
        signingViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (positionOffsetPixels != 0) return;
                // Highlight the tab of the page currently being scrolled
                switch (position) {
                    // Example: swiping from the first page to the second reports position 0 with
                    // growing offsets, which return early. When the pager rests it reports
                    // position 1 with offset 0 and reaches case 1.
                    case 0:
                        // The on background is set before the show animation starts. hideAnim
                        // switches the other indicators to the off background only after their
                        // hide animation ends, so they keep the on look while animating out.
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

    private void loadPages() {
        MKPolicyFragment mkPolicyFragment=new MKPolicyFragment();
        // The fragment has no list view yet, so this call only records the type; the query itself
        // runs from the fragment's initData.
        mkPolicyFragment.refreshData("1");
        MKPolicyFragment mkPolicyFragment2=new MKPolicyFragment();
        mkPolicyFragment2.refreshData("2");

        pages.put(0,mkPolicyFragment);
        pages.put(1,mkPolicyFragment2);

        signingViewPager.setAdapter(new MKViewPagerAdapter(getSupportFragmentManager(), pages));
        // With a limit equal to the page count, both pages are kept while the other is shown, so
        // swiping back does not destroy and recreate the other page's views.
        signingViewPager.setOffscreenPageLimit(pages.size());
        signingViewPager.setCurrentItem(0);
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    private void showAnim(View view) {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.mkin_indicator_show);
        // The overshoot interpolator runs past the animation's end values and settles back, giving
        // the indicator a bounce.
        anim.setInterpolator(new OvershootInterpolator());
        view.startAnimation(anim);
    }

    private void hideAnim(final View view) {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.mkin_indicator_hide);
        anim.setInterpolator(new OvershootInterpolator());
        view.startAnimation(anim);
        // Only the end event is handled: once the hide finishes, the indicator takes the off
        // background.
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setBackgroundResource(R.drawable.mkin_indicator_bg_off);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * One listener shared by the tab views; it dispatches on the clicked view's id and only
     * changes the pager's current item, leaving the highlighting to onPageScrolled.
     */
    private class MKclick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.mkMyReturn:
                    finish();
                break;

                case R.id.tab1:
                    signingViewPager.setCurrentItem(0);
                    break;

                case R.id.tab2:

                    signingViewPager.setCurrentItem(1);

                    break;
                case R.id.tab3:
                    signingViewPager.setCurrentItem(2);
                    break;

            }
        }
    }


}
