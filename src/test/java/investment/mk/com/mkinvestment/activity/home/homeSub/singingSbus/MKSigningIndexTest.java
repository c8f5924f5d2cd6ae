/*
 * Covers the signing-projects screen: home menu access through login, three ViewPager tabs each
 * holding a fragment list, the detail page, the add form and what happens when the backend is
 * down. page finds a tab's fragment by the tag FragmentPagerAdapter gives it ("android:switcher:"
 * + pager id + ":" + position) and reads its signListView. form opens the add form from the mkAdd
 * button after checking the started intent. A project added through the form is checked on tab one
 * after a manual refresh, so the test covers the round trip to the backend.
 */
package investment.mk.com.mkinvestment.activity.home.homeSub.singingSbus;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import investment.mk.com.mkinvestment.MKTestBase;
import investment.mk.com.mkinvestment.R;
import investment.mk.com.mkinvestment.activity.IndexActivity;
import investment.mk.com.mkinvestment.activity.home.homeSub.homeMaps.MKSignAddActivity;
import investment.mk.com.mkinvestment.activity.login.MKIndustryLoginActivity;
import investment.mk.com.mkinvestment.factory.MKSession;

import static investment.mk.com.mkinvestment.activity.home.homeSub.search.searchpagesv2.merchants.MKQueryMerchantsActivity_V2Test.rows;
import static investment.mk.com.mkinvestment.activity.home.homeSub.search.searchpagesv2.merchants.MKQueryMerchantsActivity_V2Test.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MKSigningIndexTest extends MKTestBase {

    private IndexActivity home() {
        IndexActivity index = open(IndexActivity.class);
        // The signing screens read the dictionary and enterprises from MKSession, so the home
        // screen must have loaded both first.
        waitUntil(() -> MKSession.getInstance().getDicAllData() != null && MKSession.getInstance().getEnterprises().size() > 0);
        return index;
    }

    /**
     * Throws NullPointerException if the fragment for position i has not been created yet, which
     * is why callers wait for all three adapters first.
     */
    private static ListView page(MKSigningIndex s, int i) {
        return s.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.signingViewPager + ":" + i)
                .getView().findViewById(R.id.signListView);
    }

    private static MKSignAddActivity form(MKSigningIndex s) {
        s.findViewById(R.id.mkAdd).performClick();
        Intent add = nextStarted(s);
        assertEquals(MKSignAddActivity.class.getName(), add.getComponent().getClassName());
        return open(MKSignAddActivity.class, add);
    }

    private static void type(MKSignAddActivity f, int id, String text) {
        ((TextView) f.findViewById(id)).setText(text);
    }

    /** 翻到第二页后往回拖四分之一页：页还没换，高亮留在第二个标签。 */
    public static void assertHighlightStaysWhileDraggingBack(ViewPager pager, TextView tab1, TextView tab2) {
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth());
        assertEquals(0xff268bea, tab2.getCurrentTextColor());
        pager.fakeDragBy(pager.getWidth() / 4f);
        assertEquals(0xff268bea, tab2.getCurrentTextColor());
        assertEquals(0xff000000, tab1.getCurrentTextColor());
        pager.endFakeDrag();
    }

    @Test
    public void loginThenTabsDetailAndAddedProjectShowsAfterRefresh() {
        IndexActivity index = home();
        // The signing menu is gated by login; only after a successful login does the login screen
        // finish and start MKSigningIndex.
        index.findViewById(R.id.homeMenuSign).performClick();
        Intent toLogin = nextStarted(index);
        assertEquals(MKIndustryLoginActivity.class.getName(), toLogin.getComponent().getClassName());
        MKIndustryLoginActivity login = open(MKIndustryLoginActivity.class, toLogin);
        ((TextView) login.findViewById(R.id.userNameEdit)).setText("admin");
        ((TextView) login.findViewById(R.id.userPwdEdit)).setText("admin123");
        login.findViewById(R.id.mkInLogin).performClick();
        waitUntil(login::isFinishing);
        Intent signing = nextStarted(login);
        assertEquals(MKSigningIndex.class.getName(), signing.getComponent().getClassName());

        MKSigningIndex s = open(MKSigningIndex.class, signing);
        // All three tab fragments must have adapters before page is used on any of them.
        waitUntil(() -> page(s, 0).getAdapter() != null && page(s, 1).getAdapter() != null && page(s, 2).getAdapter() != null);
        assertTrue(rows(page(s, 0), R.id.titleTv).contains("精锐智能装备产业园"));
        assertTrue(rows(page(s, 2), R.id.titleTv).contains("光能储能电池项目"));
        s.findViewById(R.id.tab2).performClick();
        // Tabs are numbered from 1 while pager items start at 0, so tab2 selects item 1.
        assertEquals(1, s.signingViewPager.getCurrentItem());
        assertHighlightStaysWhileDraggingBack(s.signingViewPager, s.findViewById(R.id.tab1Tv), s.findViewById(R.id.tab2Tv));
        List<String> landed = rows(page(s, 1), R.id.titleTv);
        tap(page(s, 1), landed.indexOf("天工新材料二期扩建项目"));
        Intent detail = nextStarted(s);
        assertEquals(MKSignDetail.class.getName(), detail.getComponent().getClassName());
        MKSignDetail d = open(MKSignDetail.class, detail);
        assertEquals("天工新材料二期扩建项目", ((TextView) d.findViewById(R.id.projectNameTv)).getText().toString());

        // nanoTime makes the project name unique, so the later lookup cannot match a project added
        // by an earlier run against the same backend.
        String name = "tC项目" + System.nanoTime();
        MKSignAddActivity f = form(s);
        assertEquals("admin", ((TextView) f.findViewById(R.id.managerNameTv)).getText().toString());
        // Each commit reports only the first missing field, in the order project name, company
        // name, enterprise type; the land name is not checked before type.
        f.findViewById(R.id.commit).performClick();
        assertEquals("请填写项目名称", lastToast());
        type(f, R.id.programNameEdivtTv, name);
        f.findViewById(R.id.commit).performClick();
        assertEquals("请填写企业名称", lastToast());
        type(f, R.id.companyNameEditTv, "tC新企业");
        f.findViewById(R.id.commit).performClick();
        assertEquals("请选择企业类型", lastToast());
        GridView grid = f.findViewById(R.id.mkIndustryGrid);
        // The industry cell is found by its text, so the test does not depend on grid order.
        tap(grid, rows(grid, R.id.mkProjectAddItem).indexOf("新能源"));
        type(f, R.id.landNameTv, "tC地块");
        f.findViewById(R.id.commit).performClick();
        waitUntil(f::isFinishing);
        assertEquals("提交成功", lastToast());

        // The new project only appears on tab one after that page's refresh layout is triggered;
        // pass gives the refresh time to start.
        s.findViewById(R.id.tab1).performClick();
        ((SmartRefreshLayout) s.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.signingViewPager + ":0")
                .getView().findViewById(R.id.refreshLayout)).autoRefresh();
        pass(1000);
        waitUntil(() -> rows(page(s, 0), R.id.titleTv).contains(name));
        int row = rows(page(s, 0), R.id.titleTv).indexOf(name);
        // In the row for the new project, info1 shows the land name and info2 the chosen industry.
        assertEquals("tC地块", rows(page(s, 0), R.id.info1).get(row));
        assertEquals("新能源", rows(page(s, 0), R.id.info2).get(row));
    }

    @Test
    public void knownCompanyPicksTypeAndFailuresReachTheScreens() {
        home();
        login("zhangsan", "123456");
        MKSigningIndex s = open(MKSigningIndex.class);
        MKSignAddActivity f = form(s);
        type(f, R.id.programNameEdivtTv, "tC失败项目");
        // 已知企业名自动选上它的行业类型，提交越过类型检查后因连不上后台失败，表单留着
        type(f, R.id.companyNameEditTv, "丹阳华芯电子科技有限公司");
        backendDown();
        f.findViewById(R.id.commit).performClick();
        waitUntil(() -> "网络异常".equals(lastToast()));
        assertFalse(f.isFinishing());

        // Clearing toasts first means the next wait sees a toast from the new screen, not the one
        // left by the form.
        ShadowToast.reset();
        MKSigningIndex down = open(MKSigningIndex.class);
        waitUntil(() -> "网络异常".equals(lastToast()));
        // When loading fails the tab list never gets an adapter.
        assertEquals(null, page(down, 0).getAdapter());
    }
}
