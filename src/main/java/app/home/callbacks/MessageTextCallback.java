/*
 * Copies a non-empty response body verbatim into messageText; an empty body or a failed call
 * leaves the previous text in place.
 */
package app.home.callbacks;

import android.text.TextUtils;

import app.network.BaseCallback;
import retrofit2.Call;

public class MessageTextCallback extends BaseCallback {

    public final HomeViewModel viewModel;

    public MessageTextCallback(HomeViewModel viewModel) { this.viewModel = viewModel; }

    @Override
    public void onSuccess(Call call, Object entity) {
        String s = (String) entity;
        if (!TextUtils.isEmpty(s))
            viewModel.messageText.setValue(s);
    }

    @Override public void onError(Call a, Throwable t) { }
    
}
