package com.ellaza.android.intermediate.map;

/**
 * 地图旋转事件，触摸、惯性与动画状态由 MapCameraManager 提供。
 */
public abstract class MapHeadingEventInfo extends MapBaseEventInfo {
}
