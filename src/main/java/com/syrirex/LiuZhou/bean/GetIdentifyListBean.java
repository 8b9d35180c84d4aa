package com.syrirex.LiuZhou.bean;

import java.util.List;

/**
 * 认证历史列表，最新的在前
 */
public class GetIdentifyListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * result 1 成功 / 0 失败；appealStatus 0 未申诉 / 1 已申诉
     */
    public static class ListBean {

        private long batchId;
        private long identifyDate;
        private int result;
        private int appealStatus;

        public long getBatchId() {
            return batchId;
        }

        public long getIdentifyDate() {
            return identifyDate;
        }

        public int getResult() {
            return result;
        }

        public int getAppealStatus() {
            return appealStatus;
        }
    }
}
