/*
 * Holds one record of person details as plain mutable fields, each reached through a matching
 * getter and setter pair with no checks, conversions or side effects. Three static nested types
 * give structure to nested values: ResultMapBean wraps one untyped value, BioTypeStatusBean pairs
 * two strings, and ModelStatusBean carries three ints and a string. Fields that are never set keep
 * Java defaults, so age, sysNo and birthDay read as zero, and every reference, each list included,
 * reads as null rather than empty. No call order is required.
 */
package com.syrirex.LiuZhou.bean;

import java.util.List;

public class GetBaseInfoBean {

    private String address;
    private int age;
    private String areaCode;
    private String birthAddr;
    private String birthAreaCode;
    /**
     * Kept as a raw long; no date conversion happens in this class, so any formatting is left to
     * the caller.
     */
    private long birthDay;
    private String email;
    private String idCard;
    private String idPicStatus;
    /**
     * Typed as Object, so any value can be stored; readers must check its runtime type before
     * casting, since nothing here constrains it.
     */
    private Object infoSupplement;
    private String liveAddr;
    private String liveAreaCode;
    private String liveAreaName;
    private String name;
    private String picData;
    private String postCode;
    private ResultMapBean resultMap;
    private String sex;
    /**
     * Same as infoSupplement: an untyped slot that accepts anything and is returned unchanged.
     */
    private Object socialSupplement;
    private int sysNo;
    private String telephone;
    private String unitCode;
    private String unitName;
    /**
     * The setter stores the caller's list itself, not a copy, so later edits to that list show
     * through getBioTypeStatus.
     */
    private List<BioTypeStatusBean> bioTypeStatus;
    /**
     * Wildcard element type: elements come out only as Object, and nothing except null can be
     * added through this reference.
     */
    private List<?> insurerTypeList;
    /**
     * Holds GetBaseInfoBean.ModelStatusBean, a different class from
     * IfCanIdentifyBean.ModelStatusBean despite the same simple name, so a list of one cannot be
     * assigned to the other.
     */
    private List<ModelStatusBean> modelStatus;
    /**
     * Boxed Integer elements; unboxing a null element into an int throws NullPointerException.
     */
    private List<Integer> sysList;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getBirthAddr() {
        return birthAddr;
    }

    public void setBirthAddr(String birthAddr) {
        this.birthAddr = birthAddr;
    }

    public String getBirthAreaCode() {
        return birthAreaCode;
    }

    public void setBirthAreaCode(String birthAreaCode) {
        this.birthAreaCode = birthAreaCode;
    }

    public long getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(long birthDay) {
        this.birthDay = birthDay;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getIdPicStatus() {
        return idPicStatus;
    }

    public void setIdPicStatus(String idPicStatus) {
        this.idPicStatus = idPicStatus;
    }

    public Object getInfoSupplement() {
        return infoSupplement;
    }

    public void setInfoSupplement(Object infoSupplement) {
        this.infoSupplement = infoSupplement;
    }

    public String getLiveAddr() {
        return liveAddr;
    }

    public void setLiveAddr(String liveAddr) {
        this.liveAddr = liveAddr;
    }

    public String getLiveAreaCode() {
        return liveAreaCode;
    }

    public void setLiveAreaCode(String liveAreaCode) {
        this.liveAreaCode = liveAreaCode;
    }

    public String getLiveAreaName() {
        return liveAreaName;
    }

    public void setLiveAreaName(String liveAreaName) {
        this.liveAreaName = liveAreaName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicData() {
        return picData;
    }

    public void setPicData(String picData) {
        this.picData = picData;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public ResultMapBean getResultMap() {
        return resultMap;
    }

    public void setResultMap(ResultMapBean resultMap) {
        this.resultMap = resultMap;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public Object getSocialSupplement() {
        return socialSupplement;
    }

    public void setSocialSupplement(Object socialSupplement) {
        this.socialSupplement = socialSupplement;
    }

    public int getSysNo() {
        return sysNo;
    }

    public void setSysNo(int sysNo) {
        this.sysNo = sysNo;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public List<BioTypeStatusBean> getBioTypeStatus() {
        return bioTypeStatus;
    }

    public void setBioTypeStatus(List<BioTypeStatusBean> bioTypeStatus) {
        this.bioTypeStatus = bioTypeStatus;
    }

    public List<?> getInsurerTypeList() {
        return insurerTypeList;
    }

    public void setInsurerTypeList(List<?> insurerTypeList) {
        this.insurerTypeList = insurerTypeList;
    }

    public List<ModelStatusBean> getModelStatus() {
        return modelStatus;
    }

    public void setModelStatus(List<ModelStatusBean> modelStatus) {
        this.modelStatus = modelStatus;
    }

    public List<Integer> getSysList() {
        return sysList;
    }

    public void setSysList(List<Integer> sysList) {
        this.sysList = sysList;
    }

    /**
     * Wraps a single untyped bindSysNo value; a null resultMap and a resultMap whose bindSysNo is
     * null are two separate states a reader has to handle.
     */
    public static class ResultMapBean {

        private Object bindSysNo;

        public Object getBindSysNo() {
            return bindSysNo;
        }

        public void setBindSysNo(Object bindSysNo) {
            this.bindSysNo = bindSysNo;
        }
    }

    /**
     * Both members are strings here, whereas ModelStatusBean keeps bioType as an int, so matching
     * entries across the two lists needs a conversion such as Integer.parseInt or String.valueOf.
     */
    public static class BioTypeStatusBean {

        private String bioType;
        private String status;

        public String getBioType() {
            return bioType;
        }

        public void setBioType(String bioType) {
            this.bioType = bioType;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    public static class ModelStatusBean {

        private int bioType;
        private int modelType;
        private String status;
        /**
         * Declared int, while GetModelPicBean keeps updateStamp as a long, so copying from there
         * needs a narrowing cast that keeps only the low 32 bits, e.g. 4294967297L becomes 1.
         */
        private int updateStamp;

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

        public int getUpdateStamp() {
            return updateStamp;
        }

        public void setUpdateStamp(int updateStamp) {
            this.updateStamp = updateStamp;
        }
    }
}
