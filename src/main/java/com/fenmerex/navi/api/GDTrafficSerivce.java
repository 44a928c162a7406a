/*
 * Builds one shared GDTrafficInterface proxy at class load and exposes it through
 * getTrafficeService. The proxy is backed by an OkHttp client with 20-second read, connect and
 * write timeouts, an application-level logging interceptor and a network-level
 * GDHeaderInterceptor.
 */
package com.fenmerex.navi.api;

import com.ellaza.android.GDConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class GDTrafficSerivce {
    public GDTrafficInterface trafficInterface;

    public GDTrafficSerivce() {
        try {
            //网络请求日志过滤器
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            //Log正式的时候可以关闭
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            //创建并配置Retrofit对象
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor)
                    .addNetworkInterceptor(new GDHeaderInterceptor())
                    .readTimeout(20, TimeUnit.SECONDS)
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
            Retrofit mRetrofit = new Retrofit.Builder()
                    .baseUrl(GDConfig.FD_TRAFFIC_IP)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build();
            trafficInterface = mRetrofit.create(GDTrafficInterface.class);
        } catch (IllegalArgumentException e) {
            trafficInterface = null;
        } catch (Exception e) {
            trafficInterface = null;
        }
    }

    // 唯一实例，这里体现单例
    private final static GDTrafficSerivce INSTANCE = new GDTrafficSerivce();

    //这里体现单例
    private static GDTrafficSerivce getInstance() {
        return INSTANCE;
    }

    public static GDTrafficInterface getTrafficeService() {
        return getInstance().trafficInterface;
    }
}
