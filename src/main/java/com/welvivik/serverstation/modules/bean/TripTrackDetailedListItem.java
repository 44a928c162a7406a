package com.welvivik.serverstation.modules.bean;

import java.io.Serializable;

/**
 * description：接口文档TripTrackDetailedListItem参数实体
 */
public class TripTrackDetailedListItem implements Serializable {
    /**
     *位置发生时间
     */
    public long times;
    /**
     *纬度
     */
    public double latitude;
    /**
     *经度
     */
    public double longitude;
    /**
     *瞬时km/h
     */
    public int speed;
    /**
     *瞬时油耗
     */
    public int oil;
    /**
     *车头方向
     */
    public String oritention;
}
