/*
 * Report entry for a time-limited restriction with type code 1. It holds an address, an all-day
 * flag, start and end hour and minute as strings, integer coordinates, and picture, text and voice
 * names.
 */
package com.fenmerex.navi.util.uploadhelper.bean;

import java.io.Serializable;

/**
 * 限行
 * 
 * 
 */
public class RestrictAreaBean extends BaseBean implements Serializable {

    private String address; // 地点
    /**
     * The constructor leaves it unset, so it defaults to false.
     */
    private boolean bAllDay; // 全天
    /**
     * Hour and minute are kept as four separate strings, and this class does no parsing or range
     * check on them.
     */
    private String startHour; // 开始时间点
    private String startMin; // 开始min点
    private String endHour; // 结束时间点
    private String endMin; // 结束min点
    private String pic;// 图片名字，无后缀名
    private String detail; // 文字描述
    private String voice; // 声音名字，无后缀名
    private int lon;// 经度
    private int lat;// 纬度

    /**
     * All strings start empty, never null, so equal's equals calls on this bean's fields work on a
     * fresh object.
     */
    public RestrictAreaBean() {
        address = "";
        startHour = "";
        startMin = "";
        endHour = "";
        endMin = "";
        pic = "";
        detail = "";
        voice = "";
        
        setType(1);
    }

    /**
     * Casts the argument, so any other BaseBean subclass throws ClassCastException; location,
     * bAllDay, picture, detail, voice and address must all match.
     */
    public boolean equal(BaseBean ent) {
        RestrictAreaBean raEnt = (RestrictAreaBean) ent;
        return lon == raEnt.lon
                && lat == raEnt.lat
                && this.bAllDay == raEnt.bAllDay
                && this.startHour.equals(raEnt.startHour)
                && this.startMin.equals(raEnt.startMin)
                && this.endHour.equals(raEnt.endHour)
                && this.endMin.equals(raEnt.endMin)
                && this.pic.equals(raEnt.pic)
                && this.detail.equals(raEnt.detail)
                && this.voice.equals(raEnt.voice)
                && this.address.equals(raEnt.address);

    }

    /**
     * Coordinates are plain ints, compared exactly in equal.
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

    public boolean isbAllDay() {
        return bAllDay;
    }

    public void setbAllDay(boolean bAllDay) {
        this.bAllDay = bAllDay;
    }

    public String getStartHour() {
        return startHour;
    }

    public void setStartHour(String startHour) {
        this.startHour = startHour;
    }

    public String getStartMin() {
        return startMin;
    }

    public void setStartMin(String startMin) {
        this.startMin = startMin;
    }

    public String getEndHour() {
        return endHour;
    }

    public void setEndHour(String endHour) {
        this.endHour = endHour;
    }

    public String getEndMin() {
        return endMin;
    }

    public void setEndMin(String endMin) {
        this.endMin = endMin;
    }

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
