package com.syrirex.LiuZhou.base;

/**
 * 接口请求回调
 */
public interface BaseCallback<T> {

    void onSuccess(String tag, T data, String msg);

    void onFailure(String tag, int code, String msg);

    void onError(String msg);

    void onComplete();
}
