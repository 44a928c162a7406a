/*
 * Manages tour-destination circle overlays in three zoom bands (city, road, single point) and
 * passes clicks on them to a TripLoadListener. The shared instance from getInstance registers a
 * mark-selection listener. load starts a TripSyncTask, and its completion either centres the map
 * on a lone destination or hands a bounding rectangle of all destinations to fitMapArea. exit
 * waits for the task and clears everything. refeshTrip shows only the band for the current zoom
 * and sizes its circles by trip count. The shared lists are read and cleared between
 * NativeEnv.lockSync and unlockSync.
 */
package com.fenmerex.navi.util.tripoverlay;

import android.graphics.Point;
import android.graphics.Rect;

import com.fenmerex.navi.util.tripoverlay.bean.SRoadCircleInfo;
import com.fenmerex.navi.util.tripoverlay.bean.TripCircleOverlay;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.listener.MarkEventInfo;
import com.ellaza.android.listener.MarkEventType;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.tripplan.TripDestCircleInfo;
import com.ellaza.android.tripplan.stTripDest;
import com.ellaza.map.MapRenderer;
import com.ellaza.map.Mark;
import com.ellaza.map.Overlay;
import com.ellaza.mapdal.NativeEnv;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 旅游的绘制管理
 */
public class TripOverlayHelper {

	/**
	 * Circle radii in screen pixels for the four trip-count tiers; refeshTrip turns each into a
	 * world length.
	 */
	public static final int PIXEL_1 = 24;
	public static final int PIXEL_2 = 36;
	public static final int PIXEL_30 = 48;
	public static final int PIXEL_50 = 60;
	public static TripOverlayHelper g_instance=null;
	public static TripOverlayHelper getInstance() {
		if(g_instance==null)
			g_instance= new TripOverlayHelper();
		return g_instance;
	}
	
	public TripOverlayHelper() {
		MapManager.getInstance().addMarkSelectedListener(markSelectedListener);
	}
	
	public ArrayList<stTripDest> goList = new ArrayList<stTripDest>();
	public ArrayList<TripDestCircleInfo> cityDestCircleList = new ArrayList<TripDestCircleInfo>();
	public ArrayList<SRoadCircleInfo> roadDestCircleList = new ArrayList<SRoadCircleInfo>();
	public TripSyncTask syncTask;
	/**
	 * True between load and exit; oncomplete ignores completions while it is false.
	 */
	public boolean isVaild = false;
	
	/**
	 * One overlay list per zoom band; each circle's index fields point into cityDestCircleList,
	 * roadDestCircleList or goList, and handleClick relies on that.
	 */
	public ArrayList<TripCircleOverlay> tripCircleOverlayCity = new ArrayList<TripCircleOverlay>();
	public ArrayList<TripCircleOverlay> tripCircleOverlayRoad = new ArrayList<TripCircleOverlay>();
	public ArrayList<TripCircleOverlay> tripCircleOverlayDetail = new ArrayList<TripCircleOverlay>();
	// 按旅游点数量分级的圆半径，由像素换算为地图世界坐标长度
	public float lonlat_1; // 1个旅游点
	public float lonlat_2; // 2到29个旅游点
	public float lonlat_30; // 30到49个旅游点
	public float lonlat_50; // 50个及以上旅游点
	
	public TripLoadListener tripLoadListener;
	/**
	 * 绑定相关的事件
	 * @param tripLoadListener
	 */
	public void setTripLoadListener(TripLoadListener tripLoadListener){
		this.tripLoadListener = tripLoadListener;
	}
	
	public void load(){
		// The completion listener is attached before start, so a task that finishes quickly still
		// reports back.
		syncTask = new TripSyncTask();
		syncTask.setOnCompleteListener(listener);
		syncTask.start();
		isVaild = true;
	}
	
