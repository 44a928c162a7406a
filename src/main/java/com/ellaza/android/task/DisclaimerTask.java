package com.ellaza.android.task;

import com.fenmerex.navi.page.system.SystemStartWarningPage;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.preferences.PreferencesConfig;

/**
 * 首次启动的免责声明：尚未同意时打开声明页面，用户同意后由声明页面完成本任务。
 */
public class DisclaimerTask extends BaseTask {

	@Override
	public void excute() {
		if (PreferencesConfig.FIRST_START_DISCLAIMER.get()) {
			PageManager.go(new SystemStartWarningPage());
		} else {
			complate();
		}
	}
}
