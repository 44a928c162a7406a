/*
 * Runs reverse geocoding away from the caller's thread. getFromLocation checks the coordinates,
 * fills a new GeocodeThread and starts it. The thread asks the GeocoderSetup helper for addresses,
 * and deliverResult hands the list and the caller's flagObject to the ResultListener. The listener
 * runs on the worker thread and receives null when the query throws. Set the listener and flag
 * object before calling getFromLocation, because the thread reads them only when it finishes.
 */
package com.ellaza.android.location;

import android.content.Context;
import android.location.Address;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.Locale;

/**
 * 异步地理解析器所的接口。
 */
public final class AsyncGeocoder {

	public GeocodeThread worker = null;

	public GeocoderSetup helper;

	public ResultListener resultListener;
	
	public Object flagObject;

	/**
	 * 构造函数直接用的是默认地区
	 * 
	 * @param context
	 *            局部环境
	 */
	public AsyncGeocoder(Context context) {

		this(context, Locale.getDefault());
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            局部
	 * @param locale
	 *            地区
	 */
	public AsyncGeocoder(Context context, Locale locale) {

		if (locale == null) {
			throw new NullPointerException("locale == null");
		}

		helper = new GeocoderSetup(context, locale);
		// getFromLocation replaces this thread with a fresh one on each request, since a Thread
		// can be started only once.
		worker = new GeocodeThread();
	}

	/**
	 * 获取进行地址请求的辅助类
	 * 
	 * @param asyncgeocoder
	 * @return GeocoderSetup(辅助类)
	 */
	public static GeocoderSetup getHelper(AsyncGeocoder asyncgeocoder) {
		return asyncgeocoder.helper;
	}

	/**
	 * 传递结果
	 * 
	 * @param asyncgeocoder 异步地址编码解析器
	 * @param list 地址列表
	 */
	public static void deliverResult(AsyncGeocoder asyncgeocoder,
			List<Address> list) {
		
		if (asyncgeocoder.resultListener != null) {
			asyncgeocoder.resultListener.onResult(asyncgeocoder.flagObject, list);
		}
	}

	public final class GeocodeThread extends Thread {

		public double latitude;
		public double longitude;
		public int maxResults;
		public int flags;
		public AsyncGeocoder owner;

		private GeocodeThread() {
			owner = AsyncGeocoder.this;
		}

		@Override
		public final void run() {
			// Prepares a Looper for the worker thread. quitSafely is called before loop, so loop
			// returns at once and the thread ends after delivering its result.
			Looper.prepare();

			List<Address> addresses = null;
			try {
				addresses = getHelper(owner).queryAddresses(latitude, longitude,
						maxResults);
			} catch (Exception e) {
				Log.e("Geocoder", "getFromLocation: got Exception", e);
			}
			deliverResult(owner, addresses);
			Looper.myLooper().quitSafely();
			Looper.loop();
		}
	}

	/**
	 * 启动逆地址编码的请求 （根据经纬度反地址编码）
	 * 
	 * @param latitude 纬度
	 * @param longitude 经度
	 * @param maxResults 返回结果的条数
	 */
	public final void getFromLocation(double latitude, double longitude,
			int maxResults) {
		if (latitude < -90.0 || latitude > 90.0) {
			throw new IllegalArgumentException("latitude == " + latitude);
		} else if (longitude < -180.0 || longitude > 180.0) {
			throw new IllegalArgumentException("longitude == " + longitude);
		} else {
			// Each call starts a separate thread, so overlapping requests run at the same time and
			// all report to the same listener and flag object.
			worker = new GeocodeThread();
			worker.latitude = latitude;
			worker.longitude = longitude;
			worker.maxResults = maxResults;
			worker.flags = 0;
			worker.start();
			return;
		}
	}

	/**
	 * 地址请求监听器接口
	 */
	public static interface ResultListener {
		public abstract void onResult(Object flagObject, List<Address> addresses);
	}

	/**
	 * 设置标识对象
	 * @param flagObject 标识对象引用
	 */
	public final void setFlagObject(Object flagObject) {
		this.flagObject = flagObject;
	}
	
	/**
	 * 设置地址请求结果监听器
	 * 
	 * @param resultListener
	 *            地理请求结果监听器
	 */
	public final void setResultListener(ResultListener resultListener) {
		this.resultListener = resultListener;
	}
}
