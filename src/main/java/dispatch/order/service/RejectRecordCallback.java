/*
 * Handles the rejectRecord request for a DispatchOrderViewModel. A failure is logged and posts
 * 90000 to errorEvent. A success posts no LiveData value; instead, when the body is a JSON object
 * with a non-empty msg, it passes that text to u.G0.
 */
package dispatch.order.service;

import android.text.TextUtils;

import app.logging.Logger2;
import app.network.BaseCallback;
import d.y.u;
import retrofit2.Call;
import text.util.TextHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class RejectRecordCallback extends BaseCallback {
    public final DispatchOrderViewModel viewModel;

    public RejectRecordCallback(DispatchOrderViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(Call call, Throwable t) {
        TextHelper.logThrowable(t, TextHelper.startBuilder("rejectRecord onFailed: "), DispatchOrderViewModel.getTag());
        viewModel.errorEvent.setValue(90000);
    }

    @Override
    public void onSuccess(Call call, Object response) {
        String jsonStr = (String) response;
        Logger2.debug(DispatchOrderViewModel.getTag(), "rejectRecord onSuccess!");

        if (!TextUtils.isEmpty(jsonStr)) {

            try {
                // A body that is not a JSON object, such as a bare array, throws JSONException
                // here and lands in the catch.
                JSONObject jsonObject = new JSONObject(jsonStr);

                // A missing or empty msg leads to no call to u.G0.
                if (jsonObject.has("msg")) {
                    String msg = jsonObject.getString("msg");

                    if (!TextUtils.isEmpty(msg)) {
                        u.G0(msg);
                    }
                }

            } catch (JSONException e) {
                // A parse error is logged, and the fixed error message goes to u.G0 instead of
                // msg.
                Logger2.error(DispatchOrderViewModel.getTag(), TextHelper.startBuilder("JSONException ").append(e.toString()).toString());
                u.G0("服务器数据错误，请联系管理员");
            }
        }
    }
}
