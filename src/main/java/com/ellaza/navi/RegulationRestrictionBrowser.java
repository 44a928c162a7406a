/*
 * Browses traffic restriction data by city through a native browser: refresh fetches the city
 * list, getCityList returns it once onRefreshed has fired, and getCityRegulationByIndex wraps one
 * city's native regulation in a CityRegulation. Each constructor gives native code a proxy
 * listener that forwards to whatever mListener is current, so setListener can change or clear the
 * target at any time without touching native code. Every CityRegulation handed out is kept in a
 * pool and released on the next refresh or on cleanup, so callers must not use one after either.
 */
package com.ellaza.navi;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 限行浏览器
 */
public class RegulationRestrictionBrowser
{
	private static final String TAG = "[RegulationRestrictionBrowser]";
	
	public interface Listener
	{
		void onRefreshed();
	
		void onRefreshFailed();
	}

	private boolean hasCleanup = false;
	
	private long mHandle = 0;

	private ArrayList<CityRegulation> mCityRegulationPool;
	
	private Listener mListener = null;
	
	private Listener mListenerProxy;
	
	/**
	 * 初始化，城市列表刷新结果通过listener返回通知
	 */
	public RegulationRestrictionBrowser()
	{
		mCityRegulationPool = new ArrayList<CityRegulation>();
		
		mListenerProxy = new Listener() {
			
			@Override
			public void onRefreshed() {
				// With no listener set, the result is dropped rather than queued.
				if (mListener != null)
				{
					mListener.onRefreshed();	
				}
			}
			
			@Override
			public void onRefreshFailed() {
				if (mListener != null)
				{
					mListener.onRefreshFailed();
				}
			}
		};
		mHandle = nativeAlloc(mListenerProxy);
	}

	/**
	 * 初始化，城市列表刷新结果通过listener返回通知
	 * 
	 * @param baseUrl
	 *            请求列表的base url
	 */
	public RegulationRestrictionBrowser(String baseUrl)
	{
		mCityRegulationPool = new ArrayList<CityRegulation>();
		
		mListenerProxy = new Listener() {
			
			@Override
			public void onRefreshed() {
				if (mListener != null)
				{
					mListener.onRefreshed();
				}
			}
			
			@Override
			public void onRefreshFailed() {
				if (mListener != null)
				{
					mListener.onRefreshFailed();
				}
			}
		};

		mHandle = nativeAllocWithUrl(baseUrl, mListenerProxy);
	}
	
	/**
	 * 
	 * 清理资源<br>
	 * 应用结束之前请确保调用此方法
	 */
	public void cleanup() {
		// The flag makes the pool release and the native cleanup run only once, however often
		// cleanup is called.
		if (!hasCleanup) {
			clearCityRegulationPool();
			nativeCleanup(mHandle);
			hasCleanup = true;
		}
	}
	
	/**
	 * 设置限行监听
	 * @param listener
	 */
	public void setListener(Listener listener){
		mListener = listener;
	}
	
	private void clearCityRegulationPool(){
		Iterator<CityRegulation> iterator = mCityRegulationPool.iterator();
		while (iterator.hasNext()) {
			CityRegulation cityRegulation = iterator.next();
			cityRegulation.release();
		}
		mCityRegulationPool.clear();
	}

	/**
	 * 强制刷新城市列表
	 */
	public void refresh(){
		// Releases every CityRegulation handed out so far before asking native code for a new
		// list.
		clearCityRegulationPool();
		nativeRefreshCityList(mHandle);
	}
	
	/**
	 * 获取城市列表<br>
	 * onRefreshed回调后才可调用
	 * 
	 * @return null if can't get city list from data source
	 */
	public RegulationCityItem[] getCityList(){
		 return nativeGetCityList(mHandle);
	}
	
	/**
	 * 根据索引获取城市限行对象
	 * 
	 * @param index
	 * @return
	 */
	public CityRegulation getCityRegulationByIndex(int index){
		// Every call makes a new wrapper, even for the same index, and adds it to the pool, so the
		// pool grows with each call until the next refresh or cleanup.
		CityRegulation cityRegulation = new CityRegulation(nativeGetCityRegulationByIndex(mHandle,index));
		mCityRegulationPool.add(cityRegulation);
		return cityRegulation;
	}
	
	
	/**
	 * 设置特定车辆限行过滤,<br>
	 * {@link RegulationRestrictionAttribute}
	 * 
	 * @param restrType
	 *            过滤的车辆类型
	 */
	public void setFilter(int restrType) {
		nativeSetFilter(mHandle, restrType);
	}
	
	/**
	 * Bit-flag values for setFilter: none is 0 and smallPassengerCar is 1 (1 << 0).
	 */
	public class RegulationRestrictionAttribute{
		/**
		 * 过滤的车辆,none 无
		 */
		public static final int none = 0;
		
		/**
		 * 过滤的车辆为 : 小型车
		 */
		public static final int smallPassengerCar = 1 << 0;
		
	}
	
	private static native long nativeAlloc(Listener listener);
	private static native long nativeAllocWithUrl(String baseUrl, Listener listener);
	private static native void nativeCleanup(long handle);
	private static native void nativeRefreshCityList(long handle);
	private static native void nativeSetFilter(long handle, int restrType);
	private static native RegulationCityItem[] nativeGetCityList(long handle);
	private static native long nativeGetCityRegulationByIndex(long handle, int index);
}
