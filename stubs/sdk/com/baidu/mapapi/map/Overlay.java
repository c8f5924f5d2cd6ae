// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.Overlay: something drawn on a BaiduMap.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Lacks the Baidu Overlay's setVisible and setExtraInfo.
 */
public abstract class Overlay {

    BaiduMap map;
    int zIndex;

    /** 从地图上移除；已移除或地图已clear时无作用。 */
    public void remove() {
        if (map != null)
            map.removeOverlay(this);
        map = null;
    }

    void changed() {
        if (map != null)
            map.view.invalidate();
    }

    abstract void draw(Canvas canvas, Projection prj);

    static Path path(List<LatLng> points, Projection prj) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            Point p = prj.toScreenLocation(points.get(i));
            if (i == 0)
                path.moveTo(p.x, p.y);
            else
                path.lineTo(p.x, p.y);
        }
        return path;
    }
}
