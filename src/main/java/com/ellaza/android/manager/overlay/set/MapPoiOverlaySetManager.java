/*
 * Six fixed instances of one POI mark manager, each built lazily in its own holder class, share
 * one class. createMark tells them apart by comparing `this` with each holder's instance. That
 * comparison picks the normal icon, the selected icon and the drawing level of each new
 * POIObjectCommonOverlay. After the base handling of an event, a click on any of these marks moves
 * the map so the mark is at the center.
 */
package com.ellaza.android.manager.overlay.set;

import com.ellaza.android.listener.CommomMarkEventInfo;
import com.ellaza.android.listener.MarkEventType;
import com.ellaza.android.manager.overlay.CommonMark;
import com.ellaza.android.query.bean.POIType;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.map.Vector2DF;

/**
 * 记录地图选项
 * 
 */
public class MapPoiOverlaySetManager extends PoiOverlaySetManager {

	/**
	 * Private so that the holder constants are the only instances, which createMark's identity
	 * checks rely on.
	 */
	private MapPoiOverlaySetManager() {
	}

	/** 历史记录的instance */
	public static final class HistoryInstanceHolder {
		/**
		 * Holder idiom: the instance is created when this nested class is first initialized, which
		 * happens on the first call to getHistoryInstance.
		 */
		public static final MapPoiOverlaySetManager INSTANCE_HISTORY = new MapPoiOverlaySetManager();
	}

	/** 取得历史纪录的实例对象 */
	public static MapPoiOverlaySetManager getHistoryInstance() {
		return MapPoiOverlaySetManager.HistoryInstanceHolder.INSTANCE_HISTORY;
	}
	
	
	/** 收藏夹的instance */
	public static final class FavoriteInstanceHolder {
		public static final MapPoiOverlaySetManager INSTANCE_FAVORITE = new MapPoiOverlaySetManager();
	}

	/** 取得收藏夹的实例对象 */
	public static MapPoiOverlaySetManager getFavoriteInstance() {
		return MapPoiOverlaySetManager.FavoriteInstanceHolder.INSTANCE_FAVORITE;
	}
	
	/** 周边停车场的instance */
	public static final class ParkingInstanceHolder {
		public static final MapPoiOverlaySetManager INSTANCE_MAP_PARKING = new MapPoiOverlaySetManager();
	}

	/** 取得周边停车场的实例对象 */
	public static MapPoiOverlaySetManager getMapParkingInstance() {
		return MapPoiOverlaySetManager.ParkingInstanceHolder.INSTANCE_MAP_PARKING;
	}
	
	
	/** 地图POI的instance */
	public static final class MapPoisInstanceHolder {
		public static final MapPoiOverlaySetManager INSTANCE_MAP_POIS = new MapPoiOverlaySetManager();
	}

	/** 取得地图POI的实例对象 */
	public static MapPoiOverlaySetManager getMapPoisInstance() {
		return MapPoiOverlaySetManager.MapPoisInstanceHolder.INSTANCE_MAP_POIS;
	}

	/** 我的收藏中的家和公司对象 */
	public static final class Home_CompanyInstanceHolder {
		public static final MapPoiOverlaySetManager INSTANCE_HOME_COMPANY = new MapPoiOverlaySetManager();
	}

	/** 取得我的收藏中家和公司的实例对象 */
	public static MapPoiOverlaySetManager getHomeCompanyInstance() {
		return Home_CompanyInstanceHolder.INSTANCE_HOME_COMPANY;
	}

	/** 与安全相关的instance */
	public static final class IllegalInstanceHolder {
		public static final MapPoiOverlaySetManager INSTANCE_ILLEGAL = new MapPoiOverlaySetManager();
	}

	/** 取得与安全相关的实例对象 */
	public static MapPoiOverlaySetManager getIllegalInstance() {
		return IllegalInstanceHolder.INSTANCE_ILLEGAL;
	}
	

