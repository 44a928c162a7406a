/*
 * Runs on its own thread to rebuild the trip map overlays from the native trip plan, then reports
 * back on the handler's thread. collectData pulls the will-go and have-go destination lists, the
 * city circles and, for each distinct city, its road circles, and stores them in the
 * TripOverlayHelper singleton. newOverlays turns those helper lists into city, road and detail
 * TripCircleOverlay objects, and addOverlays hands the three overlay lists to the helper's
 * addOverlay. Each step touches the shared helper only between NativeEnv.lockSync and unlockSync,
 * and the steps must run in this order because each one reads what the previous one stored.
 */
package com.fenmerex.navi.util.tripoverlay;

import android.graphics.Color;
import android.graphics.Point;

import com.fenmerex.navi.util.tripoverlay.bean.SRoadCircleInfo;
import com.fenmerex.navi.util.tripoverlay.bean.TripCircleOverlay;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.tripplan.TripDestCircleInfo;
import com.ellaza.android.tripplan.TripDestType;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.tripplan.stTripDest;
import com.ellaza.map.CircleOverlay;
import com.ellaza.mapdal.NativeEnv;

import java.util.ArrayList;

public class TripSyncTask extends Thread{
	/**
	 * Called once after all three steps finish; it may be null, in which case nothing is notified.
	 */
	public OnCompleteListener onCompleteListener;
	
	@Override
	public void run() {
		super.run();
		// collectData must come first: newOverlays only reads the helper lists that collectData
		// fills, and addOverlays only adds what newOverlays built.
		collectData();
		newOverlays();
		addOverlays();
		callback(); //调用回调函数
	}
	
	/*@name		: callback
	 *@function	: 调用回调函数
	 *@param 	: 无
	 *@return 	: void
	 */
	private void callback(){
		//回调给UI线程
		GlobalUtil.getHandler().post(new Runnable() {
			@Override
			public void run() {
				// The null check runs when the posted runnable executes, not when it is posted, so
				// a listener set before the handler runs it is still called.
				if(onCompleteListener != null){
					onCompleteListener.oncomplete();
				}					
			}
		});
	}
	
	/**  
	 * 添加overlay
	 */
	private void addOverlays() {
		//给View层添加overlay
		NativeEnv.lockSync();
		// Adding happens under the native lock so no other lock holder sees the three overlay
		// lists half added.
		TripOverlayHelper tripOverlayHelper = TripOverlayHelper.getInstance();
		tripOverlayHelper.addOverlay(tripOverlayHelper.tripCircleOverlayCity);
		tripOverlayHelper.addOverlay(tripOverlayHelper.tripCircleOverlayRoad);
		tripOverlayHelper.addOverlay(tripOverlayHelper.tripCircleOverlayDetail);
		NativeEnv.unlockSync();
	}

	/*@name		: collectData
	 *@function	: 收集数据
	 *@param 	: 无
	 *@return 	: void
	 */
	private void collectData() {
		TripOverlayHelper tripOverlayHelper = TripOverlayHelper.getInstance();
		//收集数据
		ArrayList<stTripDest> willGoList = TripPlanManage.nativeGetWillGoList();
		ArrayList<stTripDest> haveGoList = TripPlanManage.nativeGetHaveGoList();
		// The native calls may return null, so only cityDestCircleList is null-checked before the
		// loop walks it.
		ArrayList<TripDestCircleInfo> cityDestCircleList = TripPlanManage.nativeCollectCityDestCircle(500);
		ArrayList<SRoadCircleInfo> roadDestCircleList = new ArrayList<SRoadCircleInfo>();
		//遍历每个城市
		if(cityDestCircleList != null){
			for(TripDestCircleInfo cityDestCircle : cityDestCircleList){
				if(cityDestCircle == null)continue;
		        // De-duplicates by city ID so each city's road circles are fetched once, e.g. city
		        // IDs 7, 9, 7 give two SRoadCircleInfo entries and two native calls.
		        boolean exists = false;
				for(int i = 0; i<roadDestCircleList.size(); i++){
					if(roadDestCircleList.get(i).adminCode == cityDestCircle.getCityID()){
						exists = true;
						break;
					}
				}
				if(!exists){//如果不存在,则添加进去
					SRoadCircleInfo sRoadCircleInfo = new SRoadCircleInfo();
					sRoadCircleInfo.adminCode = cityDestCircle.getCityID();
					// The native call may return null; newOverlays skips any entry whose roadList
					// is null.
					ArrayList<TripDestCircleInfo> roadDestCircleInfos = TripPlanManage.nativeCollectRoadDestCircle(cityDestCircle.getCityID(), 500);
					sRoadCircleInfo.roadList = roadDestCircleInfos;
					roadDestCircleList.add(sRoadCircleInfo);
				}
			}
		}		
		//添加到Helper
		NativeEnv.lockSync();
		//先清空已有数据
		tripOverlayHelper.clearData();
		//再添加数据
		tripOverlayHelper.goList.addAll(willGoList);
		// Will-go entries come first and have-go entries follow, so with 3 will-go and 2 have-go
		// destinations the have-go detail overlays get index1 3 and 4.
		tripOverlayHelper.goList.addAll(haveGoList);
		if(cityDestCircleList != null){
			tripOverlayHelper.cityDestCircleList.addAll(cityDestCircleList);
		}
		tripOverlayHelper.roadDestCircleList.addAll(roadDestCircleList);
		NativeEnv.unlockSync();
	}

