/*
 * Singleton over one private SharedPreferences file. Every call looks the file up through
 * MKApplication's static context, so it must not be used before the application's onCreate has
 * run. Writes use apply, which updates memory immediately and saves to disk in the background.
 */
package investment.mk.com.mkinvestment.MKTool;

import android.content.Context;
import android.content.SharedPreferences;

import investment.mk.com.mkinvestment.MKApplication;

/**
 * 本地键值存储（SharedPreferences）
 */
public class MKSPManager {
    private static final String SP_NAME = "mk_investment";
    /**
     * Created eagerly when the class loads; the instance holds no state of its own.
     */
    private static final MKSPManager instance = new MKSPManager();

    private MKSPManager() {
    }

    public static MKSPManager getInstance() {
        return instance;
    }

    // 每次从应用 Context 取，不缓存
    private SharedPreferences sp() {
        return MKApplication.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }
}
