/*
 * Parses a repair-order detail body into a RepairOrderDetailBean with the view model's shared
 * Gson. A null or empty body returns before any parsing.
 */
package app.home.callbacks;

import android.text.TextUtils;

import com.welvivik.serverstation.modules.bean.RepairOrderDetailBean;
import com.google.gson.JsonSyntaxException;

import d.y.u;

import app.network.BaseCallback;
import retrofit2.Call;

public class RepairOrderDetailCallback extends BaseCallback {

    public final HomeViewModel viewModel;

    public RepairOrderDetailCallback(HomeViewModel viewModel) { this.viewModel = viewModel; }

    @Override
    public void onSuccess(Call call, Object entity)
    {
        String s = (String) entity;
        if (TextUtils.isEmpty(s)) {
            return;
        }
        try {
            RepairOrderDetailBean bean
                    = viewModel.gson.fromJson(s, RepairOrderDetailBean.class);
            if (bean == null) return;
            if (bean.getStatus() != 0) {
                bean.getStatus().intValue();
            }
        } catch (JsonSyntaxException e) {
            u.G0("服务器数据错误，请联系管理员");
        }
    }

    @Override
    public void onError(Call a, Throwable t) { }
}
