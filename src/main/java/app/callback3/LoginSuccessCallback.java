/*
 * Finishes a successful login by reading the userInfo field from the JSON body and storing it as
 * the application's common data and as the parsed homeUserInfo. It then requests the config and
 * opens MainActivity, closing the current activity. A body without userInfo, or one whose userInfo
 * parses to null, stops without navigating. Any exception is printed and swallowed, and onError
 * does nothing, so failures never reach resultCode.
 */
package app.callback3;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.bean.HomeCommonDataBean;
import com.welvivik.serverstation.modules.main.MainActivity;

import d.y.u;

import app.network.BaseCallback;

import org.json.JSONObject;
import retrofit2.Call;

public class LoginSuccessCallback extends BaseCallback {
    public final LoginViewModel viewModel;
    public final Activity activity;

    public LoginSuccessCallback(LoginViewModel vm, Activity act) {
        this.viewModel = vm;
        this.activity = act;
    }

    @Override
    public void onError(Call call, Throwable err) { }

    @Override
    public void onSuccess(Call call, Object res) {
        String body = (String) res;
        try {
            if (!TextUtils.isEmpty(body)) {
                JSONObject json = new JSONObject(body);
                if (json.has("userInfo")) {
                    String userInfoStr = json.getString("userInfo");
                    // The raw userInfo string is stored as the common data before parsing, so it
                    // stays set even if parsing then fails.
                    MyApplication.application.setCommonData(userInfoStr);
                    HomeCommonDataBean.UserInfoBean bean =
                            viewModel.gson.fromJson(userInfoStr, HomeCommonDataBean.UserInfoBean.class);
                    if (bean != null) {
                        MyApplication.application.homeUserInfo = null;
                        MyApplication.application.homeUserInfo = bean;
                        // requestConfig runs before navigation and clears and refills the view
                        // model's shared params map.
                        viewModel.requestConfig();
                        Intent intent = new Intent(activity, MainActivity.class);
                        // resolveActivity checks that some activity matches the intent; if none
                        // does, nothing is started and the current activity stays open.
                        if (activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    }
                }
            } else {
                // An empty or null body only passes a fixed message to u.G0, with no state change.
                u.G0("用户数据为空");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
