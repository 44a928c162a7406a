/*
 * Parses a fund-list reply into FundBean items, using FundListToken for the list type, and
 * publishes the result or null on the view model's fundList.
 */
package app.orderapply;

import android.text.TextUtils;

import com.welvivik.serverstation.modules.bean.FundBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

import retrofit2.Call;

import app.network.BaseCallback;

public class FundListCallback extends BaseCallback {
    public final OrderApplyViewModel viewModel;

    public FundListCallback(OrderApplyViewModel viewModel) {
        this.viewModel = viewModel;
    }


    /**
     * A failed request publishes null, matching the malformed-JSON case, so observers handle both
     * the same way.
     */
    @Override
    public void onError(Call httpCall, Throwable throwable) {
        viewModel.fundList.setValue(null);
    }

    @Override
    public void onSuccess(Call httpCall, final Object result) {
        String response = (String) result;
        // A null or empty reply skips all setValue calls, so fundList keeps its old value instead
        // of turning null.
        if (!TextUtils.isEmpty(response)) {
            try {
                List<FundBean> list = new Gson().fromJson(response, new FundListToken(this).getType());
                viewModel.fundList.setValue(list);
            } catch (JsonSyntaxException e) {
                viewModel.fundList.setValue(null);
            }
        }
    }

}
