/*
 * Records driving tracks through TripPlanManage's native calls in two independent modes:
 * automatic, which starts when a route is taken and ends when navigation ends, and manual, which
 * the user starts and stops. The single instance built by InstanceHolder registers NaviListener
 * with NaviManager. ROUTE_TAKE leads to getStartGeoPoi, which reverse-geocodes the route start and
 * then runs startRecords, while NAVI_END runs endRecords. resultId and handResultId hold the
 * native track ids of the two modes, and -1 means that mode has no open track. Manual recording
 * also drives a one-second timer that keeps txtTime as HH:MM:SS and posts an event on each tick.
 */
package com.ellaza.android.controller;

import android.graphics.Point;

import com.fenmerex.navi.util.decodelocation.MyInverseGeocodeHelper;
import com.ellaza.android.manager.NaviEventInfo;
import com.ellaza.android.manager.NaviEventType;
import com.ellaza.android.manager.NaviManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.inverse.InverseGeocodeResult;
import com.ellaza.android.query.inverse.OnInverseGeocodeListener;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.trail.TrailName;

import java.util.Locale;

/**
 * 轨迹记录控制类
 */

public class RecordTrackController {

	public MyInverseGeocodeHelper myInverseGeocodeHelper = new MyInverseGeocodeHelper();//逆地理编码接口类对象
	public boolean bOpen = false;// 是否打开了手动轨迹记录
	//轨迹记录器相关属性
	public int resultId = -1;
	/**
	 * Track id of the open manual recording, or -1. It is set only when startRecord returns an id
	 * other than -1, and endRecordHand resets it to -1 whether or not the native end succeeds.
	 */
	public int handResultId = -1;
	public final Listener.GenericListener<NaviEventInfo> naviListener = new NaviListener();
	/**
	 * Field initializers run before the constructor body, so naviManager and naviListener are
	 * already set when the constructor registers the listener.
	 */
	public NaviManager naviManager =NaviManager.getInstance();
	/**
	 * startRecords passes this to the native start as nWasInterrupted and then clears it, so one
	 * setRecover(true) affects only the next automatic start that has route info.
	 */
	public boolean isRecover = false;//是否是恢复导航状态
	public String txtTime ="";
	public boolean bTrackSuccess=false;//结束手动轨迹记录是否成功
	/**
	 * getStartGeoPoi fills this from the route start's reverse geocode, and startRecords reads it
	 * later on the handler, so it holds the last successful result.
	 */
	public Poi poiObject = new Poi();//逆地理编码后的Poi对象
	/**
	 * Only ROUTE_TAKE and NAVI_END do anything here: the first starts the automatic flow and the
	 * second closes it as reached. Simulation events and NAVI_BEGIN return at once, and the other
	 * listed events are no-ops.
	 */
	public class NaviListener implements Listener.GenericListener<NaviEventInfo> {
		private NaviListener() {
		}

		@Override
		public void onEvent(NaviEventInfo event) {
			if(event.getEvent()==NaviEventType.SIM_NAVI_END||event.getEvent()==NaviEventType.SIM_NAVI_BEGIN||
					event.getEvent()==NaviEventType.NAVI_BEGIN)
			{
				return ;
			}
			else			if(event.getEvent()==NaviEventType.ROUTE_TAKE){
				getStartGeoPoi();
			}else if(event.getEvent()==NaviEventType.NAVI_END){
				endRecords(true);
			}
			else if(event.getEvent()==NaviEventType.NAVI_BEGIN){
			}
			else if(event.getEvent()==NaviEventType.ROUTE_REMOVED){
			}
			else if(event.getEvent()==NaviEventType.ARRIVED_WAY_POINT){
			}
			else if(event.getEvent()==NaviEventType.NEED_REROUTE){
			}
			else if(event.getEvent()==NaviEventType.NAVI_TTS_BEGIN){
			}
			 else if(event.getEvent()==NaviEventType.NAVI_TTS_END){
			}
		}
	}
	
