/*
 * Builds one WeChatInterface proxy at class load using Retrofit's default HTTP client and serves
 * it from getWeChatService.
 */
package com.fenmerex.navi.api;

import com.ellaza.android.Configs;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WeChatService {
    public WeChatInterface weChatInterface;

    public WeChatService() {
        try {
            //创建并配置Retrofit对象
            Retrofit mRetrofit = new Retrofit.Builder()
                    .baseUrl(Configs.WECHAT_IP + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            weChatInterface = mRetrofit.create(WeChatInterface.class);
        } catch (IllegalArgumentException e) {
            // A failed build leaves the proxy null, which getWeChatService returns as is.
            weChatInterface = null;
        } catch (Exception e) {
            weChatInterface = null;
        }
    }

    // 唯一实例，这里体现单例
    private final static WeChatService INSTANCE = new WeChatService();

    //这里体现单例
    private static WeChatService getInstance() {
        return INSTANCE;
    }

    public static WeChatInterface getWeChatService() {
        return getInstance().weChatInterface;
    }
}
