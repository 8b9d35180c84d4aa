package com.syrirex.LiuZhou.entity;

import java.util.List;

/**
 * 人员认证请求参数，图片为 Base64 JPEG
 */
public class PersonIdentifyEntity {

    private String name;
    private String idCard;
    private List<ModelDataBean> modelData;
    private AliveDataBean aliveData;

    public void setName(String name) {
        this.name = name;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setModelData(List<ModelDataBean> modelData) {
        this.modelData = modelData;
    }

    public void setAliveData(AliveDataBean aliveData) {
        this.aliveData = aliveData;
    }

    public static class ModelDataBean {

        private int bioType;
        private int modelType;
        private List<String> pics;

        public void setBioType(int bioType) {
            this.bioType = bioType;
        }

        public void setModelType(int modelType) {
            this.modelType = modelType;
        }

        public void setPics(List<String> pics) {
            this.pics = pics;
        }
    }

    public static class AliveDataBean {

        private List<String> pics;

        public void setPics(List<String> pics) {
            this.pics = pics;
        }
    }
}
