/*
 * Declares three traffic-data endpoints that each POST a single "time" query parameter with no
 * request body and let Gson parse the JSON reply into the matching model; paths are relative to
 * the base URL of whichever Retrofit instance creates the proxy.
 */
package com.fenmerex.navi.api;

import com.fenmerex.navi.model.GDAccidentProneModel;
import com.fenmerex.navi.model.GDTrafficEventModel;
import com.fenmerex.navi.model.GDTrafficPublicityinfoModel;

import retrofit2.Call;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface GDTrafficInterface {
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("event_traffic/list")
    Call<GDTrafficEventModel> eventTrafficList(
            @Query("time") String time
    );

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("event_unfallgeneigt/list")
    Call<GDAccidentProneModel> eventUnfallgeneigtList(
            @Query("time") String time
    );

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("event_publicityinfo/list")
    Call<GDTrafficPublicityinfoModel> eventPublicityinfolist(
            @Query("time") String time
    );
}
