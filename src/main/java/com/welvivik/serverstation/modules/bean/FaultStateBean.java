package com.welvivik.serverstation.modules.bean;

/**
 * 合作方返回的故障处理状态；code 为 200 时 data 有效（faultState 0、1、2 为处理阶段）
 */
public class FaultStateBean {

    private int code;
    private String msg;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private Integer faultState;
        private String orderFeedbackId;

        public Integer getFaultState() {
            return faultState;
        }

        public String getOrderFeedbackId() {
            return orderFeedbackId;
        }
    }
}
