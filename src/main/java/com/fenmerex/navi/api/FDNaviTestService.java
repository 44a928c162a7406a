/*
 * Holds one process-wide Retrofit proxy for FDNaviInterface, built when the class is first loaded
 * and handed out by the static getter; the base URL is Configs.FD_BASE_IP plus "/v1/", so relative
 * endpoint paths resolve under that segment.
 */
package com.fenmerex.navi.api;

import com.ellaza.android.Configs;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FDNaviTestService {
    public FDNaviInterface fdNaviInterface;

    public FDNaviTestService() {
        try {
            //创建并配置Retrofit对象
            Retrofit mRetrofit = new Retrofit.Builder()
                    .baseUrl(Configs.FD_BASE_IP + "/v1/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            fdNaviInterface = mRetrofit.create(FDNaviInterface.class);
        } catch (IllegalArgumentException e) {
            // Any failure while building, such as Retrofit rejecting a malformed base URL, leaves
            // the field null, so callers of getFDNaviService must check for null.
            fdNaviInterface = null;
        } catch (Exception e) {
            fdNaviInterface = null;
        }
    }

    public static FDNaviInterface getFDNaviService() {
        return getInstance().fdNaviInterface;
    }

    // 唯一实例，这里体现单例
    private final static FDNaviTestService INSTANCE = new FDNaviTestService();

    //这里体现单例
    private static FDNaviTestService getInstance() {
        return INSTANCE;
    }
}
