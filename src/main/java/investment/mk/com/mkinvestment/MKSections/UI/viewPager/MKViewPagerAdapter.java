package investment.mk.com.mkinvestment.MKSections.UI.viewPager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.Map;

public class MKViewPagerAdapter extends FragmentPagerAdapter {

    private Map<Integer, Fragment> pageMap;

    public MKViewPagerAdapter(FragmentManager fm, Map<Integer, Fragment> pageMap) {
        super(fm);
        this.pageMap = pageMap;
    }

    @Override
    public Fragment getItem(int position) {
        return pageMap.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不调用父类方法，只从页面表中移除
        pageMap.remove(position);
    }

    @Override
    public int getCount() {
        return pageMap.size();
    }
}
