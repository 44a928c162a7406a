/*
 * Singleton entry point for checking a point or route against restricted-traffic zones. The zone
 * checks and per-index lookups are native instance methods. Region results come back through the
 * static onRegulationResult, which turns the entry flag into a RestrictionStatus code and forwards
 * it, with the counts, to the single listener.
 */
package com.ellaza.android.logic;

import android.graphics.Point;
import android.graphics.Rect;

import com.ellaza.android.logic.typedef.RestrictionStatus;
import com.ellaza.mapdal.DateTime;
import com.ellaza.navi.VehicleInfo;

public class RegulationInquire 	{
	
	
	
	/**
	 * Holder idiom: the instance is created when getInstance first loads InstanceHolder, and the
	 * JVM's class initialisation ensures there is only one.
	 */
	public static final class InstanceHolder {
		public static final RegulationInquire regulationInquire = new RegulationInquire();
	}

	/**
	 * Static, so the one listener is shared by all callers no matter which instance they use. It
	 * is replaced by each setListener call.
	 */
	static  RegulationInquireListener m_listener=null; 
	
	public static RegulationInquire getInstance() {
		return InstanceHolder.regulationInquire;
	}
	
	public static void setListener(RegulationInquireListener listener) {
		m_listener = listener;
	}
	
	public static void onRegulationResult(boolean isEnter,int totalNum, int Describetype, int Describenum, VehicleInfo vehicleInfo){
		// Starts at NO and becomes YES only when isEnter is true. vehicleInfo is not passed on.
		int r = RestrictionStatus.NO;
		if (isEnter) 
		{
			r = RestrictionStatus.YES;
		}
		if (m_listener != null) 
		{
			// The interface names this first argument nErroStutas, but what it receives here is
			// the RestrictionStatus code.
			m_listener.onRegulationResult(r, totalNum, Describetype,Describenum);
		}
	}
	
	public native int isRegulationValid(int index, VehicleInfo vehicleInfo, DateTime startTime);
	
	public native String getRegulationDescriptionAtIndex(int index);

	public  native long getRegulationIdAtIndex(int index);
	
	public  native int getRegulationVechileTypeAtIndex(int index);

	public native Rect setRegulationDisplayAtIndex(int index);
	
	//退出限行区判断
	public native void nativeIsPtInRegulation(Point pt, VehicleInfo vehicleInfo, DateTime startTime);
	
	//进入限行区判断
	public native int nativeIsPtEnterRegulation(Point pt, VehicleInfo vehicleInfo, DateTime startTime);
	//当前城市是否有限行区域
	public native boolean nativeIsCityRegulationExsist(Point pt);
	
	
	public interface RegulationInquireListener {
		
		public void onRegulationResult(int nErroStutas,int totalNum, int Describetype, int Describenum) ;
		
	}

}
