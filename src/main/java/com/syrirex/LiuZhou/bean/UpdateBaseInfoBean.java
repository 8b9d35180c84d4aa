/*
 * Holds a single long sysNo, zero until set, with plain accessors.
 */
package com.syrirex.LiuZhou.bean;

public class UpdateBaseInfoBean {

    private long sysNo;

    public long getSysNo() {
        return sysNo;
    }

    public void setSysNo(long sysNo) {
        this.sysNo = sysNo;
    }
}
