/*
 * Drives ChangePasswordFragment's multi-step flow from its LoginViewModel state codes. Every state
 * first dismisses the loading dialog. codeLoginStep sends an SMS for account and phone. codeFlowA
 * starts the countdown and resets the password with account and password. codeBindPassed sends the
 * same pair to logoutSession, and codeFlowB closes the activity. Each request shows the dialog
 * again, and its callback gets the same ViewModel, whose state changes feed back into this
 * observer.
 */
package app.account.ui;

import androidx.lifecycle.Observer;

import app.callback3.LoginStepCallback;
import app.callback3.ProceedCallback;
import app.callback3.UntieCallback;
import app.callback3.LoginViewModel;
import app.logging.Logger2;
import app.network.ApiClient;

import java.util.HashMap;

/**
 * 密码结果数据的观察者类，用于处理重置密码逻辑和UI更新：
 * 它会根据 ViewModel 的状态来触发不同的操作，如发送验证码、重置密码或提交账号密码。
 *
 * 主要职责：
 * - 观察 ViewModel 中的状态
 * - 根据状态变化执行相应的操作（如显示加载对话框、发起请求等）
 */
public class PasswordResultObserver implements Observer<Integer> {
    public final ChangePasswordFragment fragment;

    public PasswordResultObserver(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Integer state) {
        Logger2.debug(ChangePasswordFragment.TAG, "onChanged: 成功回调" + state);
        fragment.loadingDialog.dismiss(); // 隐藏加载对话框
        if (state.equals(fragment.viewModel.codeLoginStep)) {
            fragment.loadingDialog.show(); // 显示加载对话框
            LoginViewModel viewModel = fragment.viewModel;
            String account = fragment.binding.inputTwo.getText().toString();
            String phone = fragment.binding.inputFour.getText().toString();
            // requestParams is one map shared on the ViewModel; clearing it first keeps keys from
            // an earlier step, such as password, out of this SMS request.
            viewModel.requestParams.clear();
            viewModel.requestParams.put("userCode", account);
            viewModel.requestParams.put("phone", phone);
            LoginStepCallback callback = new LoginStepCallback(viewModel);
            HashMap<String, Object> params = viewModel.requestParams;
            ApiClient.getApiService().sendUserSms(params).subscribe(callback);
        } else if (state.equals(fragment.viewModel.codeFlowA)) {
            Logger2.debug(ChangePasswordFragment.TAG, "onChanged: 验证码发送成功回调");
            // The countdown on subtitleText starts before the reset request is sent, so it runs
            // whatever that request returns.
            fragment.viewModel.startCountdown(fragment.binding.subtitleText);
            fragment.loadingDialog.show(); // 显示加载对话框
            LoginViewModel viewModel = fragment.viewModel;
            String account = fragment.binding.inputTwo.getText().toString();
            String password = fragment.binding.inputThree.getText().toString();
            viewModel.requestParams.clear();
            viewModel.requestParams.put("userCode", account);
            viewModel.requestParams.put("password", password);
            ProceedCallback callback = new ProceedCallback(viewModel);
            HashMap<String, Object> params = viewModel.requestParams;
            ApiClient.getApiService().resetUserPassword(params).subscribe(callback);
        } else if (state.equals(fragment.viewModel.codeBindPassed)) {
            fragment.loadingDialog.show(); // 显示加载对话框
            LoginViewModel viewModel = fragment.viewModel;
            String account = fragment.binding.inputTwo.getText().toString();
            String password = fragment.binding.inputThree.getText().toString();
            // Cleared again because the previous step left userCode and password in the shared
            // map.
            viewModel.requestParams.clear();
            viewModel.requestParams.put("userCode", account);
            viewModel.requestParams.put("password", password);
            UntieCallback callback = new UntieCallback(viewModel);
            HashMap<String, Object> params = viewModel.requestParams;
            ApiClient.getApiService().logoutSession(params).subscribe(callback);
        } else if(state.equals(fragment.viewModel.codeFlowB)){
            // Needs the fragment to still be attached, since getActivity() is used without a
            // check.
            fragment.getActivity().finish();
        }
    }
}
