/*
 * Report entry for a checkpoint with type code 2. It holds integer coordinates, an address, three
 * classification strings, a text detail, and picture and voice names stored without extension.
 */
package com.fenmerex.navi.util.uploadhelper.bean;

import java.io.Serializable;

/**
 * 电子警察
 * 
 * 
 */
public class CheckPointBean extends BaseBean implements Serializable {

    /**
     * Values repeat across groups (0 is temporary, traffic police and single direction), so a
     * constant only means something within its group; the bean itself stores these choices as
     * strings.
     */
    public static final int TYPE_TEMP = 0;// 临时
    public static final int TYPE_USUAL = 1;// 常规

    public static final int TYPE_DEPART_SIR = 0;// 交警
    public static final int TYPE_DEPART_ROAD = 1;// 路政
    public static final int TYPE_DEPART_UNION = 2;// 协警
    public static final int TYPE_DEPART_OTHER = 3;// 安监

    public static final int TYPE_DIRECTION_SINGLE = 0;// 单向
    public static final int TYPE_DIRECTION_ALL = 1;// 多向

    private String address; // 地点
    private String checkType; // 是否临时
    private String checkDepart; // 所属部门
    private String checkDirection;// 感应方向
    private String pic; // 图片名字，无后缀名
    private String detail;// 文字描述
    private String voice; // 声音名字，无后缀名
    /**
     * Integer coordinates, compared exactly by equal.
     */
    private int lon;// 经度
    private int lat;// 纬度

    /**
     * Every string starts empty rather than null, so equal can call equals on this bean's fields
     * when it is fresh.
     */
    public CheckPointBean() {
        address = "";
        checkType = "";
        checkDepart = "";
        checkDirection = "";
        pic = "";
        detail = "";
        voice = "";
        
        setType(2);
    }

    /**
     * Casts the argument, so any other BaseBean subclass throws ClassCastException, and a null
     * argument throws NullPointerException on the first field read.
     */
    public boolean equal(BaseBean ent) {
        CheckPointBean cmpCheckPointBean = (CheckPointBean) ent;
        return lon == cmpCheckPointBean.lon && lat == cmpCheckPointBean.lat
                && this.checkType.equals(cmpCheckPointBean.checkType)
                && this.checkDepart.equals(cmpCheckPointBean.checkDepart)
                && this.checkDirection.equals(cmpCheckPointBean.checkDirection)
                && this.pic.equals(cmpCheckPointBean.pic)
                && this.detail.equals(cmpCheckPointBean.detail)
                && this.voice.equals(cmpCheckPointBean.voice)
                && this.address.equals(cmpCheckPointBean.address);
    }

    public int getLon() {
        return lon;
    }

    public void setLon(int l) {
        lon = l;
    }

    public int getLat() {
        return lat;
    }

    public void setLat(int l) {
        lat = l;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public String getCheckDepart() {
        return checkDepart;
    }

    public void setCheckDepart(String checkDepart) {
        this.checkDepart = checkDepart;
    }

    public String getCheckDirection() {
        return checkDirection;
    }

    public void setCheckDirection(String checkDirection) {
        this.checkDirection = checkDirection;
    }

    /**
     * Overrides BaseBean.getPic, so a call through a BaseBean reference reaches this field
     * directly.
     */
    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

}
