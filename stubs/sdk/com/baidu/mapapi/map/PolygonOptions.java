// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.PolygonOptions.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions extends OverlayOptions {

    private List<LatLng> points = new ArrayList<>();
    private Stroke stroke;
    private int fillColor = 0xFF000000;

    /**
     * Unlike the Baidu SDK, fewer than three points are not rejected.
     */
    public PolygonOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    public PolygonOptions stroke(Stroke stroke) {
        this.stroke = stroke;
        return this;
    }

    public PolygonOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    @Override
    Overlay newOverlay() {
        return new Polygon(points, stroke, fillColor);
    }
}
