/*
 * Runs the app's single map screen. The map view and its root layout live in static ViewHolder
 * fields, so they outlive any one activity: onCreate moves them into this activity, and finish
 * moves the root layout out again. A static INSTANCE allows one live activity at a time: the
 * constructor throws while it is set, and finish or onDestroy clears it. Lifecycle callbacks
 * resume and pause the map view, switch the orientation sensor and foreground service, and on the
 * process's first resume queue startup tasks through TaskManager. Activity and permission results
 * go on to the current page's viewer.
 */
package com.ellaza.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.fenmerex.navi.broadcast.NetworkConnectChangedReceiver;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.map.GuideMapPage;
import com.fenmerex.navi.util.PermissionHelper;
import com.fenmerex.navi.util.PopViewManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customtask.CheckTrackLogTask;
import com.fenmerex.navi.util.service.ForgroundService;
import com.fenmerex.navi.util.sharecode.ShareCodeCallback;
import com.fenmerex.navi.util.sharecode.ShareJuneryHelper;
import com.fenmerex.navi.util.statusbarutil.StatusBarHeightView;
import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.util.theme.MyThemeActivity;
import com.fenmerex.navi.util.theme.SkinLoader;
import com.fenmerex.navi.util.updateapk.FDNotificationManager;
import com.fenmerex.navi.util.updateapk.InstallHelper;
import com.fenmerex.navi.utils.NaviUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.dialog.ContinueNaviDialogHelper;
import com.fenmerex.navi.viewer.widget.dialog.GpsCheckDialogHelper;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.controller.RoamingMapStyleController;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.intermediate.map.MMapView;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.logic.VoiceSpeaker;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.overlay.OrientationSensorManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.FragmentPage;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.page.PageNullListener;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.task.CheckRouteUrlTask;
import com.ellaza.android.task.ContinueNaviTask;
import com.ellaza.android.task.DisplayMapTask;
import com.ellaza.android.task.NetGpsDialogTask;
import com.ellaza.android.task.OutCallTask;
import com.ellaza.android.task.ScheduleTimeRemindTask;
import com.ellaza.android.task.TaskManager;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.SettingsUtil;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.view.ViewHolder;
import com.ellaza.mapdal.TTSPlayer;
import com.ellaza.navi.VehicleInfo;
import com.wcl.notchfit.NotchFit;
import com.wcl.notchfit.args.NotchProperty;
import com.wcl.notchfit.args.NotchScreenType;
import com.wcl.notchfit.core.OnNotchCallBack;
import com.norrifen.navi.NaviLauncher;
import com.norrifen.navi.NaviEnterType;

import androidx.fragment.app.FragmentManager;

import java.lang.reflect.Field;
import java.util.Calendar;

/**
 * 主程序Activity类
 */
public class MainActivity extends MyThemeActivity {
    /**
     * Set from the PermissionHelper singleton in onCreate.
     */
    public PermissionHelper mPermissionHelper;
    /**
     * 主Activity的一个全局的实例;
     */
    public static MainActivity INSTANCE = null;
    // 用来接收网络变化的广播
    public NetworkConnectChangedReceiver receiver;
    public boolean already;
    public View cursorDistanceView;
    /**
     * The getters below return the ViewHolder fields of the same names, not these instance fields.
     */
    public ViewGroup rootViewGroup, interlayerContainer, viewInCenter;
    public BitmapDrawable splashDrawable;
    /**
     * Static, so it survives activity recreation. It stays true until the first onResume of the
     * process, which lets the startup task chain run once per process.
     */
    public static boolean first = true;
    public View splashView;
    /**
     * Resolved from its holder when the activity is constructed, before onCreate.
     */
    public final LocationController locationController = LocationController.InstanceHolder.locationController;

    public StatusBarHeightView viewAboveMap, viewAboveMapTop;

    public boolean isClickNewIntent = false;
    public static Dialog g_parmTipDialog = null;

