package com.syrirex.LiuZhou.callback;

/**
 * 认证方式选择回调
 */
public interface CameraTypeListener {
    void onTypeOwn();

    void onTypeOther();

    void onTypeCancel();
}
