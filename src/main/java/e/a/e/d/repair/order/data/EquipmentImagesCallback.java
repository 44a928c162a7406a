/*
 * Turns an equipment image reply into an EquipmentImageBean and publishes it on
 * RepairViewModel.equipmentImages, together with the auth header map used for the request. Each
 * reply is parsed by a new Gson, and any exception thrown while handling it is logged and dropped.
 */
package e.a.e.d.repair.order.data;

import android.text.TextUtils;
import android.util.Log;

import com.welvivik.serverstation.modules.bean.EquipmentImageBean;
import com.google.gson.Gson;

import app.network.BaseCallback;
import d.y.u;
import retrofit2.Call;

import java.util.Map;

public class EquipmentImagesCallback extends BaseCallback {

    public final RepairViewModel viewModel;
    public final Map headers;

    public EquipmentImagesCallback(RepairViewModel viewModel, Map headers) {
        this.viewModel = viewModel;
        this.headers = headers;
    }

    @Override
    public void onSuccess(Call call, Object result) {
        String resp = (String) result;
        if (!TextUtils.isEmpty(resp)) {
            try {
                EquipmentImageBean bean = new Gson().fromJson(resp, EquipmentImageBean.class);
                if (bean != null) {
                    // A code of "0" takes the message branch and stores nothing. Any other code,
                    // including a missing one, goes on to the image check; for example, a null
                    // code with two images is published.
                    if (!TextUtils.isEmpty(bean.getCode()) && "0".equals(bean.getCode())) {
                        if (!TextUtils.isEmpty(bean.getMsg())) {
                            u.G0(bean.getMsg());
                        }
                    } else {
                        if (bean.getImages() != null && bean.getImages().size() > 0) {
                            bean.setHeaders(headers);
                            // setValue is LiveData's main-thread setter, so this must run on the
                            // main thread.
                            viewModel.equipmentImages.setValue(bean);
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("EquipmentImagesCallback", "Failed to handle equipment image response", e);
            }
        }
    }

    @Override
    public void onError(Call call, Throwable t) {
    }
}
