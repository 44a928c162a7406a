package com.ellaza.android.controller;

/**
 * 在 NaviStatus.commit 中关闭一个导航状态：执行 onStop 后该状态置为未激活。
 */
public abstract class NaviStopOption implements Runnable {

	private final NaviStatus status;

	public NaviStopOption(NaviStatus status) {
		this.status = status;
	}

	public abstract void onStop(INaviCommander commander);

	@Override
	public void run() {
		onStop(new INaviCommander());
		status.setActive(false);
	}
}
