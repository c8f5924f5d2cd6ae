// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.Polyline: a line through points, solid or dotted.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Points, width and colour are fixed at creation. The Baidu Polyline's setPoints, setWidth and
 * setColor are missing.
 */
public final class Polyline extends Overlay {

    private final List<LatLng> points;
    private final int width;
    private final int color;
    private boolean dotted;

    Polyline(List<LatLng> points, int width, int color) {
        this.points = points;
        this.width = width;
        this.color = color;
    }

    public void setDottedLine(boolean dotted) {
        this.dotted = dotted;
        changed();
    }

    @Override
    void draw(Canvas canvas, Projection prj) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setColor(color);
        if (dotted)
            paint.setPathEffect(new DashPathEffect(new float[]{width * 3, width * 3}, 0));
        canvas.drawPath(path(points, prj), paint);
    }
}
