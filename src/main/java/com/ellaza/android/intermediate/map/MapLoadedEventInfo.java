package com.ellaza.android.intermediate.map;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;

/**
 * 地图首次初始化、首次出图的事件。
 */
public class MapLoadedEventInfo extends BaseEventInfo<MapLoadedEventType> {
}
