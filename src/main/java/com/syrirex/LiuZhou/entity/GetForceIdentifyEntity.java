package com.syrirex.LiuZhou.entity;

/**
 * 强制识别请求参数
 */
public class GetForceIdentifyEntity {

    private String sysNo;
    private String pic;

    public void setSysNo(String sysNo) {
        this.sysNo = sysNo;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
