/*
 * Adds to the base mark set an index from Poi.Key to mark, a single-result flag, a numbering flag
 * and a listener list. setAll clears both the set and the index, sets the single-result flag from
 * the list size, then calls add(Poi) for each POI. add(Poi) does nothing here unless a subclass
 * overrides it. eachMarkListener forwards every mark event to the registered listeners first and
 * then to onEvent.
 */
package com.ellaza.android.manager.overlay.set;

import com.ellaza.android.listener.CommomMarkEventInfo;
import com.ellaza.android.manager.overlay.CommonMark;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakGenericListeners;
import com.ellaza.android.query.bean.Poi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public abstract class PoiOverlaySetManager extends OverlaySetManager {
	/**
	 * True only when the last setAll received a list of exactly one POI.
	 */
	public boolean only;

	public WeakGenericListeners<CommomMarkEventInfo> listeners = new WeakGenericListeners<CommomMarkEventInfo>();

	/**
	 * Separate from the inherited set, so remove(Key), find and the hide and show methods see only
	 * marks entered here; removal has to update both.
	 */
	public HashMap<Poi.Key, CommonMark<Poi>> overlayMap = new HashMap<Poi.Key, CommonMark<Poi>>();

	public Listener.GenericListener<CommomMarkEventInfo> eachMarkListener = new Listener.GenericListener<CommomMarkEventInfo>() {

		@Override
		public void onEvent(CommomMarkEventInfo event) {
			// Order: outside listeners first, then this manager's own onEvent (for example,
			// recentering on a click in the map subclass).
			listeners.conveyEvent(event);
			PoiOverlaySetManager.this.onEvent(event);
		}
	};

	/**
	 * 是否显示标注物序号，仅当多个标注物以组的形式同时显示在地图上时才起作用
	 */
	public boolean bDisplayNum = false;

	public PoiOverlaySetManager() {
	}

	/**
	 * 监听进入、移出、点击事件
	 * 
	 * @param listener
	 */
	public void addListener(Listener.GenericListener<CommomMarkEventInfo> listener) {
		listeners.add(listener);
	}

	/**
	 * 处理点击事件
	 */
	public void onEvent(CommomMarkEventInfo eventInfo) {

	}

	/***
	 * 创建标注物，由子类创建相应的标注物，如历史记录标注物、poi标注等
	 * 
	 * @param pPoi
	 */
	public abstract CommonMark<Poi> createMark(Poi pPoi);

	/***
	 * 添加标注物，默认不做处理
	 * 
	 * @param poi
	 */
	public void add(Poi poi) {
	}

	/***
	 * 移除标注点
	 * 
	 * @param key
	 */
	public void remove(Poi.Key key) {
		// A key that is not present gives null; it is only logged and nothing is removed.
		CommonMark<Poi> overlay = overlayMap.get(key);
		if (Log.isLoggable(LogTag.OVERLAY, 3)) {
			Log.i(LogTag.OVERLAY, " -->> , key = " + key + ", overlay = " + overlay);
		}
		if (null != overlay) { // 判空
			// Calls the inherited remove(CommonMark), which takes the mark off the set and the
			// OverlayManager, before dropping the index entry.
			remove(overlay);
			overlayMap.remove(key);
		}
	}

	/***
	 * 清除所有的列表数据
	 */
	public void clearAll() {
		// Empties the set and the OverlayManager first, then the key index.
		clear();
		overlayMap.clear();
	}

	/***
	 * 添加poi列表数据
	 * 
	 * @param pPoiList
	 */
	public void setAll(ArrayList<Poi> pPoiList) {
		clearAll();
		// Exactly one POI sets only to true; null, empty or e.g. three POIs set it false, which
		// allows numbering in createMark.
		if (null != pPoiList && 1 == pPoiList.size()) {
			this.setOnly(true);
		} else {
			setOnly(false);
		}
		// A null list leaves the manager empty, with only set to false.
		if (null == pPoiList) {
			return;
		}
		for (Poi poi : pPoiList) {
			add(poi);
		}
	}

	public CommonMark<Poi> find(Poi.Key poiKey) {
		return overlayMap.get(poiKey);
	}

	/**
	 * 隐藏所有POI覆盖物
	 */
	public void hiddenAllPoiOverlay() {
		if (overlayMap != null && overlayMap.size() > 0) {
			Set<Poi.Key> poiKeys = overlayMap.keySet();
			for (Poi.Key key : poiKeys) {
				// Each key is looked up again; a key mapped to null would throw here.
				CommonMark<Poi> commonMark = overlayMap.get(key);
				commonMark.setHidden(true);
			}
		}
	}

	/**
	 * 显示所有POI覆盖物
	 */
	public void showAllPoiOverlay() {
		if (overlayMap != null && overlayMap.size() > 0) {
			Set<Poi.Key> poiKeys = overlayMap.keySet();
			for (Poi.Key key : poiKeys) {
				CommonMark<Poi> commonMark = overlayMap.get(key);
				commonMark.setHidden(false);
			}
		}
	}

	public boolean isDisplayNum() {
		return bDisplayNum;
	}

	public void setDisplayNum(boolean displayNum) {
		bDisplayNum = displayNum;
	}

	public boolean isOnly() {
		return only;
	}

	public void setOnly(boolean only) {
		this.only = only;
	}

}
