/*
 * Process-wide singleton that lists car types and brands and runs position-based searches filtered
 * by city admin code, car type, brand, keyword and an optional distance. Results are then read
 * back as FourServicesInfo arrays. Calls follow this order: NativeEnv is initialized, init runs on
 * the main thread, a query is made, then getResultNumber, then getResults or getResultByIndex.
 * Until init succeeds, or after cleanup, every method does nothing and returns 0, null, false,
 * INVALID_INDEX or an empty array.
 */
package com.ellaza.navi;

import android.graphics.Point;
import android.text.TextUtils;

import com.ellaza.mapdal.InitializationException;
import com.ellaza.mapdal.NativeEnv;

public class FourServices {
	private static final String TAG = "[FourServices]";
	/**
	 * Returned by getCarBrandIndex when not initialized, and passed as the distance when query is
	 * called without one.
	 */
	public static final int INVALID_INDEX = -1;
	
	/**
	 * Inner class holding only constants, used as the rule argument of requestSort.
	 */
	public class SortRule {
		/**
		 * 按距离排序
		 */
		public static final int distance = 0;
		/**
		 * 按关键字排序
		 */
		public static final int keyword = 1;
	}
	
	/**
	 * Static, so the flag is shared by the single instance and by all callers.
	 */
	private static boolean mInited = false;
	
	/**
	 * Holder idiom: the instance is created when getInstance is first called, and class
	 * initialization ensures there is exactly one.
	 */
	private static class SingletonHolder {
		public static final FourServices instance = new FourServices();
	}
	
	private FourServices() {
		
	}
	
	public static FourServices getInstance() {
		return FourServices.SingletonHolder.instance;
	}
	
	public boolean isInited() {
		return mInited;
	}
	
	/**
	 * 初始化设置<br>注意：必须在主线程调用
	 * @throws Exception
	 */
	public void init() throws Exception {
		// NativeEnv is checked first and throws even if already initialized. Repeated successful
		// calls after the first do nothing.
		if(!NativeEnv.isInited()) {
			throw new InitializationException("NativeEnv is not initialized, so that FourService cann't be initialized!");
		}
		if(!mInited) {
			NativeEnv.enforceMainThread();
			
			mInited = nativeInit();
		}
	}
	
	/**
	 * 注销设置<br>注意：必须在主线程调用
	 */
	public void cleanup() {
		// Checks the main thread even when not initialized. The flag is cleared before native
		// cleanup, so the wrappers stop calling into native code first.
		NativeEnv.enforceMainThread();
		if(mInited){
			mInited = false;
			nativeCleanup();
		}
	}
	
	/**
	 * 获取车类型个数
	 * @return
	 */
	public int getCarTypeNumber() {
		if(mInited){
			int number = nativeGetCarTypeNumber();
			
			return number;
		}
		return 0;
	}
	
	/**
	 * 根据车类型索引获取车类型
	 * @param carTypeIndex
	 * @return
	 */
	public String getCarTypeByIndex(int carTypeIndex) {
		if(mInited){
			// Requests exactly one name. An empty result array or an empty name both give null.
			String[] carTypeNames = nativeGetCarTypeByIndex(carTypeIndex, 1);
			String carTypeName = null;
			if(carTypeNames.length != 0 && !TextUtils.isEmpty(carTypeNames[0])) {
				carTypeName = carTypeNames[0];
			}
			
			return carTypeName;
		}
		return null;
	}
	
	/**
	 * 获取从某索引起的若干车类型
	 * @return
	 */
	public String[] getCarTypes(int carTypeIndex, int number) {
		if(mInited){
			// Returns the native array unchanged; no bounds are checked here.
			return nativeGetCarTypeByIndex(carTypeIndex, number);
		}
		return null;
	}
	
	/**
	 * 根据车类型及首字母获取品牌
	 * @param carTypeName
	 * @param initials
	 * @return
	 */
	public int queryCarBrands(String carTypeName, String initials) {
		if(mInited){
			// Returns the native count of brands matching the type and initials, or 0 when not
			// initialized.
			int number = nativeQueryCarBrands(carTypeName, initials);
			
			return number;
		}
		return 0;
	}
	
	/**
	 * 根据品牌索引获取品牌信息
	 * @param carBrandIndex
	 * @return
	 */
	public String getCarBrandByIndex(int carBrandIndex) {
		if(mInited){
			String carBrandNames = nativeGetCarBrandByIndex(carBrandIndex);
			
			// An empty name is turned into null, so callers only need a null check.
			if(TextUtils.isEmpty(carBrandNames)) {
				carBrandNames = null;
			}
			
			return carBrandNames;
		}
		return null;
	}
	
