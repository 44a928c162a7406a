/*
 * Turns the follow-order save result into LiveData updates on a DispatchOrderViewModel. A failure
 * is logged and posts 90000 to errorEvent. A success posts 90001 to statusCode without reading the
 * response body.
 */
package dispatch.order.service;

import app.logging.Logger2;
import app.network.BaseCallback;
import retrofit2.Call;
import text.util.TextHelper;

public class AddFollowOrderCallback extends BaseCallback {
    public final DispatchOrderViewModel viewModel;

    public AddFollowOrderCallback(DispatchOrderViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(Call call, Throwable t) {
        TextHelper.logThrowable(t, TextHelper.startBuilder("addFollowOrderSave onFailed: "), DispatchOrderViewModel.getTag());
        viewModel.errorEvent.setValue(90000);
    }

    @Override
    public void onSuccess(Call call, Object response) {
        String jsonStr = (String) response;
        viewModel.statusCode.setValue(90001);
        Logger2.debug("e.a.e.d.d.g.f", "addFollowOrderSave onSuccess!");
    }
}
