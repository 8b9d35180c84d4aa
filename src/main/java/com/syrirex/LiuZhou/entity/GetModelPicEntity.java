package com.syrirex.LiuZhou.entity;

import java.util.List;

/**
 * 查询特征请求参数
 */
public class GetModelPicEntity {

    private long sysNo;
    private List<ModelPicDataBean> modelPicData;

    public void setSysNo(long sysNo) {
        this.sysNo = sysNo;
    }

    public void setModelPicData(List<ModelPicDataBean> modelPicData) {
        this.modelPicData = modelPicData;
    }

    public static class ModelPicDataBean {

        private int bioType;
        private int modelType;
        private int limit;

        public void setBioType(int bioType) {
            this.bioType = bioType;
        }

        public void setModelType(int modelType) {
            this.modelType = modelType;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }
    }
}
