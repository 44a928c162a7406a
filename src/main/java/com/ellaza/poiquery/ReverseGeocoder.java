/*
 * Wraps a native reverse-geocoding object that is addressed by a long handle. The constructor
 * allocates it with nativeAlloc, the setters configure it, start(Point) sends a request, and
 * cleanup or finalize releases it. Native code reports each request through an internal handler,
 * which stores a succeeded result for getResult and then passes the status and payload on to the
 * caller's EventHandler. A handle of 0 means allocation failed or the object was released, and
 * every method then does nothing or returns 0 or null. All live handles are kept in a shared
 * static map so that cleanupAllInternalHandles can release every instance at once.
 */
package com.ellaza.poiquery;

import android.graphics.Point;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 反地理编码类
 */
public class ReverseGeocoder {
	private static final String TAG = "[ReverseGeocoder]";
	/**
	 * Native object handle. It is 0 when nativeAlloc failed or cleanup released it, and every
	 * method checks it before any native call.
	 */
	private long mHandle = 0;
	private Object mUserData = null;
	private EventHandler mEventHandler = null;
	private InternalEventHandler mInternalEventHandler = null;
	/**
	 * Last result delivered with Event.succeeded. Started, failed and canceled events leave it
	 * unchanged, and so do new requests.
	 */
	private ReverseGeocoderDetail mReverseGeocoderDetail = null;
	
	/**
	 * 构造函数
	 * @param eventhandle 事件处理回调
	 * @param userdata 用户自定义数据
	 */
	public ReverseGeocoder(EventHandler eventhandle, Object userdata) {
		mEventHandler = eventhandle;
		// Native code is given this internal handler rather than the caller's, so each succeeded
		// payload is stored before the caller is told. The caller then receives this geocoder, the
		// status and the same payload object.
		mInternalEventHandler = new InternalEventHandler() {
			@Override
			public void onReverseGeoRequest(int status, Object pSrc) {
				if (status == Event.succeeded) {
					// The cast assumes native code sends a ReverseGeocoderDetail with every
					// succeeded event; any other type throws ClassCastException here.
					mReverseGeocoderDetail = (ReverseGeocoderDetail) pSrc;
				}
				// A null caller handler is allowed, and results are still stored for getResult.
				if (mEventHandler != null) {
					mEventHandler.onReverseGeoRequest(ReverseGeocoder.this,
							status, pSrc);
				}
			}
		};
		// The internal handler must already exist, because it is what nativeAlloc receives.
		mHandle = nativeAlloc(mInternalEventHandler);
		mUserData = userdata;
		if (mHandle != 0) {
			// Only keys are read from the shared map, and the value is always 0. A failed
			// allocation is not registered.
			SingletonHolder.mInternalHandleMap.put(mHandle, 0);
		}
	}

	/**
	 * 构造函数
	 */
	public ReverseGeocoder(EventHandler eventhandle) {
		this(eventhandle, null);
	}

	/**
	 * 设置筛选条件
	 * @param filters 筛选条件
	 * @param isExclude 是否排除筛选条件中的类型
	 */
	public void setFilters(String filters, boolean isExclude) {
		if (isLive()) {
			nativeSetFilters(mHandle, filters, isExclude);
		}
	}

	/**
	 * 设置数据来源
	 * @param type 数据来源
	 */
	public void setDataPreference(int type) {
		if (isLive()) {
			nativeSetDataPreference(mHandle, type);
		}
	}

	/**
	 * 获取数据来源
	 * @return 数据来源，对象无效时返回 0
	 */
	public int getDataPreference() {
		if (isLive()) {
			return nativeGetDataPreference(mHandle);
		}
		return 0;
	}
	
	/**
	 * 设置服务地址
	 * 
	 * @param server 服务地址
	 */
	public void setHostUrl(String server) {
		if (isLive()) {
			nativeSetHostUrl(mHandle, server);
		}
	}
	
	/**
	 * 获取设置的服务地址
	 * @return 设置的服务地址
	 */
	public String getHostUrl(){
		if(isLive()){
			return nativeGetHostUrl(mHandle);
		}
		return null;
	}

	/**
	 * 设置 access key
	 * @param key access key
	 */
	public void setAccountKey(String key) {
		if (isLive()) {
			nativeSetAccountKey(mHandle, key);
		}
	}

	/**
	 * 设置API key
	 * @param ApiKey API key
	 */
	public void setApiKey(String ApiKey){
		if (isLive()) {
			nativeSetApiKey(mHandle, ApiKey);
		}
	}
	
