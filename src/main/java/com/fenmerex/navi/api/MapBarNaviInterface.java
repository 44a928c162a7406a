/*
 * Declares the Retrofit calls for the account service, all on paths under user/: captcha and SMS
 * checks, login and registration, password recovery and change, and profile read, update and
 * picture upload. Each method only builds a Call; nothing is sent until the caller executes or
 * enqueues it. Four calls take the session token as a per-call X-Auth-Token header rather than
 * from an interceptor.
 */
package com.fenmerex.navi.api;

import com.fenmerex.navi.model.CommonUserInputModel;
import com.fenmerex.navi.model.MapBarBaseModel;
import com.fenmerex.navi.model.MapBarUserInfoModel;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface MapBarNaviInterface {

    /**
     * Retrofit serializes the body with the converter registered on its instance; the fixed
     * headers only declare JSON.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/checkCaptcha")
    Call<MapBarBaseModel> checkCaptcha(@Body CommonUserInputModel model);

    /**
     * The mobile number travels as a query parameter; the Content-Type header is still sent though
     * a GET carries no body.
     */
    @GET("user/checkMobile")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<MapBarBaseModel> checkMobile(@Query("mobile") String mobile);


    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/findPasswordBySms")
    Call<MapBarBaseModel> findPasswordBySms(@Body CommonUserInputModel model);

    /**
     * Returns a raw ResponseBody rather than a model, so the caller must read and close the body
     * itself.
     */
    @GET("user/getCaptcha")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<ResponseBody> getCaptcha(@Query("type") String type, @Query("identifier") String identifier,
                                      @Query("product") String product);

    /**
     * login, mobileRegister and quickLogin parse into MapBarUserInfoModel, unlike the check and
     * SMS calls that return only MapBarBaseModel.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/login")
    Call<MapBarUserInfoModel> login(@Body CommonUserInputModel model);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/mobileRegister")
    Call<MapBarUserInfoModel> mobileRegister(@Body CommonUserInputModel model);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/quickLogin")
    Call<MapBarUserInfoModel> quickLogin(@Body CommonUserInputModel model);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/resetPassword")
    Call<MapBarBaseModel> resetPassword(@Body CommonUserInputModel model);


    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/validateFindPasswordSms")
    Call<MapBarBaseModel> validateFindPasswordSms(@Body CommonUserInputModel model);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/sendSms")
    Call<MapBarBaseModel> sendSms(@Body CommonUserInputModel model);

    /**
     * updatePassword also returns MapBarUserInfoModel; a null token makes Retrofit omit the
     * X-Auth-Token header.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/updatePassword")
    Call<MapBarUserInfoModel> updatePassword(@Body CommonUserInputModel model, @Header("X-Auth-Token") String xAuthToken);

    @Multipart
    @POST("user/uploadPic")
    Call<MapBarBaseModel> uploadPic(@Part List<MultipartBody.Part> file, @Header("X-Auth-Token") String xAuthToken);

    /**
     * The body is the nested MapBarUserInfoModel.DataBean instead of CommonUserInputModel.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/updateUser")
    Call<MapBarBaseModel> updateUser(@Body MapBarUserInfoModel.DataBean bean, @Header("X-Auth-Token") String xAuthToken);

    /**
     * userDetail is a POST with a DataBean body plus the token, and answers with the full
     * MapBarUserInfoModel.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/userDetail")
    Call<MapBarUserInfoModel> userDetail(@Body MapBarUserInfoModel.DataBean bean, @Header("X-Auth-Token") String xAuthToken);
}
