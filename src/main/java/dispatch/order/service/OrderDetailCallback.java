/*
 * Handles the order-detail query for a DispatchOrderViewModel. A failure is logged and posts 90000
 * to errorEvent. A non-empty body is decoded with the view model's shared Gson into a
 * DispatchOrderDetailsBean and posted to orderDetail. Empty bodies and JSON null are dropped
 * silently, and malformed JSON is logged and shown as a fixed message.
 */
package dispatch.order.service;

import android.text.TextUtils;

import app.logging.Logger2;
import app.network.BaseCallback;
import com.welvivik.serverstation.modules.bean.DispatchOrderDetailsBean;
import com.google.gson.JsonSyntaxException;
import retrofit2.Call;
import text.util.TextHelper;

public class OrderDetailCallback extends BaseCallback {

    public final DispatchOrderViewModel viewModel;


    public OrderDetailCallback(DispatchOrderViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(Call call, Throwable t) {
        TextHelper.logThrowable(t, TextHelper.startBuilder("queryServiceWorkerOrderById onFailed: "), DispatchOrderViewModel.getTag());
        viewModel.errorEvent.setValue(90000);
    }

    @Override
    public void onSuccess(Call call, Object response) {
        String jsonStr = (String) response;

        if (!TextUtils.isEmpty(jsonStr)) {
            Logger2.debug(DispatchOrderViewModel.getTag(), "getOrderDetail onSuccess: ");

            try {
                DispatchOrderDetailsBean detailsBean = viewModel.gson.fromJson(jsonStr, DispatchOrderDetailsBean.class);

                if (detailsBean != null) {
                    // orderDetail is created lazily by getOrderDetail, which must already have run
                    // when this line executes.
                    viewModel.orderDetail.setValue(detailsBean);
                }

            } catch (JsonSyntaxException e) {
                TextHelper.logJsonErrorAndToast(e, TextHelper.startBuilder("JsonSyntaxException: "), DispatchOrderViewModel.getTag(), "服务器数据错误，请联系管理员");
            }
        }
    }
}
