/*
 * Stores the server address string in the private "config" preferences file. getAddress returns an
 * empty string until something is saved, and saveAddress writes with apply, which updates memory
 * at once and disk in the background.
 */
package com.syrirex.LiuZhou.uitls;

import android.content.Context;

/**
 * 服务器地址的保存与读取
 */
public class PrefUtils {

    private static final String NAME = "config";
    private static final String KEY_ADDRESS = "address";

    public static String getAddress(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(KEY_ADDRESS, "");
    }

    public static void saveAddress(Context context, String address) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(KEY_ADDRESS, address).apply();
    }
}
