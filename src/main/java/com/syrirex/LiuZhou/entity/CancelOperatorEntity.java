package com.syrirex.LiuZhou.entity;

/**
 * 投保人注销请求参数
 */
public class CancelOperatorEntity {

    private String userName;
    private String idCard;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
