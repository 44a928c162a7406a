package com.ellaza.android.http.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class DisableMobileInterceptor implements Interceptor {
	private static ConnectivityManager connectivityManager;
	
	@Override
	public Response intercept(Chain chain) throws IOException {
		if (!checkNetWorkStatus(chain)) {
			throw new IOException();
		}
		return chain.proceed(chain.request());
	}
	
	private static boolean checkNetWorkStatus(Chain chain) {
		boolean isSuccess = false;
		// If this lookup fails, the field stays null and the lookup is tried again on the next
		// request; until then every request is refused, loopback ones too.
		if (connectivityManager == null) {
			try {
				connectivityManager = (ConnectivityManager) com.ellaza.android.mapbarmap.util.GlobalUtil.getContext()
						.getSystemService(Context.CONNECTIVITY_SERVICE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (connectivityManager == null) {
			return isSuccess;
		}
		try {
			// wifi网络
			NetworkInfo network = connectivityManager.getActiveNetworkInfo();
			boolean isWifi = network != null && network.getType() == ConnectivityManager.TYPE_WIFI;
			boolean isLoopback = chain.request().url().host().equalsIgnoreCase("127.0.0.1");
			
			isSuccess = isWifi || isLoopback;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSuccess;
	}
}
