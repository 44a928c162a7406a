/*
 * Initializes the navigation SDK or logs in to it and, once it reports success, opens one of three
 * navigation screens chosen by naviType while driving a loading dialog. start runs SDK init with
 * initListener, and startWithLogin only logs in with loginListener. Both entry points first store
 * the activity, type, route options and dialog in fields. The listeners read those fields when the
 * SDK calls back, so a later start call changes where a pending callback navigates. Both entry
 * points also register goHomeListener, which returns to the main screen.
 */
package app.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import app.ui.dialog.LoadingDialog;

import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.bean.UserInfoBean;
import com.welvivik.serverstation.modules.main.MainActivity;
import com.welvivik.serverstation.utils.ActivityCollectorUtil;
import com.sinotrukFwz.dms.R;
import com.norrifen.zhnavimanager.ZHNaviManager;
import com.norrifen.zhnavimanager.bean.ZHNaviCompositeOption;
import com.norrifen.zhnavimanager.interfaces.GoHomeListener;
import com.norrifen.zhnavimanager.interfaces.NaviInitListener;
import com.norrifen.zhnavimanager.interfaces.NaviLoginListener;

public class NaviLauncher {
    /**
     * Must be non-null when start or startWithLogin is called, because its message is set
     * directly; the listeners still check it for null.
     */
    public LoadingDialog loadingDialog;
    public Activity activity;
    /**路线规划信息*/
    public ZHNaviCompositeOption routeOption;

    /**
     * 1 opens the navigation home, 2 the route plan page with routeOption and 3 the navigation
     * page; any other value opens nothing, but the dialog is still dismissed.
     */
    public int naviType;

    /**
     * @param naviType  1-导航主页，2-路线规划页，3-导航页
     */
    public void start(Activity activity, int naviType, LoadingDialog dialog, ZHNaviCompositeOption option) {
        this.naviType = naviType;
        this.activity = activity;
        routeOption = option;
        loadingDialog = dialog;
        loadingDialog.message = "正在初始化导航，请稍后";

        String rootPathStr = Environment.getExternalStorageDirectory().getPath();
        UserInfoBean.ResultData resultData = MyApplication.getApplication().getResultData();
        String userId = resultData == null ? "" : resultData.getUserId();
        // The dialog is not shown here: initStart shows it when the SDK reports that init has
        // begun, and initFailed or initSuccess dismisses it.
        ZHNaviManager.getInstance().init(this.activity,
                rootPathStr, "qjdh", "YOUR_APP_KEY",
                "YOUR_APP_SECRET",
                userId,
                initListener);

        ZHNaviManager.getInstance().setGoHomeListener(goHomeListener);
    }

    /**
     * 直接登录，登录成功后进入导航
     */
    public void startWithLogin(Activity activity, int naviType, LoadingDialog dialog, ZHNaviCompositeOption option) {
        this.naviType = naviType;
        this.activity = activity;
        routeOption  = option;
        loadingDialog = dialog;
        loadingDialog.message = "正在初始化导航，请稍后";
        // Unlike start, the dialog is shown right away, because the login listener has no start
        // callback.
        loadingDialog.show();
        String userId;
        UserInfoBean.ResultData resultData = MyApplication.getApplication().getResultData();
        userId = resultData == null ? "" : resultData.getUserId();
        ZHNaviManager.getInstance().login(userId, loginListener);

        ZHNaviManager.getInstance().setGoHomeListener(goHomeListener);
    }


    public NaviInitListener initListener = new NaviInitListener() {
        @Override
        public void initFailed(int errorCode, String errorInfo) {
            //SDK 初始化失败
            if(loadingDialog != null) {
                // On failure only the dialog is dismissed and no screen opens.
                loadingDialog.dismiss();
            }
        }

        @Override
        public void initStart() {
            //SDK 初始化开始回调，显示loading
            if(loadingDialog != null) {
                loadingDialog.show();
            }
        }

        @Override
        public void initSuccess() {
            //SDK 初始化成功，可以进入导航主页面
            if (naviType == 1) {
                // The screen opens before the dialog is dismissed; for example, naviType 2 passes
                // the stored routeOption to the route plan view.
                ZHNaviManager.getInstance().goNaviPage(activity);
            } else if(naviType == 2) {//2-路线规划页面
                ZHNaviManager.getInstance().presentRoutePlanViewWithOptions(activity, routeOption);
            } else if(naviType == 3) {
                ZHNaviManager.getInstance().goNaviActivity(activity);
            }
            if(loadingDialog != null) {
                loadingDialog.dismiss();
            }

        }
    };

    public NaviLoginListener loginListener = new NaviLoginListener() {
        @Override
        public void loginFailed(String errorMsg) {
            //登录失败，结束loading弹框
            if(loadingDialog != null) {
                loadingDialog.dismiss();
            }

        }

        @Override
        public void loginSuccess() {
            //登录成功，可以进入导航主页
            if (naviType == 1) {
                // Uses the same page choice as initSuccess, so a change to the naviType mapping
                // must be made in both listeners.
                ZHNaviManager.getInstance().goNaviPage(activity);
            } else if(naviType == 2) {
                ZHNaviManager.getInstance().presentRoutePlanViewWithOptions(activity, routeOption);
            } else if(naviType == 3) {
                ZHNaviManager.getInstance().goNaviActivity(activity);
            }
            //登陆成功之后结束loading弹框
            if(loadingDialog != null) {
                loadingDialog.dismiss();
            }

        }
    };

    /**
     * 导航页面点击返回首页
     */
    public GoHomeListener goHomeListener = new GoHomeListener() {
        @Override
        public void onClickGoHome(int id) {
            // Finishes the tracked activities first, then starts MainActivity from the stored
            // activity with a slide-left transition, the same steps as GoHomeRedirect.
            ActivityCollectorUtil.finishAllActivity();
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

        }

    };
}
