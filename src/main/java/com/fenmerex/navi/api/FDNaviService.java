package com.fenmerex.navi.api;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.ellaza.android.Configs;

import i.OkHttpClient;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import m.Retrofit;
import m.h0.a.g_2;
import m.i0.a.a;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Holds one FDNaviInterface, built eagerly when the class is initialized; Configs.FD_BASE_IP is
 * read only at that moment.
 */
public class FDNaviService {
    public static final FDNaviService INSTANCE = new FDNaviService();
    public FDNaviInterface fdNaviInterface;

    /**
     * Returns null if construction failed, so callers must check before use.
     */
    public static FDNaviInterface getFDNaviService() {
        return getInstance().fdNaviInterface;
    }

    public static FDNaviService getInstance() {
        return INSTANCE;
    }

    public FDNaviService() {
        try {
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.c(HttpLoggingInterceptor.Level.NONE);
            okHttpClientBuilder.a(logging);
            okHttpClientBuilder.b(new StethoInterceptor());
            okHttpClientBuilder.d(10L, TimeUnit.SECONDS);
            okHttpClientBuilder.c(10L, TimeUnit.SECONDS);
            okHttpClientBuilder.e(10L, TimeUnit.SECONDS);
            OkHttpClient okHttpClient = new OkHttpClient(okHttpClientBuilder);
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            // Retrofit requires the base URL to end with "/" and rejects one that cannot be
            // parsed, so FD_BASE_IP must include the scheme.
            retrofitBuilder.baseUrl(Configs.FD_BASE_IP + "/v1/");
            a converterFactory = a.c();
            // A null factory throws here, which the catch below turns into a null interface.
            retrofitBuilder.d.add(Objects.requireNonNull(converterFactory, "factory == null"));
            g_2 callAdapterFactory = g_2.b();
            retrofitBuilder.e.add(Objects.requireNonNull(callAdapterFactory, "factory == null"));
            retrofitBuilder.client(okHttpClient);
            Retrofit retrofit = retrofitBuilder.build();
            fdNaviInterface = retrofit.create(FDNaviInterface.class);
        } catch (Exception e) {
            fdNaviInterface = null;
        }
    }

}
