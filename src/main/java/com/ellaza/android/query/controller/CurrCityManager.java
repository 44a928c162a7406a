/*
 * Holds the single current city and notifies registered listeners each time the city is set. The
 * holder class creates the instance on the first getInstance call. setCurrentCity stores the value
 * first, then sends one CITY_CHANGE event to the listener list.
 */
package com.ellaza.android.query.controller;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakGenericListeners;
import com.ellaza.android.query.bean.PoiCity;

/**
 * 当前城市管理者
 */
public class CurrCityManager {
	private PoiCity currentCity;
	private WeakGenericListeners<CityChangeEventInfo> listeners;

	public static class CityChangeEventInfo extends
			BaseEventInfo<CityChangeType> {
	};

	/**
	 * 城市被改变的类型
	 */
	public enum CityChangeType {
		/**
		 * 城市被转换
		 */
		CITY_CHANGE
	}
	
	private CurrCityManager() {
		listeners = new WeakGenericListeners<CurrCityManager.CityChangeEventInfo>();
	}
	
	public PoiCity getCurrentCity() {
		return currentCity;
	}
	
	/**
	 * 设置当前城市
	 * 会执行监听器
	 * @param currentCity
	 */
	public void setCurrentCity(PoiCity currentCity) {
		// The value is stored before the event, so listeners that call getCurrentCity during the
		// event see the new city. The event fires on every call, including null or an unchanged
		// city.
		this.currentCity = currentCity;
		if(Log.isLoggable(LogTag.CITY_DEBUG, 2)){
			Log.d(LogTag.CITY_DEBUG, " -->> 当前城市已经修改");
		}
		CityChangeEventInfo eventInfo = new CityChangeEventInfo();
		eventInfo.setEvent(CityChangeType.CITY_CHANGE);
		listeners.conveyEvent(eventInfo);
	}

	/**
	 * 注册城市改变的监听
	 * @param listener	监听器
	 */
	public void regiestCityChangeListener(Listener.GenericListener<CityChangeEventInfo> listener) {
		listeners.add(listener);
	}

	public static CurrCityManager getInstance() {
		return Holder.Instance;
	}
	
	/**
	 * 单例的静态内部类
	 */
	private static final class Holder {
		private final static CurrCityManager Instance = new CurrCityManager();
	}

}
