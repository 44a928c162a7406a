/*
 * Turns WorldManager region nodes into PoiCity beans. Tree walks list a node's direct children,
 * and keyword searches list matches, with each node converted by wmrObject2PoicityObj. The root's
 * children are queried once and cached in cityList, which CityManager later annotates. Lists for
 * other ids and all search results are rebuilt on every call.
 */
package com.ellaza.android.query.controller;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.mapdal.WmrObject;
import com.ellaza.mapdal.WorldManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 兴趣点查询控制器。<br>
 * 通过wmr的能力，为兴趣点查询提供相关的数据。
 */
public class PoiQueryController {
	private volatile List<PoiCity> cityList;
	private static String[] letterArr = new String[] { "A", "B", "C", "D", "E",
			"F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
			"T", "U", "V", "W", "X", "Y", "Z" };

	public static PoiCity wmrObject2PoicityObj(WmrObject wmrObj) {
		PoiCity cityObj = new PoiCity();
		cityObj.setId(wmrObj.getId());
		int adminCode = wmrObj.getAdminCode(); //得到行政code
		cityObj.setAdminCode(adminCode);
		// The traditional-character names for Hong Kong and Macau are replaced by fixed simplified
		// full names; every other name is copied as is.
		if (wmrObj.chsName.contains("香港特別")) {
			cityObj.setName("香港特别行政区");
		} else if (wmrObj.chsName.contains("澳门特別")) {
			cityObj.setName("澳门特别行政区");
		} else {
			cityObj.setName(wmrObj.chsName);
		}
		cityObj.setPoint(wmrObj.pos);
		cityObj.setLevel(wmrObj.level);
		cityObj.setSpecialAdmin(wmrObj.specialAdmin);
		//初始化城市简称
		String shortName = ShortCityNameManager.getInstance().adminCodeToShortName(adminCode);
		cityObj.setShortName(shortName);
		return cityObj;
	}

	public static PoiQueryController getInstance() {
		return InstanceHolder.INSTANCE;
	}
	/**
	 * 单例的静态内部类
	 */
	private static final class InstanceHolder {
		private final static PoiQueryController INSTANCE = new PoiQueryController();
	}

	private PoiQueryController() {
	}

	public List<PoiCity> queryVillageIdList(String adis) {
		int id = 0;
		List<PoiCity> cityObjList = new ArrayList<PoiCity>();
		// The same search as queryCityIdList(String), with 4 instead of 8 as the last argument; an
		// empty id array gives an empty list.
		int[] idArr = WorldManager.getInstance().queryByKeywordOrPY(id, adis,
				100, 4);
		for (int i = 0; i < idArr.length; i++) {
			WmrObject wmrObj = new WmrObject(idArr[i]);
			cityObjList.add(wmrObject2PoicityObj(wmrObj));
		}
		return cityObjList;
	}

	public List<PoiCity> queryCityIdList(String cityName) {
		int id = 0;
		List<PoiCity> cityObjList = new ArrayList<PoiCity>();
		int[] idArr = WorldManager.getInstance().queryByKeywordOrPY(id, cityName,
				100, 8);
		for (int i = 0; i < idArr.length; i++) {
			WmrObject wmrObj = new WmrObject(idArr[i]);
			cityObjList.add(wmrObject2PoicityObj(wmrObj));
		}
		return cityObjList;
	}
	
	/**
	 * 获得城市的列表
	 */
	public List<PoiCity> queryCityList() {
		if(cityList == null){
			synchronized (this) {
				// Checked again inside the lock so that two threads arriving together run the root
				// walk only once. An empty result is still cached and returned from then on.
				if(cityList == null){
					WorldManager wmr = WorldManager.getInstance();
					int cityID = wmr.getRoot();
					cityList = queryCityList(cityID);
				}
			}
		}
		return cityList;
	}
	
	/**
	 * 获得当前ID的城市信息，从多个地方调用，不能设置为私有
	 * @param cityID 城市的ID
	 */
	List<PoiCity> queryCityList(int cityID) {
		List<PoiCity> cityList = new ArrayList<PoiCity>();
		if(Log.isLoggable(LogTag.CITY_DEBUG, 1)){
			Log.v(LogTag.CITY_DEBUG, " -->> , cityID = " + cityID);
		}
		// Starts at the first child and follows sibling ids until -1, so the list holds only
		// direct children in tree order. An input of -1 gives an empty list. The local cityList
		// shadows the field, so these results are not cached.
		if (cityID != -1) {
			WmrObject node = new WmrObject(cityID);
			int nextID = node.getFirstChildIdWithVirtualNode(false);
			while (nextID != -1) {
				node = new WmrObject(nextID);
				cityList.add(wmrObject2PoicityObj(node));
				nextID = node.getNextSiblingId();
			}
		}
		return cityList;
	}

	/**
	 * The general form of the two searches above, passing the caller's flag as the last argument.
	 */
	public List<PoiCity> queryCityIdList(String adis, int flag) {
		int id = 0;
		List<PoiCity> cityObjList = new ArrayList<PoiCity>();
		int[] idArr = WorldManager.getInstance().queryByKeywordOrPY(id, adis,
				100, flag);
		for (int i = 0; i < idArr.length; i++) {
			WmrObject wmrObj = new WmrObject(idArr[i]);
			cityObjList.add(wmrObject2PoicityObj(wmrObj));
		}
		return cityObjList;
	}
}
