/*
 * Builds one shared Retrofit client for the remote configuration endpoints and exposes its
 * generated OnlineServiceInterface proxy. The constructor reads the debug flag and timeout from
 * the manager's ConfigsParameter, so those settings must be in place before the first getInstance
 * call; later changes do not reach a client already built. Any failure while building leaves the
 * proxy null, and because the instance is still kept, getInterface goes on returning null.
 */
package com.welvivik.onlineservice.api;

import com.welvivik.onlineservice.OnlineServiceManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class OnlineService {
	public OnlineServiceInterface onlineServiceInterface = null;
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
			builder.addInterceptor(loggingInterceptor);
			// 设置超时时间
			builder.connectTimeout(OnlineServiceManager.getInstance().getConfigsParameter().getConnectOutTime(), TimeUnit.SECONDS);
			// One connectOutTime value, in seconds, serves connect, read and write alike: the
			// default 10 gives each phase ten seconds.
			builder.readTimeout(OnlineServiceManager.getInstance().getConfigsParameter().getConnectOutTime(), TimeUnit.SECONDS);
			builder.writeTimeout(OnlineServiceManager.getInstance().getConfigsParameter().getConnectOutTime(), TimeUnit.SECONDS);

			OkHttpClient mOkHttpClient = ApiUtils.addSSL(builder.build());

			Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

			// Retrofit requires a base URL, but every interface method takes an absolute @Url,
			// which replaces it for that call.
			retrofitBuilder.baseUrl("http://config.mapservice.example");

			// 添加数据解析库
			retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
			retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
			retrofitBuilder.client(mOkHttpClient);
			// 开始构建
			Retrofit retrofit = retrofitBuilder.build();
			onlineServiceInterface = retrofit.create(OnlineServiceInterface.class);

		} catch (IllegalArgumentException e) {
			onlineServiceInterface = null;
		} catch (Exception e) {
			onlineServiceInterface = null;
		}
	}

	/**
	 * Double-checked locking; the volatile field keeps other threads from seeing a partly built
	 * instance.
	 */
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
	 * May return null when construction failed, so callers check before use.
	 */
	public static OnlineServiceInterface getInterface() {
		return getInstance().onlineServiceInterface;
	}
}