	/**
	 * 获取起点的逆地理编码结果并开始自动记录轨迹
	 */
	private void getStartGeoPoi(){
		//在模拟导航中不做逆地理编码
		if(NaviStatus.SIMULATING.isActive()){
			return ;
		}
		// The start point comes from the route's start POI, not the live location; nothing starts
		// if the geocode result or its object is null.
		Point CurrentPoint = NaviController.InstanceHolder.naviController.getCurrentRouteInfo().getRoutePoisInfo().getStartPoi().getPoint();
		myInverseGeocodeHelper.query(CurrentPoint, new OnInverseGeocodeListener() {
			@Override
			public void onInverseGeocode(InverseGeocodeResult result) {
				if (result != null && result.getInverseGeocodeObject() != null) {
					poiObject = result.toPOI();
					startRecords();
				}
			}
		});
	}
	public interface RecordTrackCallback{
		void onComplete();
		void onFail();
	}
	/**
	 * The constructor is private, so the instance comes from InstanceHolder and the listener is
	 * registered once, when that holder is first used.
	 */
	private RecordTrackController(){
		/// 注册导航监听
		naviManager.addNaviListener(naviListener);
	}
	
	/**
	 * 开始记录轨迹
	 * @param uFromFlag 0:自动记录，1:手动记录
	 * @param pFrom 起点
	 * @param pVia 途经点及终点
	 * @param uViaCount pVia个数
	 * @param nWasInterrupted 是否恢复导航
	 * @param nState 状态
	 * @param route_base 路线信息
	 * @return 轨迹id，失败为-1
	 */
	public int startRecord(int uFromFlag, TrailName pFrom, TrailName[] pVia,int uViaCount,boolean nWasInterrupted,int nState, long route_base){
		return TripPlanManage.nativeStartRecord(uFromFlag,pFrom,pVia,uViaCount,nWasInterrupted,nState,route_base);
	}
	
	/**
	 * 结束记录轨迹
	 * @param uMode 0:自动记录，1:手动记录
	 * @param pTo 途经点及终点
	 * @param uCount pTo个数
	 * @param bReached 是否到达目的地
	 * @param route_base 路线信息
	 */
	public void endRecord(int uMode,TrailName[] pTo,int uCount,boolean bReached, long route_base){
		TripPlanManage.nativeEndRecord(uMode,pTo,uCount,bReached, route_base);
	}
	

	/**
	 * 手动开始记录轨迹
	 */
	public void startRecordHand(){
		// The location callback may arrive later, but the timer, bOpen and the state event below
		// take effect at once. If the POI is null or is named 地图选点, no native record starts and
		// handResultId keeps its previous value.
		LocationController.getInstance().getLastLocation(new LocationController.ReverseBack() {
			@Override
			public void onEvent(Poi poi) {
				if (poi != null) {
					if (!poi.getName().equals("地图选点")) {
						TrailName trailName2 = new TrailName();
						trailName2.setLonlat(poi.getPoint());
						trailName2.setCityid(poi.getCityID());
						trailName2.setName(poi.getName());
						// Mode 1 is manual, with no via points, not interrupted and no route base,
						// so only the start point is recorded.
						int id=startRecord(1, trailName2,null,0,false,0, 0);
						if(id!=-1)
							handResultId=id;
					}
				}
			}
		});
	startTimer();
	bOpen=true;
	EventManager.getInstance().sendToCycle(100360);
	}
	
