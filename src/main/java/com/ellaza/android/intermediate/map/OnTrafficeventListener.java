package com.ellaza.android.intermediate.map;

import com.ellaza.map.TrafficEventInfo;

/**
 * 路况事件的监听器。
 *
 *
 */
public interface OnTrafficeventListener {
	/**
	 * 单击了事件，返回所单击的位置及相应的信息。
	 * @param eventType 事件类型
	 * @param trafficeventInfo 信息
	 */
	public void onClick(int eventType, TrafficEventInfo trafficeventInfo);
}
