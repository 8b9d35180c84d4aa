package com.syrirex.LiuZhou.facesdk;

import java.util.List;

/**
 * 人脸采集结果回调（主线程）
 */
public interface FaceSDKHelperInterface {

    /** imageList 比对用图片，otherImageList 活体用图片，均为 Base64 JPEG */
    void onFaceSDKSuccess(List<String> imageList, List<String> otherImageList);

    /** errorType -9 表示用户退出 */
    void onFaceSDKFailed(int errorType, String error);
}
