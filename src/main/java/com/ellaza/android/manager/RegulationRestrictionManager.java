package com.ellaza.android.manager;

import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.navi.RegulationCityItem;
import com.ellaza.navi.RegulationRestrictionBrowser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 有限行规定的城市：由引擎的限行浏览器刷新城市列表，按省份分组。
 */
public class RegulationRestrictionManager {

	private final RegulationRestrictionBrowser browser = new RegulationRestrictionBrowser();

	private RegulationRestrictionBrowser.Listener listener;

	private RegulationRestrictionManager() {
	}

	public static RegulationRestrictionManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	public RegulationRestrictionBrowser.Listener getListener() {
		return listener;
	}

	public void setLisenter(RegulationRestrictionBrowser.Listener listener) {
		this.listener = listener;
		browser.setListener(listener);
	}

	/**
	 * 刷新城市列表，结果通过监听器通知。
	 */
	public void refresh() {
		browser.refresh();
	}

	/**
	 * @return 有限行城市的省份（直辖市为其自身），按城市列表的顺序
	 */
	public List<PoiCity> getProvinceList() {
		return new ArrayList<PoiCity>(getCityList().keySet());
	}

	/**
	 * @return 省份到其有限行规定的城市
	 */
	public HashMap<PoiCity, List<PoiCity>> getCityList() {
		HashMap<PoiCity, List<PoiCity>> map = new LinkedHashMap<PoiCity, List<PoiCity>>();
		RegulationCityItem[] items = browser.getCityList();
		if (items == null) {
			return map;
		}
		CityManager cityManager = CityManager.getInstance();
		for (RegulationCityItem item : items) {
			PoiCity city = cityManager.getCityObj(item.mAdminCode);
			if (city == null) {
				continue;
			}
			PoiCity province = cityManager.getProvinceObj(item.mAdminCode);
			if (province == null) {
				province = city;
			}
			List<PoiCity> cities = map.get(province);
			if (cities == null) {
				cities = new ArrayList<PoiCity>();
				map.put(province, cities);
			}
			cities.add(city);
		}
		return map;
	}

	/**
	 * @return 城市在限行城市列表中的索引，不在列表中时为 -1
	 */
	public int getCityToIndexMap(PoiCity city) {
		RegulationCityItem[] items = browser.getCityList();
		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				if (items[i].mAdminCode == city.getAdminCode()) {
					return i;
				}
			}
		}
		return -1;
	}

	private static final class InstanceHolder {
		private static final RegulationRestrictionManager INSTANCE = new RegulationRestrictionManager();
	}
}
