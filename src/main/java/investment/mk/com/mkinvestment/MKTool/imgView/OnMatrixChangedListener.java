/*
 * Single-method callback interface; implementers receive one RectF argument per notification.
 */
package investment.mk.com.mkinvestment.MKTool.imgView;

import android.graphics.RectF;

public interface OnMatrixChangedListener {

    void onMatrixChanged(RectF rect);
}
