/*
 * Report entry for a passage restriction with type code 0, holding an address, width, height and
 * weight limits as strings, integer coordinates, and picture, text and voice names.
 */
package com.fenmerex.navi.util.uploadhelper.bean;

import java.io.Serializable;

/**
 * 禁行
 * 
 * 
 */
public class RestrictInfoBean extends BaseBean implements Serializable {

    private String address; // 地点
    /**
     * Limits are free-form strings, and no unit or numeric check is made here.
     */
    private String limitWidth; // 宽度限制
    private String limitHeight; // 高度限制
    private String limitHeavy; // 重量限制
    private String pic;// 图片名字，无后缀名
    private String detail; // 文字描述
    private String voice; // 声音名字，无后缀名
    private int lon;// 经度
    private int lat;// 纬度

    /**
     * Empty-string defaults keep the fields non-null for equal on a fresh bean; type code 0 is
     * what BaseBean.getPic and setPic use to find this class.
     */
    public RestrictInfoBean() {
        address = "";
        limitWidth = "";
        limitHeight = "";
        limitHeavy = "";
        pic = "";
        detail = "";
        voice = "";
        
        setType(0);
    }

    /**
     * Casts the argument, so any other subclass throws ClassCastException; location, width,
     * height, picture, detail, voice and address must all match.
     */
    public boolean equal(BaseBean ent) {
        RestrictInfoBean riEnt = (RestrictInfoBean) ent;
        return lon == riEnt.lon
                && lat == riEnt.lat
                && this.limitWidth.equals(riEnt.limitWidth)
                && this.limitHeight.equals(riEnt.limitHeight)
                && this.limitHeavy.equals(riEnt.limitHeavy)
                && this.pic.equals(riEnt.pic)
                && this.detail.equals(riEnt.detail)
                && this.voice.equals(riEnt.voice)
                && this.address.equals(riEnt.address);
    }

    /**
     * Integer coordinates, compared exactly by equal.
     */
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

    public String getLimitWidth() {
        return limitWidth;
    }

    public void setLimitWidth(String limitWidth) {
        this.limitWidth = limitWidth;
    }

    public String getLimitHeight() {
        return limitHeight;
    }

    public void setLimitHeight(String limitHeight) {
        this.limitHeight = limitHeight;
    }

    public String getLimitHeavy() {
        return limitHeavy;
    }

    public void setLimitHeavy(String limitHeavy) {
        this.limitHeavy = limitHeavy;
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
