/*
 * Each helper registers itself with ElectronicEyeManager when constructed. On every event it runs
 * the event's camera array through its filter, stores the surviving list and calls onAfterUpdate.
 * A null result from the filter leaves both the stored list and the callback untouched. Static
 * helpers map a speed limit onto the grade table from 10 to 120 and onto that table's indexes.
 */
package com.ellaza.android.manager.electroniceye;

import com.ellaza.android.manager.ElectronicEyeManager;
import com.ellaza.android.manager.bean.CameraInfo;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.NumberUtils;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.navi.CameraData;

import java.util.List;

/**
 * 电子眼辅助类
 */
public abstract class ElectronicEyeHelper
		implements Listener.GenericListener<com.ellaza.android.manager.bean.ElectronicEyeEventInfo> {

	/** 存储的电子眼数组信息*/
	public List<CameraInfo> electronicEyes = null;
	
	/** 电子眼过滤器*/
	public ElectronicEyeFilter filter = null;

	/** 电子眼更新之后回调*/
	public abstract void onAfterUpdate();
	
	private ElectronicEyeFilter getFilter() {
		return filter;
	}

	public List<CameraInfo> getElectronicEyes() {
		return electronicEyes;
	}
	
	/**
	 * Returns the first stored camera's raw data, or null when nothing is stored or the list was
	 * cleared.
	 */
	public CameraData getElectronicEye() {
		if (electronicEyes!=null && electronicEyes.size() > 0) {
			return electronicEyes.get(0).getCameraData();
		}else {
			return null;
		}
	}
	
	private void setFilter(ElectronicEyeFilter filter) {
		this.filter = filter;
	}

	/**
	 * 
	 * <p>方法名：clear(的方法) <br>
	 * <p>功能说明：清空存储的电子眼 <br>
	 */
	public void clear() {
		if (Log.isLoggable(LogTag.ELECTRONIC, 2)) {
			Log.d(LogTag.ELECTRONIC, " clear-->> ");
		}
		if (electronicEyes != null) {
			electronicEyes.clear();
			// The stored list is the same object the filter keeps in olds, so clearing it empties
			// that too. The next non-empty camera array is then treated as a change.
			electronicEyes = null;
		}
	}
	

	private void setElectronicEyes(List<CameraInfo> electronicEyes) {
		if (Log.isLoggable(LogTag.ELECTRONIC, 3)) {
			Log.i(LogTag.ELECTRONIC, " -->> " + ", this = " + this + ", electronicEyes = " + electronicEyes + ", electronicEyes.size() = " + electronicEyes.size());
		}
		this.electronicEyes = electronicEyes;
	}
	
	/**
	 * 
	 * <p>方法名：电子眼辅助类(的构造函数) <br>
	 * <p>功能说明：设置过滤器并注册到电子眼管理器 <br><br>
	 * @param filter
	 */
	public ElectronicEyeHelper(ElectronicEyeFilter filter) {
		if (Log.isLoggable(LogTag.ELECTRONIC, 2)) {
			Log.d(LogTag.ELECTRONIC, " -->> ElectronicEyeHelper ");
		}
		setFilter(filter);
		// The filter is set before registering, so an event delivered right after add already has
		// a filter to use.
		ElectronicEyeManager.getInstance().add(this);
	}

	/**
	 * 
	 * <p>方法名：onEvent(的方法) <br>
	 * <p>功能说明：监听收到的事件信息, 实现电子眼辅助类更新电子眼信息 <br><br>
	 * @param eventInfo
	 */
	@Override
	public void onEvent(com.ellaza.android.manager.bean.ElectronicEyeEventInfo eventInfo) {
		// The filter must be non-null. It returns null when nothing changed and duplicates are
		// disallowed, which skips the storing and callback below.
		List<CameraInfo> eList = getFilter().filter(eventInfo.getCameraDatas());
		if (eventInfo.getCameraDatas() != null) {
			for(int i=0; i<eventInfo.getCameraDatas().length; i++) {
				if (Log.isLoggable(LogTag.ELECTRONIC, 2)) {
					Log.d(LogTag.ELECTRONIC, " electroiicCamera-->> " + i + "  " + eventInfo.getCameraDatas()[i]);
				}
			}
		}
		if (eList != null) {
			for (int i = 0; i < eList.size(); i++) {
				if (Log.isLoggable(LogTag.ELECTRONIC, 2)) {
					Log.d(LogTag.ELECTRONIC, " eList-->> " + i + eList.get(i));
				}
			}
			setElectronicEyes(eList);
			onAfterUpdate();
		}
	}
	
	/**
	 * 卡车道路限速 1km
	 */
	public static final int TRUCKLIMIT = 1000; // 卡车道路限速 1km

	/**
	 * <p>方法名：speedLimitGrades(的方法) <br>
	 * <p>功能说明：限速恒量，分10km 一个等级 <br><br>
	 * @return 返回设置的限速值等级 
	 */
	public static int[] speedLimitGrades() {
		// A new array is built on each call, so callers may change it. Index 5 holds 60.
		return new int[] { 10, 20, 30, 40, 50, 60, 70, 80, 90, 100, 110, 120 };
	}

	/**
	 * <p>方法名：speedLimitGradesIndex(的方法) <br>
	 * <p>功能说明：默认限速值等级的索引 <br><br>
	 * @return 返回设置的默认限速值等级的索引
	 */
	public static int speedLimitGradesIndex() {
		return 5;
	}
	
	/**
	 * <p>方法名：speedLimitGradeIndex(的方法) <br>
	 * <p>功能说明：限速恒量，分10km 一个等级 <br><br>
	 * @param speedLimit
	 * @return 返回设置的限速值等级的索引
	 */
	public static int speedLimitGradeIndex(int speedLimit) {
		// Converts the limit with speedLimitGrade first, then finds that grade's position. A grade
		// of 60 gives index 5, and a grade missing from the table falls back to the default index
		// 5.
		int result = speedLimitGrade(speedLimit);
		int[] grade = speedLimitGrades();
		int count = grade.length;
		for (int i = 0; i < count; i++) {
			if (result == grade[i]) {
				return i;
			}
		}
		return speedLimitGradesIndex();
	}
	
	/**
	 * <p>方法名：speedLimitGrade(的方法) <br>
	 * <p>功能说明：限速恒量，分10km 一个等级 <br><br>
	 * @param speedLimit
	 * @return 返回设置的限速值等级
	 */
	public static int speedLimitGrade(int speedLimit) {
		return NumberUtils.grade(speedLimit, 10, 120, 10);
	}

}
