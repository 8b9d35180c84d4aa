/*
 * Groups small stateless helpers used across the app: reading and comparing version names, showing
 * and hiding the soft keyboard, formatting millisecond times, decoding Base64 images, and checking
 * an identify-status bean for a face model. getCurrentVersion and convertStringToBitmap turn
 * exceptions into an empty string or null instead of throwing.
 */
package com.syrirex.LiuZhou.uitls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.syrirex.LiuZhou.bean.IfCanIdentifyBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 通用工具
 */
public class MyUtils {

    /**
     * 当前应用的 versionName
     */
    public static String getCurrentVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Compares dotted versions part by part as numbers; a missing part counts as 0.
     */
    public static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // For example, 1.0.10 against 1.0.9 gives 10 - 9 = 1 at the third part, while 1.0
            // against 1.0.0 pads with 0 and returns 0. The result is the raw difference, not just
            // its sign, and a non-numeric part makes Integer.parseInt throw.
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    public static void showInputMethod(Context context, View view) {
        // Focus is requested first because showSoftInput acts on the view that has focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 毫秒转日期：withTime 为 true 时 "yyyy-MM-dd HH:mm:ss"，否则 "yyyy年MM月dd日"
     */
    public static String longToString(long time, boolean withTime) {
        // A new formatter is made on each call, so no SimpleDateFormat is shared between threads.
        // It formats in the device's default time zone.
        return new SimpleDateFormat(withTime ? "yyyy-MM-dd HH:mm:ss" : "yyyy年MM月dd日", Locale.CHINA)
                .format(new Date(time));
    }

    /**
     * Base64 转 Bitmap，失败返回 null
     */
    public static Bitmap convertStringToBitmap(String str) {
        try {
            byte[] bytes = Base64.decode(str, Base64.DEFAULT);
            // Bad Base64 throws and is caught. Bytes that are not an image make decodeByteArray
            // return null.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 是否存在人脸模板（bioType 11、modelType 111 且 status 为 "1"）
     */
    public static boolean isExistFaceModel(IfCanIdentifyBean bean) {
        if (bean == null || bean.getModelStatus() == null) {
            return false;
        }
        for (IfCanIdentifyBean.ModelStatusBean status : bean.getModelStatus()) {
            // Matches only this exact bioType, modelType and status combination. The status is
            // compared as a string, so a null status simply fails equals.
            if (status.getBioType() == 11 && status.getModelType() == 111 && "1".equals(status.getStatus())) {
                return true;
            }
        }
        return false;
    }
}
