/*
 * Hosts the session user's project list in a pager that holds a single page. loadPages builds an
 * MKProjectFragment, passes it an empty first argument and the session user's id through
 * refreshData, stores it under key 0 and hands the map to MKViewPagerAdapter. MKMyPage opens this
 * screen only when the session user is logged in, so a user id is expected to be present.
 */
package investment.mk.com.mkinvestment.activity.my.subPages;

import android.support.v4.app.Fragment;
import android.view.View;

import investment.mk.com.mkinvestment.MKSections.UI.viewPager.MKViewPager;
import investment.mk.com.mkinvestment.MKSections.UI.viewPager.MKViewPagerAdapter;
import investment.mk.com.mkinvestment.MKSections.base.MKActivity;
import investment.mk.com.mkinvestment.MKTool.MKWindowManager;
import investment.mk.com.mkinvestment.R;
import investment.mk.com.mkinvestment.activity.home.homeSub.singingSbus.MKProjectFragment;
import investment.mk.com.mkinvestment.factory.MKSession;

import java.util.HashMap;
import java.util.Map;

public class MKMyProjectAcitivity extends MKActivity {

    public MKViewPager signingViewPager;
    private Map<Integer, Fragment> pages = new HashMap<>();

    @Override
    protected int setLayout() {
        // Window flags are set before the layout id is returned, matching the other sub pages.
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_withme_sing;
    }

    @Override
    protected void initView() {
        signingViewPager = bindViewByID(R.id.signingViewPager);
        bindViewByID(R.id.mkMyReturn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        loadPages();
    }

    private void loadPages() {
        MKProjectFragment projectFragment = new MKProjectFragment();
        // refreshData is called before the fragment is added to the pager.
        projectFragment.refreshData("", MKSession.getInstance().getUser().getUserId());
        pages.put(0, projectFragment);
        signingViewPager.setAdapter(new MKViewPagerAdapter(getSupportFragmentManager(), pages));
        // The limit equals the page count, which is 1 here.
        signingViewPager.setOffscreenPageLimit(pages.size());
        signingViewPager.setCurrentItem(0);
    }
}
