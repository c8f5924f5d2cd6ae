/*
 * Single-method callback receiving the tapped ImageView plus two float coordinates.
 */
package investment.mk.com.mkinvestment.MKTool.imgView;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    void onPhotoTap(ImageView view, float x, float y);
}
