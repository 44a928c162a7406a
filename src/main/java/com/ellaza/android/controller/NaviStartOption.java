package com.ellaza.android.controller;

/**
 * 在 NaviStatus.commit 中开启一个导航状态：onStart 成功时该状态置为激活。
 */
public abstract class NaviStartOption implements Runnable {

	private final NaviStatus status;

	public NaviStartOption(NaviStatus status) {
		this.status = status;
	}

	/**
	 * @return 是否开启成功
	 */
	public abstract boolean onStart(INaviCommander commander);

	@Override
	public void run() {
		if (onStart(new INaviCommander())) {
			status.setActive(true);
		}
	}
}
