/*
 * Drives the industry map against the stub backend. Once the map reaches zoom 16, a search picks a
 * parcel and a tap inside it opens MKInMapDialog. For a free parcel, the sign button starts
 * MKSignAddActivity_with_area, which the test fills and submits. A logged-in submit finishes the
 * form and adds a project that query_projects returns; without login the form stays open. A
 * settled parcel offers only a confirm button, a tap outside any parcel opens nothing, and a
 * reload with the backend down keeps the drawn shapes.
 */
package investment.mk.com.mkinvestment.activity.home.homeSub.homeMaps;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import investment.mk.com.mkinvestment.MKSections.UI.mkdialog.MKInMapDialog;
import investment.mk.com.mkinvestment.MKTestBase;
import investment.mk.com.mkinvestment.R;
import investment.mk.com.mkinvestment.factory.MKHTTPFactory;
import investment.mk.com.mkinvestment.factory.MKHttpCallBack;
import investment.mk.com.mkinvestment.factory.MKSession;
import investment.mk.com.mkinvestment.mkhttp.beans.bean.MKProject;

import static investment.mk.com.mkinvestment.activity.map.MKHomeMapFragmentTest.drawn;
import static investment.mk.com.mkinvestment.activity.map.MKHomeMapFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class MKIndustryMapActivityTest extends MKTestBase {

    private static MapView loaded(MKIndustryMapActivity a) {
        MapView map = a.findViewById(R.id.areaMap);
        // Zoom 16 is taken as the sign that initial setup is done, which the coordinate taps below
        // need.
        waitUntil(() -> map.getMap().getMapStatus().zoom == 16f);
        return map;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** 在地块内点一下，弹出的地块对话框 */
    private static Dialog tapParcel(MapView map, double lat, double lng) {
        // Reset first so the dialog read below must come from this tap, not an earlier one.
        ShadowDialog.reset();
        tap(map, lat, lng);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof MKInMapDialog && d.isShowing());
        return d;
    }

    private static Intent signForm(MKIndustryMapActivity a) {
        MapView map = loaded(a);
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map.getMap().getMapType());
        ((EditText) a.findViewById(R.id.mkSearchInput)).setText("练湖");
        // Lets the search started by the new text fill the list before row 0 is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) a.findViewById(R.id.searchListView)).performItemClick(null, 0, 0);
        Dialog d = tapParcel(map, 32.0185, 119.5825);
        assertEquals("练湖C地块", text(d, R.id.companyName));
        assertEquals("签约", text(d, R.id.sing));
        d.findViewById(R.id.sing).performClick();
        assertFalse(d.isShowing());
        Intent form = nextStarted(a);
        assertEquals(MKSignAddActivity_with_area.class.getName(), form.getComponent().getClassName());
        return form;
    }

    private static MKSignAddActivity_with_area fill(Intent form, String project) {
        MKSignAddActivity_with_area s = open(MKSignAddActivity_with_area.class, form);
        assertEquals("练湖C地块", ((TextView) s.findViewById(R.id.landNameTv)).getText().toString());
        ((EditText) s.findViewById(R.id.programNameEdivtTv)).setText(project);
        ((EditText) s.findViewById(R.id.companyNameEditTv)).setText("丹阳新签企业");
        GridView grid = s.findViewById(R.id.mkIndustryGrid);
        // The industry picked here is what the stored project type is later compared with.
        grid.performItemClick(null, 2, 2);
        s.findViewById(R.id.commit).performClick();
        return s;
    }

    /** 字典（行业类型）由首页的地图页载入会话 */
    private static void dictionary() {
        // No callback is passed; the wait relies on the call filling MKSession's dictionary as a
        // side effect. clearSession empties the dictionary before every test, so each test must
        // reload it.
        MKHTTPFactory.query_dictionary(null);
        waitUntil(() -> MKSession.getInstance().getDicAllData() != null);
    }

    @Test
    public void signingAFreeParcelAddsTheProject() {
        login("zhangsan", "123456");
        dictionary();

        // nanoTime makes the name unique, so the lookup below finds this run's project even if
        // earlier runs left others on the backend.
        String project = "tB签约项目" + System.nanoTime();
        MKSignAddActivity_with_area s = fill(signForm(open(MKIndustryMapActivity.class)), project);
        waitUntil(s::isFinishing);
        assertEquals("提交成功", lastToast());

        final List<MKProject>[] got = new List[1];
        MKHTTPFactory.query_projects("", MKSession.getInstance().getUser().getUserId(), new MKHttpCallBack() {
            public void onSuccess(Object o) { got[0] = (List<MKProject>) o; }
            public void onFail(String e) { fail(e); }
        });
        waitUntil(() -> got[0] != null);
        MKProject added = null;
        // Keeps the last match; with no match, added stays null and the next line throws.
        for (MKProject p : got[0]) if (project.equals(p.getProjectName())) added = p;
        assertEquals("丹阳新签企业", added.getEnterpriseName());
        assertEquals("12", added.getProjectType());
        assertEquals("练湖C地块", added.getSettleAddress());
    }

    @Test
    public void settledParcelOutsideTapsRefusedSigningAndFailedReload() {
        dictionary();
        // Built through an ActivityController so the test can later cycle the activity through
        // pause, stop, restart and resume.
        ActivityController<MKIndustryMapActivity> c = Robolectric.buildActivity(MKIndustryMapActivity.class).setup();
        MKIndustryMapActivity a = c.get();
        MapView map = loaded(a);
        Dialog d = tapParcel(map, 32.0120, 119.6065);
        assertEquals("开发区A地块", text(d, R.id.companyName));
        assertEquals("确定", text(d, R.id.sing));
        d.findViewById(R.id.sing).performClick();
        assertFalse(d.isShowing());
        assertNull(nextStarted(a));

        ShadowDialog.reset();
        // A point just south of the settled parcel lies outside every parcel, so no dialog opens.
        tap(map, 32.0108, 119.6065);
        assertNull(ShadowDialog.getLatestDialog());

        // 未登录签约：后台拒绝，表单留在原处
        MKSignAddActivity_with_area s = fill(signForm(a), "tB未登录项目");
        waitUntil(() -> "请先登录".equals(lastToast()));
        assertFalse(s.isFinishing());

        backendDown();
        // Shape count before the reload; with requests failing, the redraw must neither add nor
        // clear shapes.
        int shapes = drawn(map, Object.class).size();
        // Restarting runs the activity's reload again, now against the unreachable URL.
        c.pause().stop().restart().start().resume();
        waitUntil(() -> "网络异常".equals(lastToast()));
        assertEquals(shapes, drawn(map, Object.class).size());
        // The free parcel still answers taps after the failed reload, showing that the earlier
        // data was kept.
        tapParcel(map, 32.0185, 119.5825);
    }
}
