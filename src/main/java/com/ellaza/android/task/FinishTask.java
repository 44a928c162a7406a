package com.ellaza.android.task;

import com.norrifen.mapview.NaviSdkManager;
import com.norrifen.zhnavimanager.interfaces.NaviInitListener;

import app.mapview.NaviSdkInitializer;

/**
 * @Description: 初始化导航最后一个任务
 */
public class FinishTask extends BaseTask {

	@Override
	public void excute() {
		// Completion is reported before the navigation, status and GPS controllers are
		// initialized by markInitDone, which then tells NaviSdkManager's listener.
		complate();
		NaviSdkInitializer initializer = NaviSdkInitializer.getInstance();
		initializer.initialized = true;
		NaviSdkManager.getInstance().markInitDone();
		
		// Cleared before the callback runs, so the listener already sees initialization as
		// finished.
		initializer.initializing = false;
		NaviInitListener cb = initializer.initListener;
		if (cb != null){
			cb.initSuccess();
		}
	}

}
