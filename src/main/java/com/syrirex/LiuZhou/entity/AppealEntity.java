package com.syrirex.LiuZhou.entity;

/**
 * 申诉请求参数
 */
public class AppealEntity {

    private String batchId;

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }
}
