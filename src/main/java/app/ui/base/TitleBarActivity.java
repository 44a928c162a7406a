/*
 * Gives screens a shared title-bar layout, a reusable loading dialog, fragment swapping into one
 * container, and a back-press hook that a fragment can claim. It also shows a logout dialog when
 * the application-wide timeout flag is set. The lifecycle order matters: onCreate registers the
 * screen and inflates the layout, onStart builds the watermark once, onResume checks the timeout,
 * and onDestroy unregisters.
 */
package app.ui.base;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.bean.HomeCommonDataBean;
import com.welvivik.serverstation.modules.login.activity.LoginActivity;
import com.welvivik.serverstation.utils.SharedPrefrenceUtils;
import com.welvivik.serverstation.widget.StatusBarUtils;
import com.welvivik.serverstation.widget.TitleBarView;
import com.welvivik.foundation.base.BaseFragment;
import com.sinotrukFwz.dms.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welvivik.foundation.base.BaseActivity;
import com.welvivik.serverstation.utils.ActivityCollectorUtil;

import app.logging.Logger2;
import app.ui.dialog.LoadingDialog;
import app.update.logout.LogoutDialog;
import ui.watermark.WatermarkManager;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Base screen: locks portrait, lists itself in ActivityCollectorUtil (whose finishAllActivity
 * closes the listed screens), pins the font scale to 1, and shows a user watermark the first time
 * it starts.
 */
public class TitleBarActivity extends BaseActivity {
    /**
     * Read in onCreate, so a subclass must set it before calling super.onCreate to skip the white
     * status bar.
     */
    public boolean useStatusBarColor = true;
    public TitleBarView titleBar;
    /**
     * Holds at most one interceptor. TitleBarFragment sets itself here on start and clears itself
     * on stop.
     */
    public TitleBarActivity.BackHandledInterface backInterceptor;
    /**
     * 是否自动加载用户信息
     */
    public boolean autoLoadUserInfo = true;
    /**
     * 是否加载完了用户信息
     */
    public boolean userInfoLoaded = false;
    /**
     * Created in onCreate, and created on demand by getLoadingDialog if requested before that.
     */
    public LoadingDialog loadingDialog;

    /** false keeps the user watermark off this screen (set before onStart) */
    public void setShowWaterMark(boolean show) {
        // onStart checks autoLoadUserInfo, so this has effect only when called before the first
        // onStart.
        autoLoadUserInfo = show;
    }

