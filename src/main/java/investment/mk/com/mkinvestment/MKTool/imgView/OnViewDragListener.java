package investment.mk.com.mkinvestment.MKTool.imgView;

public interface OnViewDragListener {
    /**
     * Same onDrag(dx, dy) signature as OnGestureListener, but public.
     */
    void onDrag(float dx, float dy);
}
