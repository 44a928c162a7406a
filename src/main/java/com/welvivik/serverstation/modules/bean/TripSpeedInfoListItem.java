package com.welvivik.serverstation.modules.bean;

import java.io.Serializable;

/**
 * description：接口文档TripSpeedInfoListItem参数实体
 */
public class TripSpeedInfoListItem implements Serializable {
    /**
     * 速度区间
     */
    public String speed_range;
    /**
     *速度区间里程
     */
    public double mileage;
    /**
     *速度区间总时长
     */
    public int sum_time;
    /**
     *颜色
     */
    public int colour;
}
