/*
 * Shows a single MKHomeMapFragment, built with the argument true, inside an MKViewPager below a
 * back button. initView binds the pager and initData fills it through loadPages, so the pager must
 * be bound before loadPages runs.
 */
package investment.mk.com.mkinvestment.activity.home.homeSub.homeMaps;

import android.support.v4.app.Fragment;
import android.view.View;

import com.baidu.mapapi.map.MapView;

import investment.mk.com.mkinvestment.MKSections.UI.viewPager.MKViewPager;
import investment.mk.com.mkinvestment.MKSections.UI.viewPager.MKViewPagerAdapter;
import investment.mk.com.mkinvestment.MKSections.base.MKActivity;
import investment.mk.com.mkinvestment.MKTool.MKWindowManager;
import investment.mk.com.mkinvestment.R;
import investment.mk.com.mkinvestment.activity.map.MKHomeMapFragment;

import java.util.HashMap;
import java.util.Map;

public class MKIndustryMap2Activity extends MKActivity {

    private MapView areaMap;
    public MKViewPager mkIndexContainer;
    private Map<Integer, Fragment> pages = new HashMap<>();


    @Override
    protected int setLayout() {
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this,true);
        return R.layout.activity_mappage2;
    }

    @Override
    protected void initView() {
        bindViewByID(R.id.mkMyReturn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mkIndexContainer = bindViewByID(R.id.mkIndexContainer);
    }

    @Override
    protected void initData() {
        loadPages();
    }

    private void loadPages(){
        MKHomeMapFragment mkHomeMapFragment = new MKHomeMapFragment(true);

        // Key 0 is the page position handed to MKViewPagerAdapter, and setCurrentItem(0) below
        // selects this entry.
        pages.put(0,mkHomeMapFragment);

        mkIndexContainer.setAdapter(new MKViewPagerAdapter(getSupportFragmentManager(),pages));
        // The offscreen limit equals the page count, here 1, so the adapter keeps every page in
        // the map attached.
        mkIndexContainer.setOffscreenPageLimit(pages.size());
        mkIndexContainer.setCurrentItem(0);
    }


}