	/**
	 * 设置查询结果排序规则
	 * @param rule 排序规则(distance：距离，keyword：关键词)
	 */
	public void requestSort(int rule) {
		if(mInited){			
			nativeRequestSort(rule);
		}
	}
	
	/**
	 * 查询
	 * @param pos 当前位置坐标
	 * @param cityAdmincode 行政区编码
	 * @param carTypeName 车类型名
	 * @param carBrandName 车品牌名
	 */
	public void query(Point pos, int cityAdmincode, String carTypeName, String carBrandName, String keyword) {
		if(mInited){			
			// INVALID_INDEX as distance means the search is not limited by range.
			nativeQuery(pos.x, pos.y, cityAdmincode, carTypeName, carBrandName, keyword, INVALID_INDEX);		
		}
	}
	
	/**
	 * 查询
	 * @param pos 当前位置坐标
	 * @param cityAdmincode 行政区编码
	 * @param carTypeName 车类型名
	 * @param carBrandName 车品牌名
	 * @param distance 范围
	 */
	public void query(Point pos, int cityAdmincode, String carTypeName, String carBrandName, String keyword, int distance) {
		if(mInited){			
			nativeQuery(pos.x, pos.y, cityAdmincode, carTypeName, carBrandName, keyword, distance);
		}
	}
	
	/**
	 * 获取搜索结果个数
	 * @return
	 */
	public int getResultNumber() {
		if(mInited){	
			return nativeGetResultNumber();
		}
		return 0;
	}
	
	/**
	 * 根据索引获取搜索结果
	 * @return
	 */
	public FourServicesInfo[] getResultByIndex(int begin, int end) {
		// The range is inclusive and is turned into a count: begin 2 and end 5 fetch 4 results
		// starting at 2. Both bounds must be non-negative, so the single-item range 0..0 fetches one result.
		if(mInited){	
			if(begin > end) {
				return null;
			}
			
			if (begin < 0 || end < 0) {				
				return null;
			}
			return nativeGetResultByIndex(begin, end - begin + 1);
		}
		return null;
	}
	
	/**
	 * 获取某区间内的四S查询结果
	 * @param startIndex 起始索引
	 * @param number 查询数量
	 * @return {@link FourServicesInfo}
	 */
	public FourServicesInfo[] getResults(int startIndex, int number) {
	    // Takes a start index and a count directly and does no range checks of its own.
	    if(mInited) {
	        FourServicesInfo[] sfsInfos = nativeGetResultByIndex(startIndex, number);
	        
	        return sfsInfos;
	    }
	    return null;
	}
	
	/**
	 * 根据车品牌名获取索引
	 * @param carBrandName
	 * @return
	 */
	public int getCarBrandIndex(String carBrandName) {
		if(mInited) {
			return nativeGetCarBrandIndex(carBrandName);
		}
		return INVALID_INDEX;
	}
	
	/**
	 * Returns an empty array, not null, when not initialized.
	 */
	public String[] getAllBrands() {
		if(mInited) {
			return nativeGetAllBrands();
		}
		return new String[]{};
	}
	
	public boolean queryByBrand(Point pos, int cityAdmincode, String brandName) {
		if(mInited) {
			// -1 here is the same value as INVALID_INDEX, so the search is not limited by range.
			return nativeQueryByBrand(pos.x, pos.y, cityAdmincode, brandName, -1);
		}
		return false;
	}
	
	/**
	 * 根据品牌进行查询
	 * @param pos 位置
	 * @param cityAdmincode  城市
	 * @param brandName 品牌名称
	 * @param distance 范围
	 * @return
	 */
	public boolean queryByBrand(Point pos, int cityAdmincode, String brandName, int distance) {
	    if(mInited) {
            return nativeQueryByBrand(pos.x, pos.y, cityAdmincode, brandName, distance);
        }
	    return false;
	}
	
	private static native boolean nativeInit();
	private static native void nativeCleanup();
	private static native int nativeGetCarTypeNumber();
	private static native String[] nativeGetCarTypeByIndex(int carTypeIndex, int number);
	private static native int nativeQueryCarBrands(String carTypeName, String initials);	
	private static native String nativeGetCarBrandByIndex(int carBrandIndex);	
	private static native void nativeRequestSort(int rule);
	private static native boolean nativeQuery(int posX, int posY, int cityAdmincode, String carTypeName, String carBrandName, String keyword, int distance);	
	private static native int nativeGetResultNumber();
	private static native int nativeGetCarBrandIndex(String carBrandName);
	private static native FourServicesInfo[] nativeGetResultByIndex(int index, int number);
	private static native String[] nativeGetAllBrands();
	private static native boolean nativeQueryByBrand(int posX, int poxY,
			int cityAdmincode, String brand, int distance);
}
