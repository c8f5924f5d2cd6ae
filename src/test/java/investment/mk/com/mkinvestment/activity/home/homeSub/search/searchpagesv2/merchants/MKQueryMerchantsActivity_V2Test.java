/*
 * Runs the merchants query screen as a user would, starting from the home screen after MKSession
 * holds the dictionary and at least one enterprise, since the query screen's lists depend on both.
 * The first test narrows the list by side-menu industry, settlement-status tabs and typed text,
 * then opens the detail page of the single remaining row. The second test opens the screen with a
 * comma-separated id list, switches to company mode, toggles a filter that leaves no rows, and
 * forces a refresh against a stopped backend. rows and tap are public static so other test classes
 * reuse them to read and click list rows.
 */
package investment.mk.com.mkinvestment.activity.home.homeSub.search.searchpagesv2.merchants;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import investment.mk.com.mkinvestment.MKTestBase;
import investment.mk.com.mkinvestment.R;
import investment.mk.com.mkinvestment.activity.IndexActivity;
import investment.mk.com.mkinvestment.activity.home.homeSub.search.searchpagesv2.MKSearchDetailInfoActivity;
import investment.mk.com.mkinvestment.factory.MKSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MKQueryMerchantsActivity_V2Test extends MKTestBase {

    /**
     * Builds each row with a null convertView and reads the TextView with id textId, so it reads
     * what the adapter would render even for rows off screen; a null adapter yields an empty list.
     * A row without that id fails with a NullPointerException.
     */
    public static List<String> rows(AdapterView<?> lv, int textId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++)
            out.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(textId)).getText().toString());
        return out;
    }

    /**
     * Passes i as both position and id to performItemClick, with a freshly built view standing in
     * for the on-screen row, so item-click listeners run as they would for a real tap.
     */
    public static void tap(AdapterView<?> lv, int i) {
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
    }

    /** 从首页“招商信息查询”进入（首页已把企业与字典载入 MKSession）。 */
    private MKQueryMerchantsActivity_V2 openFromHome() {
        IndexActivity index = open(IndexActivity.class);
        waitUntil(() -> MKSession.getInstance().getDicAllData() != null && MKSession.getInstance().getEnterprises().size() > 0);
        index.findViewById(R.id.homeMenuQuery).performClick();
        // The home menu must start the query screen in merchants mode; the next test relies on the
        // company button only being shown in that mode.
        Intent intent = nextStarted(index);
        assertEquals(MKQueryMerchantsActivity_V2.QUERY_TYPE_TAG_merchants, intent.getStringExtra(MKQueryMerchantsActivity_V2.QUERY_TYPE_TAG));
        return open(MKQueryMerchantsActivity_V2.class, intent);
    }

    @Test
    public void filtersBySideMenuStatusAndTextThenOpensDetail() {
        MKQueryMerchantsActivity_V2 a = openFromHome();
        ListView list = a.findViewById(R.id.mkMerchantListView), menu = a.findViewById(R.id.slidMenuListView);
        // Eight rows is the unfiltered merchants list for the test data.
        waitUntil(() -> list.getAdapter().getCount() == 8);
        assertEquals(View.VISIBLE, a.findViewById(R.id.mkQueryCompanyButton).getVisibility());

        a.findViewById(R.id.mkSlideMenu).performClick();
        List<String> types = rows(menu, R.id.menuName);
        tap(menu, types.indexOf("电子信息"));
        waitUntil(() -> true); // 前一次查询答复后再点
        // A second industry is picked after the first, so the wait for three rows checks that the
        // list ends up matching the latest selection.
        tap(menu, types.indexOf("新能源"));
        waitUntil(() -> list.getAdapter().getCount() == 3);
        assertTrue(rows(list, R.id.companyName).contains("丹阳光能新能源有限公司"));

        // type1 keeps one of the three rows, and type3 drops the status filter again so the count
        // returns to three.
        a.findViewById(R.id.type1Tv).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("[丹阳光能新能源有限公司]", rows(list, R.id.companyName).toString());
        a.findViewById(R.id.type3Tv).performClick(); // 全部：不再按入驻状态过滤
        waitUntil(() -> list.getAdapter().getCount() == 3);

        a.findViewById(R.id.type2Tv).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("[丹阳华芯电子科技有限公司, 丹阳高新区电子信息产业园]", rows(list, R.id.companyName).toString());

        ((TextView) a.findViewById(R.id.mkSearchInput)).setText("华芯");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.mkInClear).getVisibility());
        tap(list, 0);
        Intent detail = nextStarted(a);
        assertEquals(MKSearchDetailInfoActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the enterprise id as a String under "enterpriseIdId", here "3"
        // for the row that matched the typed text.
        assertEquals("3", detail.getStringExtra("enterpriseIdId"));
        MKSearchDetailInfoActivity d = open(MKSearchDetailInfoActivity.class, detail);
        assertEquals("丹阳华芯电子科技有限公司", ((TextView) d.findViewById(R.id.companyName)).getText().toString());
        assertEquals("集成电路封装测试", ((TextView) d.findViewById(R.id.projectSurveyTv)).getText().toString());

        a.findViewById(R.id.mkInClear).performClick();
        // Clearing the text restores the two rows of the type2 filter, not the full list, so the
        // side-menu and status filters survive the text filter.
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void mapTypesCompanyModeEmptyTipAndFailedRefresh() {
        openFromHome();
        // An id list such as "12,17" is how a caller from the map limits the merchants list; here
        // it yields three rows, one of them a park project.
        Intent fromMap = new Intent().putExtra(MKQueryMerchantsActivity_V2.QUERY_TYPE_TAG, MKQueryMerchantsActivity_V2.QUERY_TYPE_TAG_merchants)
                .putExtra(MKQueryMerchantsActivity_V2.TAG_merchantsIDs, "12,17");
        MKQueryMerchantsActivity_V2 a = open(MKQueryMerchantsActivity_V2.class, fromMap);
        ListView list = a.findViewById(R.id.mkMerchantListView);
        waitUntil(() -> list.getAdapter().getCount() == 3);
        assertTrue(rows(list, R.id.companyName).contains("练湖文旅康养项目"));

        // Company mode is started from this button and hides it, so it cannot be stacked again.
        a.findViewById(R.id.mkQueryCompanyButton).performClick();
        Intent intent = nextStarted(a);
        assertEquals(MKQueryMerchantsActivity_V2.QUERY_TYPE_TAG_company, intent.getStringExtra(MKQueryMerchantsActivity_V2.QUERY_TYPE_TAG));
        MKQueryMerchantsActivity_V2 c = open(MKQueryMerchantsActivity_V2.class, intent);
        ListView cList = c.findViewById(R.id.mkMerchantListView), menu = c.findViewById(R.id.slidMenuListView);
        View tip = c.findViewById(R.id.noDataTip);
        assertEquals(View.GONE, c.findViewById(R.id.mkQueryCompanyButton).getVisibility());
        // 企业模式只查企业，不含园区项目
        waitUntil(() -> cList.getAdapter().getCount() == 6);
        assertFalse(rows(cList, R.id.companyName).contains("练湖文旅康养项目"));

        // Tapping the same industry twice toggles it off: the first tap leaves no rows and shows
        // noDataTip, the second restores the list and hides it.
        int service = rows(menu, R.id.menuName).indexOf("现代服务业");
        tap(menu, service);
        waitUntil(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals(0, cList.getAdapter().getCount());
        tap(menu, service);
        waitUntil(() -> tip.getVisibility() == View.GONE);

        // With the backend stopped, autoRefresh needs time to start before the request fails; the
        // tip, the network toast and an empty list must all appear.
        backendDown();
        SmartRefreshLayout refresh = c.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        pass(1000);
        waitUntil(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals("网络异常", lastToast());
        assertEquals(0, cList.getAdapter().getCount());
        pass(1000);
        // After the failure the refresh layout must have stopped refreshing, or the spinner would
        // stay on screen.
        assertFalse(refresh.isRefreshing());
    }
}