	public void exit(){
		if(syncTask != null){
			try {
				// Blocks until the sync task ends; an interruption is only printed, and clearing
				// still goes ahead.
				syncTask.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		clearData();
		isVaild = false;
	}
	
	public TripSyncTask.OnCompleteListener listener = new TripSyncTask.OnCompleteListener() {
		
		@Override
		public void oncomplete() {
			// The lock is held while the list is read, and also during the fitMapArea callback,
			// which is released at the unlock below.
			if(!isVaild) return;
			NativeEnv.lockSync();
			if(goList != null){
				if(goList.size() != 0){
					// With a single destination the lock is released early and the method returns,
					// so the later unlock is skipped.
					if(goList.size() == 1){
						stTripDest stTripDest = goList.get(0);
						NativeEnv.unlockSync();
						if(stTripDest != null){
							MapController.InstanceHolder.mapController.setMapCenter(new Point(stTripDest.getLon(),stTripDest.getLat()));
							// The zoom of 10.1 falls in refeshTrip's detail band, which needs zoom
							// above 10.
							MapController.InstanceHolder.mapController.setMapZoomLevel(10.1f);
						}
						return ;
					}
					Rect rect = new Rect();
					int left = 0;
					int right = 0;
					int top = 0;
					int bottom = 0;
					for(int i = 0;i < goList.size();++i){
						stTripDest stTripDest = goList.get(i);
						// Only entries with positive lon, lat and city id count; the rest are left
						// out of the box.
						if(stTripDest.getLon() > 0 && stTripDest.getLat() > 0 && stTripDest.getCityid() > 0){
							// A left of 0 means no point has been counted yet; this works because
							// counted longitudes are positive.
							if(left == 0){
								left = stTripDest.getLon();
								right = stTripDest.getLon();
								top = stTripDest.getLat();
								bottom = stTripDest.getLat();
							}else{
								if(stTripDest.getLon() <= left){
									left = stTripDest.getLon();
								}
								if(stTripDest.getLon() > right){
									right = stTripDest.getLon();
								}
								if(stTripDest.getLat() <= top){
									top = stTripDest.getLat();
								}
								if(stTripDest.getLat() > bottom){
									bottom = stTripDest.getLat();
								}
							}
						}
					}
					// Example: points (100,30) and (105,25) give left 100, right 105, top 25,
					// bottom 30, so top holds the smallest latitude. If no point qualifies, an
					// all-zero rectangle is passed.
					rect.left = left;
					rect.right = right;
					rect.top = top;
					rect.bottom = bottom;
					if(tripLoadListener != null){
						tripLoadListener.fitMapArea(rect);
					}
				}
				NativeEnv.unlockSync();
			}
		}
	};
	
	
	/**
	 * 刷新标注点
	 * @param mapRenderer
	 */
	public void refeshTrip(MapRenderer mapRenderer) {
		
		// Recomputed on every call because the world length per screen pixel changes with zoom.
		lonlat_1 = mapRenderer.unitScreen2World(PIXEL_1);
		lonlat_2 = mapRenderer.unitScreen2World(PIXEL_2);
		lonlat_30 = mapRenderer.unitScreen2World(PIXEL_30);
		lonlat_50 = mapRenderer.unitScreen2World(PIXEL_50);
		float zoomLevel = mapRenderer.getZoomLevel();
		// Bands: above 10 is detail, above 7 up to 10 is road, and 7 or less is city. Example:
		// 10.0 is road, 10.1 is detail. Only the visible band gets new radii.
		if (zoomLevel > 10) {
			showCityLevel(false);
			showRoadLevel(false);
			showDetailLevel(true);
			if (tripCircleOverlayDetail != null) {
				for (TripCircleOverlay overlay : tripCircleOverlayDetail) {
					setRange(overlay);
				}
			}
		} else if (zoomLevel > 7) {
			showCityLevel(false);
			showRoadLevel(true);
			showDetailLevel(false);
			if (tripCircleOverlayRoad != null) {
				for (TripCircleOverlay overlay : tripCircleOverlayRoad) {
					setRange(overlay);
				}
			}
		} else {
			showCityLevel(true);
			showRoadLevel(false);
			showDetailLevel(false);
			if (tripCircleOverlayCity != null) {
				for (TripCircleOverlay overlay : tripCircleOverlayCity) {
					setRange(overlay);
				}
			}
		}

	}

	private void setRange(TripCircleOverlay overlay) {
		if (overlay == null) {
			return;
		}
		int tripCount = overlay.getTripCount();
		// Tiers: 1 uses lonlat_1, 2 to 29 use lonlat_2, 30 to 49 use lonlat_30, and anything else,
		// including 0, uses lonlat_50. Example: 35 trips gives lonlat_30.
		float radius = TripOverlayHelper.this.lonlat_50;
		if (tripCount == 1) {
			radius = TripOverlayHelper.this.lonlat_1;
		} else if (tripCount >= 2 && tripCount < 30) {
			radius = TripOverlayHelper.this.lonlat_2;
		} else if (tripCount >= 30 && tripCount < 50) {
			radius = TripOverlayHelper.this.lonlat_30;
		} else {
			radius = TripOverlayHelper.this.lonlat_50;
		}
		overlay.setRadius(radius);
	}

	/**
	 * Adds each non-null overlay to the map; nothing stops the same overlay from being added
	 * twice.
	 */
	public void addOverlay(ArrayList<TripCircleOverlay> overlays) {
		if (overlays != null) {
			for (TripCircleOverlay overlay : overlays) {
				if (overlay != null) {
					MapManager.getInstance().addOverlay(overlay);
				}
			}
		}
	}
	/**
	 * Each band method sets hidden on every non-null circle in its list.
	 */
	private void showDetailLevel(boolean show){
		if(tripCircleOverlayDetail != null){
			Iterator<TripCircleOverlay> iter = tripCircleOverlayDetail.iterator();
			while (iter.hasNext()) {
				Mark tripCircleOverlay = iter.next();
				if(tripCircleOverlay != null){
					tripCircleOverlay.setHidden(!show);
				}
			}
		}
	}
	private void showRoadLevel(boolean show){
		if(tripCircleOverlayRoad != null){
			Iterator<TripCircleOverlay> iter = tripCircleOverlayRoad.iterator();
			while (iter.hasNext()) {
				Mark tripCircleOverlay = iter.next();
				if(tripCircleOverlay != null){
					tripCircleOverlay.setHidden(!show);
				}
			}
		}
	}
	
	private void showCityLevel(boolean show){
		if(tripCircleOverlayCity != null){
			Iterator<TripCircleOverlay> iter = tripCircleOverlayCity.iterator();
			while (iter.hasNext()) {
				Mark tripCircleOverlay = iter.next();
				if(tripCircleOverlay != null){
					tripCircleOverlay.setHidden(!show);
				}
			}
		}
	}
	/**
	 * Each overlay is taken off the map before relese, and the list is emptied afterwards, so no
	 * released overlay stays in it.
	 */
	private void clearOverlay(ArrayList<TripCircleOverlay> circleOverlays){
		if(circleOverlays != null){
			Iterator<TripCircleOverlay> iter = circleOverlays.iterator();
			while (iter.hasNext()) {
				TripCircleOverlay circleOverlay = iter.next();
				if(circleOverlay != null){
					MapManager.getInstance().removeOverlay(circleOverlay);
					circleOverlay.relese();
				}
			}
			circleOverlays.clear();
		}
		
	}
	public void clearData(){
		// 清理数据
		NativeEnv.lockSync();
		if(goList != null){
			goList.clear();
		}
		if(cityDestCircleList != null){
			cityDestCircleList.clear();
		}
		if(roadDestCircleList != null){
			roadDestCircleList.clear();
		}
		clearOverlay(tripCircleOverlayCity);
		clearOverlay(tripCircleOverlayRoad);
		clearOverlay(tripCircleOverlayDetail);
		NativeEnv.unlockSync();
	}

	/* marker 点击的监听 */
	public Listener.GenericListener<MarkEventInfo> markSelectedListener = new Listener.GenericListener<MarkEventInfo>() {

		@Override
		public void onEvent(MarkEventInfo markEventInfo) {
			// Only CLICK events on Overlay marks are handled, and handleClick runs under the
			// native lock, so listener callbacks do too.
			if (markEventInfo != null) {
				if (markEventInfo.getEvent() == MarkEventType.CLICK) {
					Object object = markEventInfo.getMark();
					if (object instanceof Overlay) {
						Overlay overlay = (Overlay) object;
						NativeEnv.lockSync();
						handleClick(overlay);
						NativeEnv.unlockSync();
					}
				}
			}
		}
	};
	
	/**
	 * Matches on the getOverlay() values using ==, not on the wrapper objects; the first match
	 * wins, and a null overlay gives null.
	 */
	private TripCircleOverlay findOverlay(ArrayList<TripCircleOverlay> list,Overlay overlay)
	{
		if(overlay ==null)
			return null;
		if(list!=null)
		{
			for(TripCircleOverlay obj:list)
			{
				if(obj!=null)
				{
					if(obj.getOverlay()==overlay.getOverlay())
						return obj;
				}
			}
		}
		return null;
	}
	
	/**
	 * Lists are searched in the order city, road, detail. The first list that holds the overlay
	 * decides the outcome and returns, even if the level check or an index check then fails
	 * silently.
	 */
	private void handleClick(Overlay overlay) {
		TripCircleOverlay circleOverlay=null;
		circleOverlay = findOverlay(tripCircleOverlayCity,overlay);
		if(circleOverlay!=null)
		{
			// 城市级别
			if(circleOverlay.getTripLevl()==0)
			{
				int index = circleOverlay.getIndex1();
				if(cityDestCircleList!=null&&index>=0 && index<cityDestCircleList.size())
				{

					if(tripLoadListener!=null)
					{
						tripLoadListener.onClickCity(cityDestCircleList.get(index));
					}
				}
				
			}
			return ;
		}
		circleOverlay = findOverlay(tripCircleOverlayRoad,overlay);
		if(circleOverlay!=null)
		{
			// 公路级别
			if(circleOverlay.getTripLevl()==1)
			{
				// For roads, index1 selects the SRoadCircleInfo and index2 selects the entry in
				// its roadList; both are range-checked.
				int index = circleOverlay.getIndex1();
				int index2 = circleOverlay.getIndex2();
				if(roadDestCircleList!=null&&index>=0 && index<roadDestCircleList.size())
				{
					SRoadCircleInfo info = roadDestCircleList.get(index);
					if(info!=null)
					{
						if(info.roadList!=null&&index2>=0&&index2<info.roadList.size())
						{
							if(tripLoadListener!=null)
							{
								tripLoadListener.onClickRoad(info.roadList.get(index2));
							}
						}
					}
				}
			}
			return ;
		}
		circleOverlay = findOverlay(tripCircleOverlayDetail,overlay);
		if(circleOverlay!=null)
		{
			// 单个旅游点级别
			if(circleOverlay.getTripLevl()==2)
			{
				int index = circleOverlay.getIndex1();
				if(goList!=null&&index>=0 && index<goList.size())
				{

					if(tripLoadListener!=null)
					{
						tripLoadListener.onClickSingle(goList.get(index));
					}
				}
				
			}
			return ;
		}
	
	}
	
	/**
	 * All callbacks run while NativeEnv's lock is held: fitMapArea from oncomplete, and the click
	 * callbacks from markSelectedListener.
	 */
	public interface TripLoadListener{
		/**
		 * @param rect x轴代表经度，y轴代表维度 所有点的正好外包矩形
		 */
		public void fitMapArea(Rect rect);
		/**
		 * 点击了城市
		 * @param cityInfo
		 */
		public void onClickCity(TripDestCircleInfo cityInfo);
		/**
		 * 点击了一条公路
		 * @param destCircleInfo
		 */
		public void onClickRoad(TripDestCircleInfo destCircleInfo);
		/**
		 * 点击了一个旅游点
		 * @param stTripDest
		 */
		public void onClickSingle(stTripDest stTripDest);
	}
}
