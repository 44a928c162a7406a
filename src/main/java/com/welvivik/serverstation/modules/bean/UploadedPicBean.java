/*
 * Holds one uploaded picture's record as read from JSON: the bill it belongs to, the dealer code,
 * the file name, size and upload-info id, its URL and group, integer flags for validity,
 * completion, error and check state, and an error code and message. Gson fills it through the keys
 * in the annotations, and the class is Serializable so a whole instance can be passed along in one
 * piece. The getters and setters do no checking.
 */
package com.welvivik.serverstation.modules.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UploadedPicBean implements Serializable {

    /**
     * Keys here are snake_case, such as bill_id, while the fields are camelCase, so the
     * annotations are what connect them; phoneUniqueNumber, url and groupNo are the exceptions
     * whose keys equal the field names.
     */
    @SerializedName("bill_id")
    private String billId;
    @SerializedName("bill_type")
    private Integer billType;
    @SerializedName("dealer_code")
    private String dealerCode;
    @SerializedName("file_name")
    private String fileName;
    @SerializedName("file_size")
    private Integer fileSize;
    @SerializedName("file_upload_info_id")
    private String fileUploadInfoId;
    //图片是否有效
    @SerializedName("is_valid")
    private Integer isValid;
    //是否处理完成
    @SerializedName("is_finish")
    private Integer isFinish;
    //是否处理出错
    @SerializedName("is_error")
    private Integer isError;
    //是否需要检查
    @SerializedName("is_check")
    private Integer isCheck;
    @SerializedName("phoneUniqueNumber")
    private String phoneUniqueNumber;
    @SerializedName("url")
    private String url;
    /**
     * groupNo is a String here, while UploadFileRequestBean sends it as an Integer, so code moving
     * the value between the two beans has to convert it.
     */
    @SerializedName("groupNo")
    private String groupNo;
    @SerializedName("error_msg")
    private String errorMsg;
    @SerializedName("error_code")
    private String errorCode;


    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public Integer getBillType() {
        return billType;
    }

    public void setBillType(Integer billType) {
        this.billType = billType;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Integer getFileSize() {
        return fileSize;
    }

    public void setFileSize(Integer fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileUploadInfoId() {
        return fileUploadInfoId;
    }

    public void setFileUploadInfoId(String fileUploadInfoId) {
        this.fileUploadInfoId = fileUploadInfoId;
    }

    /**
     * The four flags are boxed Integers, so a key missing from the JSON leaves null, and callers
     * comparing them must handle null before unboxing.
     */
    public Integer getIsValid() {
        return isValid;
    }

    public void setIsValid(Integer isValid) {
        this.isValid = isValid;
    }

    public String getPhoneUniqueNumber() {
        return phoneUniqueNumber;
    }

    public void setPhoneUniqueNumber(String phoneUniqueNumber) {
        this.phoneUniqueNumber = phoneUniqueNumber;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public Integer getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(Integer isCheck) {
        this.isCheck = isCheck;
    }

    public Integer getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(Integer isFinish) {
        this.isFinish = isFinish;
    }

    public Integer getIsError() {
        return isError;
    }

    public void setIsError(Integer isError) {
        this.isError = isError;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        // The text covers the bill, dealer, file, validity, phone, URL and group fields only;
        // isFinish, isError, isCheck, errorMsg and errorCode do not appear, so a logged instance
        // will not show processing or error state.
        return "UploadedPicBean{" +
                "billId='" + billId + '\'' +
                ", billType=" + billType +
                ", dealerCode='" + dealerCode + '\'' +
                ", fileName='" + fileName + '\'' +
                ", fileSize=" + fileSize +
                ", fileUploadInfoId='" + fileUploadInfoId + '\'' +
                ", isValid=" + isValid +
                ", phoneUniqueNumber='" + phoneUniqueNumber + '\'' +
                ", url='" + url + '\'' +
                ", groupNo='" + groupNo + '\'' +
                '}';
    }

}
