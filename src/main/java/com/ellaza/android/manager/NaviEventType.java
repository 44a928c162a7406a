package com.ellaza.android.manager;

/**
 * 导航事件类型
 */
public enum NaviEventType {
	/**
	 * 导航-TTS开始播放
	 */
	NAVI_TTS_BEGIN,
	/**
	 * 导航-TTS播放结束
	 */
	NAVI_TTS_END,
	ROUTE_TAKE,
	/**
	 * 模拟导航-开始
	 */
	SIM_NAVI_BEGIN,
	/**
	 * 模拟导航-结束
	 */
	SIM_NAVI_END,
	/**
	 * 导航-开始
	 */
	NAVI_BEGIN,
	/**
	 * 导航-结束
	 */
	NAVI_END,
	/**
	 * 到达途经点
	 */
	ARRIVED_WAY_POINT,
	/**
	 * 路径被移除
	 */
	ROUTE_REMOVED,
	/**
	 * 需要重新规划
	 */
	NEED_REROUTE;
}
