package com.ellaza.android.controller;

import com.ellaza.android.logic.routewander.RouteWanderLogic;

/**
 * 导航状态切换时执行的操作，由 NaviStartOption/NaviStopOption 调用。
 */
public class INaviCommander {

	/**
	 * 开启电子狗（巡航中的电子眼与限速提醒）。
	 *
	 * @return 是否开启
	 */
	public boolean startEDog() {
		RouteWanderLogic.getInstance().start();
		return RouteWanderLogic.getInstance().isEnable();
	}

	public void stopEDog() {
		RouteWanderLogic.getInstance().stop();
	}
}