    public LoadingDialog getLoadingDialog() {
        // Creates a dialog only when none exists; after onCreate the instance made there is
        // returned.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, R.style.myStyle);
            loadingDialog.message = "加载中";
            loadingDialog.setCancelable(false);
        }
        return loadingDialog;
    }

    public TitleBarView getTitleBarView() {
        return titleBar;
    }

    public void setBackHandledInterface(TitleBarActivity.BackHandledInterface backInterceptor) {
        this.backInterceptor = backInterceptor;
    }

    /**
     * 状态栏颜色默认白色
     * 如果需要修改 子页面重新设置{@link #useStatusBarColor}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The contains check keeps the static list free of duplicates if this instance is added
        // twice.
        if (!ActivityCollectorUtil.activities.contains(this)) {
            ActivityCollectorUtil.activities.add(this);
        }
        if (useStatusBarColor) {
            StatusBarUtils.setStatusColor(this, false, true, R.color.white);
        }
        setContentView(R.layout.titlebar_activity);
        titleBar = findViewById(R.id.titlebarview1);
        // Reads the platform's internal status_bar_height resource id by reflection. Any failure
        // is caught and printed, so onCreate continues.
        try {
            // 反射获取手机状态栏高度
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int statusBarHeightr = Integer.parseInt(field.get(obj).toString());
            getResources().getDimensionPixelSize(statusBarHeightr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(titleBar != null){
            // getTitle gives the activity label unless a title was set.
            titleBar.setTitle(getTitle().toString());
        }

        // Replaces any dialog getLoadingDialog created before onCreate.
        loadingDialog = new LoadingDialog(this, R.style.myStyle);
        loadingDialog.message = "加载中";
        loadingDialog.setCancelable(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        titleBar = null;
        // Removing the entry keeps destroyed activities out of the static list.
        ActivityCollectorUtil.activities.remove(this);
    }

    // 固定字体缩放比例为1，不跟随系统字体大小变化
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res != null) {
            // Reset on every call; for example, a system scale of 1.3 is set back to 1 before the
            // resources are returned.
            if (res.getConfiguration().fontScale != 1) {
                Configuration configuration = res.getConfiguration();
                configuration.fontScale = 1;
                res.updateConfiguration(configuration, res.getDisplayMetrics());
            }
        }
        return res;
    }

    public void showFragment(BaseFragment fragment, boolean addToBackStack, Bundle extras) {
        if (extras != null) {
            fragment.setArguments(extras);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (addToBackStack) {
            // Animations are set only for back-stack transitions. The last two animations play
            // when the entry is popped.
            transaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out, R.anim.push_left_in, R.anim.push_right_out);
        }
        // The tag is the fragment's simple class name, so two fragments of the same class share a
        // tag.
        transaction.replace(R.id.container1, fragment, fragment.getClass().getSimpleName());
        if (addToBackStack) {
            // 用来实现回退的时候转回上一个fragment
            // 转到下一个fragment的时候，加入回退栈
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    /**
     * super runs when no interceptor is set or when the interceptor declines.
     */
    @Override
    public void onBackPressed() {
        if (backInterceptor == null || !backInterceptor.onFragmentPressedBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean goLogin = this instanceof LoginActivity;
        // On the login screen, or when the timeout flag is clear, any pending timer is cancelled
        // and cleared and no dialog is shown.
        if (!MyApplication.isTimeOut || goLogin) {
            if (MyApplication.timer != null) {
                MyApplication.timer.cancel();
                MyApplication.timer = null;
            }
            return;
        }
        // 显示登出对话框
        LogoutDialog logoutDialog = new LogoutDialog();
        FragmentManager fragmentManager = getSupportFragmentManager();
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Added with an empty tag. An IllegalStateException thrown by the transaction is only
            // logged.
            transaction.add(logoutDialog, "");
            transaction.commit();
        } catch (IllegalStateException e) {
            Logger2.debug("ABSDIALOGFRAG", e.toString());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // userInfoLoaded is set to true after the first pass whichever branch ran, so later
        // onStart calls skip this block.
        if (autoLoadUserInfo && !userInfoLoaded) {
            String userName = SharedPrefrenceUtils.getString(this, "UserName");
            String userAccount = SharedPrefrenceUtils.getString(this, "UserAccount");

            // sp中已有用户信息时，若app中有缓存的信息则先更新sp；sp中没有时，使用app中缓存的信息并更新sp
            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userAccount)) {
                HomeCommonDataBean.UserInfoBean userInfo = MyApplication.getApplication().getUserAllInfo();
                if (userInfo != null) {
                    SharedPrefrenceUtils.saveString(this, "UserName", userInfo.getUserName());
                    SharedPrefrenceUtils.saveString(this, "UserAccount", userInfo.getUserAccount());
                    userName = SharedPrefrenceUtils.getString(this, "UserName");
                    userAccount = SharedPrefrenceUtils.getString(this, "UserAccount");
                }
                ArrayList<String> strings = new ArrayList<>();
                // The watermark is one line that joins name and account with a space; for example,
                // name X and account 42 give "X 42".
                strings.add(userName + " " + userAccount);
                WatermarkManager.getInstance().watermarkText = strings;
                WatermarkManager.instance.show(this);
            } else {
                HomeCommonDataBean.UserInfoBean userInfo = MyApplication.getApplication().getUserAllInfo();
                // With no stored pair and no cached info, no watermark appears, and the flag set
                // below stops later attempts.
                if (userInfo != null) {
                    SharedPrefrenceUtils.saveString(this, "UserName", userInfo.getUserName());
                    SharedPrefrenceUtils.saveString(this, "UserAccount", userInfo.getUserAccount());
                    ArrayList<String> strings = new ArrayList<>();
                    strings.add(userInfo.getUserName() + " " + userInfo.getUserAccount());
                    WatermarkManager.getInstance().watermarkText = strings;
                    WatermarkManager.instance.show(this);
                }
            }
        }
        userInfoLoaded = true;
    }

    /**
     * Returning true consumes the back press; returning false lets onBackPressed fall through to
     * super.
     */
    public interface BackHandledInterface {
        /**
         * 是否拦截返回
         * @return 是否拦截返回
         */
        boolean onFragmentPressedBack();
    }
}
