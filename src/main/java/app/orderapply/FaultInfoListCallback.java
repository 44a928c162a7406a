/*
 * Parses a fault-list reply into a List of FaultInfoBean, using FaultInfoListToken to give Gson
 * the element type, and publishes the list on the view model's faultInfoList.
 */
package app.orderapply;

import android.text.TextUtils;

import com.welvivik.serverstation.modules.bean.FaultInfoBean;
import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;

import text.util.TextHelper;

import app.network.BaseCallback;

public class FaultInfoListCallback extends BaseCallback {

    public final OrderApplyViewModel viewModel;

    public FaultInfoListCallback(OrderApplyViewModel viewModel) {

        this.viewModel = viewModel;
    }

    @Override
    public void onError(Call httpCall, Throwable throwable) {
        // Failure only logs the throwable under an OrderApplyViewModel tag; faultInfoList is not
        // touched, so observers keep any earlier list.
        TextHelper.logThrowable(throwable, TextHelper.startBuilder("queryFaultList onFailed"), "OrderApplyViewModel");

    }

    @Override
    public void onSuccess(Call httpCall, Object result) {
        String response = (String) result;
        // A null or empty reply skips parsing, and any exception from parsing or publishing is
        // printed and dropped, leaving faultInfoList as it was.
        try {
            if (!TextUtils.isEmpty(response)) {
                List<FaultInfoBean> list = new Gson().fromJson(response, new FaultInfoListToken(this).getType());
                viewModel.faultInfoList.setValue(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
