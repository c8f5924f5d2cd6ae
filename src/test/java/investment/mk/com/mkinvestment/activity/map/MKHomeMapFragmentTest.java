/*
 * Tests the map screens with the Baidu map SDK: parcels drawn as polygons, town markers, the park
 * side menu, the parcel dialog and place search. Helpers tap the map at a latitude and longitude,
 * read drawn overlays from the map through reflection, and count markers at a point. Zoom 14 is
 * the switch point: at 14 and below, town markers and three polygons are drawn; above it, town
 * markers go away and five polygons are drawn. A stopped backend must leave the map with no
 * overlays at all.
 */
package investment.mk.com.mkinvestment.activity.map;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.model.LatLng;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import investment.mk.com.mkinvestment.MKSections.UI.mkdialog.MKInMapDialog2;
import investment.mk.com.mkinvestment.MKTestBase;
import investment.mk.com.mkinvestment.R;
import investment.mk.com.mkinvestment.activity.IndexActivity;
import investment.mk.com.mkinvestment.activity.home.homeSub.homeMaps.MKIndustryMap2Activity;
import investment.mk.com.mkinvestment.activity.home.homeSub.search.searchpagesv2.merchants.MKQueryMerchantsActivity_V2;
import mkstub.server.MKBackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MKHomeMapFragmentTest extends MKTestBase {

    /** 手指在地图上该经纬度处点一下 */
    public static void tap(MapView map, double lat, double lng) {
        // Converts the coordinate to screen pixels with the map's current projection, so the point
        // must be on screen at the current zoom and center.
        Point p = map.getMap().getProjection().toScreenLocation(new LatLng(lat, lng));
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point 60 ms apart make a short tap rather than a drag; idling
        // the main looper runs the click handlers before the method returns.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, p.x, p.y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 地图上画出的某类覆盖物 */
    public static List<Object> drawn(MapView map, Class<?> type) {
        try {
            // Reads BaiduMap's private "overlays" list; a reflection failure becomes an
            // AssertionError so it fails the test instead of needing a throws clause.
            Field f = BaiduMap.class.getDeclaredField("overlays");
            f.setAccessible(true);
            List<Object> found = new ArrayList<>();
            // Keeps only instances of type, so passing Object.class returns every overlay.
            for (Object o : (List<?>) f.get(map.getMap()))
                if (type.isInstance(o)) found.add(o);
            return found;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static int markersAt(MapView map, double lat, double lng) {
        int n = 0;
        for (Object m : drawn(map, Marker.class)) {
            LatLng p = ((Marker) m).getPosition();
            // A tolerance of 1e-5 degrees in both directions counts markers placed at the same
            // point despite floating-point rounding.
            if (Math.abs(p.latitude - lat) < 1e-5 && Math.abs(p.longitude - lng) < 1e-5) n++;
        }
        return n;
    }

    private static void assertStatus(MapView map, double lat, double lng, float zoom) {
        MapStatus s = map.getMap().getMapStatus();
        assertEquals(zoom, s.zoom, 1e-4);
        assertEquals(lat, s.target.latitude, 1e-5);
        assertEquals(lng, s.target.longitude, 1e-5);
    }

    /** 地块与13个镇区标记都到了之后的地图 */
    private static MapView loaded(Activity a) {
        MapView map = a.findViewById(R.id.areaMap);
        // A marker at (32.0, 119.62) marks that the town markers have been drawn; both it and zoom
        // 12.3 are needed before the map counts as loaded.
        waitUntil(() -> map.getMap().getMapStatus().zoom == 12.3f && markersAt(map, 32.0, 119.62) == 1);
        assertStatus(map, 32.01592, 119.608481, 12.3f);
        return map;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String row(ListView list, int i) {
        return text(list.getAdapter().getView(i, null, list), R.id.menuName);
    }

    @Test
    public void mapTabShowsParcelsTownsParksAndParcelDialog() {
        IndexActivity index = open(IndexActivity.class);
        index.findViewById(R.id.tab2).performClick();
        MapView map = loaded(index);
        // 闲置净地（nature 3）要放大过14级才画
        assertEquals(3, drawn(map, Polygon.class).size());
        assertEquals(13, drawn(map, Marker.class).size());

        // The park side menu loads on its own request, so the test waits for its adapter before
        // reading its four rows.
        ListView parks = index.findViewById(R.id.slidMenuListView);
        waitUntil(() -> parks.getAdapter() != null);
        assertEquals(4, parks.getAdapter().getCount());
        assertEquals("丹阳经济开发区", row(parks, 0));
        assertEquals("闲置土地", row(parks, 3));

        TextView type = index.findViewById(R.id.mapTypeTv);
        // The map-type button toggles between satellite and normal, and its label changes to
        // match.
        index.findViewById(R.id.mapTypeButton).performClick();
        assertEquals("卫星", type.getText().toString());
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map.getMap().getMapType());
        index.findViewById(R.id.mapTypeButton).performClick();
        assertEquals("平面", type.getText().toString());
        assertEquals(BaiduMap.MAP_TYPE_NORMAL, map.getMap().getMapType());

        // Tapping inside a parcel opens MKInMapDialog2 showing that parcel's name in mkinfo1.
        tap(map, 32.013175, 119.608125);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof MKInMapDialog2 && d.isShowing());
        assertEquals("开发区A地块", text(d.getWindow().getDecorView(), R.id.mkinfo1));
        // mkinfo3 opens the merchants query with the parcel's enterprise ids joined by commas,
        // "10,11" for this parcel.
        d.findViewById(R.id.mkinfo3).performClick();
        Intent q = nextStarted(index);
        assertEquals(MKQueryMerchantsActivity_V2.class.getName(), q.getComponent().getClassName());
        assertEquals("10,11", q.getStringExtra(MKQueryMerchantsActivity_V2.TAG_merchantsIDs));
        assertEquals(MKQueryMerchantsActivity_V2.QUERY_TYPE_TAG_merchants, q.getStringExtra(MKQueryMerchantsActivity_V2.QUERY_TYPE_TAG));

        ListView companies = d.findViewById(R.id.compayListView);
        assertEquals(2, companies.getAdapter().getCount());
        // Picking a company closes the dialog and zooms to 18.5 on its location, where two markers
        // are drawn.
        companies.performItemClick(null, 1, 0);
        assertFalse(d.isShowing());
        assertStatus(map, 32.0140, 119.6095, 18.5f);
        assertEquals(2, markersAt(map, 32.0140, 119.6095));

        // The idle-land row keeps the default center and zoom, yet clears the company and town
        // markers, adds one marker elsewhere and draws five polygons.
        parks.performItemClick(null, 3, 0);
        assertStatus(map, 32.01592, 119.608481, 12.3f);
        assertEquals(0, markersAt(map, 32.0140, 119.6095));
        assertEquals(0, markersAt(map, 32.0, 119.62));
        assertEquals(1, markersAt(map, 32.020125, 119.58005));
        assertEquals(5, drawn(map, Polygon.class).size());

        // A park row moves the map to that park at zoom 15.5.
        parks.performItemClick(null, 0, 0);
        assertStatus(map, 32.013, 119.608, 15.5f);

        EditText input = index.findViewById(R.id.mkSearchInput);
        input.setText("站");
        // Idling runs the text watcher so the search list is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView places = index.findViewById(R.id.searchListView);
        assertEquals(View.VISIBLE, places.getVisibility());
        assertEquals(3, places.getAdapter().getCount());
        assertEquals("丹阳站", text(places.getAdapter().getView(0, null, places), R.id.areaItemTv));
        // Picking a result hides the list and centers the map on that place at zoom 15.5.
        places.performItemClick(null, 1, 1);
        assertEquals(View.GONE, places.getVisibility());
        assertStatus(map, 32.04563, 119.56921, 15.5f);
    }

    @Test
    public void townTapZoomsInLayersSwitchAt14ParcelHitAndZoomClamp() {
        MKIndustryMap2Activity a;
        // loaded still expects zoom 12.3 afterwards, so the plus click made while the monitor is
        // held must not survive the parcel load.
        synchronized (MKBackendServer.start(System.getProperty("mk.host"))) { // 地块答复到来之前先放大一级
            a = open(MKIndustryMap2Activity.class);
            a.findViewById(R.id.mkinPlus).performClick();
        }
        MapView map = loaded(a);
        assertEquals(3, drawn(map, Polygon.class).size());
        // This activity hides the park side menu.
        assertEquals(View.GONE, a.findViewById(R.id.slideMenuContainer).getVisibility());

        // Tapping a town marker zooms to 15 on it, past the switch point, so town markers go away
        // and five polygons are drawn.
        tap(map, 32.020, 119.580); // 练湖度假区镇区标记
        assertStatus(map, 32.020, 119.580, 15f);
        assertEquals(0, markersAt(map, 32.0, 119.62));
        assertEquals(5, drawn(map, Polygon.class).size());

        ShadowDialog.reset();
        // A point inside the parcel's bounding rectangle but outside its outline opens nothing, so
        // hits are tested against the outline.
        tap(map, 32.0179, 119.5767); // 练湖C地块外接矩形内、边界外
        assertNull(ShadowDialog.getLatestDialog());
        tap(map, 32.0185, 119.5825);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("练湖C地块", text(d.getWindow().getDecorView(), R.id.mkinfo1));
        // menuButton closes the dialog.
        d.findViewById(R.id.menuButton).performClick();
        assertFalse(d.isShowing());

        View minus = a.findViewById(R.id.mkinMinus), plus = a.findViewById(R.id.mkinPlus);
        // One minus step from 15 gives 14.5, still above the switch point; the next gives 14 and
        // brings back the town marker and three polygons.
        minus.performClick();
        assertEquals(14.5f, map.getMap().getMapStatus().zoom, 0);
        assertEquals(0, markersAt(map, 32.0, 119.62));
        assertEquals(5, drawn(map, Polygon.class).size());
        minus.performClick();
        assertEquals(14f, map.getMap().getMapStatus().zoom, 0);
        assertEquals(1, markersAt(map, 32.0, 119.62));
        assertEquals(3, drawn(map, Polygon.class).size());

        // Repeated clicks stop at 11 on the way down and at 21 on the way up.
        for (int i = 0; i < 10; i++) minus.performClick();
        assertEquals(11f, map.getMap().getMapStatus().zoom, 0);
        for (int i = 0; i < 8; i++) plus.performClick();
        assertEquals(15.1f, map.getMap().getMapStatus().zoom, 0);
        for (int i = 0; i < 20; i++) plus.performClick();
        assertEquals(21f, map.getMap().getMapStatus().zoom, 0);
    }

    @Test
    public void failedRequestsShowTipAndLeaveMapEmpty() {
        backendDown();
        MKIndustryMap2Activity a = open(MKIndustryMap2Activity.class);
        waitUntil(() -> "网络异常".equals(lastToast()));
        MapView map = a.findViewById(R.id.areaMap);
        // Object.class counts every overlay, so not even a town marker may be drawn when the
        // requests fail.
        assertEquals(0, drawn(map, Object.class).size());
    }
}
