/*
 * Base Retrofit callback for MapBarBaseModel responses that shows toasts for server errors and can
 * trigger a re-login. A success body is stored in data; if it is a MapBarBaseModel whose code is
 * not 200, a toast shows either a fixed string for code 1006 or the server message. An error body
 * is parsed into mapBarBaseModel: codes 1018 and 1019 start a re-login on the main thread unless
 * IMEI login is on, and other codes toast the server message. Exceptions in onResponse show
 * the network-failed toast.
 */
package com.fenmerex.navi.presenter;

import android.os.Looper;

import com.fenmerex.navi.model.MapBarBaseModel;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.google.gson.Gson;
import com.ellaza.android.Configs;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MapBarCallBack<T> implements Callback<T> {
    public T data;
    /**
     * Set only from a parsed error body; the success branch uses a local variable with the same
     * name.
     */
    public MapBarBaseModel mapBarBaseModel;

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        try {
            if (response == null) {
                return;
            }
            if (null != response.body()) {
                data = response.body();
                if (!(response.body() instanceof MapBarBaseModel)) {
                    return;
                }
                MapBarBaseModel mapBarBaseModel = (MapBarBaseModel) response.body();
                if (mapBarBaseModel == null) {
                    return;
                }
                // Example: code 200 returns silently, 1006 shows the phone-exists string, and 400
                // with message m falls through and shows m.
                if (mapBarBaseModel.getCode() == 200) {
                    return;
                } else if (mapBarBaseModel.getCode() == 1006) {
                    ToastUtil.showToast(R.string.fdnavi_fd_login_phone_exist);
                    return;
                }
                String msg = mapBarBaseModel.getMessage();
                ToastUtil.showToast(msg);
            } else {
                if (null == response.errorBody()) {
                    return;
                }
                Gson gson = new Gson();
                String jsonObject = response.errorBody().string();

                MapBarBaseModel mapBarBaseModel = gson.fromJson(jsonObject, MapBarBaseModel.class);

                if (mapBarBaseModel == null) {
                    return;
                }
                this.mapBarBaseModel = mapBarBaseModel;
                // The re-login goes through runOnMain so it runs on the main thread whatever
                // thread delivered the response. Under IMEI login nothing happens at all, because
                // the return also skips the toast.
                if (mapBarBaseModel.getCode() == 1018 || mapBarBaseModel.getCode() == 1019) { // 需要重新登录
                    if(!Configs.isIMEILogin()) {
                        runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                UserCommondata.getG_instance().reLogin();
                            }
                        });
                    }
                    return;
                }
                String msg = mapBarBaseModel.getMessage();
                ToastUtil.showToast(msg);
            }
        } catch (Exception e) {
            ToastUtil.showToast(R.string.fdnavi_network_failed);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // The throwable is ignored, so every transport failure shows the same network-failed
        // string.
        ToastUtil.showToast(R.string.fdnavi_network_failed);
    }

    public void runOnMain(Runnable r) {
        if (null == r) {
            return;
        }
        // Runs the task inline on the main thread; otherwise it is posted to the GlobalUtil
        // handler and runs after this method returns.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            r.run();
        } else {
            GlobalUtil.getHandler().post(r);
        }
    }
}
