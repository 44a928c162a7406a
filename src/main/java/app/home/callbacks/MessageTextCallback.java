package app.home.callbacks;

import android.text.TextUtils;

import app.network.BaseCallback;
import m.d_2;

public class MessageTextCallback extends BaseCallback {

    public final HomeViewModel viewModel;

    public MessageTextCallback(HomeViewModel viewModel) { this.viewModel = viewModel; }

    @Override
    public void onSuccess(d_2 call, Object entity) {
        String s = (String) entity;
        // An empty or null body keeps the previous text. Errors are ignored as well.
        if (!TextUtils.isEmpty(s))
            viewModel.messageText.j(s);
    }

    @Override public void onError(d_2 a, Throwable t) { }
    
}
