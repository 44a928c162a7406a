/*
 * Shows, through one shared static instance, a dialog that asks whether to resume the last
 * navigation, with an auto-confirm countdown. The constructor builds the message from the saved
 * destination name and, through isExpRoute, decides whether to offer the recorded trail and caches
 * its trail info for onConfirm. show starts a java.util.Timer whose ticks are posted to the main
 * handler to count down the confirm label. Confirming restores the route and cancelling clears the
 * saved navigation state. Both complete the pending ContinueNaviTask and stop the timer.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.fenmerex.navi.utils.RouteUtils;
import com.ellaza.android.controller.SoftwareUpdateController;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.NaviPreferences;
import com.ellaza.android.task.BaseTask;
import com.ellaza.android.task.ContinueNaviTask;
import com.ellaza.android.task.TaskManager;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.trail.TrailInfo;

import java.util.Timer;
import java.util.TimerTask;

public class ContinueNaviDialogHelper extends DialogHelper {

    /**
     * getHelper creates this instance lazily and clean releases it. A new instance therefore
     * rereads the preferences only after clean has run.
     */
    public static ContinueNaviDialogHelper helper;

    public Timer timer = new Timer();
    /**
     * The first tick fires at once and decrements the count, so the label starts at "确定(10s)".
     * onConfirm runs on the 11th tick, about ten seconds after show.
     */
    public int count = 11;

    public boolean isExpRoute = false;
    public TrailInfo trailInfo;
    public NaviDialogListener listener;

    public ContinueNaviDialogHelper() {
        String str = null;
        String naviName = NaviPreferences.getLastNaviRoadName();
        str = "是否继续上次导航?\n目的地：" + naviName;
        // Besides returning a result, this call stores trailInfo, which onConfirm later uses for
        // the trail id.
        isExpRoute = isExpRoute();
        if (isExpRoute) {
            str = "是否继续上次经验导航?\n目的地：" + naviName;
        }
        customDialog =
                new Builder(context).setTitle(R.string.fdnavi_continue_navi).setMessage(str)
                        .setConfirmText("确定").setConfirmClickListener(new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onConfirm();
                            }
                        }).setCancelText("取消")
                        .setCancelClickListener(new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onCancel();
                            }
                        }).build();
    }

    /**
     * The timer is stopped before the references are dropped, so no further ticks reach a
     * discarded dialog.
     */
    public static void clean() {
        if (helper != null) {
            helper.stopTimer();
            helper.customDialog = null;
            helper = null;
        }
    }

    public static ContinueNaviDialogHelper getHelper() {
        if (helper == null) {
            helper = new ContinueNaviDialogHelper();
        }
        return helper;
    }

    /**
     * 经验导航恢复: 上次导航的经验轨迹是否仍可用.
     */
    private boolean isExpRoute() {
        // True only when the last navigation was flagged as experience-based and the temporary
        // trail exists with a nonzero id and a non-empty file URL equal to the saved one. Any
        // mismatch falls back to an ordinary resume.
        if (NaviPreferences.getLastNaviIsExp()) {
            trailInfo = TripPlanManage.nativeGetTempShareTrailInfo();
            if (trailInfo == null || trailInfo.getTrail_id() == 0
                    || TextUtils.isEmpty(trailInfo.getFileUrl())
                    || !trailInfo.getFileUrl().equals(NaviPreferences.getLastNaviExpUrl())) {
                return false;
            }
            return true;
        }
        return false;
    }

    private void onCancel() {
        BaseTask task = TaskManager.getInstance().getTask(ContinueNaviTask.class);
        if (task != null) {
            task.complate();
        }
        stopTimer();
        NaviPreferences.clearNaviInfo();
        NaviRouteManager.getInstance().clear();
        TruckInformationSettingController.getInstance().changeVehicleInfo();
    }

    private void onConfirm() {
        // The experience flag and the trail id are set on RouteUtils before recoveryNavi, which
        // runs the restore.
        RouteUtils.getInstance().setExpRoute(isExpRoute);
        if (isExpRoute) {
            RouteUtils.getInstance().setTrailid(trailInfo.getTrail_id());
        }
        RouteUtils.getInstance().recoveryNavi();
        stopTimer();
        customDialog.dismiss();
        BaseTask task = TaskManager.getInstance().getTask(ContinueNaviTask.class);
        if (task != null) {
            task.complate();
        }
        NaviPreferences.clearNaviInfo();
    }

    private void setConfirmTime() {
        GlobalUtil.getHandler().post(new Runnable() {

            @Override
            public void run() {
                // Ticks already queued on the handler can run after stopTimer has nulled the
                // timer, and this check drops them.
                if (timer == null) {
                    return;
                }
                // When a software update exists, the countdown stops and the label shows a plain
                // confirm text, so navigation is not resumed automatically.
                if (SoftwareUpdateController.InstanceHolder.softwareUpdateController.isExistUpdate()) {
                    stopTimer();
                    customDialog.setConfirmText2("确定");
                    return;
                }
                --count;
                // When the count reaches zero, onConfirm stops the timer, but the label is still
                // set to "确定(0s)" below.
                if (count == 0) {
                    onConfirm();
                }

                String text = "确定(" + count + "s)";
                customDialog.setConfirmText2(text);
            }
        });
    }

    private void startTimer() {
        // The task runs on the Timer's own thread, so it only posts the work to the main handler,
        // where the dialog is updated.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                setConfirmTime();
            }
        }, 0, 1000);
    }

    private void stopTimer() {
        if (timer != null) {
            // A cancelled Timer cannot be scheduled again, and setting it to null marks it as
            // finished for the tick check.
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public boolean isShowing() {
        return customDialog.isShowing();
    }

    /**
     * 导航提示框Dialog点击监听
     *
     * @param listener
     */
    public void setDismissListener(NaviDialogListener listener) {
        this.listener = listener;
        // This replaces the cancel handler installed by the builder. It runs the same cancel steps
        // and then notifies the listener, so onDismiss fires for the cancel button only.
        customDialog.setCancelClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onCancel();
                if (ContinueNaviDialogHelper.this.listener != null) {
                    ContinueNaviDialogHelper.this.listener.onDismiss();
                }
            }

        });
    }

    public void show() {
        // The countdown starts before the dialog is shown, and its first tick runs with no delay.
        startTimer();
        showDialog();
    }

    public interface NaviDialogListener {
        void onDismiss();
    }

}
