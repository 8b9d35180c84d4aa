/*
 * Holds a single string, null until set, stored and returned without any parsing or comparison.
 */
package com.syrirex.LiuZhou.bean;

/**
 * 获取终端版本信息
 * newestVersion
 */
public class GetTerminalVersionBean {

    private String newestVersion;

    public String getNewestVersion() {
        return newestVersion;
    }

    public void setNewestVersion(String newestVersion) {
        this.newestVersion = newestVersion;
    }
}
