/*
 * Callback given two MotionEvents and x, y velocities, returning a boolean result.
 */
package investment.mk.com.mkinvestment.MKTool.imgView;

import android.view.MotionEvent;

public interface OnSingleFlingListener {

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
