/*
 * Fetches the server timestamp and truck policy, sets the statistics IP from URL entry 40 plus one
 * (entry 41) and the safe-route support flag from entry 40, then completes.
 */
package com.ellaza.android.task;

import com.fenmerex.navi.api.FDNaviStatisService;
import com.fenmerex.navi.presenter.login.CommonPresenter;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.truckpolicy.TruckPolicy;
import com.fenmerex.navi.util.urlhelper.UrlHelper;

public class OnlineServiceFinishTask extends BaseTask{
	@Override
	public void excute() {
		try {
			new CommonPresenter().serveTimestamp();
			TruckPolicy.getInstance().getNew();
			// The inner try means a failed statistics-IP lookup skips only that assignment, so the
			// safe-route flag is still set.
			try {
				FDNaviStatisService.FD_STATISTICS_IP = UrlHelper.getInstance()
					.getUrl(41);
			} catch (Exception ignored) { }
			HmiCommondata.getG_instance().setSupportSafeRoute(UrlHelper.getInstance().isEnable(40));
		} catch (Exception e) {
		}
		// Reached even when a call above throws an Exception.
		complate();
	}
}
