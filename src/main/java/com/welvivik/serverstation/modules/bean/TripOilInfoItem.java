package com.welvivik.serverstation.modules.bean;

import java.io.Serializable;

/**
 * description：接口文档TripOilInfoListItem参数实体
 */
public class TripOilInfoItem implements Serializable {
    /**
     * 颜色
     */
    public int colour;
}
