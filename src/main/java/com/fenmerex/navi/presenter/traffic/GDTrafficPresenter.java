/*
 * Requests three traffic datasets from the GD traffic service: travel notices, traffic events and
 * accident-prone spots. Each request is stamped with the current local time. The class keeps its
 * own public mCall, and each request overwrites it, so cancel() stops only the latest request.
 * Results go to a CommonPresenterListener, and onComplete receives the raw body without any check
 * of a status code.
 */
package com.fenmerex.navi.presenter.traffic;

import com.fenmerex.navi.api.GDTrafficSerivce;
import com.fenmerex.navi.model.GDAccidentProneModel;
import com.fenmerex.navi.model.GDTrafficEventModel;
import com.fenmerex.navi.model.GDTrafficPublicityinfoModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GDTrafficPresenter {
    /**
     * Holds the last request started; it is null until the first call.
     */
    public Call mCall;

    public void cancel() {
        // The null check lets cancel() be called before any request has been made.
        if (mCall != null) {
            mCall.cancel();
        }
    }

    /**
     * 出行提示.
     */
    public void eventPublicityinfolist(final CommonPresenterListener<GDTrafficPublicityinfoModel> commonPresenterListener) {
        mCall = GDTrafficSerivce.getTrafficeService().eventPublicityinfolist(getTimeStamp());
        mCall.enqueue(new Callback<GDTrafficPublicityinfoModel>() {
            @Override
            public void onFailure(Call<GDTrafficPublicityinfoModel> call, Throwable t) {
                // Failure carries no detail: onFail always gets null and the throwable is not
                // passed on.
                commonPresenterListener.onFail(null);
            }

            @Override
            public void onResponse(Call<GDTrafficPublicityinfoModel> call, Response<GDTrafficPublicityinfoModel> response) {
                if (response.body() != null) {
                    commonPresenterListener.onComplete(response.body());
                } else {
                    commonPresenterListener.onFail(null);
                }
            }
        });
    }

    /**
     * 获取交通事件集合.
     */
    public void eventTrafficList(final CommonPresenterListener<GDTrafficEventModel> commonPresenterListener) {
        mCall = GDTrafficSerivce.getTrafficeService().eventTrafficList(getTimeStamp());
        mCall.enqueue(new Callback<GDTrafficEventModel>() {
            @Override
            public void onFailure(Call<GDTrafficEventModel> call, Throwable t) {
                commonPresenterListener.onFail(null);
            }

            @Override
            public void onResponse(Call<GDTrafficEventModel> call, Response<GDTrafficEventModel> response) {
                if (response.body() != null) {
                    commonPresenterListener.onComplete(response.body());
                } else {
                    commonPresenterListener.onFail(null);
                }
            }
        });
    }

    /**
     * 获取事故易发点.
     */
    public void eventUnfallgeneigtList(final CommonPresenterListener<GDAccidentProneModel> commonPresenterListener) {
        mCall = GDTrafficSerivce.getTrafficeService().eventUnfallgeneigtList(getTimeStamp());
        mCall.enqueue(new Callback<GDAccidentProneModel>() {
            @Override
            public void onFailure(Call<GDAccidentProneModel> call, Throwable t) {
                commonPresenterListener.onFail(null);
            }

            @Override
            public void onResponse(Call<GDAccidentProneModel> call, Response<GDAccidentProneModel> response) {
                if (response.body() != null) {
                    commonPresenterListener.onComplete(response.body());
                } else {
                    commonPresenterListener.onFail(null);
                }
            }
        });
    }


    /**
     * Formats the current device time with the pattern yyyy-MM-dd HH:mm:ss in the default time
     * zone, so every request carries a 19-character text timestamp.
     */
    public String getTimeStamp() {
        // A new formatter is built on every call, so no SimpleDateFormat instance is shared
        // between calls or threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String ret = "";
        Date date = new Date();
        ret = format.format(date);
        return ret;
    }
}
