/*
 * Keeps the restriction province and city lists that RegulationRestrictionManager provides.
 * refresh asks the manager to reload, and the listener copies both lists when the manager reports
 * success. Until then the getters return null, and a failed refresh leaves the previous lists in
 * place.
 */
package com.ellaza.android.controller;

import com.ellaza.android.manager.RegulationRestrictionManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.navi.RegulationRestrictionBrowser;

import java.util.HashMap;
import java.util.List;

/**
 * 本类主要作用：限行控制类
 *
 */

public class RegulationRestrictionController {

	public RegulationRestrictionManager regulationRestrictionManager;

	/**城市列表*/
	public HashMap<PoiCity, List<PoiCity>> cityMap;

	/**省份列表*/
	public List<PoiCity> proList;


	public static final class InstanceHolder {
		public static final RegulationRestrictionController regulationRestrictionController = new RegulationRestrictionController();
	}
	
	private RegulationRestrictionController(){
		regulationRestrictionManager = RegulationRestrictionManager.getInstance();
	}
	
	/**
	 * 获取实例对象
	 * @return RegulationRestrictionController
	 */
	public static RegulationRestrictionController getInstance(){
		return InstanceHolder.regulationRestrictionController;
	}
	
	/**
	 * 刷新限行数据
	 */
	public void refresh(){
		// The listener is set only when the manager has none, so repeated refreshes never replace
		// an existing listener.
		if(regulationRestrictionManager.getListener() == null){
			regulationRestrictionManager.setLisenter(listener);
		}
		regulationRestrictionManager.refresh();
	}
	
	public RegulationRestrictionBrowser.Listener listener = new RegulationRestrictionBrowser.Listener(){

		@Override
		public void onRefreshed() {
			if(Log.isLoggable(LogTag.USER_CENTER, 2)){
				Log.d(LogTag.USER_CENTER, " -->> " +", this = "+ this + ",  RegulationRestrictionBrowser= " + "RegulationRestrictionBrowser");
			}
			// Each successful refresh overwrites both lists with the manager's current data.
			proList = regulationRestrictionManager.getProvinceList();
			cityMap = regulationRestrictionManager.getCityList();
			
		}

		@Override
		public void onRefreshFailed() {
			
		}
		
	};

	/**
	 * 获取城市列表
	 * @return HashMap<PoiCity,List<PoiCity>>
	 */
	public HashMap<PoiCity,List<PoiCity>> getCityList(){
		return cityMap;
	}
	
	/**
	 * 获取省份列表
	 * @return List<PoiCity>
	 */
	public List<PoiCity> getProvinceList(){
		return proList;
	}
	
	/**
	 * 获取城市索引
	 * @param city 要查询的city
	 * @return int
	 */
	public int getCityIndex(PoiCity city){
		// Delegates to the manager's city-to-index lookup and returns its result unchanged.
		return regulationRestrictionManager.getCityToIndexMap(city);
	}

}
