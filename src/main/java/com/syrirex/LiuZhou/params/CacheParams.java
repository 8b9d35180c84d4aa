package com.syrirex.LiuZhou.params;

import android.os.Build;

/**
 * 请求头用到的缓存参数
 */
public class CacheParams {

    public static String sessionId;
    public static String sysVersion = Build.VERSION.RELEASE;
    public static String terminalId = "android";
}