	@Override
	public CommonMark<Poi> createMark(Poi poi) {
		POIObjectCommonOverlay overlay = new POIObjectCommonOverlay(poi);
		// The default level, which each recognised instance below replaces with its own value.
		int zLevel = 28100;//POI点该图层偏上，显示在收藏夹、历史记录上方
		// Identity comparison, not equals: each instance is recognised by being the very object
		// held by its holder.
		if (this == MapPoisInstanceHolder.INSTANCE_MAP_POIS) { // 周边POI
			// Without this flag, POIObjectCommonOverlay.getzLevel ignores the level set below and
			// reports 16385.
			overlay.setPois(true);
			
			// Numbers appear only when the last setAll held more or fewer than one POI and
			// numbering is on. The label is one more than the marks already in the set: with 2
			// marks present the new one shows "3", so createMark must run before the new mark is
			// added.
			if (!isOnly() && isDisplayNum()) { // POI搜索
				overlay.setIconText(String.valueOf(size() + 1));
			}
			overlay.setIcon(2003, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
			zLevel = 28100;//POI图层设置于最上方
		} else if (this == HistoryInstanceHolder.INSTANCE_HISTORY) { // 历史记录
			overlay.setIcon(2007, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
			overlay.setSelectIcon(2013, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
			zLevel = 27300;
		} else if (this == ParkingInstanceHolder.INSTANCE_MAP_PARKING) { // 停车场
			overlay.setIcon(4003, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
			overlay.setSelectIcon(4007, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
			zLevel = 27800;
		} else if (this == FavoriteInstanceHolder.INSTANCE_FAVORITE) { // 收藏夹
			overlay.setIcon(2008, CommonMark.OVERLAY_DEFAULT_VECTOR_2DF);
			overlay.setSelectIcon(2008, CommonMark.OVERLAY_DEFAULT_VECTOR_2DF);
			zLevel = 27200;
		} else if (this == Home_CompanyInstanceHolder.INSTANCE_HOME_COMPANY) { // 家、公司
			int iconId;
			Vector2DF iconAnchor;
			// Tags containing COMPANY pick icon 2010; any other tag set, home included, picks
			// 2009, with the same anchor in both cases.
			if (poi.getPOITags().contains(POIType.COMPANY)) {
				iconId = 2010;
				iconAnchor = CommonMark.OVERLAY_DEFAULT_VECTOR_2DF;
			} else {
				iconId = 2009;
				iconAnchor = CommonMark.OVERLAY_DEFAULT_VECTOR_2DF;
			}
			overlay.setIcon(iconId, iconAnchor);
			overlay.setSelectIcon(iconId, CommonMark.OVERLAY_DEFAULT_VECTOR_2DF);
			zLevel = 27400;
		} else if (this == IllegalInstanceHolder.INSTANCE_ILLEGAL) {
			// Checked in order and the first substring match wins; a type matching none of the
			// three gets no icon here but still gets level 27900.
			if(poi.getType().contains("BRIDGE_THREE_LIMIT")){
				overlay.setIcon(4000, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
				overlay.setSelectIcon(4004, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
			}else if(poi.getType().contains("HIGH_INCIDENCE_ILLEGAL")){
				overlay.setIcon(4001, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
				overlay.setSelectIcon(4005, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
			}else if(poi.getType().contains("ILLEGAL_PARKING")){
				overlay.setIcon(4002, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
				overlay.setSelectIcon(4006, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
			}
			zLevel = 27900;
		}else {
			overlay.setIcon(2003, CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
			return overlay;
		}
		// getzLevel reports this stored value only after setPois(true), which only the map POI
		// instance does; the other instances report 16385.
		overlay.setzLevel(zLevel);
		return overlay;
	}
	
	/***
	 * 处理点击事件，当点击选中标注时，将点移动到地图的中心处
	 * @param event 
	 */
	@Override
	public void onEvent(CommomMarkEventInfo event) {
		// The base onEvent is empty; this runs after eachMarkListener has already passed the event
		// to registered listeners.
		super.onEvent(event);
		if (event.getEvent() == MarkEventType.CLICK) {
			event.getCommonMark().moveCenter();
		}
	}
}
