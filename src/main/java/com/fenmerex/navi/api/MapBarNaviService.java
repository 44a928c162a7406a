/*
 * Creates one MapBarNaviInterface proxy at class load with a 10-second-timeout OkHttp client and
 * serves it from getMapBarNaviService; endpoint paths resolve under Configs.MAPBAR_BASE_IP plus
 * "/passport/".
 */
package com.fenmerex.navi.api;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.ellaza.android.Configs;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MapBarNaviService {
    public MapBarNaviInterface mapBarNaviInterface;

    public MapBarNaviService() {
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
                    .baseUrl(Configs.MAPBAR_BASE_IP + "/passport/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
            mapBarNaviInterface = mRetrofit.create(MapBarNaviInterface.class);
        } catch (IllegalArgumentException e) {
            // A build failure leaves the field null instead of throwing out of class
            // initialization, so getMapBarNaviService may return null.
            mapBarNaviInterface = null;
        } catch (Exception e) {
            mapBarNaviInterface = null;
        }
    }

    // 唯一实例，这里体现单例
    private final static MapBarNaviService INSTANCE = new MapBarNaviService();

    //这里体现单例
    private static MapBarNaviService getInstance() {
        return INSTANCE;
    }

    public static MapBarNaviInterface getMapBarNaviService() {
        return getInstance().mapBarNaviInterface;
    }

}
