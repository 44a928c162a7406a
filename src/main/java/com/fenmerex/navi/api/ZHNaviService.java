/*
 * Provides a second shared FDNaviInterface proxy, built at class load like FDNaviTestService but
 * rooted directly at Configs.FD_BASE_IP without the "/v1/" segment, so the same relative paths
 * reach a different location.
 */
package com.fenmerex.navi.api;

import com.ellaza.android.Configs;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ZHNaviService {
    public FDNaviInterface fdNaviInterface;

    public ZHNaviService() {
        try {
            //创建并配置Retrofit对象
            Retrofit mRetrofit = new Retrofit.Builder()
                    .baseUrl(Configs.FD_BASE_IP)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            fdNaviInterface = mRetrofit.create(FDNaviInterface.class);
        } catch (IllegalArgumentException e) {
            fdNaviInterface = null;
        } catch (Exception e) {
            fdNaviInterface = null;
        }
    }

    public static FDNaviInterface getFDNaviService() {
        return getInstance().fdNaviInterface;
    }

    // 唯一实例，这里体现单例
    private final static ZHNaviService INSTANCE = new ZHNaviService();

    //这里体现单例
    private static ZHNaviService getInstance() {
        return INSTANCE;
    }
}
