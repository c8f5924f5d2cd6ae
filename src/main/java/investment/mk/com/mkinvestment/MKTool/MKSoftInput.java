/*
 * Hides the soft keyboard now and sets the window so the keyboard stays hidden when the activity
 * gains focus.
 */
package investment.mk.com.mkinvestment.MKTool;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘
 */
public class MKSoftInput {

    /**
     * 收起软键盘，进入页面时输入框获得焦点也不弹出
     */
    public static void hide(Activity activity, View view) {
        // Replaces only the state bits with STATE_HIDDEN and keeps the window's adjust bits, so a
        // mode such as adjustResize stays in effect.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | (activity.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST));
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
