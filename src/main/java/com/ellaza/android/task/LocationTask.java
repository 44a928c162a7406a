/*
 * Initializes the location controller. When a last position from the previous run exists, it
 * starts a reverse geocode of that position so the saved POI and the position marker get an
 * address.
 */
package com.ellaza.android.task;

import com.ellaza.android.controller.LocationController;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.manager.overlay.MyPositionHelper;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.inverse.InverseGeocodeResult;
import com.ellaza.android.query.inverse.OnInverseGeocodeListener;

public class LocationTask extends BaseTask {

	@Override
	public void excute() {
		LocationController.InstanceHolder.locationController.init(GlobalUtil.getContext());
		// Without a last POI or its point there is nothing to look up, so completion is reported
		// at once.
		if (MapBarLocationManager.getInstance().getLastPoi() == null
				|| MapBarLocationManager.getInstance().getLastPoi().getPoint() == null) {
			complate();
			return;
		}
		//获取上次退出时的地址
		LocationController.InstanceHolder.locationController.getMyReverseCodeObj().query(
				MapBarLocationManager.getInstance().getLastPoi().getPoint(), new OnInverseGeocodeListener() {
					@Override
					public void onInverseGeocode(InverseGeocodeResult reverseCodeResult) {
						MapBarLocationManager.getInstance().setLastPoi(reverseCodeResult.toPOI());
						MyPositionHelper.getInstance().updateMyPostion();
					}
				});
		// Completion is reported as soon as query returns, without waiting for the listener. The
		// listener replaces the last POI and refreshes the marker whenever it fires.
		complate();
	}
}
