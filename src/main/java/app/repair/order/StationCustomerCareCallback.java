/*
 * Reads the customerCare flag from a server reply. A non-empty body is parsed as a JSON object,
 * and when it has a customerCare key that value is posted as a Boolean to the
 * RepairOrderViewModel's customerCare LiveData. A transport failure sets errorCode to 90000.
 * Malformed JSON only logs and calls u.G0, leaving errorCode unchanged.
 */
package app.repair.order;

import android.text.TextUtils;

import d.y.u;

import app.logging.Logger2;
import app.network.BaseCallback;
import text.util.TextHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import retrofit2.Call;

public class StationCustomerCareCallback extends BaseCallback {
    public StationCustomerCareCallback(RepairOrderViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    public final RepairOrderViewModel viewModel;

    @Override
    public void onError(Call call, Throwable t) {
        Logger2.error(RepairOrderViewModel.getLogTag(), TextHelper.startBuilder("orderFinishRepair onFailed").append(t.toString()).toString());
        viewModel.errorCode.setValue(90000);
    }

    @Override
    public void onSuccess(Call call, Object bodyObj) {
        String body = (String)bodyObj;
        // An empty body, or an object without customerCare, posts nothing, so observers keep their
        // last value.
        if (!TextUtils.isEmpty(body)) {
            Logger2.debug(RepairOrderViewModel.getLogTag(), "stationIsCustomerCare onSuccess!");
            try {
                JSONObject json = new JSONObject(body);
                Iterator<String> it = json.keys();
                // Keys are unique in a parsed JSONObject, so at most one value is posted per
                // reply.
                while (it.hasNext()) {
                    String key = it.next();
                    if ("customerCare".equals(key)) {
                        // getBoolean accepts a JSON boolean or the strings "true"/"false" in any
                        // case; anything else throws JSONException and goes to the catch below.
                        Boolean flag = json.getBoolean(key);
                        viewModel.customerCare.setValue(flag);
                    }
                }
            } catch (JSONException e) {
                Logger2.error(RepairOrderViewModel.getLogTag(), TextHelper.startBuilder("JsonSyntaxException").append(e.toString()).toString());
                u.G0("服务器数据错误，请联系管理员");
            }
        }
    }
}
