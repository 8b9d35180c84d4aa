package com.syrirex.LiuZhou.entity;

/**
 * 新增/修改用户信息请求参数
 */
public class UpdateBaseInfoEntity {

    private String name;
    private String idCard;
    private String email;
    private String telephone;
    private int cardType;
    private String liveAddr;

    public void setName(String name) {
        this.name = name;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setLiveAddr(String liveAddr) {
        this.liveAddr = liveAddr;
    }
}
