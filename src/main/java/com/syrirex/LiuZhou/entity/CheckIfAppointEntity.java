package com.syrirex.LiuZhou.entity;

/**
 * 检查是否已预约请求参数
 */
public class CheckIfAppointEntity {

    private long sysNo;
    private int bioType;
    private int modelType;

    public void setSysNo(long sysNo) {
        this.sysNo = sysNo;
    }

    public void setBioType(int bioType) {
        this.bioType = bioType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }
}
