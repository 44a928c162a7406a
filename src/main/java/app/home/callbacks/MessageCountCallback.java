/*
 * Turns a plain-number response body into the view model's unreadCount, and falls back to 0 on a
 * failed call or an unparseable body.
 */
package app.home.callbacks;

import android.text.TextUtils;

import app.network.BaseCallback;
import text.util.TextHelper;
import retrofit2.Call;

public class MessageCountCallback extends BaseCallback {
    public final HomeViewModel viewModel;
    public MessageCountCallback(HomeViewModel viewModel) { this.viewModel = viewModel; }
    @Override public void onError(Call a, Throwable t) {
        TextHelper.logThrowable(t,
                TextHelper.startBuilder("getAllMessageForIsRed onFailed"),
                "HomeViewModel");
        viewModel.unreadCount.setValue(0);
    }

    @Override
    public void onSuccess(Call call, Object entity) {
        String resultStr = (String) entity;
        try {
            if (!TextUtils.isEmpty(resultStr)) {
                // Observers see two updates here: a body of "5" emits 0 and then 5.
                viewModel.unreadCount.setValue(0);
                viewModel.unreadCount.setValue(Integer.parseInt(resultStr));
            }
        } catch (Exception e) {
            // A non-numeric body such as "abc" fails parseInt and lands here.
            viewModel.unreadCount.setValue(0);
        }
    }
}
