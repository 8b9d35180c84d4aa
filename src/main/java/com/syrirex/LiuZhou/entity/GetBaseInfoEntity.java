package com.syrirex.LiuZhou.entity;

/**
 * 获取基本信息请求参数，查询认证成功结果也用它（只设 idCard）
 */
public class GetBaseInfoEntity {

    private String name;
    private String idCard;
    private String sysNo;

    public void setName(String name) {
        this.name = name;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setSysNo(String sysNo) {
        this.sysNo = sysNo;
    }
}
