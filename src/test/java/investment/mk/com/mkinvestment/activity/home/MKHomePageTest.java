/*
 * Exercises the home tab of IndexActivity against the stub backend. Ads, scrolling notices and
 * enterprises load into the banner, the ViewFlipper and MKSession, and tapping the notice strip
 * hands the shown MKNotification to MKNotificationActivity. With the backend down, the failure
 * toast appears and the detail screen rejects the missing bean and finishes. A third test taps
 * each home grid tile and checks the intent it starts, fetching the H5 URLs to confirm each served
 * page title matches.
 */
package investment.mk.com.mkinvestment.activity.home;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import investment.mk.com.mkinvestment.MKSections.UI.banners.MKBannerNormal;
import investment.mk.com.mkinvestment.MKSections.mkgroupimgs.MKImageZoomActivity;
import investment.mk.com.mkinvestment.MKSections.mkimagelshow.MKImageShowActivity;
import investment.mk.com.mkinvestment.MKTestBase;
import investment.mk.com.mkinvestment.MKTool.imageSelector.MKConstant;
import investment.mk.com.mkinvestment.R;
import investment.mk.com.mkinvestment.activity.IndexActivity;
import investment.mk.com.mkinvestment.activity.common.protocol.MKWebPage;
import investment.mk.com.mkinvestment.activity.home.homeSub.groupMenu.MKTownMain;
import investment.mk.com.mkinvestment.activity.home.homeSub.notification.MKNotificationActivity;
import investment.mk.com.mkinvestment.factory.MKINApi;
import investment.mk.com.mkinvestment.factory.MKSession;
import investment.mk.com.mkinvestment.mkhttp.beans.bean.MKNotification;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MKHomePageTest extends MKTestBase {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** 浏览器打开该网址时看到的页面。 */
    private static String page(String url) throws Exception {
        // Uses its own OkHttpClient, not the app's, so these fetches are not counted by
        // waitUntil's dispatcher check.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    /** 广告条拿到的图片地址（尚未拿到时为 null）。 */
    private static Object bannerUrls(MKBannerNormal banner) {
        try {
            // The adapter field is declared on the banner's superclass, so getDeclaredField must
            // be called there; urlList is then read off the adapter's own class.
            Field f = banner.getClass().getSuperclass().getDeclaredField("adapter");
            f.setAccessible(true);
            Object adapter = f.get(banner);
            // A null adapter means the banner has not received data yet, which the wait below
            // treats as not ready.
            if (adapter == null) return null;
            f = adapter.getClass().getDeclaredField("urlList");
            f.setAccessible(true);
            return f.get(adapter);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void homeShowsAdsAndNoticesLoadsEnterprisesAndOpensATappedNotice() throws Exception {
        // Clearing the cached enterprises makes the non-null check below prove that this load
        // filled them, not an earlier test.
        MKSession.getInstance().setEnterprises(null);
        IndexActivity a = open(IndexActivity.class);
        ViewFlipper flipper = a.findViewById(R.id.id_scrollNoticeTitle);
        MKBannerNormal banner = a.findViewById(R.id.mkBanner);
        // Banner, notices and enterprises must all be in before any assert, or the checks could
        // race a load still in flight.
        waitUntil(() -> flipper.getChildCount() > 0 && MKSession.getInstance().getEnterprises() != null
                && bannerUrls(banner) != null);

        assertEquals(Arrays.asList(MKINApi.NET_FILE + "ad/ad1.png", MKINApi.NET_FILE + "ad/ad2.png", MKINApi.NET_FILE + "ad/ad3.png"),
                bannerUrls(banner));
        Set<String> titles = new HashSet<>();
        // Titles go into a set because only their presence is asserted, not the flipper's order or
        // any repeats.
        for (int i = 0; i < flipper.getChildCount(); i++) titles.add(((TextView) flipper.getChildAt(i)).getText().toString());
        assertTrue(titles.containsAll(Arrays.asList("关于召开二季度招商工作例会的通知", "系统维护公告")));
        assertEquals("丹阳天工新材料有限公司", MKSession.getInstance().getEnterprises().get(0).getEnterpriseName());
        assertTrue(MKSession.getInstance().getEnterpriseTypeMap().containsKey("丹阳华芯电子科技有限公司"));

        // The title on screen is captured before the tap so the bean passed on can be matched to
        // it.
        String shown = ((TextView) flipper.getCurrentView()).getText().toString();
        a.findViewById(R.id.noticeView).performClick();
        Intent intent = nextStarted(a);
        assertEquals(MKNotificationActivity.class.getName(), intent.getComponent().getClassName());
        MKNotification bean = (MKNotification) intent.getSerializableExtra("bean");
        assertEquals(shown, bean.getNoticeTitle());

        MKNotificationActivity detail = open(MKNotificationActivity.class, intent);
        assertEquals(shown, text(detail, R.id.titleTv));
        assertEquals(bean.getNoticeTypeValue() + "详情", text(detail, R.id.pageTitleTv));
        assertEquals(bean.getNoticeContent(), text(detail, R.id.contentTv));
        assertEquals(bean.getCreateTime(), text(detail, R.id.timeTv));
    }

    @Test
    public void backendDownShowsTheFailureAndANoticeTapFindsNothing() {
        backendDown();
        IndexActivity a = open(IndexActivity.class);
        // The failure toast signals that the home requests have answered with an error and their
        // callbacks have run.
        waitUntil(() -> "网络异常".equals(lastToast()));
        ViewFlipper flipper = a.findViewById(R.id.id_scrollNoticeTitle);
        assertEquals(0, flipper.getChildCount());

        a.findViewById(R.id.noticeView).performClick();
        Intent intent = nextStarted(a);
        // With no notices loaded, the tap still starts the detail screen, but without a bean
        // extra.
        assertNull(intent.getSerializableExtra("bean"));
        MKNotificationActivity detail = open(MKNotificationActivity.class, intent);
        assertEquals("数据异常", lastToast());
        assertTrue(detail.isFinishing());
    }

    @Test
    @Config(qualifiers = "h800dp") // 屏幕够高，网格才排出各格
    public void tilesOpenVideoH5GuidePicturesAndTownGuide() throws Exception {
        // getChildAt(0) below depends on the tall-screen qualifier making the grid lay out its
        // tiles.
        IndexActivity a = open(IndexActivity.class);
        GridView grid = a.findViewById(R.id.menuGroupGrid);
        assertEquals(4, grid.getAdapter().getCount());
        ImageView tile = grid.getChildAt(0).findViewById(R.id.imgView);
        waitUntil(() -> tile.getDrawable() != null); // 本地资源图 mkin_group1 已画上

        // checkActivities(true) makes startActivity fail when nothing resolves the intent, driving
        // the app's no-player toast; turning it off lets the next intent simply be recorded.
        shadowOf(a.getApplication()).checkActivities(true); // 没有能放视频的应用
        // performItemClick with a null view passes only the position, here tile 0.
        grid.performItemClick(null, 0, 0);
        assertEquals("没有可播放视频的应用", lastToast());
        shadowOf(a.getApplication()).checkActivities(false);
        grid.performItemClick(null, 0, 0);
        Intent video = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals(MKINApi.NET_video, video.getDataString());
        assertEquals("video/mp4", video.getType());

        grid.performItemClick(null, 1, 0);
        Intent h5 = nextStarted(a);
        assertEquals(MKWebPage.class.getName(), h5.getComponent().getClassName());
        assertEquals("魅力丹阳", h5.getStringExtra("title"));
        assertTrue(page(h5.getStringExtra("URL")).contains("<title>魅力丹阳</title>"));

        grid.performItemClick(null, 2, 0);
        Intent guide = nextStarted(a);
        assertEquals(MKImageZoomActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(0, guide.getIntExtra("index", -1));
        assertEquals(MKConstant.loadPics(), guide.getStringArrayListExtra("pictures"));

        a.findViewById(R.id.mkInSearch).performClick();
        assertEquals(MKImageShowActivity.class.getName(), nextStarted(a).getComponent().getClassName());

        grid.performItemClick(null, 3, 0);
        Intent townIntent = nextStarted(a);
        assertEquals(MKTownMain.class.getName(), townIntent.getComponent().getClassName());
        MKTownMain town = open(MKTownMain.class, townIntent);
        GridView towns = town.findViewById(R.id.menuGridView);
        Set<String> urls = new HashSet<>();
        // Runs one step past the adapter's last position; that extra step clicks the separate
        // town13Tv view, so every grid town plus that one is checked.
        for (int i = 0; i <= towns.getAdapter().getCount(); i++) {
            if (i < towns.getAdapter().getCount()) towns.performItemClick(null, i, 0);
            else town.findViewById(R.id.town13Tv).performClick();
            Intent web = nextStarted(town);
            assertEquals(MKWebPage.class.getName(), web.getComponent().getClassName());
            assertTrue(page(web.getStringExtra("URL")).contains("<title>" + web.getStringExtra("title") + "</title>"));
            urls.add(web.getStringExtra("URL"));
        }
        // Duplicate URLs collapse in the set, so a size of 13 requires that many distinct pages
        // among the taps.
        assertEquals(13, urls.size());
    }
}
