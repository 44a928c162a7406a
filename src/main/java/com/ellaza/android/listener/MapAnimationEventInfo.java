package com.ellaza.android.listener;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;

/**
 * 地图动画的开始与结束。
 */
public class MapAnimationEventInfo extends BaseEventInfo<MapAnimationEventType> {
}
