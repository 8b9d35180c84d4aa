package com.syrirex.LiuZhou.entity;

import java.util.List;

/**
 * 活体检测请求参数
 */
public class CheckIfAliveEntity {

    private AliveDataBean aliveData;

    public void setAliveData(AliveDataBean aliveData) {
        this.aliveData = aliveData;
    }

    public static class AliveDataBean {

        private List<String> pics;

        public void setPics(List<String> pics) {
            this.pics = pics;
        }
    }
}
