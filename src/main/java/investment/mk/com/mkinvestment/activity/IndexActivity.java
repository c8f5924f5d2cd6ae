/*
 * Hosts the app's three-tab home screen on a view pager, with a bottom bar of three tabs, each an
 * icon plus a label. setLayout makes the window full-screen with a light status bar. initView
 * binds the pager and the tab views, gives all three tabs one shared click handler, and fills the
 * pager with three fragment pages keyed 0 to 2. A tab click moves the pager to that page, sets the
 * icon and label colors, sets the status bar tone and plays an icon animation; the second tab also
 * calls slideMenuAnimIn on the map fragment. initData wires a slider captcha's callbacks, and the
 * back key needs two presses within three seconds to exit.
 */
package investment.mk.com.mkinvestment.activity;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.azhon.appupdate.dialog.MKDownLoading;
import com.luozm.captcha.Captcha;
import com.luozm.captcha.CaptchaStrategy;
import com.luozm.captcha.PositionInfo;

import investment.mk.com.mkinvestment.MKSections.UI.viewPager.MKViewPager;
import investment.mk.com.mkinvestment.MKSections.UI.viewPager.MKViewPagerAdapter;
import investment.mk.com.mkinvestment.MKSections.base.MKActivity;
import investment.mk.com.mkinvestment.MKTool.MKAnim;
import investment.mk.com.mkinvestment.MKTool.MKInConstract;
import investment.mk.com.mkinvestment.MKTool.MKLog;
import investment.mk.com.mkinvestment.MKTool.MKToast;
import investment.mk.com.mkinvestment.MKTool.MKWindowManager;
import investment.mk.com.mkinvestment.R;
import investment.mk.com.mkinvestment.activity.home.MKHomePage;
import investment.mk.com.mkinvestment.activity.map.MKHomeMapFragment;
import investment.mk.com.mkinvestment.activity.my.MKMyPage;

import java.util.HashMap;
import java.util.Map;

public class IndexActivity extends MKActivity {

    /**
     * One listener instance serves all three tabs and picks its branch by the clicked view's id.
     */
    private MKClick mkClick;

    public MKViewPager mkIndexContainer;

    public LinearLayout tab1;
    public LinearLayout tab2;
    public LinearLayout tab3;

    //页签图片
    public ImageView tab1_img;
    public ImageView tab2_img;
    public ImageView tab3_img;

    //页签文字
    public TextView tab1_text;
    public TextView tab2_text;
    public TextView tab3_text;

    /**
     * Page index to fragment; the keys 0, 1, 2 must match the indices MKClick passes to
     * setCurrentItem and modifyImgAndText.
     */
    private Map<Integer, Fragment> pages = new HashMap<>();

    /**
     * Time in milliseconds of the last back press that showed the exit tip. Starting at 0 makes
     * the first press always show the tip, because the current time minus 0 is far above 3000.
     */
    private long flagTime = 0;

    private MKHomeMapFragment mkHomeMapFragment;

    MKDownLoading loading;

    /**
     * Besides returning the layout id, this applies the full-window and light status bar settings
     * each time the base class asks for the layout.
     */
    @Override
    protected int setLayout() {
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(IndexActivity.this,true);
        return R.layout.activity_index;
    }

    @Override
    protected void initView() {
        mkClick = new MKClick();
        mkIndexContainer = bindViewByID(R.id.mkIndexContainer);

        tab1 = bindViewByID(R.id.tab1);
        tab2 = bindViewByID(R.id.tab2);
        tab3 = bindViewByID(R.id.tab3);

        tab1_img = bindViewByID(R.id.tab1_img);
        tab2_img = bindViewByID(R.id.tab2_img);
        tab3_img = bindViewByID(R.id.tab3_img);

        tab1_text = bindViewByID(R.id.tab1_text);
        tab2_text = bindViewByID(R.id.tab2_text);
        tab3_text = bindViewByID(R.id.tab3_text);

        tab1.setOnClickListener(mkClick);
        tab2.setOnClickListener(mkClick);
        tab3.setOnClickListener(mkClick);

        // Runs after the pager is bound above, because loadPages calls setAdapter on
        // mkIndexContainer; it also assigns mkHomeMapFragment, which tab2 clicks rely on.
        loadPages();

    }

    @Override
    protected void initData() {
        // Each callback shows a toast and returns a message string. For example, onAccess(850)
        // returns a message containing 850 milliseconds, and onFailed(2) returns one reporting 2
        // failures.
        final Captcha captcha = findViewById(R.id.captCha);
        captcha.setCaptchaListener(new Captcha.CaptchaListener() {
            public String onAccess(long time) {

                Toast.makeText(IndexActivity.this,"验证成功",Toast.LENGTH_SHORT).show();

                return "验证通过,耗时" + time + "毫秒";
            }

            public String onFailed(int failCount) {

                Toast.makeText(IndexActivity.this,"验证失败",Toast.LENGTH_SHORT).show();

                // The captcha is reset after every failure so the slider can be tried again;
                // onMaxFailed resets it the same way.
                captcha.reset(true);

                return "验证失败,已失败" + failCount + "次";
            }

            public String onMaxFailed() {

                Toast.makeText(IndexActivity.this,"验证超过次数，你的帐号被封锁",Toast.LENGTH_SHORT).show();

                captcha.reset(true);

                return "验证失败,帐号已封锁";
            }
        });

    }

