package com.syrirex.LiuZhou.https;

/**
 * 服务端返回的业务错误（respCode 非 0）
 */
public class MyException extends Exception {

    private final String errorFnId;
    private final int errorCode;

    public MyException(String errorFnId, int errorCode, String message) {
        super(message);
        this.errorFnId = errorFnId;
        this.errorCode = errorCode;
    }

    public String getErrorFnId() {
        return errorFnId;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
