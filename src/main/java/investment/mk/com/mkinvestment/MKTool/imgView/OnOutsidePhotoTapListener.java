package investment.mk.com.mkinvestment.MKTool.imgView;

import android.widget.ImageView;

/**
 * Called on a tap outside the image, with the view that was tapped.
 */
public interface OnOutsidePhotoTapListener {

    void onOutsidePhotoTap(ImageView imageView);
}
