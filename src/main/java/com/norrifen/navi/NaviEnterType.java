package com.norrifen.navi;

/**
 * 页面进入类型
 */

public enum NaviEnterType {
    /**
     * NaviLauncher.enterType starts as this value until a caller changes it.
     */
    NaviEnterType_Map,         ///< 页面进入类型 - 地图
    NaviEnterType_Method,      ///< 页面进入类型 - 方式
    NaviEnterType_RouteManager,///< 页面进入类型 - 路线管理
    NaviEnterType_Search,      ///< 页面进入类型 - 搜索
    NaviEnterType_Favorite,    ///< 页面进入类型 - 收藏
    NaviEnterType_SettingMain, ///< 页面进入类型 - 设置主页
    NaviEnterType_SettingChild,///< 页面进入类型 - 设置子页
}
