package com.fenmerex.navi.model;

import android.graphics.Point;

/**
 * One row of the expandable province/city lists: a province (group) or one of its cities (sub),
 * with its display and expansion flags.
 */
public class CityModel {
    public String cityKey;
    public int cityCode;
    public Point point;
    public int status;
    public int mainIdx;
    public int subIdx;
    public boolean bShow;
    public boolean bCanExtend;
    public boolean bAlreadyExtend;

    public CityModel() {
    }

    public CityModel(CityModel other) {
        cityKey = other.cityKey;
        cityCode = other.cityCode;
        point = other.point;
        status = other.status;
        mainIdx = other.mainIdx;
        subIdx = other.subIdx;
        bShow = other.bShow;
        bCanExtend = other.bCanExtend;
        bAlreadyExtend = other.bAlreadyExtend;
    }
}