	/**
	 * 自动记录轨迹 开始记录轨迹
	 */
	private void startRecords(){
		// This runs as a post on GlobalUtil's handler, so the preference and the current route are
		// read when the post executes, not when the geocode returned.
		GlobalUtil.getHandler().post(new Runnable() {
			@Override
			public void run() {
				// With the auto-record preference off nothing is recorded, resultId stays -1 and a
				// later endRecords does nothing.
				if (FDUserPreference.AUTO_RECORD_TRACK.get()) {
					TrailName trailName2 = new TrailName();
					trailName2.setCityid(poiObject.getCityID());
					trailName2.setLonlat(poiObject.getPoint());
					trailName2.setName(poiObject.getName());
					if (NaviController.InstanceHolder.naviController
							.getCurrentRouteInfo() != null
							&& NaviController.InstanceHolder.naviController
									.getCurrentRouteInfo().getRoutePoisInfo() != null) {
						// Via points fill indices 0 to cnt-1 and the destination goes last. For
						// example, 2 via points give size 3 and the array [via0, via1, end]; with
						// none the array is just [end].
						int cnt = NaviController.InstanceHolder.naviController
								.getCurrentRouteInfo().getRoutePoisInfo()
								.getViaPois().size();
						int size = cnt+1;
						TrailName[] trailName = new TrailName[size];
						//途经点之后追加终点
						if (cnt!=0) {
							for (int i = 0; i < cnt; i++) {
								TrailName pVia = new TrailName();
								pVia.setName(NaviController.InstanceHolder.naviController
										.getCurrentRouteInfo().getRoutePoisInfo()
										.getViaPois().get(i).getName());
								pVia.setLonlat(NaviController.InstanceHolder.naviController
										.getCurrentRouteInfo().getRoutePoisInfo()
										.getViaPois().get(i).getPoint());
								pVia.setCityid(NaviController.InstanceHolder.naviController
										.getCurrentRouteInfo().getRoutePoisInfo()
										.getViaPois().get(i).getCityID());
								trailName[i] = pVia;
							}
							TrailName trailName3 = new TrailName();
							trailName3.setName(NaviController.InstanceHolder.naviController
									.getCurrentRouteInfo().getRoutePoisInfo()
									.getEndPoi().getName());
							trailName3.setLonlat(NaviController.InstanceHolder.naviController
									.getCurrentRouteInfo().getRoutePoisInfo()
									.getEndPoi().getPoint());
							trailName3.setCityid(NaviController.InstanceHolder.naviController
									.getCurrentRouteInfo().getRoutePoisInfo()
									.getEndPoi().getCityID());
							trailName[size-1] = trailName3;
						} else {
							TrailName trailName3 = new TrailName();
							trailName3.setName(NaviController.InstanceHolder.naviController
									.getCurrentRouteInfo().getRoutePoisInfo()
									.getEndPoi().getName());
							trailName3.setLonlat(NaviController.InstanceHolder.naviController
									.getCurrentRouteInfo().getRoutePoisInfo()
									.getEndPoi().getPoint());
							trailName3.setCityid(NaviController.InstanceHolder.naviController
									.getCurrentRouteInfo().getRoutePoisInfo()
									.getEndPoi().getCityID());
							trailName[0] = trailName3;
						}
						int id=startRecord(0, trailName2,trailName,size,isRecover,0,NaviController.InstanceHolder.naviController.getCurrentRouteInfo().getRouteBase().getRouteBase());
						if (id != -1) {
							resultId = id;
						}
						// The flag is cleared after every start attempt that reaches this point,
						// even when the native start returned -1.
						isRecover = false;
					}
				}
			}
	});
	}
	
	
	/**
	 * 自动记录轨迹 结束记录轨迹
	 * @param bReached 是否到达目的地
	 */
	public void endRecords(boolean bReached){
		// Ends whatever the preference is now. resultId -1 means there is no automatic recording
		// to end.
		if (resultId != -1) {
			// The end list is rebuilt from the current route in the same layout as in
			// startRecords. If the route info is gone, nothing ends and resultId keeps its id.
			if (NaviController.InstanceHolder.naviController
					.getCurrentRouteInfo() != null
					&& NaviController.InstanceHolder.naviController
							.getCurrentRouteInfo().getRoutePoisInfo() != null) {
				int cnt = NaviController.InstanceHolder.naviController
						.getCurrentRouteInfo().getRoutePoisInfo()
						.getViaPois().size();
				int size = cnt+1;
				TrailName[] trailName = new TrailName[size];
				if (cnt!=0) {
					for (int i = 0; i < cnt; i++) {
						TrailName pVia = new TrailName();
						pVia.setName(NaviController.InstanceHolder.naviController
								.getCurrentRouteInfo().getRoutePoisInfo()
								.getViaPois().get(i).getName());
						pVia.setLonlat(NaviController.InstanceHolder.naviController
								.getCurrentRouteInfo().getRoutePoisInfo()
								.getViaPois().get(i).getPoint());
						pVia.setCityid(NaviController.InstanceHolder.naviController
								.getCurrentRouteInfo().getRoutePoisInfo()
								.getViaPois().get(i).getCityID());
						trailName[i] = pVia;
						}
					TrailName trailName3 = new TrailName();
					trailName3.setName(NaviController.InstanceHolder.naviController
							.getCurrentRouteInfo().getRoutePoisInfo()
							.getEndPoi().getName());
					trailName3.setLonlat(NaviController.InstanceHolder.naviController
							.getCurrentRouteInfo().getRoutePoisInfo()
							.getEndPoi().getPoint());
					trailName3.setCityid(NaviController.InstanceHolder.naviController
							.getCurrentRouteInfo().getRoutePoisInfo()
							.getEndPoi().getCityID());
					trailName[size-1] = trailName3;
				} else {
					TrailName trailName3 = new TrailName();
					trailName3.setName(NaviController.InstanceHolder.naviController
							.getCurrentRouteInfo().getRoutePoisInfo()
							.getEndPoi().getName());
					trailName3.setLonlat(NaviController.InstanceHolder.naviController
							.getCurrentRouteInfo().getRoutePoisInfo()
							.getEndPoi().getPoint());
					trailName3.setCityid(NaviController.InstanceHolder.naviController
							.getCurrentRouteInfo().getRoutePoisInfo()
							.getEndPoi().getCityID());
					trailName[0] = trailName3;
				}
				// Mode 0 matches the automatic start, and resultId is cleared only after the
				// native end has been called.
				InstanceHolder.recordTrackController.endRecord(0, trailName,size,bReached, NaviController.InstanceHolder.naviController.getCurrentRouteInfo().getRouteBase().getRouteBase());
				resultId = -1;
			}
		}
	}

