/*
 * Keeps warning entries for cities in a list and updates them as warnings arrive. updateWarnning
 * changes only entries already added: it records a request status and stores a copy of the
 * warning. When the warning passes fliterWarning, it also sends a change event and queues a
 * message built by WeatherHelper.
 */
package com.fenmerex.navi.util.weather;

import com.fenmerex.navi.utils.MessageUtils;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.core.EventManager;

import java.util.ArrayList;
import java.util.List;
import com.fenmerex.navi.msg.MsgID;

public class WeatherWarnningArray {
	public List<SWeatherWarnning> list;

	public WeatherWarnningArray() {
		list = new ArrayList<SWeatherWarnning>();
	}

	public void add(SWeatherWarnning info) {
		list.add(info);
	}

	/**
	 * Linear search returning the first entry with this cityid, so a later duplicate is never
	 * reached.
	 */
	public SWeatherWarnning getInfo(int cityid) {
		for (int i = 0; i < list.size(); ++i) {
			SWeatherWarnning info = list.get(i);
			if (info != null && info.cityid == cityid) {
				return info;
			}
		}
		return null;
	}

	public void updateWarnning(WeatherWarnningInfo warnning, int cityid) {
		SWeatherWarnning weather = getInfo(cityid);
		if (weather==null) {
			return;
		}
		// 2: no network and no data, 0: ok
		weather.requestStatus = (!NetStatusManager.getInstance().isConnected() && warnning == null)?
				2 : 0;
		weather.description = (warnning!=null)? warnning.clone():null;

		// Online with no warning still gives status 0 and a null description, which the filter
		// then drops before any event.
		if (weather.requestStatus == 0) {
			if (WeatherWarnningInfo.fliterWarning(weather.description)) {
				return;
			}
			// weather warning event
			EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_weather_warnning_change);
			SWarnningInfo swarnning = WeatherHelper.getInstance().getWeatherWarnning(weather.description);
			MessageUtils.getInstance().addWeatherMessage(swarnning);
		}
	}
}
