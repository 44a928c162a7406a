/*
 * Java side of a native city traffic-regulation object, addressed by a handle passed in at
 * construction. The constructor also creates a native delegate that calls back into
 * mInternalListener. That listener forwards refresh results to whatever Listener the caller has
 * set, or drops them if none is set. release() frees both native handles, and the getters then run
 * with handle 0.
 */
package com.ellaza.navi;

/***
 *城市的限行数据对象 
 * -限行信息
 * 限行尾号
 * 限行区域
 */
public class CityRegulation {
	private static final String TAG = "[CityRegulation]";
	
	public static class FilterType {
		public static int localSmallPassengerCar = 1;
		public static int nonLocalSmallPassengerCar = 2;
		public static int localTruck = 3;
		public static int nonLocalTruck = 4;
	}
	
	public interface Listener{
		void onRegulationRefreshed();
		void onRegulationRefreshFailed();
	}
	
	/**
	 * Returned by nativeInit and passed back with the main handle to release and setFilterType.
	 */
	private long mDelegateHandle = 0;
	private long mHandle = 0;
	private Listener mListener = null;

	protected CityRegulation(long handle){
		mHandle = handle;
		// mInternalListener is already assigned here, because instance field initializers run
		// before the constructor body.
		mDelegateHandle = nativeInit(handle, mInternalListener);
	}
	
	protected void release(){
		// Clearing both handles makes a second call do nothing.
		if (0 != mHandle){
			nativeRelease(mHandle, mDelegateHandle);
			mHandle = 0;
			mDelegateHandle = 0;
		}
	}
	
	public void setListener(Listener listener){
		// May be changed or set to null at any time; the internal listener reads it afresh on each
		// callback.
		mListener = listener;
	}

	public void refresh(){
		nativeRefresh(mHandle);
	}
	
	public String getCityName(){
		return nativeGetCityName(mHandle);
	}

	public int getAdminCode(){
		return nativeGetAdminCode(mHandle);
	}
	
	public int getRegulationNum(){
		return nativeGetRegulationNum(mHandle);
	}
	
	public RegulationRestriction getRegulationRestrictionByIndex(int index){
		return nativeGetRegulationRestrictionByIndex(mHandle, index);
	}
	
	public void setFilterType(int type){
		nativeSetFilterType(mHandle, mDelegateHandle, type);
	}
	
	/**
	 * Bridges native callbacks to the caller's listener, so native code holds one fixed object no
	 * matter how often setListener is called.
	 */
	private Listener mInternalListener = new Listener() {
		@Override
		public void onRegulationRefreshed() {
			if (null != mListener){
				mListener.onRegulationRefreshed();
			}
		}
		
		@Override
		public void onRegulationRefreshFailed() {
			if (null != mListener){
				mListener.onRegulationRefreshFailed();
			}
		}
	};

	private native static long nativeInit(long handle, Listener listener);
	private native static void nativeRelease(long handle, long delegateHandle);
	private native static void nativeRefresh(long handle);
	private native static String nativeGetCityName(long handle);
	private native static int nativeGetAdminCode(long handle);
	private native static int nativeGetRegulationNum(long handle);
	private native static RegulationRestriction nativeGetRegulationRestrictionByIndex(long handle, int index);
	private native static void nativeSetFilterType(long handle, long delegateHandle, int type);
}
