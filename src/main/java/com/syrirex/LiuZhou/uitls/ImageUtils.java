/*
 * Crops a bitmap to a centred circle for display.
 */
package com.syrirex.LiuZhou.uitls;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * 图片工具
 */
public class ImageUtils {

    /**
     * 居中裁成圆形的副本，null 返回 null
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight(), size = Math.min(w, h);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Shifts the shader so the central square lands at the origin. For a 200x100 bitmap the
        // size is 100 and the offset is (-50, 0), so columns 50 to 149 are drawn.
        matrix.setTranslate(-(w - size) / 2f, -(h - size) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // Pixels outside the circle stay transparent in the new ARGB_8888 bitmap, which gives the
        // round shape.
        new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }
}
