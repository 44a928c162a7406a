/*
 * Wraps the native CameraSystem and SpeedingReporter for road cameras and speed limits. update
 * polls the current cameras and compares them field by field with the last snapshot in olds. Only
 * when they differ does it store the new array and push an ElectronicEyeEventInfo to helpers
 * registered through add. The speeding callback forwards each new limit together with that
 * snapshot, and it speaks a warning when the car is over the limit. User-camera edits, filters and
 * voice settings are passed straight to CameraSystem.
 */
package com.ellaza.android.manager;

import android.text.TextUtils;

import com.ellaza.android.controller.NaviController;
import com.ellaza.android.logic.VoiceSpeaker;
import com.ellaza.android.manager.bean.ElectronicEyeEventInfo;
import com.ellaza.android.manager.electroniceye.ElectronicEyeHelper;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.listener.WeakGenericListeners;
import com.ellaza.navi.CameraData;
import com.ellaza.navi.CameraSystem;
import com.ellaza.navi.SpeedingReporter;
import com.ellaza.navi.UserCameraData;

public class ElectronicEyeManager {
	/**
	 * Last camera array delivered by update, null until the first differing poll. It is also
	 * attached to speed-limit events.
	 */
	public CameraData[] olds = null;
	public WeakGenericListeners<ElectronicEyeEventInfo> listeners = new WeakGenericListeners<ElectronicEyeEventInfo>();
	
	public void conveyEvent(final ElectronicEyeEventInfo info) {
		this.listeners.conveyEvent(info);
	}
	
	/**
	 * Latest limit received through a newLimitSpeed event.
	 */
	public int oldSpeed =  0;
	public  void clearSpeedingWarningCount(){
		
	}
	public  int getSpeedingWarningCount(){
		return 0;
	}
	/**
	 * Wires the callback, beep threshold and strategy while leaving the reporter disabled, so
	 * callbacks can only arrive after it is enabled.
	 */
	public void initRoadSpeedLimit(){
		if (Log.isLoggable(LogTag.VOICE, 3)) {
			Log.is(LogTag.VOICE, "导航超速播报初始化");
		}
		SpeedingReporter.enable(false);
		SpeedingReporter.setCallback(roadLimitCallback);
		SpeedingReporter.setBeepThreshold(90);
		SpeedingReporter.setStrategy(SpeedingReporter.Strategy.all);
	}
	public void closeRoadSpeedLimit(){
		if (Log.isLoggable(LogTag.VOICE, 3)) {
			Log.is(LogTag.VOICE, "导航超速播报关闭");
		}
		if (SpeedingReporter.isEnable()) {
			SpeedingReporter.enable(false);
		}
	}
	public SpeedingReporter.Callback roadLimitCallback = new SpeedingReporter.Callback() {
		
		@Override
		public void onSpeedingEvent(int event, int speedingPercentage,
				int speedLimit) {
			
			if (Log.isLoggable(LogTag.VOICE, 3)) {
				Log.i(LogTag.VOICE, " -->> "
						+ ", this = " + this
						+ ", event= " + event
						+ ", speedingPercentage=" + speedingPercentage
						+ ", speedLimit=" + speedLimit);
			}
			// Beep and end-of-speeding events are deliberately ignored.
			if ((event == SpeedingReporter.Event.beep || event == SpeedingReporter.Event.endSpeeding)) {	// 事件1、2不做处理
			} else if (event == SpeedingReporter.Event.newLimitSpeed) {
				// A limit event reuses the current camera snapshot, so listeners get both the
				// limit and the cameras in one info object.
				oldSpeed=speedLimit;
				ElectronicEyeEventInfo info = new ElectronicEyeEventInfo();
				info.setRoadSpeedLimit(speedLimit);
				info.setCameraDatas(olds);
				conveyEvent(info);
			} else if (event == SpeedingReporter.Event.startSpeeding) {	// 当前车速超过限速时播报车速
				String str_ = "当前车速";
				int currentSpeed = Math.round(NaviController.InstanceHolder.naviController.getNaviData().getCurrentCarSpeed());
				String str__ = "，已超速，请减速慢行";
				// The speed is rounded before the strict comparison. With a limit of 60, 60.4
				// rounds to 60 and stays silent, while 60.6 rounds to 61 and is spoken.
				if(currentSpeed>speedLimit){
					VoiceSpeaker.nativeSpeak(str_+ currentSpeed+str__);
				}
			}
		}
	};
	public final static int MAX_NAME_LEN = 21;  //自定义摄像头名称最大长度
	public void enableVoice(boolean enable) {
		CameraSystem.enableVoice(enable);
	}

	public void setFilterMode(int mode){
		CameraSystem.setFilterMode(mode);
	}
	public int addUserCamera(UserCameraData userData) {
		if (!TextUtils.isEmpty(userData.name)) {
			// Modifies the caller's object. A 25-character name is cut to its first 20 characters
			// (MAX_NAME_LEN - 1), while a null or empty name passes unchanged.
			if (userData.name.length() > MAX_NAME_LEN) {
				userData.name = userData.name.substring(0,MAX_NAME_LEN-1);
			}
		}
		return CameraSystem.addUserCamera(userData);
	}

