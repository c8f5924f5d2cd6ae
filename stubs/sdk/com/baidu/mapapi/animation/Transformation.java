// Stand-in for the Baidu map SDK class com.baidu.mapapi.animation.Transformation: moves a marker through
// the given points; its end state is the last point.
package com.baidu.mapapi.animation;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

public class Transformation extends Animation {

    private final LatLng[] points;

    public Transformation(LatLng... points) {
        this.points = points;
    }

    @Override
    protected void applyEnd(Marker marker) {
        if (points.length > 0)
            marker.setPosition(repeatMode == RepeatMode.REVERSE && repeatCount % 2 == 1 ? points[0] : points[points.length - 1]);
    }
}
