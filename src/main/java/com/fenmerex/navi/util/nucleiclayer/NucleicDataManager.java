/*
 * Fetches PoiItems for the city under the map or the car and passes them to an OnNeedDrawListener,
 * caching each city's result by admin code. A finished map move searches at the map center, and
 * entering LOCK or HEAD_UP_3D searches at the last location. Each search resolves the city first.
 * On a first visit it queries and caches; if the city differs from the last one drawn it redraws
 * from cache; otherwise it does nothing.
 */
package com.fenmerex.navi.util.nucleiclayer;

import android.graphics.Point;

import com.ellaza.android.controller.LocationController;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.MapMoveEventInfo;
import com.ellaza.android.intermediate.map.MapScheduleEventType;
import com.ellaza.android.logic.search.ZHCovidHospitalLogic;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.mapdal.PoiItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class NucleicDataManager {

	static NucleicDataManager g_instance = null;

	public static NucleicDataManager getInstance() {
		if (g_instance == null) {
			g_instance = new NucleicDataManager();
		}
		return g_instance;
	}

	/**
	 * Both listeners are registered once, in the private constructor that getInstance reaches.
	 */
	private NucleicDataManager() {
		MapCameraManager.getInstance().addMoveListener(mapMoveListener);

		LockMapManager.getInstance().addLockCarListeners(lockCarListener);

	}

	/**
	 * Admin code of the city found by the latest doSearch. getCurrentCityData stores its result
	 * under this code.
	 */
	private int curAdminCode;

	private OnNeedDrawListener onNeedDrawListener;

	private MapMoveListener mapMoveListener = new MapMoveListener();

	private class MapMoveListener implements
			Listener.GenericListener<MapMoveEventInfo> {

		@Override
		public void onEvent(MapMoveEventInfo eventInfo) {
			// START and in-progress move events are ignored, so only a finished move searches.
			if (eventInfo.getEvent() == MapScheduleEventType.END) {
				doSearch(false);
			}
		}

	}

	private Listener.SimpleListener<LockMapMode> lockCarListener = new LockCarModeListener();

	private class LockCarModeListener implements
			Listener.SimpleListener<LockMapMode> {

		@Override
		public void onEvent(LockMapMode event) {
			if (event == LockMapMode.LOCK || event == LockMapMode.HEAD_UP_3D) {
				doSearch(true);
			}
		}
	}

	/**
	 * Holds one entry per admin code ever searched, and entries are never removed. An empty list
	 * marks a city that was queried with no results, so it is not queried again.
	 */
	private Map<Integer, ArrayList<PoiItem>> dataList = new HashMap<Integer, ArrayList<PoiItem>>();

	/**
	 * Admin code whose list was last sent to the draw listener. It is 0 until the first search.
	 */
	private int lastAdmin = 0;

	/**
	 * isDrive picks the position source: true uses the last located position, and false uses the
	 * last map center.
	 */
	private void doSearch(boolean isDrive) {
		Point pos;
		if (isDrive) {
			pos = LocationController.getInstance().getLastPos();
		} else {
			pos = MapManager.getInstance().getLastMapCenter();
		}
		PoiCity mapbarCity;
		try {
			mapbarCity = CityManager.getInstance().getCityObjByPoint(pos);
		} catch (CityManager.CityNoExistException e) {
			return;
		}
		if (mapbarCity == null) {
			return;
		}

		curAdminCode = mapbarCity.getAdminCode();

		// Example: the first search in city A queries and draws A. A later search still in A finds
		// it cached with lastAdmin equal and does nothing. A search in cached city B draws B's
		// stored list without querying.
		if (!isExist(curAdminCode)) {
			getCurrentCityData(pos.x, pos.y);
		} else if (curAdminCode != lastAdmin) {
			lastAdmin = curAdminCode;
			if (onNeedDrawListener != null) {
				onNeedDrawListener.onNeedDraw(dataList.get(new Integer(
						curAdminCode)));
			}
		}
	}

	private void getCurrentCityData(int longitude, int latitude) {

		PoiItem[] poiItemsAList = ZHCovidHospitalLogic.getInstance()
				.searchByCity(longitude, latitude);
		// Set before caching, so the cache key and lastAdmin both equal curAdminCode.
		lastAdmin = curAdminCode;
		// A null result is cached as an empty list, so isExist reports the city as already
		// searched.
		if (poiItemsAList == null) {
			dataList.put(new Integer(lastAdmin), new ArrayList<PoiItem>());
		} else {
			ArrayList<PoiItem> dataItem = new ArrayList<PoiItem>(
					Arrays.asList(poiItemsAList));
			dataList.put(new Integer(lastAdmin), dataItem);
		}
		// Called even for an empty list.
		if (onNeedDrawListener != null) {
			onNeedDrawListener.onNeedDraw(dataList.get(new Integer(
					curAdminCode)));
		}
	}

	/**
	 * True once any list, even an empty one, is cached for adminCode.
	 */
	private boolean isExist(int adminCode) {
		ArrayList<PoiItem> mapCityPois = dataList.get(new Integer(adminCode));
		return mapCityPois != null;
	}

	/**
	 * Holds a single listener, so each call replaces the previous one, and null stops the draw
	 * calls.
	 */
	public void setOnNeedDrawListener(OnNeedDrawListener onNeedDrawListener) {
		this.onNeedDrawListener = onNeedDrawListener;
	}
}
