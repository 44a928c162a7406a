/*
 * Reduces the station-status reply to one StationStatusBean on the ConversationViewModel's
 * stationStatusLiveData. Null is posted for every failure: an empty body, a null parse result,
 * code "0", any exception while parsing, or a failed call. Only a parsed bean whose code is not
 * "0" is posted as a value.
 */
package app.repair.order;

import android.text.TextUtils;

import app.network.BaseCallback;

import com.welvivik.serverstation.modules.bean.StationStatusBean;
import com.google.gson.Gson;

import d.y.u;

import retrofit2.Call;

/**
 * 获取服务站状态的 BaseCallback 子类
 */
public class StationStatusCallback extends BaseCallback {
    public final ConversationViewModel viewModel;

    public StationStatusCallback(ConversationViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(Call call, Object t) {
        String string = (String) t;
        if (TextUtils.isEmpty(string)) {
            viewModel.stationStatusLiveData.setValue(null);
            return;
        }
        try {
            StationStatusBean stationStatusBean;
            stationStatusBean = new Gson().fromJson(string, StationStatusBean.class);
            if (stationStatusBean == null) {
                viewModel.stationStatusLiveData.setValue(null);
                return;
            }
            // Code "0" marks a refusal. Its msg, if any, goes to u.G0 and null is posted, so
            // {"code":"0"} never reaches observers as a bean.
            if (!TextUtils.isEmpty(stationStatusBean.getCode()) && "0".equals(stationStatusBean.getCode())) {
                if (!TextUtils.isEmpty(stationStatusBean.getMsg())) {
                    u.G0(stationStatusBean.getMsg());
                }
                viewModel.stationStatusLiveData.setValue(null);
                return;
            }
            viewModel.stationStatusLiveData.setValue(stationStatusBean);

        } catch (Exception e) {
            viewModel.stationStatusLiveData.setValue(null);
        }

    }

    @Override
    public void onError(Call call, Throwable e) {
        viewModel.stationStatusLiveData.setValue(null);
    }
}
