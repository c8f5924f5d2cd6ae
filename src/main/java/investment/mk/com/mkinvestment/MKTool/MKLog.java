/*
 * Thin wrappers over Log.e, which is used even for success messages. String.valueOf makes a null
 * message log as the text "null".
 */
package investment.mk.com.mkinvestment.MKTool;

import android.util.Log;

/**
 * 日志
 */
public class MKLog {
    private static final String TAG = "MKLog";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * 网络请求有应答
     */
    public static void success(String action, String code, String msg) {
        Log.e(TAG, action + " 成功 code=" + code + " msg=" + msg);
    }

    /**
     * 网络请求失败
     */
    public static void fail(String action) {
        Log.e(TAG, action + " 失败");
    }
}
