/*
 * Builds one Retrofit client for the navigation HTTP API when the class loads and hands it out
 * through static accessors. The constructor sets up OkHttp with a silent logging interceptor, a
 * Stetho network interceptor and 10-second timeouts, then points Retrofit at Configs.FD_BASE_IP
 * plus "/v1/" with Gson and RxJava2 support. If any step throws, the interface is left null.
 */
package com.fenmerex.navi.api;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.ellaza.android.Configs;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.logging.HttpLoggingInterceptor;

public class FDNaviService {
    /**
     * Created eagerly during class initialization, so the network setup runs on first use of the
     * class.
     */
    public static final FDNaviService INSTANCE = new FDNaviService();
    public FDNaviInterface fdNaviInterface;

    public static FDNaviInterface getFDNaviService() {
        // May return null when construction failed; callers must check.
        return getInstance().fdNaviInterface;
    }

    public static FDNaviService getInstance() {
        return INSTANCE;
    }

    public FDNaviService() {
        try {
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // Level NONE makes this interceptor log nothing.
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);
            okHttpClientBuilder.addInterceptor(logging);
            okHttpClientBuilder.addNetworkInterceptor(new StethoInterceptor());
            okHttpClientBuilder.readTimeout(10L, TimeUnit.SECONDS);
            okHttpClientBuilder.connectTimeout(10L, TimeUnit.SECONDS);
            okHttpClientBuilder.writeTimeout(10L, TimeUnit.SECONDS);
            OkHttpClient okHttpClient = okHttpClientBuilder.build();
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            // Retrofit rejects a base URL that does not end in "/" or cannot be parsed; the
            // trailing slash makes relative endpoint paths resolve under /v1/.
            retrofitBuilder.baseUrl(Configs.FD_BASE_IP + "/v1/");
            GsonConverterFactory converterFactory = GsonConverterFactory.create();
            retrofitBuilder.addConverterFactory(converterFactory);
            RxJava2CallAdapterFactory callAdapterFactory = RxJava2CallAdapterFactory.create();
            // Lets FDNaviInterface methods return RxJava2 types.
            retrofitBuilder.addCallAdapterFactory(callAdapterFactory);
            retrofitBuilder.client(okHttpClient);
            Retrofit retrofit = retrofitBuilder.build();
            fdNaviInterface = retrofit.create(FDNaviInterface.class);
        } catch (Exception e) {
            // The exception is swallowed and not logged.
            fdNaviInterface = null;
        }
    }

}
