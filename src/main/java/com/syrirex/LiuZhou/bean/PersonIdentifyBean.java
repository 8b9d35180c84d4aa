package com.syrirex.LiuZhou.bean;

/**
 * 人员认证结果：aliveResult 1 为活体，result 1 为比对成功
 */
public class PersonIdentifyBean {

    private int aliveResult;
    private int result;
    private long batchId;

    public int getAliveResult() {
        return aliveResult;
    }

    public int getResult() {
        return result;
    }

    public long getBatchId() {
        return batchId;
    }
}
