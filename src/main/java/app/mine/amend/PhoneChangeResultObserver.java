/*
 * Advances the phone change according to the operation state published by AccountViewModel. The
 * first verified code switches the screen to the new-number step, and a verified new code submits
 * the new number. A failed bind or a login result starts another request, and stateBound ends the
 * screen. The loading dialog is dismissed on every value and shown again for the states that start
 * a request.
 */
package app.mine.amend;

import android.view.View;

import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.bean.UpDataUserInfoPhone;
import com.welvivik.serverstation.modules.orderapply.event.UpDataUserPhone;

import androidx.lifecycle.Observer;

import d.y.u;

import app.eventbus.EventBusManager;
import app.logging.Logger2;
import app.mine.account.AccountViewModel;
import app.mine.account.BindPhoneCallback;
import app.mine.account.PhoneCheckCallback;
import app.network.ApiClient;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PhoneChangeResultObserver implements Observer {
    public final AmendPhoneFragment owner;

    public PhoneChangeResultObserver(AmendPhoneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object result) {
        Integer state = (Integer) result;
        AmendPhoneFragment.loadingDialogForSubmit(owner).dismiss();

        // 根据不同状态执行相应操作
        if (state.equals(owner.viewModel.stateIdle)) {
            // The flag makes the back key return to the first step and sends later countdowns to
            // the new-number send button.
            owner.oldPhoneVerified = true;
            owner.binding.topRow.setVisibility(View.GONE);
            owner.binding.bottomRow.setVisibility(View.VISIBLE);
        } else if (state.equals(owner.viewModel.stateVerified)) {
            owner.loadingDialog.show();

            AccountViewModel viewModel = owner.viewModel;
            UpDataUserInfoPhone info = new UpDataUserInfoPhone();
            info.setNewPhone(owner.binding.input1.getText().toString());
            // Requires homeUserInfo to be set; its employee id travels with the new number in the
            // request body.
            info.setEmpId(MyApplication.application.homeUserInfo.getEmployeeId());
            String phoneInfo = viewModel.gson.toJson(info);

            PhoneCheckCallback callback = new PhoneCheckCallback(viewModel);

            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            // With this okhttp3 overload, the JSON string is encoded using the charset named in
            // the media type.
            RequestBody requestBody = RequestBody.create(mediaType, phoneInfo);

            ApiClient.getApiService().updatePhone(requestBody).enqueue(callback);
        } else if (state.equals(owner.viewModel.stateBindFailed)) {
            owner.loadingDialog.show();
            owner.viewModel.loginWithSavedAccount();
        } else if (state.equals(owner.viewModel.stateLoggedIn)) {
            owner.loadingDialog.show();
            AccountViewModel viewModel = owner.viewModel;
            u.x0(new BindPhoneCallback(viewModel));
        } else if (state.equals(owner.viewModel.stateBound)) {
            Logger2.info("1234", "收到获取用户信息成功回调");
            EventBusManager.post(new UpDataUserPhone());
            owner.getActivity().finish();
        }
    }
}