	/**
	 * 结束手动记录轨迹
	 * @param callback 结果回调
	 * @param needLastPoiInfo 为true时直接使用最后位置作为终点
	 */
	public void endRecordHand(final RecordTrackCallback callback,final boolean needLastPoiInfo){
		// With needLastPoiInfo false, the end waits for a location callback, so bOpen, the state
		// event and stopTimer below take effect before the native end runs. With true, the end
		// runs synchronously using getLastPoi and the fixed name 终点.
		if (!needLastPoiInfo) {
			LocationController.getInstance().getLastLocation(new LocationController.ReverseBack() {
				@Override
				public void onEvent(Poi poi) {
					// If no manual track is open, no end is sent and the callback is never
					// invoked.
					if(handResultId==-1)
						return ;
					TrailName[] trailName = new TrailName[1];
					TrailName trailName2 = new TrailName();
					trailName2.setLonlat(poi.getPoint());
					trailName2.setCityid(poi.getCityID());
					trailName2.setName(poi.getName());
					trailName[0] = trailName2;
					// The native end is called directly to keep its boolean result, which
					// endRecord drops; it uses mode 1, one end point, reached set to true and no
					// route base.
					bTrackSuccess= TripPlanManage.nativeEndRecord(1, trailName,1,true, 0);
					if (callback != null) {
						if(bTrackSuccess){
							callback.onComplete();
						}else{
							callback.onFail();
						}
					}
		           handResultId=-1;
				}
			});
		}else{
			Poi poi=LocationController.getInstance().getLastPoi();
			TrailName[] trailName = new TrailName[1];
			TrailName trailName2 = new TrailName();
			trailName2.setLonlat(poi.getPoint());
			trailName2.setCityid(poi.getCityID());
			trailName2.setName("终点");
			trailName[0] = trailName2;
			// The end point is built even when no manual track is open, but the native end and the
			// callback run only when handResultId is set.
			if(handResultId!=-1)
			{
			bTrackSuccess= TripPlanManage.nativeEndRecord(1, trailName,1,true, 0);
			if (callback != null) {
				if(bTrackSuccess){
					callback.onComplete();
				}else{
					callback.onFail();
				}
			}
			}
			handResultId=-1;
		}
		// These three steps run on both paths whatever the outcome, so getOpen returns false and
		// the timer stops.
		bOpen=false;
		EventManager.getInstance().sendToCycle(100360);
		stopTimer();
	
	}
	/**
	 * 删除轨迹
	 * @param uId 轨迹id
	 */
	public boolean deleteRecord(int uId){
		return TripPlanManage.nativeDeleteTrailInfo(uId);
		
	}
	
