/*
 * Offers one shared instance that reads and writes strings and booleans in the private "sp_utils"
 * preferences file. The file is fetched from the application instance on every call, so the
 * application must exist before any call. Missing strings come back as an empty string, and writes
 * use apply.
 */
package com.syrirex.LiuZhou.uitls;

import android.content.Context;
import android.content.SharedPreferences;

import com.syrirex.LiuZhou.application.AeyeApplication;

/**
 * SharedPreferences 工具（单例）
 */
public class SPUtils {

    private static final SPUtils INSTANCE = new SPUtils();

    private SPUtils() {
    }

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return AeyeApplication.getInstance().getSharedPreferences("sp_utils", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return sp().getString(key, "");
    }

    public boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
