/*
 * Parses the response body into a UntieBean and publishes it on untieResult. A null body is
 * ignored, and a body that parses to null publishes nothing. Malformed JSON or a transport error
 * sets resultCode to 1; the error path also logs under the view model's tag.
 */
package app.callback3;

import app.logging.Logger2;
import app.network.BaseCallback;

import com.welvivik.serverstation.modules.bean.UntieBean;
import com.google.gson.JsonSyntaxException;
import retrofit2.Call;

public class UntieCallback extends BaseCallback {
    public final LoginViewModel viewModel;

    public UntieCallback(LoginViewModel vm) { this.viewModel = vm; }

    @Override
    public void onError(Call call, Throwable err) {
        Logger2.info(viewModel.logTag, "onFailed: ");
        viewModel.resultCode.setValue(1);
    }

    @Override
    public void onSuccess(Call call, Object res) {
        String body = (String) res;
        if (body == null) return;
        try {
            UntieBean bean = viewModel.gson.fromJson(body, UntieBean.class);
            if (bean != null) viewModel.untieResult.setValue(bean);
        } catch (JsonSyntaxException e) {
            viewModel.resultCode.setValue(1);
            e.printStackTrace();
        }
    }
}