	/**
	 * 启动计时器
	 */
	public int cnt=0;
	/**
	 * Holds the pending timer tick so stopTimer can remove it from the handler; cnt above counts
	 * the elapsed seconds since startTimer.
	 */
	public Runnable run = null;
	private void startTimer(){
		// stopTimer runs first, so calling startTimer twice never leaves two tick chains running;
		// txtTime resets to 00:00:00 at once.
		stopTimer();
		cnt = 0;
		txtTime = getStringTime(0);
		run = new Runnable() {
			@Override
			public void run() {
				// Keeps run pointing at the Runnable that re-posts itself every 1000 ms, so
				// stopTimer can cancel the chain at any tick.
				run = this;
				txtTime = getStringTime(++cnt);
				EventManager.getInstance().sendToCycle(100361);
				GlobalUtil.getHandler().postDelayed(this, 1000);
			}
		};
		GlobalUtil.getHandler().postDelayed(run, 1000);
	}
	
	private void stopTimer() {
		if (run != null) {
			GlobalUtil.getHandler().removeCallbacks(run);
			// Setting run to null makes later calls do nothing until startTimer sets a new
			// Runnable.
			this.run = null;
		}
	}
	
	/**																		
	 * 获得时间内容
	 * @return String
	 */
	public String getTxtTime(){
		return txtTime;
	}
	
	/**
	 * 获取格式化字符串时间
	 * @param time 时间int值
	 * @return 格式化字符串时间
	 */
	private String getStringTime(final int time) {
		// For 3725 seconds, hour is 1, min is 125/60 = 2 and sec is 5, giving 01:02:05; hours
		// above 99 print with more digits.
		int hour = time / 3600;
		int min = (time % 3600) / 60;
		int sec = time % 60;
		return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, min, sec);
	}
	
	/**
	 * 获得resultId
	 * @return int
	 */
	public int getResultId(){
		return resultId;
	}
	
	/**
	 * 获得handResultId
	 * @return int
	 */
	public int getHandResultId(){
		return handResultId;
	}
	
	/**
	 * 获得bOpen
	 * @return boolean
	 */
	public boolean getOpen(){
		return bOpen;
	}
	
	/**
	 * 设置是否是恢复导航状态
	 * @param isRecover 是否是恢复导航状态
	 */
	public void setRecover(boolean isRecover){
		this.isRecover=isRecover;
	}
	
	/**
	 * 获得bTrackSuccess
	 * @return boolean
	 */
	public boolean getTrackSuccess(){
		return bTrackSuccess;
	}
	
	/**
	 * Holds the single instance, which is built and has its listener registered on first access to
	 * recordTrackController.
	 */
	public static final class InstanceHolder {
		public static final RecordTrackController recordTrackController = new RecordTrackController();
	}

	/**
	 * 退出程序时结束轨迹记录
	 */
	public void endRecordExitAPP() {
		// The branch depends on which ids are open. If only a manual track is open, it ends that
		// track; if only an automatic track is open, it ends as not reached; if both are open, it
		// ends the manual track first and then the automatic one. If neither is open, nothing
		// happens. Manual endings pass true, so they run synchronously from the last POI and
		// report the result by toast.
		if(getHandResultId()!=-1&&getResultId()==-1)
		{
			endRecordHand (new RecordTrackCallback() {
				
				@Override
				public void onFail() {
					ToastUtil.showToast(R.string.fdnavi_fd_track_save_fail);
				}
				
				@Override
				public void onComplete() {
					ToastUtil.showToast(R.string.fdnavi_fd_track_save_success);
				}
			}, true);
			return;
		}
		else if(getHandResultId()==-1&&getResultId()!=-1)
		{
			endRecords(false);return;			
		}
		else if(getResultId()!=-1&&getHandResultId()!=-1)
		{
			endRecordHand (new RecordTrackCallback() {
				
				@Override
				public void onFail() {
					ToastUtil.showToast(R.string.fdnavi_fd_track_save_fail);
				}
				
				@Override
				public void onComplete() {
					ToastUtil.showToast(R.string.fdnavi_fd_track_save_success);
				}
			}, true);
			endRecords(false);
		}
	}
	
}
