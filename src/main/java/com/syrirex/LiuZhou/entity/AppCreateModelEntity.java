package com.syrirex.LiuZhou.entity;

import java.util.List;

/**
 * 创建模型请求参数
 */
public class AppCreateModelEntity {

    private long sysNo;
    private List<ModelDataBean> modelData;
    private String applyForm;
    private String idcardPhoto;

    public void setSysNo(long sysNo) {
        this.sysNo = sysNo;
    }

    public void setModelData(List<ModelDataBean> modelData) {
        this.modelData = modelData;
    }

    public void setApplyForm(String applyForm) {
        this.applyForm = applyForm;
    }

    public void setIdcardPhoto(String idcardPhoto) {
        this.idcardPhoto = idcardPhoto;
    }

    public static class ModelDataBean {

        private int bioType;
        private int modelType;
        private String deviceType;
        private List<String> pics;

        public void setBioType(int bioType) {
            this.bioType = bioType;
        }

        public void setModelType(int modelType) {
            this.modelType = modelType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setPics(List<String> pics) {
            this.pics = pics;
        }
    }
}
