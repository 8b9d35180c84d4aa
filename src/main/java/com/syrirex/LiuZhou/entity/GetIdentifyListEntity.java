package com.syrirex.LiuZhou.entity;

/**
 * 获取认证列表请求参数，pageSize 为 0 时取全部
 */
public class GetIdentifyListEntity {

    private String name;
    private String idCard;
    private int pageNo;
    private int pageSize;

    public void setName(String name) {
        this.name = name;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
