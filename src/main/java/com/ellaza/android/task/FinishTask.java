package com.ellaza.android.task;

import com.ellaza.android.controller.GpsInfoController;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.mapbarmap.core.scene.SceneManager;
import com.norrifen.zhnavimanager.interfaces.NaviInitListener;

import app.mapview.NaviSdkInitializer;

/**
 * @Description: 初始化导航最后一个任务
 */
public class FinishTask extends BaseTask {

	@Override
	public void excute() {
		// Completion is reported before the navigation, status and GPS controllers below are
		// initialized.
		complate();
		NaviSdkInitializer initializer = NaviSdkInitializer.getInstance();
		initializer.initialized = true;
		
		//路线引导相关初始化
		NaviController.InstanceHolder.naviController.init();//引导业务逻辑相关初始化
		NaviStatusController.InstanceHolder.naviStatusController.init();
		
		GpsInfoController.getInstance().init();
		SceneManager.InstanceHolder.SCENE_MANAGER.isSwitchingScene();
		
		// Cleared before the callback runs, so the listener already sees initialization as
		// finished.
		initializer.initializing = false;
		NaviInitListener cb = initializer.initListener;
		if (cb != null){
			cb.initSuccess();
		}
	}

}
