/*
 * Handles the user info response: it stores the raw userInfo string and its parsed UserInfoBean on
 * MyApplication.instance. It then calls owner.keepAlive() and CommonUtils.refreshState(), and
 * opens MainActivity in place of the current activity.
 */
package app.callback3;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.bean.HomeCommonDataBean;
import com.welvivik.serverstation.modules.main.MainActivity;

import app.common.CommonUtils;
import app.network.BaseCallback;
import d.y.u;
import retrofit2.Call;

import org.json.JSONObject;

public class UserInfoCallback extends BaseCallback {
    public final ReLoginHelper owner;
    public final Activity activity;

    public UserInfoCallback(ReLoginHelper owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override public void onSuccess(Call call, Object data) {
        String jsonStr = (String) data;
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject object = new JSONObject(jsonStr);
                // A response without a userInfo key does nothing at all, with no message and no
                // navigation.
                if (object.has("userInfo")) {
                    String userInfo = object.getString("userInfo");
                    // The raw string is stored before parsing, so it is kept even when Gson yields
                    // null and no navigation happens.
                    MyApplication.instance.setCommonData(userInfo);
                    HomeCommonDataBean.UserInfoBean bean = owner.gson.fromJson(userInfo, HomeCommonDataBean.UserInfoBean.class);
                    if (bean != null) {
                        MyApplication application = MyApplication.instance;
                        application.homeUserInfo = null;
                        application.homeUserInfo = bean;
                        owner.keepAlive();
                        CommonUtils.refreshState();
                        Intent intent = new Intent(activity, MainActivity.class);
                        // MainActivity is started, and the current activity finished, only when
                        // the intent resolves. Otherwise the user stays on the current screen.
                        if (activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    }
                }
            } else {
                u.G0("用户数据为空");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures are ignored, and the current activity stays open.
     */
    @Override public void onError(Call call, Throwable e) {
    }
}
