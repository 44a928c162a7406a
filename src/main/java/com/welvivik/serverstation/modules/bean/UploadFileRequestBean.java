/*
 * Carries the fields of a file-upload request as a Gson-mapped, Serializable data holder: a bill
 * id and type, a group number, the file name, a string payload named dmsfile, the phone and OS
 * details, and a latitude/longitude pair. It has no logic of its own; callers fill it through the
 * setters and a serializer reads the fields.
 */
package com.welvivik.serverstation.modules.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UploadFileRequestBean implements Serializable{

    @SerializedName("billid")
    private String billid;
    /**
     * billtype and groupNo are boxed Integers, so they can stay null, and Gson by default leaves
     * null fields out of the JSON rather than writing 0.
     */
    @SerializedName("billtype")
    private Integer billtype;
    @SerializedName("groupNo")
    private Integer groupNo;
    @SerializedName("filename")
    private String filename;
    @SerializedName("dmsfile")
    private String dmsfile;
    @SerializedName("phoneVersion")
    private String phoneVersion;
    @SerializedName("phoneUniqueNumber")
    private String phoneUniqueNumber;
    @SerializedName("osVersion")
    private String osVersion;
    /**
     * latitude and longitude are primitive doubles, so an unset position stays 0.0 and is still
     * written, and a receiver cannot tell it from a real zero.
     */
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;

    public String getBillid() {
        return billid;
    }

    public void setBillid(String billid) {
        this.billid = billid;
    }

    public Integer getBilltype() {
        return billtype;
    }

    public void setBilltype(Integer billtype) {
        this.billtype = billtype;
    }

    public Integer getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(Integer groupNo) {
        this.groupNo = groupNo;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getDmsfile() {
        return dmsfile;
    }

    public void setDmsfile(String dmsfile) {
        this.dmsfile = dmsfile;
    }

    public String getPhoneVersion() {
        return phoneVersion;
    }

    public void setPhoneVersion(String phoneVersion) {
        this.phoneVersion = phoneVersion;
    }

    public String getPhoneUniqueNumber() {
        return phoneUniqueNumber;
    }

    public void setPhoneUniqueNumber(String phoneUniqueNumber) {
        this.phoneUniqueNumber = phoneUniqueNumber;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

}
