package com.syrirex.LiuZhou.entity;

/**
 * 判断是否可识别请求参数
 */
public class IfCanIdentifyEntity {

    private String busiType;
    private long sysNo;

    public void setBusiType(String busiType) {
        this.busiType = busiType;
    }

    public void setSysNo(long sysNo) {
        this.sysNo = sysNo;
    }
}
