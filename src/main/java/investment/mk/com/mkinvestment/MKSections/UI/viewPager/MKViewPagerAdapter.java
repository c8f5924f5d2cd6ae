/*
 * Serves pager fragments from a map keyed by page position. getCount is the map size and getItem
 * looks up the key equal to the position, so the keys should run from 0 to size minus 1; for three
 * entries, positions 0, 1 and 2.
 */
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
        // 页面表保持不变，父类只把页面分离，再显示时重新挂上
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return pageMap.size();
    }
}
