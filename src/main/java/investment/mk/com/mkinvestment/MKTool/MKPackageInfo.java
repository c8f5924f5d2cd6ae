/*
 * Reads the running app's version name from PackageManager. Both a missing name and a failed
 * lookup become an empty string.
 */
package investment.mk.com.mkinvestment.MKTool;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用包信息
 */
public class MKPackageInfo {

    /**
     * @return 版本名，如 "1.0"；取不到为 ""
     */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