	public boolean removeUserCamera(int pos) {
		boolean ret = CameraSystem.removeUserCamera(pos);
		
		return ret;
	}
	public boolean removeUserCameraById(int id){
		return CameraSystem.removeUserCameraById(id);
	}
	public UserCameraData getUserCameraData(int pos) {
		return CameraSystem.getUserCamera(pos);
	}
	
	public int replaceUserCamera(int pos, UserCameraData cameraData){
		return CameraSystem.replaceUserCamera(pos, cameraData);
	}
	
	public int getUserCameraNum() {
		return CameraSystem.getUserCameraNum();
	}

	public UserCameraData[] getUserCameras(int start, int number) {
		return CameraSystem.getUserCameras(start, number);
	}
	
	public void clearAllUser() {	
		CameraSystem.clearAllUser();
	}
	public void saveUserCamera2File()
	{
		CameraSystem.saveUserCamera2File();
	}
	public void init() {
        // 初始化UserCamera
        CameraSystem.initUserCamera();
    }
	public CameraData[] getCameras() {
		return CameraSystem.getCameras();
	}

	private ElectronicEyeManager() {
	}
	
	public static ElectronicEyeManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	public static class InstanceHolder {
		public static final ElectronicEyeManager INSTANCE = new ElectronicEyeManager();
	}
	
	/**
	 * Two cameras match on type, position and distance alone, and other fields are not compared.
	 * Two nulls count as equal.
	 */
	public static boolean equal(final CameraData data1, final CameraData data2) {
		if (data1 == null && data2 == null)
			return true;
		
		if (data1 == null || data2 == null)
			return false;
		
		if (data1.type != data2.type)
			return false;

		if (data1.position.x != data2.position.x)
			return false;

		if (data1.position.y != data2.position.y)
			return false;

		if (data1.distance != data2.distance)
			return false;
		
		
		return true;
	}
	
	/**
	 * Arrays match only when they have the same length and are pairwise equal in order, so the
	 * same cameras in a different order count as a change.
	 */
	public static boolean equal(final CameraData[] datas1, final CameraData[] datas2) {
		if (datas1 == null && datas2 == null) {
			return true;
		}
		
		if (datas1 == null || datas2 == null) {
			return false;
		}
		
		if (datas1.length != datas2.length)
			return false;
		
		for (int i = 0; i < datas1.length; ++i) {
			if (!equal(datas1[i], datas2[i]))
				return false;
		}
		
		return true;
	}
	/**
	 * Each of these three methods passes its fixed id list with the same flag to
	 * CameraSystem.setFilter.
	 */
	public void setCameraFilter(boolean on) {
		final int[] ids = { 0, 1,2, 3,4,5, 6,8,9, 10, 11, 12,13,14 };
		CameraSystem.setFilter(ids, on);
	}
	public void setOtherFilter(boolean on) {
		final int[] ids = {6,8,135,113,112,138,139,136,145,116,142,121,120,114,115,126,118,119,146,123,141,110,133,134,130,129,131,103,147,125,107,109,108,101,102,117,105,106,140,144,143,111,124,127,122,104,53,52,51,132,128};
		CameraSystem.setFilter(ids, on);
	}
	public void setOtherFilterWarning(boolean on) {
		final int[] ids = {51,52,53,100,101,102,103,104,105,106,107,108,109,110,111,112,113,114,115,116,117,118,119,120,121,122,123,124,125,126,127,128,129,130,131,132,133,134,135,136,137,138,139,140,141,142,143,144,145,146,147};
		CameraSystem.setFilter(ids, on);
	}
	public void setFilter(int[] ints, boolean on) {
		CameraSystem.setFilter(ints, on);
	}
	public void setVanMode(boolean on){
		CameraSystem.setVanMode(on);
	}
	/**
	 * The helper receives every info passed to conveyEvent, both from update and from the
	 * speed-limit callback.
	 */
	public void add(ElectronicEyeHelper electronicEyeHelper) {
		if (Log.isLoggable(LogTag.ELECTRONIC, 3)) {
			Log.is(LogTag.ELECTRONIC, " -->> "
					+ ", ElectronicEyeHelper = " + electronicEyeHelper);
		}
		this.listeners.add(electronicEyeHelper);
	}
	
	public void update() {
		CameraData[] news = getCameras();
		
		boolean equal = equal(news, olds);
		
		if (Log.isLoggable(LogTag.ELECTRONIC, 3)) {
			StringBuilder sb = new StringBuilder();
			sb.append(" -->> ")
			.append(", equal = ").append(equal)
			.append(", news = ").append(news)
			.append(", news.length = ").append(news.length);
			
			if (olds != null)
				sb.append(", olds = ").append(olds)
				.append(", olds.length = ").append(olds.length);
			
			Log.i(LogTag.ELECTRONIC, sb.toString());
		}
		
		// An unchanged snapshot produces no event and keeps the old array.
		if (equal) 
			return;

		// The snapshot is stored before listeners run, so a speed-limit event raised afterwards
		// carries the new cameras.
		olds = news;
		
		ElectronicEyeEventInfo info = new ElectronicEyeEventInfo();
		info.setCameraDatas(news);
		
		conveyEvent(info);
	}
}
