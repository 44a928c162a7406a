package com.welvivik.serverstation.modules.bean;

/**
 * 诊断报告中上传的一条故障
 */
public class UploadFaultInfoBean {

    private String faultCode;
    private String faultName;
    private String faultType;
    private String spn;
    private String fmi;

    public void setFaultCode(String faultCode) {
        this.faultCode = faultCode;
    }

    public void setFaultName(String faultName) {
        this.faultName = faultName;
    }

    public void setFaultType(String faultType) {
        this.faultType = faultType;
    }

    public void setSpn(String spn) {
        this.spn = spn;
    }

    public void setFmi(String fmi) {
        this.fmi = fmi;
    }
}
