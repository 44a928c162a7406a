package com.welvivik.serverstation.modules.bean;

/**
 * 专家会话状态：code 为 "0" 时 msg 为提示；status 2 为通话中，3、4 为结束
 */
public class StationStatusBean {

    private String code;
    private String msg;
    private String status;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
