/*
 * Maps a phone-check reply onto an AccountViewModel. A failed request posts stateUserFetchFailed
 * to errorState, and any successful reply posts stateBindFailed to operationState whatever its
 * body.
 */
package app.mine.account;

import app.network.BaseCallback;

import com.google.gson.JsonSyntaxException;

import retrofit2.Call;

/**
 *  手机号检测
 */
public class PhoneCheckCallback extends BaseCallback {
    public final AccountViewModel viewModel;

    public PhoneCheckCallback(AccountViewModel vm) {
        super();
        this.viewModel = vm;
    }

    @Override
    public void onError(Call call, Throwable th) {
        viewModel.errorState.setValue(viewModel.stateUserFetchFailed);
    }

    @Override
    public void onSuccess(Call call, Object o) {
        String result = (String) o;
        try {
            viewModel.operationState.setValue(viewModel.stateBindFailed);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

}
