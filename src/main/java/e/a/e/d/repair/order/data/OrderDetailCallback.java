/*
 * Handles the order detail reply. A non-empty body is parsed with the view model's shared Gson
 * into a RepairOrderDetailBean and set on orderDetail. A JSON syntax error is logged and passed to
 * TextHelper with a user message. A failed call sets errorCode to 0 and logs the throwable.
 */
package e.a.e.d.repair.order.data;

import android.text.TextUtils;

import com.welvivik.serverstation.modules.bean.RepairOrderDetailBean;
import com.google.gson.JsonSyntaxException;

import app.logging.Logger2;
import app.network.BaseCallback;
import text.util.TextHelper;
import retrofit2.Call;

public class OrderDetailCallback extends BaseCallback {

    public final OrderDetailViewModel viewModel;

    public OrderDetailCallback(OrderDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(Call call, Object result) {
        String data = (String) result;
        String tag = OrderDetailViewModel.tag();
        Logger2.debug(tag, "getOrderDetail onSuccess！");
        if (!TextUtils.isEmpty(data)) {
            tag = OrderDetailViewModel.tag();
            Logger2.debug(tag, "getOrderDetail onSuccess！");
            try {
                RepairOrderDetailBean detailBean = viewModel.gson.fromJson(data, RepairOrderDetailBean.class);
                if (detailBean != null) {
                    // orderDetail is written directly, so getOrderDetail must have created it
                    // before this reply arrives.
                    viewModel.orderDetail.setValue(detailBean);
                }
            } catch (JsonSyntaxException e) {
                String tag1 = OrderDetailViewModel.tag();
                TextHelper.logJsonErrorAndToast(e, TextHelper.startBuilder("JsonSyntaxException: "), tag1, "服务器数据错误，请联系管理员");
            }
        }
    }

    @Override
    public void onError(Call call, Throwable t) {
        // errorCode is never created lazily, so it must be assigned before an error can arrive.
        viewModel.errorCode.setValue(0);
        TextHelper.logThrowable(t, new StringBuilder().append("onFailed: "), OrderDetailViewModel.tag());
    }
}
