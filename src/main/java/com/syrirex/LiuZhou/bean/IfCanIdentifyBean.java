/*
 * Holds an int batchId, zero when unset, and a list of nested ModelStatusBean entries, null when
 * unset; the list setter keeps the caller's reference. This ModelStatusBean is separate from
 * GetBaseInfoBean.ModelStatusBean and has no updateStamp, so converting between them means copying
 * bioType, modelType and status field by field.
 */
package com.syrirex.LiuZhou.bean;

import java.util.List;

public class IfCanIdentifyBean {

    private int batchId;
    private List<ModelStatusBean> modelStatus;

    public int getBatchId() {
        return batchId;
    }

    public void setBatchId(int batchId) {
        this.batchId = batchId;
    }

    public List<ModelStatusBean> getModelStatus() {
        return modelStatus;
    }

    public void setModelStatus(List<ModelStatusBean> modelStatus) {
        this.modelStatus = modelStatus;
    }

    public static class ModelStatusBean {

        private int bioType;
        private int modelType;
        private String status;

        public int getBioType() {
            return bioType;
        }

        public void setBioType(int bioType) {
            this.bioType = bioType;
        }

        public int getModelType() {
            return modelType;
        }

        public void setModelType(int modelType) {
            this.modelType = modelType;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
