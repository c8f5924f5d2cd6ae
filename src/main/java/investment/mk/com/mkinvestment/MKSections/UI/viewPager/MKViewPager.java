/*
 * ViewPager that ignores touch entirely: both touch hooks return false, so swipes never change the
 * page and events go on to the child views. Pages change only through setCurrentItem, and the
 * one-argument form always animates.
 */
package investment.mk.com.mkinvestment.MKSections.UI.viewPager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MKViewPager extends ViewPager {

    public MKViewPager(@NonNull Context context) {
        super(context);
    }

    public MKViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Passes the caller's smoothScroll choice through unchanged.
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item,true);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
