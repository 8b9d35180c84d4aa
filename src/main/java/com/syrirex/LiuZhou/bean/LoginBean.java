/*
 * Holds a set of top-level values plus one nested OperatorBean record, all as plain mutable fields
 * behind getters and setters that neither validate nor convert. OperatorBean carries the operator
 * attributes and owns two nested types, ResultMapBean and ParamMapBean, which declare no members.
 * Numeric fields default to zero, boolean ones to false and references, operator and sysList
 * included, to null, so readers must guard before dereferencing. Nothing enforces a call order.
 */
package com.syrirex.LiuZhou.bean;

import java.util.List;

public class LoginBean {

    private long lastLoginTime;
    /**
     * Stored as an int rather than a boolean, so an unset field reads as 0 and callers compare
     * numeric values instead of testing truth.
     */
    private int needUpdatePaw;
    /**
     * Null until setOperator is called; getOperator returns the same instance that was set, so
     * changes made through it show on this LoginBean.
     */
    private OperatorBean operator;
    private String sessionId;
    /**
     * A long here, whereas OperatorBean.sysNo is an int; assigning this value there needs a
     * narrowing cast that keeps only the low 32 bits.
     */
    private long sysNo;
    private int type;
    /**
     * Stores the caller's list reference without copying; unboxing a null Integer element throws
     * NullPointerException.
     */
    private List<Integer> sysList;

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public int getNeedUpdatePaw() {
        return needUpdatePaw;
    }

    public void setNeedUpdatePaw(int needUpdatePaw) {
        this.needUpdatePaw = needUpdatePaw;
    }

    public OperatorBean getOperator() {
        return operator;
    }

    public void setOperator(OperatorBean operator) {
        this.operator = operator;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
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

    public List<Integer> getSysList() {
        return sysList;
    }

    public void setSysList(List<Integer> sysList) {
        this.sysList = sysList;
    }

    /**
     * Plain holder for operator attributes; every accessor reads or writes only its own field, so
     * fields never influence one another.
     */
    public static class OperatorBean {

        /**
         * admin and isAdmin are two independent fields: isAdmin() and setAdmin use admin, while
         * isIsAdmin() and setIsAdmin use isAdmin, so setting one leaves the other unchanged.
         */
        private boolean admin;
        private String areaCode;
        private String contactNum;
        /**
         * Typed as Object, like updateDate, so any value is accepted and readers must check its
         * runtime type before casting.
         */
        private Object createDate;
        private String createUser;
        /**
         * Boolean accessors use the is prefix, so isDeleted and isEnable are the read methods for
         * these fields.
         */
        private boolean deleted;
        private boolean enable;
        private String firstType;
        private String idcard;
        private boolean isAdmin;
        private String name;
        private String orgCode;
        private ParamMapBean paramMap;
        /**
         * Stored and returned unchanged; no method here relates it to pwdSign.
         */
        private String passWd;
        private String pwdSign;
        private String remark;
        private ResultMapBean resultMap;
        private String secondType;
        /**
         * An int, unlike LoginBean.sysNo, which is a long; values past Integer.MAX_VALUE
         * (2147483647) cannot be held here.
         */
        private int sysNo;
        /**
         * A single String, not a list; any splitting into separate ids is left to callers, unlike
         * the top-level sysList of Integers.
         */
        private String systemIds;
        private String telephone;
        private Object updateDate;
        private String updateUser;
        private String userName;
        private String userType;
        private String verifyTel;

        public boolean isAdmin() {
            return admin;
        }

        public void setAdmin(boolean admin) {
            this.admin = admin;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getContactNum() {
            return contactNum;
        }

        public void setContactNum(String contactNum) {
            this.contactNum = contactNum;
        }

        public Object getCreateDate() {
            return createDate;
        }

        public void setCreateDate(Object createDate) {
            this.createDate = createDate;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public boolean isDeleted() {
            return deleted;
        }

        public void setDeleted(boolean deleted) {
            this.deleted = deleted;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public String getFirstType() {
            return firstType;
        }

        public void setFirstType(String firstType) {
            this.firstType = firstType;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public boolean isIsAdmin() {
            return isAdmin;
        }

        public void setIsAdmin(boolean isAdmin) {
            this.isAdmin = isAdmin;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOrgCode() {
            return orgCode;
        }

        public void setOrgCode(String orgCode) {
            this.orgCode = orgCode;
        }

        public ParamMapBean getParamMap() {
            return paramMap;
        }

        public void setParamMap(ParamMapBean paramMap) {
            this.paramMap = paramMap;
        }

        public String getPassWd() {
            return passWd;
        }

        public void setPassWd(String passWd) {
            this.passWd = passWd;
        }

        public String getPwdSign() {
            return pwdSign;
        }

        public void setPwdSign(String pwdSign) {
            this.pwdSign = pwdSign;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public ResultMapBean getResultMap() {
            return resultMap;
        }

        public void setResultMap(ResultMapBean resultMap) {
            this.resultMap = resultMap;
        }

        public String getSecondType() {
            return secondType;
        }

        public void setSecondType(String secondType) {
            this.secondType = secondType;
        }

        public int getSysNo() {
            return sysNo;
        }

        public void setSysNo(int sysNo) {
            this.sysNo = sysNo;
        }

        public String getSystemIds() {
            return systemIds;
        }

        public void setSystemIds(String systemIds) {
            this.systemIds = systemIds;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public Object getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(Object updateDate) {
            this.updateDate = updateDate;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getVerifyTel() {
            return verifyTel;
        }

        public void setVerifyTel(String verifyTel) {
            this.verifyTel = verifyTel;
        }

        /**
         * Declares no members, so an instance carries no data; it is a distinct type from
         * GetBaseInfoBean.ResultMapBean, which holds bindSysNo.
         */
        public static class ResultMapBean {
        }

        /**
         * Declares no members either; a ParamMapBean instance holds no values.
         */
        public static class ParamMapBean {
        }
    }
}
