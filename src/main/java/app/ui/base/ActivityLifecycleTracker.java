/*
 * Keeps state on the MyApplication instance in step with activity callbacks. Start and stop move a
 * count of visible activities, and the stop that brings it to zero calls u.F0 and starts a timer.
 * The resumed activity is recorded as current until it is destroyed, and the shared user info
 * rides in each saved-state bundle so a re-created activity can restore it.
 */
package app.ui.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.bean.HomeCommonDataBean;

import d.y.u;

import app.logging.Logger2;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity 生命周期回调，用于跟踪前后台切换和当前 Activity。
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Shared mutable state holder; every callback reads or writes its fields rather than keeping
     * state in this class.
     */
    public final MyApplication application;

    public ActivityLifecycleTracker(MyApplication application) {
        this.application = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // 可恢复 Activity 间共享数据
        if (savedInstanceState != null) {
            // Only a re-created activity gets a non-null bundle, and a missing "userAll" key
            // leaves the current user info as it is.
            HomeCommonDataBean.UserInfoBean user = (HomeCommonDataBean.UserInfoBean) savedInstanceState
                    .get("userAll");
            if (user != null) {
                application.homeUserInfo = null;
                application.homeUserInfo = user;
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Example: A starts (1); opening B starts B (2) before A stops (1), so the count reaches 0
        // only when the last visible activity stops.
        application.unreadCount++;
        String msg = new StringBuilder("onActivityStarted mFinalCount : ")
                .append(application.unreadCount).toString();
        Logger2.info("MyApplication", msg);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        application.currentActivity = activity;
        application.cityName = activity.getClass().getSimpleName();
        Logger2.debug("MyApplication", application.cityName);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        application.unreadCount--;
        String msg = new StringBuilder("onActivityStopped mFinalCount : ")
                .append(application.unreadCount).toString();
        Logger2.info("MyApplication", msg);
        if (application.unreadCount == 0) {
            u.F0("销服一线通已切换至后台运行");
            // The first run comes after 2,700,000 ms (45 minutes) and cancels this timer, so the
            // period never repeats and the static field ends up null.
            MyApplication.timer = new Timer();
            MyApplication.timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Timer timer = MyApplication.timer;
                    if (timer != null) {
                        timer.cancel();
                        MyApplication.timer = null;
                    }
                }
            }, 2700000L, 2700000L);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (application.homeUserInfo != null) {
            outState.putSerializable("userAll", application.homeUserInfo);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The identity check keeps an older activity's destruction from clearing a newer current
        // one.
        if (application.currentActivity == activity) {
            application.currentActivity = null;
        }
    }
}
