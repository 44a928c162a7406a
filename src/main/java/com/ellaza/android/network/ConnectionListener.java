package com.ellaza.android.network;

import android.content.Context;
import android.content.Intent;

/**
 * 网络连接变化的监听，由 ConnectedReceiver 转发广播。
 */
public interface ConnectionListener {
	void onReceive(Context context, Intent intent);
}
