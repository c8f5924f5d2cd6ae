/*
 * Single-method callback receiving a scale factor and a focus point's x, y.
 */
package investment.mk.com.mkinvestment.MKTool.imgView;

public interface OnScaleChangedListener {

    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
