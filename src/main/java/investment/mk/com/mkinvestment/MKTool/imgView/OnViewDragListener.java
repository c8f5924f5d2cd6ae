package investment.mk.com.mkinvestment.MKTool.imgView;

public interface OnViewDragListener {
    /**
     * Called while the image is dragged by dx, dy pixels.
     */
    void onDrag(float dx, float dy);
}
