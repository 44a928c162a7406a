package com.welvivik.zh_map.map.bean;

/**
 * 地图上的一个点；resId 为在该点添加标注时的图标资源
 */
public class MapPointBean {
    public double lat;
    public double lon;
    public int resId;
}
