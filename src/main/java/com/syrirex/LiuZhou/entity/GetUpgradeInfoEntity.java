package com.syrirex.LiuZhou.entity;

/**
 * 获取更新信息请求参数
 */
public class GetUpgradeInfoEntity {

    private String localVersion;

    public void setLocalVersion(String localVersion) {
        this.localVersion = localVersion;
    }
}
