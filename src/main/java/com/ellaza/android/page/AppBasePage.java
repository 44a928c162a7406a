/*
 * Abstract page base that filters pages by the current scene. getSupportScenes returns the custom
 * scene set from PageSceneHelper when one has been set, and otherwise the superclass list. preCome
 * then marks the page to be skipped when PageSceneHelper reports that it does not support
 * Scene.getCurrentScene(). The class also switches full-screen layout together with the main
 * activity's status-height view.
 */
package com.ellaza.android.page;

import com.ellaza.android.MainActivity;
import com.ellaza.android.mapbarmap.core.page.BaseFragmentActivity;
import com.ellaza.android.mapbarmap.core.page.FragmentPage;
import com.ellaza.android.mapbarmap.core.scene.PageSceneHelper;
import com.ellaza.android.mapbarmap.core.scene.Scene;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

abstract public class AppBasePage extends FragmentPage{

	public AppBasePage(BaseFragmentActivity baseFragmentActivity) {
		super(baseFragmentActivity);
	}
	
	
	@Override
	public Scene[] getSupportScenes() {
		if(PageSceneHelper.isCustomSupportSceneSetted()){
			return PageSceneHelper.getCustomSupportScene();
		}
		return super.getSupportScenes();
	}
	
	@Override
	public void preCome() {
		
		// A mismatch only sets the skip flag and logs at level 3. Nothing returns early, so
		// subclass preCome code placed after super.preCome() still runs.
		if(!PageSceneHelper.isSupportThisScene(this, Scene.getCurrentScene())){
			setSkip(true);
			if (Log.isLoggable(LogTag.SCENE, 3)) {
				Log.i(LogTag.SCENE, "当前页面:%s,不支持此场景: %s",this.getClass().getName(),Scene.getCurrentScene().name());
			}
		}else{
			if (Log.isLoggable(LogTag.SCENE, 3)) {
				Log.i(LogTag.SCENE, "当前页面:%s,support this scene: %s",this.getClass().getName(),Scene.getCurrentScene().name());
			}
		}
	}
	

	/**
	 * 设置页面是否为全屏。
	 * @param fullScreen true表示全屏，false表示非全屏。
	 */
	public void setFullScreen(boolean fullScreen) {
		// The layout flag and the activity's status-height view are both driven by the same
		// boolean, so both follow one call.
		LayoutUtils.setFullScreen(fullScreen);
		MainActivity.getInstance().setStatusHeightView(fullScreen);
	}
}
