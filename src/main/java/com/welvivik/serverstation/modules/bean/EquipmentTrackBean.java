/*
 * Holds a track result: a code, message, distance and time as strings, plus the ordered list of
 * EquipmentPointBean positions, whose type is itself Serializable so the whole bean can be
 * serialized.
 */
package com.welvivik.serverstation.modules.bean;

import java.io.Serializable;
import java.util.List;

public class EquipmentTrackBean implements Serializable {

    public String code;
    public String distance;
    public String msg;
    public String time;
    /**
     * The setter stores the caller's list itself, so later changes to that list show through
     * getPoints.
     */
    public List<EquipmentPointBean> points;

    public String getCode() {
        return code;
    }

    public String getDistance() {
        return distance;
    }

    public String getMsg() {
        return msg;
    }

    public List<EquipmentPointBean> getPoints() {
        return points;
    }

    public String getTime() {
        return time;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPoints(List<EquipmentPointBean> points) {
        this.points = points;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
