package com.ellaza.android.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakGenericListeners;

/**
 * 网络与 GPS 状态。网络连接变化的广播到来时重新读取状态，网络类型变化时通知监听器。
 */
public class NetStatusManager {

	private final NetStateInfo netStateInfo = new NetStateInfo();

	private final WeakGenericListeners<NetEventInfo> listeners = new WeakGenericListeners<NetEventInfo>();

	private NetStatusManager() {
		GlobalUtil.getContext().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				checkNetState();
			}
		}, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		checkNetState();
	}

	public static NetStatusManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * 网络类型变化的监听，弱引用保存。
	 */
	public void addListener(Listener.GenericListener<NetEventInfo> listener) {
		listeners.add(listener);
	}

	public boolean isConnected() {
		return getNetType() != NetType.NONE;
	}

	public boolean isWifiLinked() {
		return getNetType() == NetType.WIFI;
	}

	public boolean isMobileLinked() {
		return getNetType() == NetType.MOBILE;
	}

	/**
	 * @return 当前的网络类型
	 */
	public NetType getNetType() {
		ConnectivityManager manager = (ConnectivityManager) GlobalUtil.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NetType.NONE;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.WIFI : NetType.MOBILE;
	}

	/**
	 * @return 最近一次 {@link #checkNetState()} 读到的状态，同一个对象随之更新
	 */
	public NetStateInfo getNetStateInfo() {
		return netStateInfo;
	}

	/**
	 * 重新读取网络类型与 GPS 开关，网络类型变化时通知监听器。
	 */
	public void checkNetState() {
		NetType netType = getNetType();
		LocationManager locationManager = (LocationManager) GlobalUtil.getContext()
				.getSystemService(Context.LOCATION_SERVICE);
		netStateInfo.gps = locationManager != null
				&& locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		if (netType != netStateInfo.netType) {
			netStateInfo.netType = netType;
			NetEventInfo eventInfo = new NetEventInfo();
			eventInfo.setEvent(netType);
			listeners.conveyEvent(eventInfo);
		}
	}

	public enum NetType {
		NONE, WIFI, MOBILE;

		public boolean isMobile() {
			return this == MOBILE;
		}
	}

	/**
	 * 网络与 GPS 的状态
	 */
	public static class NetStateInfo {
		private NetType netType;
		private boolean gps;

		public boolean isWifi() {
			return netType == NetType.WIFI;
		}

		public boolean isGps() {
			return gps;
		}
	}

	/**
	 * 网络类型变化的事件，事件为新的网络类型
	 */
	public static class NetEventInfo extends BaseEventInfo<NetType> {
	}

	private static final class InstanceHolder {
		private static final NetStatusManager INSTANCE = new NetStatusManager();
	}
}
