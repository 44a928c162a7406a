/*
 * Turns Retrofit outcomes into two abstract hooks, onSuccess and onError, showing toasts along the
 * way. Transport failures arrive in onFailure. Responses arrive in onResponse, which reads a
 * body-less response's error text once, passes it to onError, and then handles the error. On a 401
 * it clears cookies and either logs in again with the account saved in the local database or
 * finishes the task and opens the login screen. Any other error body is parsed as JSON, and its
 * errorMsg is shown when the static flag allows.
 */
package app.network;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.bean.HomeCommonDataBean;
import com.welvivik.serverstation.modules.login.activity.LoginActivity;
import com.norrifen.zhnavimanager.ZHNaviManager;

import common.util.AppUtils;

import app.callback3.ReLoginHelper;
import app.common.DbQuery;
import app.rescue.upload.db.LocationDbConfig;
import app.ui.base.LoginAccount;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * Shared Retrofit callback. A 200 or 201 with a body goes to onSuccess; a response without a body,
 * or a body-bearing status other than 200/201, goes to onError.
 */
public abstract class BaseCallback<T> implements Callback<T> {
    /**
     * Static, so one setting covers every callback instance; it gates only the errorMsg toast, not
     * the network, server or login-timeout toasts.
     */
    public static boolean showErrorToast = true;

    @Override
    public void onFailure(Call call, Throwable throwable) {
        // The generic toast appears before delegating, so a subclass's onError runs after the user
        // has already seen it.
        AppUtils.showToast("网络异常");
        throwable.printStackTrace();
        onError(call, throwable);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        try {
            // A null response matches no branch and neither hook is called. Retrofit fills body()
            // only for 2xx codes, so a 204 with no content falls to the next branch.
            if (response != null && (response.code() == 200 || response.code() == 201) && response.body() != null) {
                onSuccess(call, response.body());
            } else if (response != null && response.body() == null) {
                // string() drains the error body, which can be read only once, so the text is kept
                // for both onError and the JSON parse; a 204 has no error body and ends in the
                // generic toast.
                String errbody = response.errorBody() == null ? null : response.errorBody().string();
                if (TextUtils.isEmpty(errbody)) {
                    AppUtils.showToast("服务器异常，请稍后再试");
                    onError(call, new Throwable("服务器异常，请稍后再试"));
                    return;
                }
                // onError runs before any 401 or errorMsg handling, so later exceptions cannot
                // undo it.
                onError(call, new Throwable(errbody));
                // A non-JSON error body other than a 401's throws here and the outer catch
                // swallows it, so no toast happens; a 401 needs no parse.
                JSONObject errorJson = response.code() == 401 ? null : new JSONObject(errbody);
                if (response.code() == 401) {
                    // Session expired: log in again with the saved account, or go back to the login screen
                    ApiClient.getInstance().cookieStore.clear();
                    Activity currentActivity = MyApplication.instance.currentActivity;

                    AppUtils.showToast("用户登录超时，请重新登录");
                    boolean isLoginAcivity = currentActivity instanceof LoginActivity;
                    // With no current activity, a finishing one, or the login screen already
                    // showing, only the toast appears.
                    if (currentActivity != null && !currentActivity.isFinishing() && !isLoginAcivity) {
                        // Without the home user info no saved account is found, so the session is
                        // torn down.
                        HomeCommonDataBean.UserInfoBean homeUserInfo = MyApplication.instance.homeUserInfo;
                        String userAccount = homeUserInfo != null ? homeUserInfo.getUserAccount() : null;
                        ReLoginHelper helper = new ReLoginHelper();
                        DbManager.DaoConfig daoConfig = LocationDbConfig.getInstance().daoConfig;
                        try {
                            LoginAccount account = DbQuery.findByNumber(x.getDb(daoConfig), userAccount);
                            if (account != null) {
                                MyApplication.instance.clearUserState();
                                // The saved password is stored encoded and is decoded before being
                                // handed to the re-login.
                                helper.relogin(account.getNumber(), AppUtils.decodePassword(account.getPassword()), null, null, currentActivity);
                            } else {
                                if (ZHNaviManager.getInstance().isLogin()) {
                                    ZHNaviManager.getInstance().logout();
                                }
                                AppUtils.saveString(currentActivity, "edt_long", "2");
                                // The task's activities are closed and user state is cleared
                                // before the login screen is started from the finishing activity.
                                currentActivity.finishAffinity();
                                MyApplication.instance.clearUserState();
                                currentActivity.startActivity(new Intent(currentActivity, LoginActivity.class));
                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (errorJson.has("errorMsg")) {
                    String msg = errorJson.getString("errorMsg");
                    if (showErrorToast) {
                        AppUtils.showToast(msg);
                    }
                }
            } else if (response != null) {
                // Covers 2xx codes other than 200/201 that carry a body, such as a 202; no toast
                // is shown.
                onError(call, new Throwable("服务器异常，请稍后再试"));
            }
        } catch (Exception e) {
            // This catch also swallows the IOException from string() and any JSONException, with
            // onError possibly already called.
            e.printStackTrace();
        }
    }

    /**
     * Receives either the error-body text or a generic message; transport failures pass the
     * original throwable.
     */
    public abstract void onError(Call call, Throwable throwable);

    /**
     * Receives the non-null body of a 200 or 201 response.
     */
    public abstract void onSuccess(Call call, T t);
}