    /**
     * 加载页签
     */
    private void loadPages() {

        pages.put(0, new MKHomePage());
        // Kept as a field because selecting tab2 calls slideMenuAnimIn on this exact instance.
        mkHomeMapFragment = new MKHomeMapFragment();
        pages.put(1, mkHomeMapFragment);
        pages.put(2, new MKMyPage());

        // The adapter receives the whole map, so the page order comes from the keys put above.
        mkIndexContainer.setAdapter(new MKViewPagerAdapter(
                getSupportFragmentManager(), pages));
        // The offscreen limit equals the page count, 3, so all three fragments stay alive while
        // switching tabs. The same mkHomeMapFragment instance therefore stays the one that is
        // shown.
        mkIndexContainer.setOffscreenPageLimit(pages.size());
        // Starts on page 0 without calling modifyImgAndText, so the first tab's icon and color
        // state at launch comes from the layout.
        mkIndexContainer.setCurrentItem(0);

    }

    private class MKSlid extends CaptchaStrategy {

        public MKSlid(Context context) {
            super(context);
        }

        @Override
        public Paint getBlockBitmapPaint() {
            return null;
        }

        @Override
        public Paint getBlockShadowPaint() {
            return null;
        }

        @Override
        public Path getBlockShape(int width) {
            return null;
        }

        @Override
        public PositionInfo getBlockPostionInfo(int width, int height,
                                                int blockRadius) {
            return null;
        }
    }

    /**
     * Every branch switches the page, updates the icons and colors, sets the status bar tone and
     * animates the tapped icon; tapping the current tab again repeats all of it.
     */
    private class MKClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tab1) {
                mkIndexContainer.setCurrentItem(0);
                modifyImgAndText(0);
                MKWindowManager.setAndroidNativeLightStatusBar(IndexActivity.this, true);
                MKAnim.roundAction(IndexActivity.this, tab1_img);
            } else if (id == R.id.tab2) {
                modifyImgAndText(1);
                mkIndexContainer.setCurrentItem(1);
                MKWindowManager.setAndroidNativeLightStatusBar(IndexActivity.this,true);
                MKAnim.roundAction(IndexActivity.this, tab2_img);
                // Runs on every tap of tab2, including repeat taps; it needs loadPages to have run
                // first so the field is set.
                mkHomeMapFragment.slideMenuAnimIn();
            } else if (id == R.id.tab3) {
                modifyImgAndText(2);
                mkIndexContainer.setCurrentItem(2);
                // Only the third tab passes false, so its page is the only one without the light
                // status bar setting.
                MKWindowManager.setAndroidNativeLightStatusBar(IndexActivity.this,false);
                MKAnim.roundAction(IndexActivity.this, tab3_img);
            }
        }
    }

    /**
     * 修改页签文案以及图片
     *
     * @param tab 页签
     */
    private void modifyImgAndText(int tab) {
        // Each case turns exactly one tab on and the other two off. A value outside 0 to 2 matches
        // no case and leaves the tabs unchanged.
        switch (tab) {
            case 0:
                tab1_img.setImageResource(R.drawable.mkin_index_tab1on);
                tab2_img.setImageResource(R.drawable.mkin_index_tab2off);
                tab3_img.setImageResource(R.drawable.mkin_index_tab3off);

                tab1_text.setTextColor(MKInConstract.tab_color_on);
                tab2_text.setTextColor(MKInConstract.tab_color_off);
                tab3_text.setTextColor(MKInConstract.tab_color_off);
                break;
            case 1:
                tab1_img.setImageResource(R.drawable.mkin_index_tab1off);
                tab2_img.setImageResource(R.drawable.mkin_index_tab2on);
                tab3_img.setImageResource(R.drawable.mkin_index_tab3off);

                tab1_text.setTextColor(MKInConstract.tab_color_off);
                tab2_text.setTextColor(MKInConstract.tab_color_on);
                tab3_text.setTextColor(MKInConstract.tab_color_off);
                break;
            case 2:
                tab1_img.setImageResource(R.drawable.mkin_index_tab1off);
                tab2_img.setImageResource(R.drawable.mkin_index_tab2off);
                tab3_img.setImageResource(R.drawable.mkin_index_tab3on);

                tab1_text.setTextColor(MKInConstract.tab_color_off);
                tab2_text.setTextColor(MKInConstract.tab_color_off);
                tab3_text.setTextColor(MKInConstract.tab_color_on);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Example: the first press at 10000 ms gives 10000 - 0, which is not below 3000, so the
        // tip shows and flagTime becomes 10000; a press at 11500 gives 1500, below 3000, so the
        // activity finishes.
        if ((System.currentTimeMillis() - flagTime) < 3000) {
            finish();
        } else {
            MKToast.tip(IndexActivity.this, "再次点击退出应用");
            // The timer restarts only when the tip is shown, so a slow second press shows the tip
            // again and starts a new 3000 ms window.
            flagTime = System.currentTimeMillis();
        }
    }

    /**
     * 查询应用版本等信息
     */
    @SuppressWarnings("unused")
    public void queryAppVersion() {
        MKLog.e("queryAppVersion：", "PDA-获取版本等信息");
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("dataType", "dy-pda");
    }

}
