/*
 * Covers the policy screens. MKPolicyMainActivity splits items by type across two pager pages, and
 * MKPolicyActivity lists them together. tapNews reads an item's view count from the backend, taps
 * its row, checks the MKWebPage intent, then waits for the backend count to grow by one. The tab
 * test also pulls to refresh and waits for the list to show the new count. Both screens must toast
 * on a failed request and leave their lists without an adapter.
 */
package investment.mk.com.mkinvestment.activity.home.homeSub.MKPolicy;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.util.List;

import investment.mk.com.mkinvestment.MKTestBase;
import investment.mk.com.mkinvestment.R;
import investment.mk.com.mkinvestment.activity.IndexActivity;
import investment.mk.com.mkinvestment.activity.common.protocol.MKWebPage;
import investment.mk.com.mkinvestment.factory.MKHTTPFactory;
import investment.mk.com.mkinvestment.factory.MKHttpCallBack;
import investment.mk.com.mkinvestment.factory.MKINApi;
import investment.mk.com.mkinvestment.mkhttp.beans.bean.MKNews;

import static investment.mk.com.mkinvestment.activity.home.homeSub.singingSbus.MKSigningIndexTest.assertHighlightStaysWhileDraggingBack;
import static investment.mk.com.mkinvestment.activity.home.homeSub.search.searchpagesv2.merchants.MKQueryMerchantsActivity_V2Test.rows;
import static investment.mk.com.mkinvestment.activity.home.homeSub.search.searchpagesv2.merchants.MKQueryMerchantsActivity_V2Test.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MKPolicyTest extends MKTestBase {

    /** 后台里该新闻的浏览数。 */
    private static int views(String newsId) {
        // -1 marks no answer yet. The wait exits only once onSuccess has stored a count of zero or
        // more; if the id is absent or the call fails, n stays -1 and the wait times out.
        final int[] n = {-1};
        MKHTTPFactory.query_news("", new MKHttpCallBack() {
            @Override
            public void onSuccess(Object o) {
                for (MKNews news : (List<MKNews>) o) if (news.getNewsId().equals(newsId)) n[0] = Integer.parseInt(news.getNewsViews());
            }

            @Override
            public void onFail(String error) {
            }
        });
        waitUntil(() -> n[0] >= 0);
        return n[0];
    }

    private static View page(MKPolicyMainActivity a, int i) {
        // FragmentPagerAdapter tags each page android:switcher:<pager id>:<position>, so the tag
        // finds page i without access to the adapter.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.signingViewPager + ":" + i).getView();
    }

    /** 点新闻：打开新闻页并记一次浏览。 */
    private static void tapNews(android.app.Activity a, ListView list, String title, String id, String type) {
        int before = views(id);
        tap(list, rows(list, R.id.title1).indexOf(title));
        Intent web = nextStarted(a);
        assertEquals(MKWebPage.class.getName(), web.getComponent().getClassName());
        assertEquals(MKINApi.NET_URL + "/news/newdetails/" + id, web.getStringExtra("URL"));
        assertEquals(type, web.getStringExtra("title"));
        assertEquals("show", web.getStringExtra("flag"));
        // Each poll issues a fresh query_news call, which waitUntil itself also waits on, so the
        // loop keeps rereading until the backend's counter records the tap.
        waitUntil(() -> views(id) == before + 1);
    }

    @Test
    public void tabsByTypeTapCountsViewAndRefreshShowsIt() {
        IndexActivity index = open(IndexActivity.class);
        index.findViewById(R.id.homeMenuPolicy).performClick();
        MKPolicyMainActivity a = open(MKPolicyMainActivity.class, nextStarted(index));
        ListView policies = page(a, 0).findViewById(R.id.signListView), news = page(a, 1).findViewById(R.id.signListView);
        waitUntil(() -> policies.getAdapter() != null && news.getAdapter() != null);
        assertTrue(rows(policies, R.id.title1).contains("丹阳市人才引进安居办法"));
        assertFalse(rows(policies, R.id.title1).contains("丹阳（上海）招商推介会成功举办"));
        assertTrue(rows(news, R.id.title1).contains("丹阳（上海）招商推介会成功举办"));

        a.findViewById(R.id.tab2).performClick();
        assertEquals(1, a.signingViewPager.getCurrentItem());
        assertHighlightStaysWhileDraggingBack(a.signingViewPager, a.findViewById(R.id.tab1Tv), a.findViewById(R.id.tab2Tv));
        tapNews(a, news, "丹阳（上海）招商推介会成功举办", "5", "招商动态");

        ((SmartRefreshLayout) page(a, 1).findViewById(R.id.refreshLayout)).autoRefresh();
        // Advances real and looper time so the refresh requested by autoRefresh can get going
        // before the wait.
        pass(1000);
        // Built from a fresh backend read, so it matches the count the refresh returns, including
        // the view just added; the label and number are separated by two spaces.
        String shown = "热度  " + views("5");
        waitUntil(() -> rows(news, R.id.hotNumTv).contains(shown));
    }

    @Test
    public void allNewsScreenTapCountsView() {
        MKPolicyActivity a = open(MKPolicyActivity.class);
        ListView list = a.findViewById(R.id.mkPolicyListView);
        waitUntil(() -> list.getAdapter() != null);
        assertTrue(rows(list, R.id.title1).containsAll(List.of("丹阳市人才引进安居办法", "丹阳（上海）招商推介会成功举办")));
        tapNews(a, list, "丹阳市促进制造业高质量发展若干政策", "1", "政策法规");
    }

    @Test
    public void failedRequestsToastOnBothScreens() {
        backendDown();
        MKPolicyMainActivity a = open(MKPolicyMainActivity.class);
        waitUntil(() -> "网络异常".equals(lastToast()));
        assertEquals(null, ((ListView) page(a, 0).findViewById(R.id.signListView)).getAdapter());
        // Clears the first screen's toast so the second wait cannot pass on it.
        org.robolectric.shadows.ShadowToast.reset();
        MKPolicyActivity b = open(MKPolicyActivity.class);
        waitUntil(() -> "网络异常".equals(lastToast()));
        assertEquals(null, ((ListView) b.findViewById(R.id.mkPolicyListView)).getAdapter());
    }
}
