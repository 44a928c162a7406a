package com.ellaza.android.listener;

/**
 * 搜索结果图层上点击 POI 的事件：点击位置及是否点在空白处。
 */
public class PoiItemEventInfo extends MapActionEventInfo {
}
