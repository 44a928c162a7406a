/*
 * Describes one photo record persisted through xUtils. The @Table and @Column annotations map
 * fields to columns of the DTRepairPicInfo table, so the image bytes, the position and the upload
 * state sit side by side in one row. The int flags isSubmit and isUploaded track progress with 0/1
 * codes. isCheck, isFinish, isError and the error pair carry no @Column, so the table mapping
 * leaves them out and they exist only on the object, including in its Java serialization. toString
 * lists every field for logging.
 */
package com.welvivik.serverstation.modules.bean;

import java.io.Serializable;
import java.util.Arrays;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "DTRepairPicInfo")
public class DTRepairPicInfo implements Serializable{

    /**
     * 唯一标示
     */
    @Column(name = "picID", isId = true, property = "NOT NULL")
    private int picID;
    @Column(name = "picID", isId = true, property = "NOT NULL")
    private String thisPath;
    /**
     * 用户账号
     */
    @Column(name = "deviceId")
    private String deviceId;
    /**
     * 维修单更新id 用于描述照片所属维修单
     */
    @Column(name = "repairId")
    private String repairId;
    /**
     * 维修单code 用于描述照片所属维修单code
     */
    @Column(name = "repairCode")
    private String repairCode;
    /**
     * 拍照组号
     */
    @Column(name = "picGroupId")
    private Integer picGroupId;
    /**
     * 拍照类型
     */
    @Column(name = "picTypeCode")
    private Integer picTypeCode;
    /**
     * 拍照时间
     */
    @Column(name = "timestamp")
    private long timestamp;
    /**
     * 经度
     */
    @Column(name = "longitude")
    private double longitude;
    /**
     * 纬度
     */
    @Column(name = "latitude")
    private double latitude;
    /**
     * 位置描述
     */
    @Column(name = "location")
    private String location;
    /**
     * 照片Data
     */
    @Column(name = "photoData")
    private byte[] picData;
    /**
     * 是否提交
     * <p>
     * 拍照是否提交给维修接口
     * 0--未提交
     * 1--已提交
     */
    @Column(name = "isSubmit")
    private int isSubmit;
    /**
     * 是否上传
     * <p>
     * 拍照信息是否上传
     * 0--未上传，
     * 1--已上传--（图片上传后会获得返回信息中的id）
     */
    @Column(name = "isUploaded")
    private int isUploaded;
    /**
     * 返回的fileId
     */
    @Column(name = "fileUploadId")
    private String fileUploadId;
    /**
     * 可通过此url获取上传照片地址
     */
    @Column(name = "url")
    private String url;
    /**
     * 校验结果 初始0，未查询；-1，不需要再查询；1，已查询
     */
    private Integer isCheck;

    /**
     * AI图片校验结果 0  不合格   1 合格
     */
    private Integer isFinish;

    /**
     * -1 不合格非车辆前面
     */
    private Integer isError;

    /**
     * errorCode       String              错误编号
     * errorMsg        string              错误信息
     */
    private String errorCode;
    private String errorMsg;
    public String getThisPath() {
        return thisPath;
    }

    public void setThisPath(String thisPath) {
        this.thisPath = thisPath;
    }
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    /**
     * Returns 0 until a value is set or a row is loaded, because the field is a plain int.
     */
    public int getPicID() {
        return picID;
    }

    public void setPicID(int picID) {
        this.picID = picID;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getRepairId() {
        return repairId;
    }

    public void setRepairId(String repairId) {
        this.repairId = repairId;
    }

    public String getRepairCode() {
        return repairCode;
    }

    public void setRepairCode(String repairCode) {
        this.repairCode = repairCode;
    }

    /**
     * Boxed, so it can be null, and unboxing it into an int at the call site then throws.
     */
    public Integer getPicGroupId() {
        return picGroupId;
    }

    public void setPicGroupId(Integer picGroupId) {
        this.picGroupId = picGroupId;
    }

    public Integer getPicTypeCode() {
        return picTypeCode;
    }

    public void setPicTypeCode(Integer picTypeCode) {
        this.picTypeCode = picTypeCode;
    }

    /**
     * Returns 0 when no time was set; the raw long is stored with no unit conversion.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Both coordinates default to 0.0, so an unset position reads as 0,0 rather than as missing.
     */
    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Returns the array the field holds, not a copy. Writing into it changes the stored photo and
     * what toString prints.
     */
    public byte[] getPicData() {
        return picData;
    }

    /**
     * Keeps the caller's array by reference, so later edits the caller makes to that array show
     * through this object.
     */
    public void setPicData(byte[] picData) {
        this.picData = picData;
    }

    /**
     * A new object starts at 0, which the field's codes define as not submitted; only 0 and 1 have
     * a stated meaning.
     */
    public int getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(int isSubmit) {
        this.isSubmit = isSubmit;
    }

    /**
     * Also starts at 0 for a new object, which the field's codes define as not uploaded.
     */
    public int getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(int isUploaded) {
        this.isUploaded = isUploaded;
    }

    public String getFileUploadId() {
        return fileUploadId;
    }

    public void setFileUploadId(String fileUploadId) {
        this.fileUploadId = fileUploadId;
    }

    /**
     * Boxed and null until set, not 0, so comparing the result with == 0 unboxes it and throws a
     * NullPointerException.
     */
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
        // Arrays.toString prints every photo byte as a decimal number, roughly four to five
        // characters per byte, so 100000 bytes become about half a megabyte of text. A null
        // picData prints as null.
        return "DTRepairPicInfo{" +
                "picID=" + picID +
                ", thisPath='" + thisPath + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", repairId='" + repairId + '\'' +
                ", repairCode='" + repairCode + '\'' +
                ", picGroupId=" + picGroupId +
                ", picTypeCode=" + picTypeCode +
                ", timestamp=" + timestamp +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", location='" + location + '\'' +
                ", picData=" + Arrays.toString(picData) +
                ", isSubmit=" + isSubmit +
                ", isUploaded=" + isUploaded +
                ", fileUploadId='" + fileUploadId + '\'' +
                ", url='" + url + '\'' +
                ", isCheck=" + isCheck +
                ", isFinish=" + isFinish +
                ", isError=" + isError +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