	/**
	 * 获取设置的 access key
	 * @return 设置的 access key
	 */
	public String getAccountKey() {
		if (isLive()) {
			return nativeGetAccountKey(mHandle);
		}
		return null;
	}

	/**
	 * 返回结果
	 * @return 结果
	 */
	public ReverseGeocoderDetail getResult() {
		if (mHandle != 0) {
			// Returns the stored field rather than querying native code, so it can be read inside
			// the handler for the succeeded event that set it.
			return mReverseGeocoderDetail;
		}
		return null;
	}

	/**
	 * 根据指定坐标进行反地理编码请求
	 *
	 * @param pt 要获取地址信息的坐标点
	 */
	public void start(Point pt) {
		if (isLive()) {
			// pt must be non-null. Its x and y go to native code as ints, and the outcome arrives
			// through onReverseGeoRequest, not as a return value.
			nativeStart(mHandle, pt.x, pt.y);
		}
	}

	/**
	 * 取消反地理编码请求
	 */
	public void cancel() {
		if (isLive()) {
			nativeCancel(mHandle);
		}
	}

	/**
	 * Status codes passed to onReverseGeoRequest; only succeeded makes the internal handler store
	 * the payload.
	 */
	public class Event {
		/**
		 * 无效值
		 */
		public final static int none = 0;
		/**
		 * 请求开始
		 */
		public final static int started = 1;
		/**
		 * 请求成功
		 */
		public final static int succeeded = 2;
		/**
		 * 请求失败
		 */
		public final static int failed = 3;
		/**
		 * 请求已取消
		 */
		public final static int canceled = 4;
	}

	/**
	 * 事件通知回调接口
	 */
	public interface EventHandler {
		public void onReverseGeoRequest(ReverseGeocoder geocoder, int status,
				Object obj);
	}

	/**
	 * 事件通知接口
	 */
	private interface InternalEventHandler {
		public void onReverseGeoRequest(int status, Object obj);
	}

	private static class SingletonHolder {
		static ConcurrentHashMap<Long, Integer> mInternalHandleMap = new ConcurrentHashMap<Long, Integer>();
	}

	/**
	 * Releases every handle registered by any instance, and the ConcurrentHashMap iterator allows
	 * removal during the loop. Instances keep their own mHandle, but finalize then finds the key
	 * gone and skips nativeDestory.
	 */
	public static void cleanupAllInternalHandles() {
		Iterator<Map.Entry<Long, Integer>> iter = SingletonHolder.mInternalHandleMap
				.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<Long, Integer> entry = iter.next();
			long internalIndex = entry.getKey();
			SingletonHolder.mInternalHandleMap.remove(internalIndex);
			nativeDestory(internalIndex);
		}
		SingletonHolder.mInternalHandleMap.clear();
	}

	/** 释放对象 */
	public void cleanup() {
		// Unregisters the handle before destroying it and then resets mHandle, so a second call,
		// later method calls and finalize all do nothing.
		if (mHandle != 0) {
			if (SingletonHolder.mInternalHandleMap.remove(mHandle) != null) {
				nativeDestory(mHandle);
			}
			mHandle = 0;
		}
	}

	private boolean isLive() {
		return mHandle != 0 && SingletonHolder.mInternalHandleMap.containsKey(mHandle);
	}

	protected void finalize() throws Throwable {
		try {
			if (mHandle != 0) {
				// The map check keeps a handle already released by cleanupAllInternalHandles from
				// being destroyed twice.
				if (SingletonHolder.mInternalHandleMap.containsKey(mHandle)) {
					SingletonHolder.mInternalHandleMap.remove(mHandle);
					nativeDestory(mHandle);
				}
				mHandle = 0;
			}
		} finally {
			super.finalize();
		}
	}

	private native static long nativeAlloc(InternalEventHandler handle);

	private native static void nativeDestory(long handle);

	private native static void nativeSetFilters(long handle, String filters,
			boolean isExclude);

	private native static void nativeSetDataPreference(long handle, int pref);

	private native static int nativeGetDataPreference(long handle);

	private native static void nativeSetAccountKey(long handle, String key);
	
	private native static void nativeSetApiKey(long handle, String key);

	private native static String nativeGetAccountKey(long handle);

	private native static void nativeStart(long nativeHandle, int x, int y);

	private native static void nativeCancel(long nativeHandle);

	private native static void nativeSetHostUrl(long handle, String server);
	
	private native static String nativeGetHostUrl(long handle);
}
