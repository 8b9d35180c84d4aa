package com.syrirex.LiuZhou.facesdk;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.Collections;

/**
 * 人脸采集：用 android.hardware.Camera 取一帧预览作为照片
 */
public class FaceSDKHelper implements Camera.PreviewCallback {

    private static FaceSDKHelper instance;
    private int cameraType = 1;
    private FaceSDKHelperInterface sdkInterface;
    private Camera camera;

    public static FaceSDKHelper getInstance() {
        if (instance == null) {
            instance = new FaceSDKHelper();
        }
        return instance;
    }

    /** 释放上次未关闭的摄像头 */
    public void initFaceSDK() {
        releaseCamera();
    }

    /** 1 前置（本人），0 后置（他人） */
    public void setCameraType(int cameraId) {
        cameraType = cameraId;
    }

    public void setSDKHelperInterface(FaceSDKHelperInterface sdkInterface) {
        this.sdkInterface = sdkInterface;
    }

    /** 打开摄像头，第一帧预览以 JPEG 交给回调；须在主线程调用 */
    public void openFaceSDK() {
        releaseCamera();
        if (cameraType >= Camera.getNumberOfCameras()) {
            sdkInterface.onFaceSDKFailed(-1, "未检测到可用摄像头");
            return;
        }
        try {
            camera = Camera.open(cameraType);
            Camera.Parameters params = camera.getParameters();
            if (params.getSupportedPreviewFormats().contains(ImageFormat.JPEG)) {
                params.setPreviewFormat(ImageFormat.JPEG);
                camera.setParameters(params);
            }
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.setOneShotPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            releaseCamera();
            sdkInterface.onFaceSDKFailed(-1, e.getMessage());
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera c) {
        String image;
        try {
            Camera.Parameters params = c.getParameters();
            if (params.getPreviewFormat() != ImageFormat.JPEG) {
                Camera.Size size = params.getPreviewSize();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                new YuvImage(data, params.getPreviewFormat(), size.width, size.height, null)
                        .compressToJpeg(new Rect(0, 0, size.width, size.height), 90, out);
                data = out.toByteArray();
            }
            image = Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            releaseCamera();
            sdkInterface.onFaceSDKFailed(-1, e.getMessage());
            return;
        }
        releaseCamera();
        sdkInterface.onFaceSDKSuccess(Collections.singletonList(image), Collections.singletonList(image));
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
