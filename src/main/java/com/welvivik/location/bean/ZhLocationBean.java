package com.welvivik.location.bean;

/**
 * 一次定位结果。locType：61 为卫星定位，161 为网络定位。
 */
public class ZhLocationBean {
    public double lat;
    public double lon;
    public int locType;
    /** 定位时间，yyyy-MM-dd HH:mm:ss */
    public String time;
    public int operators;
    /** 精度（米） */
    public float radius;
    public int statellitemNumber;
    public int userIndoorState;
}
