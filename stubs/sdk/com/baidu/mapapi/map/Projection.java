// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.Projection: converts between screen pixels of
// the MapView and LatLng at the map status it was taken at. Plain scale: 256 * 2^zoom / 360 pixels per
// degree in both directions, the status target at the view centre, north up.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {

    private final LatLng target;
    private final double pxPerDegree;
    private final float cx, cy;

    Projection(MapStatus status, int width, int height) {
        target = status.target;
        pxPerDegree = 256 * Math.pow(2, status.zoom) / 360;
        cx = width / 2f;
        cy = height / 2f;
    }

    public Point toScreenLocation(LatLng p) {
        return new Point((int) Math.round(cx + (p.longitude - target.longitude) * pxPerDegree),
                (int) Math.round(cy - (p.latitude - target.latitude) * pxPerDegree));
    }

    public LatLng fromScreenLocation(Point p) {
        return new LatLng(target.latitude - (p.y - cy) / pxPerDegree, target.longitude + (p.x - cx) / pxPerDegree);
    }
}
