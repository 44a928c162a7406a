package com.welvivik.onlineservice.api;

import com.welvivik.onlineservice.OnlineServiceManager;

import i.OkHttpClient;

import java.util.concurrent.TimeUnit;

import m.Retrofit;
import m.h0.a.g_2;
import m.i0.a.a;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Process-wide singleton wrapping the Retrofit client for the online config service. Every setting
 * is read from OnlineServiceManager once, on the first getInstance() call, so that manager must be
 * configured before then.
 */
public class OnlineService {
	public OnlineServiceInterface onlineServiceInterface = null;
	/**
	 * This is volatile so the double-checked locking in getInstance() never hands out a partly
	 * constructed instance.
	 */
	public static volatile OnlineService instance = null;

	public OnlineService() {
		try {

			OkHttpClient.Builder builder = new OkHttpClient.Builder();
			HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
			// 设置请求和响应数据log Level信息
			if (OnlineServiceManager.getInstance().getConfigsParameter().isDebug()) {
				loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);// 请求，响应行+头+体
			} else {
				loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
			}

			// 添加日志拦截器
			builder.a(loggingInterceptor);
			// 设置超时时间
			builder.d(OnlineServiceManager.getInstance().getConfigsParameter().getConnectOutTime(), TimeUnit.SECONDS);
			// The same connectOutTime value, in seconds, is passed to all three builder calls. The
			// ConfigsParameter default is 10.
			builder.c(OnlineServiceManager.getInstance().getConfigsParameter().getConnectOutTime(), TimeUnit.SECONDS);
			builder.e(OnlineServiceManager.getInstance().getConfigsParameter().getConnectOutTime(), TimeUnit.SECONDS);

			OkHttpClient mOkHttpClient = ApiUtils.addSSL(new OkHttpClient(builder));

			Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

			retrofitBuilder.baseUrl("http://config.mapservice.example");

			// 添加数据解析库
			retrofitBuilder.addConverterFactory(a.c());
			retrofitBuilder.addCallAdapterFactory(g_2.b());
			retrofitBuilder.client(mOkHttpClient);
			// 开始构建
			Retrofit retrofit = retrofitBuilder.build();
			onlineServiceInterface = retrofit.create(OnlineServiceInterface.class);

		} catch (IllegalArgumentException e) {
			// Any failure while building leaves onlineServiceInterface null instead of throwing
			// out of the constructor.
			onlineServiceInterface = null;
		} catch (Exception e) {
			onlineServiceInterface = null;
		}
	}

	public static OnlineService getInstance() {

		if (instance == null) {
			synchronized (OnlineService.class) {
				if (instance == null) {
					instance = new OnlineService();
				}
			}
		}
		return instance;
	}

	/**
	 * This can return null when construction failed. getInstance() never rebuilds an existing
	 * instance, so it then stays null.
	 */
	public static OnlineServiceInterface getInterface() {
		return getInstance().onlineServiceInterface;
	}
}
