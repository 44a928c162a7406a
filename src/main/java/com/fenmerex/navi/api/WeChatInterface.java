/*
 * Declares Retrofit GET calls against the WeChat API: two obtain a WeChatTokenModel, two fetch a
 * WeChatUserModel from an access token and openid.
 */
package com.fenmerex.navi.api;

import com.fenmerex.navi.model.WeChatTokenModel;
import com.fenmerex.navi.model.WeChatUserModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * Description: 获取access_token 接口
 **/
public interface WeChatInterface {

    /**
     * appid and secret are sent as query parameters, so they appear in the request URL.
     */
    @GET("cgi-bin/token")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<WeChatTokenModel> token(@Query("grant_type") String grantType, @Query("appid") String appID,
                                     @Query("secret") String secret);

    /**
     * Exchanges an OAuth authorization code for a token; the grant type is supplied by the caller,
     * not fixed here.
     */
    @GET("sns/oauth2/access_token")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<WeChatTokenModel> access_token(@Query("appid") String appID, @Query("secret") String secret,
                                            @Query("code") String code, @Query("grant_type") String grantType);


    /**
     * info and userinfo differ only in path; both take the same two query parameters and parse
     * into WeChatUserModel.
     */
    @GET("cgi-bin/user/info")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<WeChatUserModel> info(@Query("access_token") String accessToken, @Query("openid") String openid);

    @GET("sns/userinfo")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<WeChatUserModel> userinfo(@Query("access_token") String accessToken, @Query("openid") String openid);

}
