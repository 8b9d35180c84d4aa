package com.syrirex.LiuZhou.bean;

/**
 * 更新信息，url 为升级文件地址
 */
public class GetUpgradeInfoBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
