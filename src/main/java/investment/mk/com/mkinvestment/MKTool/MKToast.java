/*
 * Shows a short toast, using the application context when the caller passes none.
 */
package investment.mk.com.mkinvestment.MKTool;

import android.content.Context;
import android.widget.Toast;

import investment.mk.com.mkinvestment.MKApplication;

/**
 * 短提示
 */
public class MKToast {

    public static void tip(Context context, String msg) {
        // Fragment 已脱离页面时 getActivity() 为空，改用应用 Context
        Toast.makeText(context == null ? MKApplication.getContext() : context, msg, Toast.LENGTH_SHORT).show();
    }
}
