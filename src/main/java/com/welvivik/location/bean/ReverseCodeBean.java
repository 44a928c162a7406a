package com.welvivik.location.bean;

import java.util.List;

/**
 * 逆地理编码结果：坐标对应的地址
 */
public class ReverseCodeBean {
    public double lat;
    public double lon;
    public int cityCode;
    public int countryCode;
    public String countryName;
    public String province;
    public String city;
    public int adcode;
    public String district;
    public String town;
    public String street;
    public String streetNumber;
    public String direction;
    public String distance;
    /** 完整地址 */
    public String address;
    /** 位置的语义描述（如所在地点名） */
    public String sematicDescription;
    public List<PoiBean> poiBeans;
}
