/*
 * Report entry for a route or POI error with type code 6, holding a description, a contact, an
 * address, a type name and integer coordinates.
 */
package com.fenmerex.navi.util.uploadhelper.bean;

import java.io.Serializable;

/**
 * 路线错误上报
 * 
 * 
 */

public class ErrorBean extends BaseBean implements Serializable {
    // *************//
    // 出错类型//
    // *************//
    public static final int TYPE_NEW_POINT = 0; // 提供新POI
    public static final int TYPE_WRONG_POINT = 1; // POI错误
    public static final int TYPE_WRONG_ROAD = 2;// 道路错误
    /**
     * The codes skip 3: they are 0, 1, 2 and 4.
     */
    public static final int TYPE_NEW_ROAD = 4;// 提供新道路

    private String description; // 出错描述
    private String connect; // 联系方式
    private String address; // 地点
    /**
     * Shadows BaseBean's typeName, so the getter and setter here touch only this field; the
     * constructor leaves it unset, so it starts null, unlike the other strings.
     */
    private String typeName;// 出错类型
    private int lon; // 经度
    private int lat; // 纬度

    public ErrorBean() {
        description = "";
        connect = "";
        address = "";
        
        setType(6);
    }

    /**
     * Casts the argument, so passing any other BaseBean subclass throws ClassCastException.
     */
    public boolean equal(BaseBean uaEnt) {
        ErrorBean errorEnt = (ErrorBean) uaEnt;
         return (this.typeName == null ? errorEnt.typeName == null : this.typeName.equals(errorEnt.typeName))
                && this.description.equals(errorEnt.description)
                && this.connect.equals(errorEnt.connect);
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

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getConnect() {
        return connect;
    }

    public void setConnect(String connect) {
        this.connect = connect;
    }

}
