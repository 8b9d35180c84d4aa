/*
 * Writes error-level log lines under one fixed tag.
 */
package com.syrirex.LiuZhou.uitls;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {

    private static final String TAG = "LiuZhou";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
