package investment.mk.com.mkinvestment.MKTool.imgView;

import android.widget.ImageView;

/**
 * Receives only the ImageView with no coordinates, unlike OnPhotoTapListener.
 */
public interface OnOutsidePhotoTapListener {

    void onOutsidePhotoTap(ImageView imageView);
}
