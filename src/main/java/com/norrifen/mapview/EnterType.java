package com.norrifen.mapview;

/**
 * 描述： 进入地图的方式类型
 */
public enum EnterType {
    /**
     * 从地图页进入
     */
    NaviEnterType_Map,

    /**
     * 从路线选择方式页进入
     */
    NaviEnterType_Method,

    /**
     * 从路线规划页进入
     */
    NaviEnterType_RouteManager,

    /**
     * 从搜索页进入
     */
    NaviEnterType_Search,

    /**
     * 从收藏页进入
     */
    NaviEnterType_Favorite,

    /**
     * 从设置主页面进入
     */
    NaviEnterType_SettingMain,

    /**
     * 从设置子页面进入
     */
    NaviEnterType_SettingChild,
}
