/*
 * Launch entry point that hands its intent to OutNaviController and then finishes. If the app is
 * initialized and in the background, it brings MainActivity forward, exits any active navigation
 * and starts one-key navigation after a delay. Otherwise it flags one-key navigation and starts
 * MainActivity.
 */
package com.fenmerex.navi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ellaza.android.Configs;
import com.ellaza.android.MainActivity;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.controller.OutNaviController;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import androidx.appcompat.app.AppCompatActivity;

public class StartActivity extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The intent is stored before branching, so it is set whichever path runs.
		OutNaviController.InstanceHolder.outNaviController.setIntent(getIntent());
		
		boolean bBackGound = GlobalUtil.isBackGround();
		if (Configs.isInit && bBackGound) {
			Activity activity = GlobalUtil.getMainActivity();
			//有Activity，切换到前台
			if (activity != null && activity instanceof MainActivity) {
				((MainActivity)activity).moveTaskToFront();
			}
			//正在导航中,退出导航
			if(NaviStatus.NAVIGATING.isActive()){
				NaviStatusController.InstanceHolder.naviStatusController.exitNavi(false);
			}
			
			// One-key navigation starts 500 ms later, after the task move and any navigation exit
			// have been requested.
			GlobalUtil.getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					OutNaviController.InstanceHolder.outNaviController.oneKeyNavi();
				}
			},500);
		}else{
			//标记为一键导航并启动主界面
			GlobalUtil.setIsOneKeyNavi(true);
			Intent intent = new Intent(StartActivity.this, MainActivity.class);
			startActivity(intent);
		}		
		// Both branches reach this finish, so this activity does not stay open.
		finish();
	}
	
}
