package com.welvivik.location.bean;

/**
 * 逆地理结果附近的一个地点
 */
public class PoiBean {
    public String name;
    public String address;
    public double lat;
    public double lon;
}
