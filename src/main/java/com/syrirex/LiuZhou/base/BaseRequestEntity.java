package com.syrirex.LiuZhou.base;

/**
 * 请求实体：data, fnId, sign, sysCode, head
 */
public class BaseRequestEntity<T> {

    private T data;
    private String fnId;
    private String sign;
    private String sysCode;
    private HeadBean head;

    public void setData(T data) {
        this.data = data;
    }

    public void setFnId(String fnId) {
        this.fnId = fnId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    public void setHead(HeadBean head) {
        this.head = head;
    }

    public static class HeadBean {

        private String sign;
        private long requestTime;
        private String version;
        private String sessionId;
        private String osType;
        private String sysVersion;
        private String terminalId;
        private String terminalCode;
        private String appVersion;
        private String userId;

        public HeadBean(String sign, long requestTime, String version, String sessionId,
                        String osType, String sysVersion, String terminalId,
                        String terminalCode, String appVersion, String userId) {
            this.sign = sign;
            this.requestTime = requestTime;
            this.version = version;
            this.sessionId = sessionId;
            this.osType = osType;
            this.sysVersion = sysVersion;
            this.terminalId = terminalId;
            this.terminalCode = terminalCode;
            this.appVersion = appVersion;
            this.userId = userId;
        }
    }
}
