/*
 * Prepares display state before guidance. It reapplies the stored night mode, turns the skin
 * manager on with the skin that matches the day mode, and initializes shared utilities. Completion
 * is then reported synchronously.
 */
package com.ellaza.android.task;

import com.ellaza.android.manager.DayNightChangeManager;
import com.ellaza.android.manager.NaviSkinManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.Utils;

/**
  * @Description:引导前的相关配置
  */
public class GuideTask extends BaseTask {

	@Override
	public void excute() {
		if (Log.isLoggable(LogTag.LAUNCH, 2)){
			Log.d(LogTag.LAUNCH, " -->> guideTask开始执行");
		}
		DayNightChangeManager.getInstance().setNightMode(DayNightChangeManager.getInstance().getNightMode());
		NaviSkinManager.getInstance().setWork(true);
		// A day mode of 1 picks the day skin, and any other value picks night.
		NaviSkinManager.getInstance().setNaviSkinType(DayNightChangeManager.getInstance().getmDayMode() == 1 ?
				NaviSkinManager.NaviSkinType.NaviSkinType_DAY : NaviSkinManager.NaviSkinType.NaviSkinType_NIGHT);
		Utils.init(GlobalUtil.getContext());//各种工具类的初始化
		// The results of this call and of the update check on the next line are discarded.
		LayoutUtils.isLandscape();//是否横屏
		Utils.isAppUpdate(GlobalUtil.getContext());//APP是否升级了
		complate();
	}

}
