/*
 * Forwards system connectivity-change broadcasts to one replaceable listener and keeps two flags
 * about network use. A single instance, built from the first Context given, registers a broadcast
 * receiver the first time startUsingNetworkFeature runs. destroy unregisters that receiver and
 * clears the feature flag. The listener is looked up as each broadcast arrives, so setting a new
 * one takes effect on the next event without registering again.
 */
package com.ellaza.android.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * 接收网络连接状态的改变，根据需求可以在这里停止/启动下载。
 */
public class ConnectedReceiver {

	private Context mContext;
	/**
	 * 网络变化接收器
	 */

	private BroadcastReceiver mNetworkStateIntentReceiver;
	/**
	 * 监听网络变化注册
	 */
	private IntentFilter mNetworkStateChangedFilter;
	private boolean isStartFeature = false;
	/**
	 * Guards registerReceiver so the receiver is registered at most once, and tells destroy
	 * whether there is anything to unregister.
	 */
	private boolean isReceiverRun = false;
	private ConnectivityManager mConnMgr;

	private ConnectedReceiver(Context pContext) {
		mContext = pContext;
		mConnMgr = (ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	private static ConnectedReceiver mConnectedReceiver;

	/**
	 * Later calls return the existing instance and ignore their Context, so the first caller's
	 * Context is the one used to register and unregister.
	 */
	public static ConnectedReceiver getInstance(Context pContext) {
		if (mConnectedReceiver == null) {
			mConnectedReceiver = new ConnectedReceiver(pContext);
		}

		return mConnectedReceiver;
	}

	/**
	 * 连接监听
	 */
	private ConnectionListener mConnectionListener;

	public void setConnectionListener(ConnectionListener pConnectionListener) {
		mConnectionListener = null;
		mConnectionListener = pConnectionListener;
	}

	public boolean isStartFeature() {
		return isStartFeature;
	}

	public ConnectivityManager getConnectivityManager() {

		return mConnMgr;
	}

	/**
	 * 启动网络设备进行下载
	 */
	public void startUsingNetworkFeature() {
		if (!isReceiverRun) {
			isReceiverRun = true;
			registerReceiver();
		}
		stopUsingNetworkFeature();
		// Ends with the flag set whatever its previous value; it stays true until
		// stopUsingNetworkFeature or destroy runs.
		isStartFeature = true;
	}

	/**
	 * 停止网络设备进行下载
	 */
	public void stopUsingNetworkFeature() {

		if (isStartFeature) {
			isStartFeature = false;
		}
	}

	/**
	 * 注册网络状态监听
	 */
	private void registerReceiver() {
		if (mContext == null) {
			return;
		}
		mNetworkStateChangedFilter = new IntentFilter();
		mNetworkStateChangedFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		mNetworkStateIntentReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context pContext, Intent pIntent) {
				// With no listener set, broadcasts are still received but dropped.
				if (mConnectionListener != null) {
					mConnectionListener.onReceive(pContext, pIntent);
				}
			}
		};
		mContext.registerReceiver(mNetworkStateIntentReceiver, mNetworkStateChangedFilter);
	}

	/**
	 * 应用程序关闭时调用，解除网络状态监听并停止使用网络
	 */
	public void destroy() {

		/**
		 * 解除网络状态监听广播
		 */
		try {
			// Unregistering a receiver that was never registered throws IllegalArgumentException.
			// The flag check avoids that case, and the catch logs any other failure so destroy
			// still clears the feature flag.
			if (isReceiverRun) {
				isReceiverRun = false;
				if (mContext != null) {
					mContext.unregisterReceiver(mNetworkStateIntentReceiver);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		stopUsingNetworkFeature();

	}
}
