/*
 * Creates one TrafficInterface proxy at class load and returns it from getTrafficeService. Its
 * client matches the map service client, with 10-second timeouts and a Stetho network interceptor,
 * but it is rooted at Configs.FD_TRAFFIC_IP and adds an RxJava2 call adapter.
 */
package com.fenmerex.navi.api;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.ellaza.android.Configs;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class TrafficSerivce {
    public TrafficInterface trafficInterface;

    public TrafficSerivce() {
        try {
            //网络请求日志过滤器
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            //Log正式的时候可以关闭
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            //创建并配置Retrofit对象
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor)
                    .addNetworkInterceptor(new StethoInterceptor())
                    .readTimeout(10, TimeUnit.SECONDS)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .build();
            Retrofit mRetrofit = new Retrofit.Builder()
                    .baseUrl(Configs.FD_TRAFFIC_IP)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build();
            trafficInterface = mRetrofit.create(TrafficInterface.class);
        } catch (IllegalArgumentException e) {
            trafficInterface = null;
        } catch (Exception e) {
            trafficInterface = null;
        }
    }

    // 唯一实例，这里体现单例
    private final static TrafficSerivce INSTANCE = new TrafficSerivce();

    //这里体现单例
    private static TrafficSerivce getInstance() {
        return INSTANCE;
    }

    public static TrafficInterface getTrafficeService() {
        return getInstance().trafficInterface;
    }
}
