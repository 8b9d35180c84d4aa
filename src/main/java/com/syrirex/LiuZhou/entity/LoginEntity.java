package com.syrirex.LiuZhou.entity;

/**
 * 登录请求参数
 */
public class LoginEntity {

    private String idCard;
    private String needpwd;
    private String name;
    private String operatorUserNo;

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setNeedpwd(String needpwd) {
        this.needpwd = needpwd;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperatorUserNo(String operatorUserNo) {
        this.operatorUserNo = operatorUserNo;
    }
}
