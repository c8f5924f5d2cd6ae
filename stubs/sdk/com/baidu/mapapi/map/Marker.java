// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.Marker: a picture whose bottom centre sits on
// its position (a dot when it has no picture).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    /** 点击位置离标注点不超过这么多像素即算点中（点在图片上也算）。 */
    static final int HIT_RADIUS = 30;

    private LatLng position;
    /**
     * Final here, so the picture cannot change. The Baidu Marker's setIcon is missing from this
     * stub.
     */
    private final BitmapDescriptor icon;
    private float alpha = 1;
    private Animation animation;

    Marker(LatLng position, BitmapDescriptor icon) {
        this.position = position;
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        changed();
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        changed();
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** 不逐帧播放：立即落到动画的结束状态并通知其监听。 */
    public void startAnimation() {
        if (animation != null)
            animation.runOn(this);
    }

    boolean hit(Projection prj, float x, float y) {
        Point p = prj.toScreenLocation(position);
        if (Math.hypot(x - p.x, y - p.y) <= HIT_RADIUS)
            return true;
        Bitmap b = icon == null ? null : icon.getBitmap();
        return b != null && Math.abs(x - p.x) <= b.getWidth() / 2f && y <= p.y && y >= p.y - b.getHeight();
    }

    @Override
    void draw(Canvas canvas, Projection prj) {
        Point p = prj.toScreenLocation(position);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAlpha(Math.round(alpha * 255));
        if (icon != null) {
            Bitmap b = icon.getBitmap();
            canvas.drawBitmap(b, p.x - b.getWidth() / 2f, p.y - b.getHeight(), paint);
        } else {
            paint.setColor(0xFFE53935);
            canvas.drawCircle(p.x, p.y, 8, paint);
        }
    }
}
