/*
 * Carries the server's reply to a repair step, read by Gson from JSON with camel-case keys. It
 * holds a numeric result code, two message texts, picture-upload counts, a list of picture strings
 * and a nested FailForPointBean object under data. Each field sits behind a plain accessor pair,
 * and every field is null when its key is missing.
 */
package com.welvivik.serverstation.modules.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RepairResponseBean implements Serializable {

    @SerializedName("resultCode")
    private Integer resultCode;
    /**
     * Boolean, not boolean, so there are three states: true, false and null for an absent key. if
     * (getFinishUpload()) throws NullPointerException on null, while
     * Boolean.TRUE.equals(getFinishUpload()) does not.
     */
    @SerializedName("finishUpload")
    private Boolean finishUpload;
    /**
     * needPicNum and uploadedPicNum are independent counts that the bean never compares, so 3
     * needed and 1 uploaded is simply stored as sent.
     */
    @SerializedName("needPicNum")
    private Integer needPicNum;
    @SerializedName("uploadedPicNum")
    private Integer uploadedPicNum;
    @SerializedName("picResult")
    private List<String> picResult;
    @SerializedName("message")
    private String message;
    @SerializedName("resultStr")
    private String resultStr;
    /**
     * Gson builds this nested value using FailForPointBean's own field mapping; a JSON null or
     * missing key leaves it null.
     */
    @SerializedName("data")
    private FailForPointBean data;

    public List<String> getPicResult() {
        return picResult;
    }

    public void setPicResult(List<String> picResult) {
        this.picResult = picResult;
    }

    public Integer getUploadedPicNum() {
        return uploadedPicNum;
    }

    public void setUploadedPicNum(Integer uploadedPicNum) {
        this.uploadedPicNum = uploadedPicNum;
    }

    public Integer getResultCode() {
        return resultCode;
    }

    public void setResultCode(Integer resultCode) {
        this.resultCode = resultCode;
    }

    public Boolean getFinishUpload() {
        return finishUpload;
    }

    public void setFinishUpload(Boolean finishUpload) {
        this.finishUpload = finishUpload;
    }

    public Integer getNeedPicNum() {
        return needPicNum;
    }

    public void setNeedPicNum(Integer needPicNum) {
        this.needPicNum = needPicNum;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResultStr() {
        return resultStr;
    }

    public void setResultStr(String resultStr) {
        this.resultStr = resultStr;
    }

    public FailForPointBean getData() {
        return data;
    }

    public void setData(FailForPointBean data) {
        this.data = data;
    }

    /**
     * Prints picResult and uploadedPicNum first, an order different from the field declarations,
     * with String fields in single quotes.
     */
    @Override
    public String toString() {
        return "RepairResponseBean{" +
                "picResult=" + picResult +
                ", uploadedPicNum=" + uploadedPicNum +
                ", resultCode=" + resultCode +
                ", finishUpload=" + finishUpload +
                ", needPicNum=" + needPicNum +
                ", message='" + message + '\'' +
                ", resultStr='" + resultStr + '\'' +
                ", data=" + data +
                '}';
    }
}
