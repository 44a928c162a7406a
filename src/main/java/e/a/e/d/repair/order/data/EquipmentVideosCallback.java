/*
 * Turns an equipment video reply into an EquipmentVideoBean and publishes it on
 * RepairViewModel.equipmentVideos, together with the auth header map used for the request. Each
 * reply is parsed by a new Gson, and any exception thrown while handling it is logged, not
 * rethrown.
 */
package e.a.e.d.repair.order.data;

import android.text.TextUtils;
import android.util.Log;

import com.welvivik.serverstation.modules.bean.EquipmentVideoBean;
import com.google.gson.Gson;

import app.network.BaseCallback;
import d.y.u;
import retrofit2.Call;

import java.util.Map;

public class EquipmentVideosCallback extends BaseCallback {

    public final RepairViewModel viewModel;
    public final Map headers;

    public EquipmentVideosCallback(RepairViewModel viewModel, Map headers) {
        this.viewModel = viewModel;
        this.headers = headers;
    }

    @Override
    public void onSuccess(Call call, Object result) {
        String resp = (String) result;
        if (!TextUtils.isEmpty(resp)) {
            try {
                EquipmentVideoBean bean = new Gson().fromJson(resp, EquipmentVideoBean.class);
                if (bean != null) {
                    // Code "0" only forwards a non-empty msg to u.G0. Every other code, null
                    // included, is treated as data, so a null code with one video is published.
                    if (!TextUtils.isEmpty(bean.getCode()) && "0".equals(bean.getCode())) {
                        if (!TextUtils.isEmpty(bean.getMsg())) {
                            u.G0(bean.getMsg());
                        }
                    } else {
                        // An empty or absent video list publishes nothing, so observers keep their
                        // previous value.
                        if (bean.getVideos() != null && bean.getVideos().size() > 0) {
                            bean.setHeaders(headers);
                            viewModel.equipmentVideos.setValue(bean);
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("EquipmentVideosCallback", "Failed to handle equipment video response", e);
            }
        }
    }

    @Override
    public void onError(Call call, Throwable t) {
    }
}
