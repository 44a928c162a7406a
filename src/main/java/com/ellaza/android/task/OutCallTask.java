/*
 * Marks the start-up tasks as finished and completes at once. Unless setCanOutCall(false) was
 * called, it also schedules handling of an external navigation request on the GlobalUtil handler
 * 500 ms later.
 */
package com.ellaza.android.task;

import com.fenmerex.navi.util.ProductChecker;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.ellaza.android.controller.OutNaviController;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

public class OutCallTask extends BaseTask {

	public boolean canOutCall = true;

	@Override
	public void excute() {
		// 延迟处理外部调用导航
		if (canOutCall) {
			// The runnable runs 500 ms after this task has already completed, because complate
			// does not wait for it.
			GlobalUtil.getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					OutNaviController.InstanceHolder.outNaviController.oneKeyNavi();
					// CLT requests and other requests open the system map through different
					// controller methods.
					if (OutNaviController.InstanceHolder.outNaviController.getOutNaviBean().isCLT()) {
						OutNaviController.InstanceHolder.outNaviController.handleOpenSysMapCLT();
					} else {
						OutNaviController.InstanceHolder.outNaviController.handleOpenSysMap();
					}
					if (ProductChecker.isSanyi()) {
						OutNaviController.InstanceHolder.outNaviController.requestLightState();
						OutNaviController.InstanceHolder.outNaviController.setLightMsg();
					}
				}
			}, 500);
		}
		/**初始化完成标志位**/
		HmiCommondata.getG_instance();
		// The finished flag is set before complate and before the delayed runnable runs.
		HmiCommondata.isTaskEnd = true;
		complate();
	}

	public void setCanOutCall(boolean canOutCall) {
		this.canOutCall = canOutCall;
	}
}
