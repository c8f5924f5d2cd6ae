/*
 * Single-method callback receiving a View and the tap's x, y float coordinates.
 */
package investment.mk.com.mkinvestment.MKTool.imgView;

import android.view.View;

public interface OnViewTapListener {

    void onViewTap(View view, float x, float y);
}
