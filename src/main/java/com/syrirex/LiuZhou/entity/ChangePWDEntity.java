package com.syrirex.LiuZhou.entity;

/**
 * 修改密码请求参数，新旧密码为 MD5 值
 */
public class ChangePWDEntity {

    private String idCard;
    private String name;
    private String newPassword;
    private String oldPassword;
    private String sysNo;

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setSysNo(String sysNo) {
        this.sysNo = sysNo;
    }
}
