/*
 * Maps the body of an account check onto accountCheckResult: the string "10041002" yields false
 * and "10041001" yields true, while a null body or any other body changes nothing. A transport
 * error, or a JsonSyntaxException inside the try block, sets resultCode to 1.
 */
package app.callback3;

import app.network.BaseCallback;

import com.google.gson.JsonSyntaxException;
import retrofit2.Call;

public class LoginCodeCallback extends BaseCallback {
    public final LoginViewModel viewModel;

    public LoginCodeCallback(LoginViewModel vm) { this.viewModel = vm; }

    @Override
    public void onError(Call call, Throwable err) {
        viewModel.resultCode.setValue(1);
    }

    @Override
    public void onSuccess(Call call, Object res) {
        String body = (String) res;
        if (body == null) return;
        try {
            if ("10041002".equals(body)) {
                viewModel.accountCheckResult.setValue(false);
                return;
            }
            if ("10041001".equals(body)) {
                viewModel.accountCheckResult.setValue(true);
            }
        } catch (JsonSyntaxException e) {
            viewModel.resultCode.setValue(1);
            e.printStackTrace();
        }
    }
}