	/* 
	 * 生成overlay
	 */
	private void newOverlays() {
		//给View层生成overlay
		NativeEnv.lockSync();
		// The whole build stays under the lock because it reads and appends to the helper's shared
		// lists.
		TripOverlayHelper tripOverlayHelper = TripOverlayHelper.getInstance();
		//城市的交通圈
		if(tripOverlayHelper.cityDestCircleList != null){
			for(int i = 0; i < tripOverlayHelper.cityDestCircleList.size(); i++){
				TripDestCircleInfo tripDestCircleInfo = tripOverlayHelper.cityDestCircleList.get(i);
				if(tripDestCircleInfo == null)continue;
				// Longitude becomes the point's x and latitude its y.
				Point point =  new Point(tripDestCircleInfo.getCircleCenter_lon(),tripDestCircleInfo.getCircleCenter_lat());
				TripCircleOverlay tripCircleOverlay = new TripCircleOverlay(point, 0f);
				tripCircleOverlay.setTripLevl(TripCircleOverlay.TRIP_LEVEL_CITY);
				// Uses the list position i even when null entries are skipped, so index1 always
				// points back into cityDestCircleList rather than counting overlays.
				tripCircleOverlay.setIndex1(i);//城市的交通圈，只有一级索引
				tripCircleOverlay.setTripCount(tripDestCircleInfo.getDestNum());
				//设置颜色
				setOverlayColor(tripCircleOverlay, tripDestCircleInfo.getType());
				// 加入交通圈集合 
				tripOverlayHelper.tripCircleOverlayCity.add(tripCircleOverlay);
			}
		}		
		//路上的交通圈
		if(tripOverlayHelper.roadDestCircleList != null){
			for(int i = 0; i < tripOverlayHelper.roadDestCircleList.size(); i++){
				SRoadCircleInfo sRoadCircleInfo = tripOverlayHelper.roadDestCircleList.get(i);
				if(sRoadCircleInfo == null || sRoadCircleInfo.roadList == null)continue;
				for(int j = 0; j < sRoadCircleInfo.roadList.size(); j++){
					TripDestCircleInfo tripDestCircleInfo = sRoadCircleInfo.roadList.get(j);
					if(tripDestCircleInfo == null)continue;
					Point point =  new Point(tripDestCircleInfo.getCircleCenter_lon(),tripDestCircleInfo.getCircleCenter_lat());
					TripCircleOverlay tripCircleOverlay = new TripCircleOverlay(point, 0f);
					tripCircleOverlay.setTripLevl(TripCircleOverlay.TRIP_LEVEL_ROAD);
					// index1 is the city's position in roadDestCircleList and index2 the circle's
					// position in that city's roadList.
					tripCircleOverlay.setIndex1(i);//路上的交通圈，有两级索引
					tripCircleOverlay.setIndex2(j);//路上的交通圈，有两级索引
					tripCircleOverlay.setTripCount(tripDestCircleInfo.getDestNum());
					//设置颜色
					setOverlayColor(tripCircleOverlay, tripDestCircleInfo.getType());
					// 加入交通圈集合 
					tripOverlayHelper.tripCircleOverlayRoad.add(tripCircleOverlay);
				}						
			}
		}
		//每个目的地
		if(tripOverlayHelper.goList != null){
			for(int i = 0; i < tripOverlayHelper.goList.size(); i++){
				stTripDest stTripDest = tripOverlayHelper.goList.get(i);
				if(stTripDest == null)continue;
				//每个色块
				Point point =  new Point(stTripDest.getLon(),stTripDest.getLat());
				TripCircleOverlay tripCircleOverlay = new TripCircleOverlay(point, 0f);
				tripCircleOverlay.setTripLevl(TripCircleOverlay.TRIP_LEVEL_DETAIL);
				tripCircleOverlay.setIndex1(i);
				// A single destination always counts as one trip.
				tripCircleOverlay.setTripCount(1);
				//设置颜色
				setOverlayColor(tripCircleOverlay, stTripDest.getType());
				// 加入交通圈集合 
				tripOverlayHelper.tripCircleOverlayDetail.add(tripCircleOverlay);
			}
		}		
		
		NativeEnv.unlockSync();
	}

	/**
	 * 设置交通圈的颜色
	 * @param circleOverlay
	 * @param dest_type
	 */
	private void setOverlayColor(CircleOverlay circleOverlay,int dest_type) {
		//设置圆圈颜色
		int boudColor;
		int fillBoardColor;				
		// Any type other than emWillGo gets the green colors.
		if(dest_type == TripDestType.emWillGo){//计划出行
			boudColor = Color.parseColor("#FF1681F9");
			fillBoardColor = Color.parseColor("#B21681F9");
		}else{//已经出行
			boudColor = Color.parseColor("#FF009956");
			fillBoardColor = Color.parseColor("#B2009956");
		}
		// The fill uses the same RGB as the border with a lower alpha in its leading byte, so the
		// map stays visible underneath.
		circleOverlay.setColor(fillBoardColor);	
		circleOverlay.setBorderColor(boudColor);
		circleOverlay.setBorderWidth(2);
		circleOverlay.setClickable(true);
	}

	public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
		this.onCompleteListener = onCompleteListener;
	}

	public interface OnCompleteListener{
		void oncomplete();
	}
}
