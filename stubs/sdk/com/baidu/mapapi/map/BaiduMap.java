// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.BaiduMap: the map shown by a MapView. It keeps
// the map type, the status (centre and zoom, clamped to levels 4..21 and to the status limits) and the
// overlays, draws them plainly, and hands taps on the view to the marker and map click listeners.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;
    /**
     * This stub lacks the Baidu SDK's MAP_TYPE_NONE.
     */
    public static final int MAP_TYPE_SATELLITE = 2;

    private static final float MIN_ZOOM = 4, MAX_ZOOM = 21;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        /** 返回true表示已处理；返回false时这次点击再交给OnMapClickListener。 */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        /** 带原因的开始通知；这张图没有手势，状态只由代码改变，所以不调用它。 */
        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    /**
     * This stub has no setOnMapLoadedCallback, so the callback is never invoked. The Baidu map
     * calls it once loading completes.
     */
    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    final MapView view;
    /** 按zIndex从低到高（同级按添加顺序）排列，即绘制顺序。 */
    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12);
    private int mapType = MAP_TYPE_NORMAL;
    private LatLngBounds limits;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapStatusChangeListener statusChangeListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        view.invalidate();
    }

    public int getMapType() {
        return mapType;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    /** 立即应用；状态确有变化时依次通知 onMapStatusChangeStart(旧状态)、onMapStatusChange、onMapStatusChangeFinish。 */
    public void setMapStatus(MapStatusUpdate update) {
        MapStatus old = status;
        MapStatus next = update.applyTo(old);
        double lat = next.target.latitude, lng = next.target.longitude;
        if (limits != null) {
            lat = Math.max(limits.southwest.latitude, Math.min(limits.northeast.latitude, lat));
            lng = Math.max(limits.southwest.longitude, Math.min(limits.northeast.longitude, lng));
        }
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        if (lat == old.target.latitude && lng == old.target.longitude && zoom == old.zoom)
            return;
        status = new MapStatus(limits == null ? next.target : new LatLng(lat, lng), zoom);
        view.invalidate();
        MapStatus now = status;
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(old);
            statusChangeListener.onMapStatusChange(now);
            statusChangeListener.onMapStatusChangeFinish(now);
        }
    }

    /** 这张平面图不播放过渡动画，与setMapStatus相同。 */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    /** 地图中心此后被限制在这个范围内。 */
    public void setMapStatusLimits(LatLngBounds bounds) {
        limits = bounds;
        setMapStatus(MapStatusUpdateFactory.newMapStatus(status));
    }

    public Projection getProjection() {
        return new Projection(status, view.getWidth(), view.getHeight());
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlay.map = this;
        overlay.zIndex = options.zIndex;
        int i = overlays.size();
        while (i > 0 && overlays.get(i - 1).zIndex > overlay.zIndex)
            i--;
        overlays.add(i, overlay);
        view.invalidate();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        view.invalidate();
    }

    /** 移除全部覆盖物。 */
    public void clear() {
        for (Overlay overlay : overlays)
            overlay.map = null;
        overlays.clear();
        view.invalidate();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    /** 视图上(x,y)处的一次点击：先找最上层被点中的Marker，否则（或其监听返回false）作为地图点击。 */
    void tap(float x, float y) {
        Projection prj = getProjection();
        Marker hit = null;
        for (int i = overlays.size() - 1; i >= 0 && hit == null; i--)
            if (overlays.get(i) instanceof Marker && ((Marker) overlays.get(i)).hit(prj, x, y))
                hit = (Marker) overlays.get(i);
        if (hit != null && markerClickListener != null && markerClickListener.onMarkerClick(hit))
            return;
        if (mapClickListener != null)
            mapClickListener.onMapClick(prj.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
    }

    void draw(Canvas canvas) {
        canvas.drawColor(mapType == MAP_TYPE_SATELLITE ? 0xFFD3DCC8 : 0xFFF4F2ED);
        Projection prj = getProjection();
        for (Overlay overlay : new ArrayList<>(overlays))
            overlay.draw(canvas, prj);
    }
}
