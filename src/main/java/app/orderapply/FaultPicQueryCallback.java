/*
 * Parses a fault-picture reply into FaultPicInfoBean items, using FaultPicListToken's type, and
 * publishes the list on the view model's faultPicList.
 */
package app.orderapply;

import android.text.TextUtils;

import com.welvivik.serverstation.modules.bean.FaultPicInfoBean;
import com.google.gson.Gson;

import d.y.u;

import java.util.List;

import retrofit2.Call;

import app.network.BaseCallback;

public class FaultPicQueryCallback extends BaseCallback {
    public final OrderApplyViewModel viewModel;

    public FaultPicQueryCallback(OrderApplyViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(Call httpCall, Throwable throwable) {
        // On failure, only the throwable's message is handed to u.G0; faultPicList keeps its
        // previous value.
        u.G0(throwable.getMessage());
    }

    @Override
    public void onSuccess(Call httpCall, Object result) {
        String response = (String) result;
        try {
            // A null or empty reply publishes nothing, and any exception below is printed and
            // swallowed, so a bad reply also leaves faultPicList unchanged.
            if (!TextUtils.isEmpty(response)) {
                List<FaultPicInfoBean> list = new Gson().fromJson(response, new FaultPicListToken(this).getType());
                viewModel.faultPicList.setValue(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
