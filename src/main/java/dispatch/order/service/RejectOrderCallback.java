/*
 * Reports the rejectServiceOrder result to a DispatchOrderViewModel. A failure is logged and posts
 * 90000 to errorEvent. A success posts 90003 to statusCode whatever the response body holds.
 */
package dispatch.order.service;

import app.logging.Logger2;
import app.network.BaseCallback;
import retrofit2.Call;
import text.util.TextHelper;

public class RejectOrderCallback extends BaseCallback {

    public final DispatchOrderViewModel viewModel;

    public RejectOrderCallback(DispatchOrderViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(Call call, Throwable t) {
        TextHelper.logThrowable(t, TextHelper.startBuilder("rejectServiceOrder onFailed: "), DispatchOrderViewModel.getTag());
        viewModel.errorEvent.setValue(90000);
    }

    @Override
    public void onSuccess(Call call, Object response) {
        String jsonStr = (String) response;
        Logger2.debug(DispatchOrderViewModel.getTag(), "rejectServiceOrder onSuccess!");
        viewModel.statusCode.setValue(90003);
    }
}
