package com.ellaza.android.listener;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;

/**
 * 主辅路/高架切换事件：switchStatus 为引擎事件号（5 可切换的道路，6 切换结果），status 为其数据。
 */
public class RoadSwitchEvent extends BaseEventInfo {
	public int switchStatus;
	public int status;
}
