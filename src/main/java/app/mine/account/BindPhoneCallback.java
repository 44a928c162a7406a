/*
 * Handles the reply to a phone-binding request for an AccountViewModel, writing results into its
 * errorState and operationState, which must already exist. A successful reply that carries a
 * userInfo object refreshes the application's stored common data and homeUserInfo before
 * stateBound is posted. Transport errors, an empty body and any exception while parsing all post
 * stateParseFailed.
 */
package app.mine.account;

import android.text.TextUtils;

import app.logging.Logger2;
import app.network.BaseCallback;

import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.bean.HomeCommonDataBean;

import d.y.u;

import retrofit2.Call;

import org.json.JSONObject;

/**
 * 绑定手机号
 */
public class BindPhoneCallback extends BaseCallback {
    public final AccountViewModel viewModel;

    public BindPhoneCallback(AccountViewModel vm) {
        super();
        this.viewModel = vm;
    }

    @Override
    public void onError(Call call, Throwable th) {
        viewModel.errorState.setValue(viewModel.stateParseFailed);
    }

    @Override
    public void onSuccess(Call call, Object o) {
        String result = (String) o;
        try {
            // An empty or null body ends as stateParseFailed after u.G0 is called with an
            // empty-data message.
            if (TextUtils.isEmpty(result)) {
                u.G0("用户数据为空");
                viewModel.errorState.setValue(viewModel.stateParseFailed);
                return;
            }

            JSONObject jsonObject = new JSONObject(result);
            // Without a userInfo member the global user data stays as it was, yet stateBound is
            // still posted.
            if (jsonObject.has("userInfo")) {
                String userInfoStr = jsonObject.getString("userInfo");
                // The raw JSON string is stored first; homeUserInfo is replaced only when Gson
                // yields a non-null bean.
                MyApplication.application.setCommonData(userInfoStr);
                HomeCommonDataBean.UserInfoBean userInfoBean = viewModel.gson.fromJson(userInfoStr,
                        HomeCommonDataBean.UserInfoBean.class);
                if (userInfoBean != null) {
                    MyApplication.application.homeUserInfo = null;
                    MyApplication.application.homeUserInfo = userInfoBean;
                }
            }
            Logger2.info("1234", "更改绑定手机号成功，走获取用户信息回调成功");
            viewModel.operationState.setValue(viewModel.stateBound);
        } catch (Exception e) {
            e.printStackTrace();
            viewModel.errorState.setValue(viewModel.stateParseFailed);
        }
    }
}
