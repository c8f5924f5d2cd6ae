/*
 * Robolectric tests that drive several screens through their views. Each test opens a host
 * activity through the base class, attaches fragments or opens pickers, then clicks, taps or feeds
 * results and checks views, toasts, logs and callbacks. Tests that start background work wait with
 * waitUntil rather than a fixed pause. One test swaps the static upload address and restores it in
 * finally.
 */
package investment.mk.com.mkinvestment;

import android.app.Activity;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import investment.mk.com.mkinvestment.MKSections.MKImageBooker.CurlActivity;
import investment.mk.com.mkinvestment.MKSections.UI.mkpopSelect.MKPopBean;
import investment.mk.com.mkinvestment.MKSections.UI.mkpopSelect.MKPopSelect;
import investment.mk.com.mkinvestment.MKSections.UI.mkpoptypesele.MKPopTypeSelect;
import investment.mk.com.mkinvestment.MKTool.imageSelector.SelectPicFragment;
import investment.mk.com.mkinvestment.MKTool.imageSelector.imageSelectorPopWindow.Dialog_Pic_selector;
import investment.mk.com.mkinvestment.MKTool.imageSelector.selecter.ImageSelectorActivity;
import investment.mk.com.mkinvestment.activity.home.homeSub.MKPolicy.MKPolicyDetail;
import investment.mk.com.mkinvestment.activity.home.homeSub.search.MKInSearchFragment;
import investment.mk.com.mkinvestment.activity.map.MKMapPage;
import investment.mk.com.mkinvestment.activity.my.subPages.MKUserInfoActivityTest;
import investment.mk.com.mkinvestment.factory.MKHTTPFactory;
import investment.mk.com.mkinvestment.factory.MKINApi;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MKPartsTest extends MKTestBase {

    private MKPolicyDetail host;

    private <T extends Fragment> T show(T fragment) {
        // commitNow plus idling the main looper makes the fragment's view, and anything it posted,
        // ready before the caller inspects it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private static void tap(View v, Point p) {
        long t = SystemClock.uptimeMillis();
        // A DOWN and then an UP 50 ms later at the same point, in the view's own coordinates.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
    }

    /**
     * Taps two map points and checks the toast after each, then opens and closes the park list
     * from the search bar.
     */
    @Test
    public void mapPageTapsInsideTheAreaAndTogglesTheParksList() {
        host = open(MKPolicyDetail.class);
        MKMapPage page = show(new MKMapPage());
        MapView map = page.getView().findViewById(R.id.areaMap);
        // The map projection turns each latitude and longitude into a screen point, so the tap
        // lands on that spot whatever the zoom; this point must give no toast.
        tap(map, map.getMap().getProjection().toScreenLocation(new LatLng(31.9185, 119.7615)));
        assertNull(lastToast());
        // This second point must answer with the 点击响应 toast.
        tap(map, map.getMap().getProjection().toScreenLocation(new LatLng(31.918, 119.7605)));
        assertEquals("点击响应", lastToast());

        View container = page.getView().findViewById(R.id.container);
        page.getView().findViewById(R.id.searchContainer).performClick();
        assertEquals(View.VISIBLE, container.getVisibility());
        ListView list = page.getView().findViewById(R.id.typeChooseListView);
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("三园三区1", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.areaItemTv)).getText());
        page.getView().findViewById(R.id.typeChooseBG).performClick();
        // Visibility is checked only after pass(400), so the hide is expected after a delay rather
        // than on the click itself.
        pass(400);
        assertEquals(View.GONE, container.getVisibility());
    }

    /**
     * Checks the policy detail heading, the search cards, then the single-choice pop and the
     * dimming type pop.
     */
    @Test
    public void searchFragmentPolicyDetailAndPops() {
        host = open(MKPolicyDetail.class);
        MKInSearchFragment search = show(new MKInSearchFragment());
        // The detail page's view is the first child of the content frame, with its heading
        // TextView first; the search fragment added later sits after it.
        ViewGroup detail = (ViewGroup) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("政策详情", ((TextView) detail.getChildAt(0)).getText().toString());
        ListView cards = search.getView().findViewById(R.id.signListView);
        assertEquals(20, cards.getAdapter().getCount());
        GridView grid = cards.getAdapter().getView(0, null, cards).findViewById(R.id.grid1);
        View cell = grid.getAdapter().getView(3, null, grid);
        assertEquals("行业类型", ((TextView) cell.findViewById(R.id.title)).getText().toString());
        assertEquals("医疗器械", ((TextView) cell.findViewById(R.id.info)).getText().toString());

        ArrayList<MKPopBean> beans = new ArrayList<>(Arrays.asList(new MKPopBean(1, "全部", false, false),
                new MKPopBean(2, "已签约", false, true)));
        final int[] picked = {-1};
        MKPopSelect pop = new MKPopSelect(host, beans, 0, 0, 0, index -> picked[0] = index);
        pop.show(cards);
        assertTrue(pop.isShowing());
        ListView rows = pop.getContentView().findViewById(R.id.pop_listView);
        // Clicking list position 2 must report bean index 1 and move the check mark from the first
        // bean to the second.
        rows.performItemClick(null, 2, 2);
        assertEquals(1, picked[0]);
        assertFalse(beans.get(0).isMk_checked());
        assertTrue(beans.get(1).isMk_checked());
        // After pass(150) the pop is expected to have closed by itself.
        pass(150);
        assertFalse(pop.isShowing());

        PopupWindow types = MKPopTypeSelect.createTypeSelectPop(host, Arrays.asList("a", "b", "c"));
        assertEquals(3, ((ListView) types.getContentView().findViewById(R.id.pop_listView)).getAdapter().getCount());
        MKPopTypeSelect.popAction(host, cards, types);
        assertEquals(0.5f, host.getWindow().getAttributes().alpha, 0.01);
        types.dismiss(); // 点到外面或按返回时弹窗自己关
        assertEquals(1f, host.getWindow().getAttributes().alpha, 0.01);
        // popAction toggles: the first call shows the pop and dims the window to 0.5, and the next
        // one hides it and restores alpha 1.
        MKPopTypeSelect.popAction(host, cards, types);
        assertTrue(types.isShowing());
        assertEquals(0.5f, host.getWindow().getAttributes().alpha, 0.01);
        MKPopTypeSelect.popAction(host, cards, types);
        assertFalse(types.isShowing());
        assertEquals(1f, host.getWindow().getAttributes().alpha, 0.01);
    }

    /**
     * The book pager holds four pages, and its index label follows the current page: page 3,
     * counted from zero, shows 4/4.
     */
    @Test
    public void curlBookPagesThroughTheGuidePictures() {
        CurlActivity book = open(CurlActivity.class);
        ViewPager pager = book.findViewById(R.id.zoomPager);
        TextView index = book.findViewById(R.id.zoomIndex);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("1/4", index.getText().toString());
        pager.setCurrentItem(3);
        assertEquals("4/4", index.getText().toString());
    }

    /**
     * Builds and binds a holder straight from the adapter, so a row can be clicked without the
     * RecyclerView being laid out.
     */
    private static View item(RecyclerView rv, int position) {
        RecyclerView.Adapter a = rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return h.itemView;
    }

    /**
     * Follows eight album pictures through a picker capped at seven, a delete, an upload that
     * succeeds and one that gets a 404.
     */
    @Test
    public void picFragmentPicksThroughThePickerDeletesAndUploads() throws Exception {
        String[] pics = MKUserInfoActivityTest.album(8);
        final List<String> got = new ArrayList<>();
        final int[] calls = {0};
        host = open(MKPolicyDetail.class);
        new Dialog_Pic_selector(host).show(); // 只给 Context 的对话框空着打开
        Dialog_Pic_selector dialog = new Dialog_Pic_selector(host, host, 0, p -> {
            calls[0]++;
            got.clear();
            got.addAll(p);
        });
        dialog.show();
        RecyclerView rv = dialog.findViewById(R.id.rv_image);
        SelectPicFragment frag = (SelectPicFragment) host.getSupportFragmentManager().findFragmentByTag("picSelector");
        // Before any pick the list holds a single tile, which starts the picker when its image is
        // tapped.
        assertEquals(1, rv.getAdapter().getItemCount());
        item(rv, 0).findViewById(R.id.iv_image).performClick();
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // The picker is opened with the Intent the fragment sent, so its options, including the
        // limit of seven, come from the dialog.
        ImageSelectorActivity picker = open(ImageSelectorActivity.class, started.intent);
        // Marking all eight must stop at seven: the eighth gives the limit toast, and the label
        // reads 确定(7/7).
        for (int i = 1; i <= 8; i++) MKUserInfoActivityTest.mark(picker, i);
        assertEquals("最多只能选择7张图片", lastToast());
        assertEquals("确定(7/7)", ((TextView) picker.findViewById(R.id.selectConfirm)).getText().toString());
        picker.findViewById(R.id.selectConfirm).performClick();
        // The picker's result code and Intent are handed back to the host by hand, as Robolectric
        // does not run the real activity round trip.
        shadowOf(host).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Eight items: the seven chosen pictures plus the one tile that was there before.
        assertEquals(8, rv.getAdapter().getItemCount());
        assertEquals(1, calls[0]); // 整组选好的图片回调一次
        assertEquals(Arrays.asList(pics).subList(0, 7), got.subList(0, 7));

        // Deleting row 0 drops the first picture, leaves seven items and reports a six-picture
        // list, which is pictures 1 to 6 of the album.
        item(rv, 0).findViewById(R.id.deleteImage).performClick();
        assertEquals(7, rv.getAdapter().getItemCount());
        assertEquals(2, calls[0]);
        assertEquals(Arrays.asList(pics).subList(1, 7), got.subList(0, 6));

        int toasts = ShadowToast.shownToastCount();
        long t0 = System.currentTimeMillis();
        frag.storeFileToWeb(new ArrayList<>(got));
        long t1 = System.currentTimeMillis();
        // Six files are sent, so the wait is for six more toasts, with a 成功 among them and no 失败.
        waitUntil(() -> ShadowToast.shownToastCount() == toasts + 6);
        assertTrue(ShadowToast.showedToast("成功"));
        assertFalse(ShadowToast.showedToast("失败"));
        boolean stored = false; // 后台以请求头 "_毫秒_序号" 命名
        // The stored name carries the time in milliseconds taken during the call, so every
        // millisecond from t0 to t1 is tried until one name ending in _6 answers 200.
        for (long t = t0; t <= t1 && !stored; t++)
            stored = new OkHttpClient().newCall(new Request.Builder().url(MKINApi.NET_FILE + "file_" + t + "_6").build()).execute().code() == 200;
        assertTrue(stored);

        // 系统重建的选图片段没有回调，选图结果照样收下
        SelectPicFragment rebuilt = show(new SelectPicFragment());
        // The support library puts the fragment's slot in the upper 16 bits of the request code,
        // so masking with 0xffff gives back the code the fragment itself used.
        rebuilt.onActivityResult(started.requestCode & 0xffff, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(8, ((RecyclerView) rebuilt.getView().findViewById(R.id.rv_image)).getAdapter().getItemCount());

        String upload = MKINApi.NET_UPLOAD_FILE; // 后台答 404：报失败
        // Pointing the static upload address at a missing path makes the server answer 404;
        // finally puts it back so later tests upload normally.
        MKINApi.NET_UPLOAD_FILE = upload + ".missing";
        try {
            ShadowToast.reset();
            frag.storeFileToWeb(new ArrayList<>(got.subList(5, 7)));
            waitUntil(() -> ShadowToast.shownToastCount() == 1);
            assertEquals("失败", lastToast());
        } finally {
            MKINApi.NET_UPLOAD_FILE = upload;
        }
    }

    /**
     * Runs a company info query and a bank login call, and passes once the success log appears
     * with no 失败 anywhere in the log.
     */
    @Test
    public void companyInfoAndBankLoginAnswer() throws Exception {
        ShadowLog.clear();
        MKHTTPFactory.query_companyInfo("1");
        MKHTTPFactory.pay_bank_login(null);
        waitUntil(() -> ShadowLog.getLogs().stream().anyMatch(i -> i.msg.contains("查询公司信息 成功 code=0")));
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem i : ShadowLog.getLogs()) log.append(i.msg).append('\n');
        // The whole log is the assertion message, so a failure shows every line that was logged.
        assertFalse(log.toString(), log.toString().contains("失败"));
    }
}