    /**
     * 清除InputMethodManager中对视图的引用，防止内存泄漏
     */
    public static void fixInputMethodManagerLeak(Context destContext) {
        // A null context returns at once and nothing is cleared.
        if (destContext == null) {
            return;
        }
        try {
            InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) {
                return;
            }
            // All three private fields are looked up before any is written. If the platform's
            // InputMethodManager lacks one, getDeclaredField throws, the catch below takes it, and
            // no field has been changed.
            Field curRootView = imm.getClass().getDeclaredField("mCurRootView");
            Field servedView = imm.getClass().getDeclaredField("mServedView");
            Field nextServedView = imm.getClass().getDeclaredField("mNextServedView");
            // The fields are private, so they must be made accessible before get or set works on
            // them.
            if (!curRootView.isAccessible()) {
                curRootView.setAccessible(true);
            }
            if (curRootView.get(imm) != null) {
                curRootView.set(imm, null);
            }
            if (!servedView.isAccessible()) {
                servedView.setAccessible(true);
            }
            if (servedView.get(imm) != null) {
                servedView.set(imm, null);
            }
            if (!nextServedView.isAccessible()) {
                nextServedView.setAccessible(true);
            }
            if (nextServedView.get(imm) != null) {
                nextServedView.set(imm, null);
            }
        } catch (Throwable t) {
            // Any failure is only printed and never rethrown, so finish goes on with its teardown.
            t.printStackTrace();
        }
    }

    /**
     * 获取应用程序的一个全局实例;
     *
     * @return 主Activity的一个全局实例;
     */
    public static MainActivity getInstance() {
        // Returns null before the first construction and after finish or onDestroy has cleared the
        // field.
        return INSTANCE;
    }

    /**
     * 创建MainActivity时，创建一个全局的当前的实例；
     */
    public MainActivity() {
        // A second instance constructed while the first is still registered throws. INSTANCE must
        // therefore be cleared in finish or onDestroy before the system builds a new activity, for
        // example on recreation.
        if (INSTANCE == null) {
            INSTANCE = this;
            GlobalUtil.setMainActivity(this);
        } else {
            throw new RuntimeException("MainActivity.INSTANCE is not null");
        }
    }

    /**
     * 初始化分享码帮助类
     */
    private void initShareCodeHelper() {
        // Share-code events become messages to the current page's viewer. A detail click sends
        // onMsg(1, type, shareCode) and a login request sends onMsg(0, 0, null).
        ShareJuneryHelper.getInstance().setShareCodeCallback(new ShareCodeCallback() {
            @Override
            public void onClickDetail(int type, String shareCode) {
                BackStackManager.getInstance().getCurrent().getViewer().onMsg(1, type, shareCode);
            }

            @Override
            public void onNeedLogin() {
                BackStackManager.getInstance().getCurrent().getViewer().onMsg(0, 0, null);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LayoutUtils.getDisplayRotation(this);
    }

    /**
     * 防止内存泄露
     */
    private void removeMap() {
        // Detaches the shared map view and root group from whatever parents hold them, then
        // empties the centre container. Views are static, so this keeps them from referencing a
        // dead window.
        ViewGroup mapGroup = (ViewGroup) ViewHolder.mMapView.getParent();
        if (mapGroup != null) {
            mapGroup.removeView(ViewHolder.mMapView);
        }
        ViewGroup linearGroup = (ViewGroup) ViewHolder.rootViewGroup.getParent();
        if (linearGroup != null) {
            linearGroup.removeView(ViewHolder.rootViewGroup);
        }
        ViewHolder.viewInCenter.removeAllViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the page system finds no page, it falls back to a fresh BrowseMapPage.
        FragmentPage.setPageNullListener(new PageNullListener() {
            @Override
            public FragmentPage onPageNull() {
                return new BrowseMapPage();
            }
        });
        // The application context is set only once per process; later activities keep the first
        // one.
        if (GlobalUtil.getContext() == null) {
            GlobalUtil.setContext(getApplicationContext());
            GlobalUtil.setMainActivity(this);
        }

        // The keep-screen-on flag follows the user preference for this window.
        if (FDUserPreference.System_SCREEN_POWER.get()) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        /** 初始化配置 **/
        LayoutUtils.resetOrientation();
        // isInit starts false on every create, so the time-tick receiver ignores ticks until it
        // becomes true.
        Configs.isRunning = true;
        Configs.isInit = false;
        // A View can have only one parent, so the map is taken from any earlier parent, such as a
        // previous activity's root, before it is added here. Without this, addView would throw
        // IllegalStateException.
        if (ViewHolder.mMapView != null) {
            final ViewGroup mapGroup = (ViewGroup) ViewHolder.mMapView.getParent();
            if (mapGroup != null) {
                mapGroup.removeView(ViewHolder.mMapView);
            }
            final ViewGroup.LayoutParams mapLparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Index 0 puts the map beneath every other child of rootViewGroup.
            ViewHolder.rootViewGroup.addView(ViewHolder.mMapView, 0, mapLparams);
        }
        // The root group is detached from the old content frame before setContentView attaches it
        // to this window.
        final ViewGroup rootLayout = (ViewGroup) ViewHolder.rootViewGroup.getParent();
        if (rootLayout != null) {
            rootLayout.removeView(ViewHolder.rootViewGroup);
        }
        // Re-enables the map, which onDestroy disables.
        ViewHolder.mMapView.setEnabled(true);
        final ViewGroup.LayoutParams lparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(ViewHolder.rootViewGroup, lparams);
        StatusBarUtil.setTranslucentStatus(this);
        mPermissionHelper = PermissionHelper.getInstance();
        FDNotificationManager.getInstance();

        // Reads back this activity, which the constructor stored in GlobalUtil.
        Activity activity = GlobalUtil.getMainActivity();
        NotchScreenType type = NotchScreenType.FULL_SCREEN;
        // 刘海屏信息获取完成后保存
        OnNotchCallBack notchCallback = new OnNotchCallBack() {
            @Override
            public void onNotchReady(NotchProperty notchProperty) {
                HmiCommondata.getG_instance().setNotchProperty(notchProperty);
            }
        };
        // The notch lookup runs only on API 26 and above. Older devices leave the notch property
        // in HmiCommondata unset.
        if (Build.VERSION.SDK_INT >= 26) {
            // The lookup runs later on the UI thread, after onCreate returns. Its result reaches
            // HmiCommondata only through notchCallback.
            NotchFit.fit(activity, type, notchCallback);
        }
        // Both receivers registered here are unregistered in onDestroy.
        registerNetReceiver();
        initTimePrompt();
        MapManager.getInstance().initSatelliteLayer();
        TTSPlayer.enableSound(true);
        initShareCodeHelper();
    }

    @Override
    public void onResume() {
        super.onResume();
        setScreenLight();
        MMapView mGLMapView = MapManager.getInstance().getMapView();
        if (mGLMapView != null) {
            mGLMapView.onResume();
        }
        // The first resume of the process runs the startup tasks. Later resumes serve a pending
        // launcher listener: while navigating it switches to the guide page and keeps the
        // listener; otherwise it calls onMapResumed once and drops the listener.
        if (isFirst()) {
            doTasks();
        } else {
            if (NaviLauncher.getInstance().listener != null) {
                if (NaviStatus.NAVIGATING.isActive()) {
                    NaviLauncher.getInstance().enterType = NaviEnterType.NaviEnterType_Map;
                    //正在导航时直接进入导航页
                    ToastUtil.showToast(R.string.fdnavi_fd_sdk_gopage_navigation);
                    PageManager.go(new GuideMapPage());
                } else {
                    NaviLauncher.getInstance().listener.onMapResumed();
                    NaviLauncher.getInstance().listener = null;
                }
            }
            // Back in front after the first start: a journey share copied meanwhile is offered.
            ShareJuneryHelper.getInstance().checkExist();
        }
        // Cleared after either branch, so doTasks cannot run again in this process.
        setFirst(false);
        OrientationSensorManager.getInstance().sensorEnable(true);
        // The foreground service runs only while the activity is paused; onPause starts it again.
        ForgroundService.stopService();
    }

    /**
     * 退出界面
     */
    public void exit() {
        finish();
        // Passing 0, 0 right after finish suppresses the closing animation.
        overridePendingTransition(0, 0);
    }


    @Override
    public void finish() {
        // Teardown resets the roaming style to 0, cancels route calculation and clears dialogs and
        // pop views before the shared views are released.
        RoamingMapStyleController.InstanceHolder.roamingMapStyleController.setRoamingMapStyle(0);
        NaviRouteManager.getInstance().cancel();
        Loading.dismiss();
        PopViewManager.getInstance().cleanAllView();
        fixInputMethodManagerLeak(MainActivity.this);
        // The static root group is detached so it no longer holds this activity's window when a
        // later activity reuses it.
        ViewGroup rootLayout = (ViewGroup) ViewHolder.rootViewGroup.getParent();
        if (rootLayout != null) {
            rootLayout.removeView(ViewHolder.rootViewGroup);
        }
        // Cleared here so the constructor accepts a new MainActivity even before onDestroy runs.
        INSTANCE = null;
        SkinLoader.getInstance().clean();
        GpsCheckDialogHelper.clean();
        ContinueNaviDialogHelper.clean();
        GlobalUtil.setMainActivity(null);
        android.util.Log.e("PageManager", "finish remove");
        Loading.cleanDialog();
        NaviController.InstanceHolder.naviController.enableAllVoice(false);
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void doTasks() {
        TaskManager taskManager = TaskManager.getInstance();
        // Tasks are queued in this order, and next() starts working through the queue.
        taskManager.addTask(new CheckTrackLogTask())
                .addTask(new CheckRouteUrlTask())
                .addTask(new DisplayMapTask())
                .addTask(new NetGpsDialogTask())
                .addTask(new ContinueNaviTask())
                .addTask(new ScheduleTimeRemindTask())
                .addTask(new OutCallTask());
        taskManager.next();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        MMapView mGLMapView = MapManager.getInstance().getMapView();
        if (mGLMapView != null) {
            mGLMapView.onPause();
        }
        // 释放地图门限
        MapCameraManager.getInstance().setCanChange(true);
        OrientationSensorManager.getInstance().sensorEnable(false);
        // Keeps a foreground service running while the map is not in front; onResume stops it.
        ForgroundService.startService();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The install-permission request code is handled entirely here. It reaches neither the
        // current page's viewer nor super.
        if (requestCode == InstallHelper.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                InstallHelper.getInstance().installApk();
            } else {
                ToastUtil.showToast("请设置安装权限!");
            }
        } else {
            // The target page's viewer is cast to MyBaseViewer, so any other viewer type throws
            // ClassCastException here.
            BasePage basePage = PageManager.getTarget();
            if (basePage != null) {
                MyBaseViewer viewer = (MyBaseViewer) (basePage.getViewer());
                viewer.onActivityResult(requestCode, resultCode, data);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * super is not called, so the framework writes no view or fragment state into outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    public FragmentManager getManager() {
        return getSupportFragmentManager();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The background flag is keyed by this activity's hashCode, so each instance reports its
        // own state.
        GlobalUtil.setIsBackGround(false, this.hashCode());
        // Safety-camera announcements are re-enabled only once HmiCommondata marks the tasks as
        // ended.
        if (HmiCommondata.isTaskEnd) {
            NaviUtils.enableCameraVoice(true);//允许安全提醒播报
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        GlobalUtil.setIsBackGround(true, this.hashCode());
        // Going to the background during navigation speaks a prompt that guidance continues.
        playNaviContinue();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ((MyBaseViewer) PageManager.getTarget().getViewer()).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        // Reverses onCreate: disables the map, removes the satellite layer, clears the page back
        // stack and unregisters both receivers.
        ViewHolder.mMapView.setEnabled(false);
        MapManager.getInstance().destroySatelliteLayer();
        Configs.isRunning = false;
        Configs.isInit = false;
        PageManager.clearBackStack();
        // The time receiver's reference is nulled after unregistering, so a repeat onDestroy skips
        // it.
        if (mTimeReceiver != null) {
            unregisterReceiver(mTimeReceiver);
            mTimeReceiver = null;
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        // Clears the field only while it still points at this activity, so a newer instance's
        // registration survives.
        if (INSTANCE != null && INSTANCE == this) {
            INSTANCE = null;
        }
        TTSPlayer.enableSound(false);
        super.onDestroy();
    }

    @Override
    public ViewGroup getInterlayerContainer() {
        return ViewHolder.interlayerContainer;
    }

    public boolean isFirst() {
        return first;
    }

    /**
     * Writes the static flag, so the change is seen by every instance.
     */
    public void setFirst(final boolean first) {
        if (Log.isLoggable(LogTag.TMCRSS, 3)) {
            Log.i(LogTag.TMCRSS, "setFirst");
        }
        MainActivity.first = first;
    }

    public View getCursorDistanceView() {
        return ViewHolder.cursorDistanceView;
    }

    public ViewGroup getRootViewGroup() {
        return ViewHolder.rootViewGroup;
    }

    /**
     * receiver接收系统发布的广播。
     */
    public BroadcastReceiver mTimeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ticks before initialisation are ignored. onCreate and onDestroy both reset isInit to
            // false.
            if (!Configs.isInit) {
                //如果未初始化则直接亦返回
                return;
            }
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);
            // ACTION_TIME_TICK arrives once a minute, so this pushes vehicle info twice an hour. A
            // tick at 14:31 passes, while ticks at 14:30 and 14:32 do nothing.
            if (minute == 1 || minute == 31) {
                VehicleInfo vehicleInfo = TruckInformationSettingController.getInstance().getVehicleInfo();
                if (vehicleInfo != null) {
                    FDLogic.getInstance().setVehicleInfo1(vehicleInfo);
                }
            }
        }
    };

    private void initTimePrompt() {
        IntentFilter intentFilter = new IntentFilter();
        // TIME_TICK is delivered only to receivers registered at runtime, which is why it is
        // registered here and not in the manifest.
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(mTimeReceiver, intentFilter);//注册receiver
    }

    public boolean isGpsInitOpen = false;

    private void registerNetReceiver() {
        receiver = new NetworkConnectChangedReceiver();
        IntentFilter filter = new IntentFilter();
        // NetworkConnectChangedReceiver gets each connectivity change while this activity is
        // registered.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);
    }

    public boolean bAlreadyTask = false;

    private void setScreenLight() {
        // Called on every resume, so a changed screen preference takes effect on the next return
        // to the map.
        if (FDUserPreference.System_SCREEN_POWER.get()) {
            SettingsUtil.openScreenLight(GlobalUtil.getMainActivity());
        } else {
            SettingsUtil.closeScreenLight(GlobalUtil.getMainActivity());
        }
    }

    public void refreshText(String fenceName) {
        // Returns without change when the shared button does not exist.
        Button btnView = ViewHolder.btnView;
        if (btnView != null) {
            btnView.setText(fenceName);
        }

    }

    public void setStatusHeightView(boolean bPaddingTop) {
        // Both status-bar spacer views get the same padding setting, keeping the map overlays
        // aligned.
        ViewHolder.viewAboveMap.setPaddingTop(bPaddingTop);
        ViewHolder.viewAboveMapTop.setPaddingTop(bPaddingTop);

    }

    public ViewGroup getViewInCenter() {
        return ViewHolder.viewInCenter;
    }

    /**
     * 播放语音导航恢复消息
     */
    private void playNaviContinue() {
        // Speaks only while navigation is active; otherwise leaving the screen is silent.
        if (NaviStatus.NAVIGATING.isActive()) {
            VoiceSpeaker.nativeSpeak(GlobalUtil.getResources().getString(R.string.fdnavitruck_navi_voice_prompt));
            if (Log.isLoggable(LogTag.TTS_AUDIO, 3)) {
                Log.i(LogTag.TTS_AUDIO, "程序进入到后台了且正在导航中，播报语音"
                        + " >>> 将继续为您导航");
            }
        }
    }

    public void moveTaskToFront() {
        ActivityManager mAm = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Brings this activity's task to the front with no extra flags.
        mAm.moveTaskToFront(getTaskId(), 0);
    }
}
