/*
 * Holds six plain values with matching getters and setters that store and return them unchanged.
 * bioType, comeFromPic and modelType are ints and updateStamp is a long, all zero when unset;
 * picData and terminal are strings that stay null until set. No method depends on another, so
 * setters can be called in any order.
 */
package com.syrirex.LiuZhou.bean;

public class GetModelPicBean {

    private int bioType;
    private int comeFromPic;
    private int modelType;
    private String picData;
    private String terminal;
    private long updateStamp;

    public int getBioType() {
        return bioType;
    }

    public void setBioType(int bioType) {
        this.bioType = bioType;
    }

    public int getComeFromPic() {
        return comeFromPic;
    }

    public void setComeFromPic(int comeFromPic) {
        this.comeFromPic = comeFromPic;
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public String getPicData() {
        return picData;
    }

    public void setPicData(String picData) {
        this.picData = picData;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public long getUpdateStamp() {
        return updateStamp;
    }

    public void setUpdateStamp(long updateStamp) {
        this.updateStamp = updateStamp;
    }
}
