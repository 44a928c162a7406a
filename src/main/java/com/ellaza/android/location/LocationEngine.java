package com.ellaza.android.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * LocationClient 背后的定位引擎：卫星定位源（source）与网络定位源（cellProvider）都取自系统的
 * {@link LocationManager}，按 {@link LocationClientOption} 的优先级启用，定位结果交给全部监听器。
 */
public class LocationEngine {

	public static LocationEngine instance;

	public LocationClientOption option;

	public final List<LocationListener> listeners = new CopyOnWriteArrayList<LocationListener>();

	public final Handler handler = new Handler(Looper.getMainLooper());

	/** 把定位结果分发给监听器 */
	public final LocationCallback locationCallback = new LocationCallback();

	public final Provider source;

	public final Provider cellProvider;

	public boolean started;

	/** 按当前参数应启用的定位源，与已生效的状态 */
	public boolean sourceEnabled;
	public boolean sourceApplied;
	public boolean cellEnabled;
	public boolean cellApplied;

	/** 后台时是否停用网络定位，以及当前是否处于后台 */
	public boolean forbidNetLocBack;
	public boolean inBackground;

	public LocationEngine(Context context, LocationClientOption option) {
		this.option = option;
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		source = new Provider(manager, LocationManager.GPS_PROVIDER);
		cellProvider = new Provider(manager, LocationManager.NETWORK_PROVIDER);
	}

	/**
	 * 按参数确定要启用的定位源。
	 */
	public void init() {
		int priority = option.getPriority();
		sourceEnabled = (priority & LocationClientOption.PRIORITY_GPS) != 0;
		cellEnabled = (priority & (LocationClientOption.PRIORITY_CELL | LocationClientOption.PRIORITY_WIFI)) != 0;
	}

	/**
	 * 停止已生效的定位源，之后按新参数重新启用。
	 */
	public void reset() {
		source.stop();
		cellProvider.stop();
		source.interval = option.getScanSpanGPS();
		if (sourceApplied) {
			source.start();
		}
		if (cellApplied && !(forbidNetLocBack && inBackground)) {
			cellProvider.start();
		}
	}

	public void start() {
		init();
		source.interval = option.getScanSpanGPS();
		if (sourceEnabled) {
			source.callback = locationCallback;
			source.start();
		}
		if (cellEnabled) {
			cellProvider.setCallback(locationCallback);
			cellProvider.start();
		}
		sourceApplied = sourceEnabled;
		cellApplied = cellEnabled;
		started = true;
	}

	/**
	 * 定位结果的分发
	 */
	public class LocationCallback implements LocationListener {
		public String tag = "[LocationEngine] ";

		@Override
		public void onLocationChanged(Location location) {
			LocationLog.log(tag + "location: " + location);
			for (LocationListener listener : listeners) {
				listener.onLocationChanged(location);
			}
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	}

	/**
	 * 一个系统定位源。requestState 记录首次请求的结果：status 为 1 表示已取得定位。
	 */
	public static class Provider implements LocationListener {
		private final LocationManager manager;
		private final String name;
		public LocationListener callback;
		public long interval = 1000;
		public final RequestState requestState = new RequestState();
		private boolean running;

		Provider(LocationManager manager, String name) {
			this.manager = manager;
			this.name = name;
		}

		public void setCallback(LocationListener callback) {
			this.callback = callback;
		}

		public void clearCallback() {
			callback = null;
		}

		public void start() {
			if (running || manager == null || !manager.getAllProviders().contains(name)) {
				return;
			}
			try {
				manager.requestLocationUpdates(name, interval, 0, this, Looper.getMainLooper());
				running = true;
			} catch (SecurityException e) {
				LocationLog.log("no permission for " + name);
			}
		}

		public void stop() {
			if (running) {
				manager.removeUpdates(this);
				running = false;
			}
		}

		@Override
		public void onLocationChanged(Location location) {
			if (requestState.statusEnabled && requestState.status == 0) {
				requestState.status = 1;
			}
			if (callback != null) {
				callback.onLocationChanged(location);
			}
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	}

	/**
	 * 首次请求的状态
	 */
	public static class RequestState {
		public boolean statusEnabled;
		public int status;
	}
}
