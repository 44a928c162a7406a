/*
 * Singleton facade over native per-city restriction data. Callers read a city's entry count, then
 * fetch the description, vehicle type, centre, id or display box for each index.
 * setRegulationDisappear clears a shown area. The result of a city list request arrives through
 * the static onCityRegulationListResult, which forwards it to the single listener.
 */
package com.ellaza.android.logic;

import android.graphics.Point;
import android.graphics.Rect;

import com.ellaza.mapdal.DateTime;
import com.ellaza.navi.VehicleInfo;

public class RegulationManager 	{
	
	/**
	 * Vehicle-type codes 1 to 6 for restriction entries. The fields are public and not final, so
	 * any code can reassign them.
	 */
	public static class FilterType {
		public static int RestrictedVehicleType_localCar		= 1; /** 本地车	  */
		public static int RestrictedVehicleType_localTruck		= 2; /** 本地货车	  */
		public static int RestrictedVehicleType_outCar			= 3; /** 外地车	  */
		public static int RestrictedVehicleType_outTruck		= 4; /** 外地货车	  */
		public static int RestrictedVehicleType_allCar			= 5; /** 所有车	  */
		public static int RestrictedVehicleType_allTruck		= 6; /** 所有货车	  */
	}

	
	
	/**
	 * Created lazily on the first getInstance call. Class initialisation keeps it to a single
	 * instance.
	 */
	public static final class InstanceHolder {
		public static final RegulationManager regulationManager = new RegulationManager();
	}

	/**
	 * One static listener. setListener replaces it, and null turns forwarding off.
	 */
	static RegulationManagerListener m_listener=null; 
	
	public static RegulationManager getInstance() {
		return InstanceHolder.regulationManager;
	}
	
	public static void setListener(RegulationManagerListener listener) {
		m_listener = listener;
	}
	
	public static void onCityRegulationListResult(int nErroStutas, int totalNum){
		if (m_listener != null) 
		{
			// Passes the error status and the entry total unchanged. Without a listener, the
			// result is dropped.
			m_listener.onRegulationResult(nErroStutas, totalNum);
		}
	}
	/**取指定索引对应限行信息的描述,如限行时间、限行范围
	 * 
	 * @param nCityCode:城市代码
	 * @param nIndex:限行索引值。若要取得指定索引对应限行信息的描述
	 * @return 返回指定索引对应的限行信息. 若索引超出范围，返回空
	 */
	
	public native String getRegulationDescriptionAtIndex(int nCityCode, int nIndex);

	/**取指定索引对应限行信息的限行车辆类型,如	本地车\本地货车\外地车\外地货车\所有车\所有货车
    * @param nCityCode:城市代码
 	* @param nIndex:限行索引值
 	* @return 返回指定索引对应的限行车辆类型. 若索引超出范围，返回-1
     	*/
	
	public native int getRegulationVechileTypeAtIndex(int nCityCode, int nIndex);
	
	/** 取得指定城市的限行条目总数
	 * 
	 * @param nCityCode :城市代码值
	 * @return 返回限行总数 
	 */
	
	public native int getRegulationCountAtCitycode(int nCityCode);	
	
    /**显示指定索引对应的限行区域
	 * 
	 * @param nCityCode :城市代码
	 * @param nIndex :限行索引值
	 * @return 返回可显示的限行区域边框左上/下角点. 若没有限行区域，返回空  
	 */
	public native Rect setRegualationDisplayAtIndex(int nCityCode,int nIndex);
	/**
	 * 清除已显示的限行，当外部调用改变屏幕显示时调用
	 */
	public native void setRegulationDisappear();
	// 判断路线是否在限行区域内
	public native int isRegulationValid(int nCityCode, int RegulationIndex, VehicleInfo vehicleInfo, DateTime startTime);
	
	/**取指定索引对应限行信息的范围中心
	 * 
	 * @param nCityCode:城市代码
	 * @param nIndex:限行信息索引值
	 * @return 返回指定索引对应的限行信息的范围中心,动态拉路径查询时需要设置为动态拉路径限行的中心. 若索引超出范围，返回空
	 */
	public native  Point getRegualaionCenterAtIndex(int nCityCode,int nIndex);
	
	/**
	 * Takes the same city code and index pair as the other per-index lookups.
	 */
	public native long getRegulationIdAtIndex(int nCityCode,int nIndex);
	public interface RegulationManagerListener {
		
		public void onRegulationResult(int nErroStutas, int totalNum) ;
		
	}
}
