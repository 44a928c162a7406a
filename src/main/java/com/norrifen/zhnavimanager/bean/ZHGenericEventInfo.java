package com.norrifen.zhnavimanager.bean;

/**
 * Plain holder for a geocoding result. name and address start empty rather than null; lon and lat
 * start at 0 until set.
 */
public class ZHGenericEventInfo {

    public String name;      // poi 名称
    public String address;   // poi 地址
    public int lon;          // 经度
    public int lat;          // 纬度

    public ZHGenericEventInfo() {
        this.name = "";
        this.address = "";
    }

}
