package investment.mk.com.mkinvestment.MKTool.imgView;

/**
 * Drag, fling and scale gestures on a zoomable image.
 */
interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX,
                 float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
