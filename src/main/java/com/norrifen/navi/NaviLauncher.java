/*
 * Decides whether the navigation activity may open, using one lazily created shared instance. Two
 * checks must pass: the auth state must not be the disabled value, and the SDK initializer must
 * report initialized. On success it starts the main activity with no transition animation.
 */
package com.norrifen.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ellaza.android.MainActivity;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.util.ToastUtil;

import app.mapview.NaviSdkInitializer;
import app.mapview.PageLauncher;

public class NaviLauncher {
    public static NaviLauncher instance;

    /**
     * Created on the first call and reused afterwards, so these fields are shared by every caller.
     */
    public static NaviLauncher getInstance() {
        if (instance == null) {
            instance = new NaviLauncher();
        }
        return instance;
    }

    public PageLauncher listener;
    public AuthState authState = AuthState.AuthStates_DEFAULT;
    public NaviEnterType enterType = NaviEnterType.NaviEnterType_Map;
    public String enterSource = "";

    /**
     * 打开导航页面
     */
    public void openNaviActivity(Context ctx) {
        // The && short-circuits, so a failed auth check skips the SDK check and its log.
        if (isAuthorized() && isSdkInitialized()) {
            Intent intent = new Intent();
            intent.setClass(ctx, com.ellaza.android.MainActivity.class);
            // An existing MainActivity is brought to the front instead of a new one being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // ctx must be an Activity, because the next step casts it to override the transition.
            ctx.startActivity(intent);
            ((Activity) ctx).overridePendingTransition(R.anim.no_ani, R.anim.no_ani);
        }
    }


    public boolean isAuthorized() {
        boolean isAuth = true;
        // Only the disabled state fails; DEFAULT, ERROR and ENABLE_UNSTART all count as
        // authorized.
        if (authState == AuthState.AuthStates_DISENABLE) {
            isAuth = false;
            ToastUtil.showToastInWorkThread("sdk未授权");
        }
        return isAuth;
    }

    public boolean isSdkInitialized() {
        boolean sdkInitialized = NaviSdkInitializer.getInstance().initialized;
        // This failure is only logged and is not shown to the user.
        if (!sdkInitialized) {
            Log.e("Navi", "sdk未初始化");
        }
        return sdkInitialized;
    }

    public enum AuthState {
        AuthStates_DEFAULT,
        AuthStates_ENABLE,
        AuthStates_ENABLE_UNSTART,
        AuthStates_DISENABLE,
        AuthStates_ERROR,
    }
}
