/*
 * Handles a VIN lookup: loadingDone is set as soon as any reply arrives. A JSON reply with a
 * SERIES_ID key is then parsed into a VinInfoBean, whose mdService value decides between
 * serviceBlocked and repairAllowed before the bean is published on vinInfo.
 */
package app.orderapply;

import com.welvivik.serverstation.modules.bean.VinInfoBean;
import com.google.gson.Gson;

import d.y.u;

import org.json.JSONObject;

import retrofit2.Call;

import app.network.BaseCallback;

public class VinQueryCallback extends BaseCallback {
    public final OrderApplyViewModel viewModel;

    public VinQueryCallback(OrderApplyViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(Call httpCall, Throwable throwable) {
        viewModel.loadingDone.setValue(true);
    }

    @Override
    public void onSuccess(Call httpCall, Object result) {
        String response = (String) result;

        // Set before parsing, so the loading state ends even when the reply cannot be used and the
        // catch only prints.
        viewModel.loadingDone.setValue(true);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A reply without SERIES_ID counts as no match, and none of the LiveData fields below
            // change.
            if (jsonObject.has("SERIES_ID")) {
                VinInfoBean object = new Gson().fromJson(response, VinInfoBean.class);
                if (object != null) {

                    // The null check must come first, because comparing a null boxed value with an
                    // int literal unboxes it and throws; mdService 10041001 sets serviceBlocked
                    // and calls u.F0, while null or any other value sets repairAllowed.
                    if (object.getMdService() != null && 10041001 == object.getMdService()) {
                        viewModel.serviceBlocked.setValue(true);
                        u.F0("买断服务车辆，无法进行售前和售后报修");
                    } else {
                        viewModel.repairAllowed.setValue(true);
                    }
                    // Published in both branches, so vinInfo observers get the bean whether or not
                    // the vehicle is blocked.
                    viewModel.vinInfo.setValue(object);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

}
