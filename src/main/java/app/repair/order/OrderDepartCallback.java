/*
 * Handles the reply to a depart request for a RepairOrderViewModel. A non-empty body is parsed
 * into a RepairResponseBean with the view model's Gson and posted to departResult. A transport
 * failure sets errorCode to 90000.
 */
package app.repair.order;

import android.text.TextUtils;

import com.welvivik.serverstation.modules.bean.RepairResponseBean;

import d.y.u;

import app.logging.Logger2;
import app.network.BaseCallback;
import text.util.TextHelper;
import retrofit2.Call;

public class OrderDepartCallback extends BaseCallback {
    public OrderDepartCallback(RepairOrderViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    public final RepairOrderViewModel viewModel;

    @Override
    public void onError(Call call, Throwable t) {
        viewModel.errorCode.setValue(90000);
        Logger2.error(RepairOrderViewModel.getLogTag(), TextHelper.startBuilder("onFailed").append(t.toString()).toString());
    }

    @Override
    public void onSuccess(Call call, Object bodyObj) {
        String body = (String)bodyObj;
        // An empty or null body posts nothing and reports no error.
        if (!TextUtils.isEmpty(body)) {
            Logger2.debug(RepairOrderViewModel.getLogTag(), "orderDepart onSuccess!");
            try {
                RepairResponseBean bean = viewModel.gson.fromJson(body, RepairResponseBean.class);
                viewModel.departResult.setValue(bean);
            } catch (Exception e) {
                // Catching Exception covers every parse failure, but unlike onError this path
                // leaves errorCode untouched and only logs and calls u.G0.
                Logger2.error(RepairOrderViewModel.getLogTag(), TextHelper.startBuilder("JsonSyntaxException").append(e.toString()).toString());
                u.G0("服务器数据错误，请联系管理员");
            }
        }
    }
}
