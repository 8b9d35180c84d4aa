/*
 * Holds a flat record of six values, each stored and returned as-is by its getter and setter with
 * no validation. identifyDate and sysNo are longs and type is an int, all reading as zero until
 * set; createOperator, name and insuranceList read as null until set. The list setter keeps the
 * caller's reference rather than copying it.
 */
package com.syrirex.LiuZhou.bean;

import java.util.List;

public class GetIdentifySuccessBean {

    private String createOperator;
    private long identifyDate;
    private String name;
    private long sysNo;
    private int type;
    private List<String> insuranceList;

    public String getCreateOperator() {
        return createOperator;
    }

    public void setCreateOperator(String createOperator) {
        this.createOperator = createOperator;
    }

    public long getIdentifyDate() {
        return identifyDate;
    }

    public void setIdentifyDate(long identifyDate) {
        this.identifyDate = identifyDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSysNo() {
        return sysNo;
    }

    public void setSysNo(long sysNo) {
        this.sysNo = sysNo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getInsuranceList() {
        return insuranceList;
    }

    public void setInsuranceList(List<String> insuranceList) {
        this.insuranceList = insuranceList;
    }
}
