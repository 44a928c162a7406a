/*
 * Delivers the raw svr-car search body to a DispatchOrderViewModel without decoding it. A
 * non-empty string is posted to searchResult for the observer to parse, and an empty body is
 * ignored. A failure is logged and posts 90000 to errorEvent.
 */
package dispatch.order.service;

import android.text.TextUtils;

import app.logging.Logger2;
import app.network.BaseCallback;
import retrofit2.Call;
import text.util.TextHelper;

public class SearchSvrCarCallback extends BaseCallback {

    public final DispatchOrderViewModel viewModel;

    public SearchSvrCarCallback(DispatchOrderViewModel viewModel) {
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
        Logger2.debug(DispatchOrderViewModel.getTag(), "searchSvrCarList onSuccess!");

        if (!TextUtils.isEmpty(jsonStr)) {
            viewModel.searchResult.setValue(jsonStr);
        }
    }
}
