package com.syrirex.LiuZhou.base;

/**
 * 响应实体：fnId 与 data（respCode 为 0 表示成功）
 */
public class BaseResponseBean<T> {

    private String fnId;
    private DataBean<T> data;

    public String getFnId() {
        return fnId;
    }

    public DataBean<T> getData() {
        return data;
    }

    public static class DataBean<T> {

        private int respCode;
        private String respMsg;
        private T respData;

        public int getRespCode() {
            return respCode;
        }

        public String getRespMsg() {
            return respMsg;
        }

        public T getRespData() {
            return respData;
        }
    }
}
