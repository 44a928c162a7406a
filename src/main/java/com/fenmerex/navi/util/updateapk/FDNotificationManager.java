/*
 * Shows one system notification that tracks an APK download and keeps it in step with
 * DownloadApkManager callbacks. The singleton constructor creates the notification channel on
 * Android O and later, builds one shared Notification.Builder and registers a listener with
 * DownloadApkManager. When a download starts, the listener sends an explicit broadcast to the
 * nested NotificationBroadCast receiver. The receiver configures the builder, posts the
 * notification under id apkUpdateId + 10000 and records that id in map. Progress, finish and
 * failure callbacks repost the notification only while that id is in map. Swiping the notification
 * away removes the id and opens a dialog that asks whether to cancel the download.
 */
package com.fenmerex.navi.util.updateapk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.fenmerex.navi.utils.ResourcesUtils;
import com.ellaza.android.MainActivity;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.widget.CustomDialog;

import java.util.HashMap;
import java.util.Map;

public class FDNotificationManager {

    /**
     * These fields are static because the system creates NotificationBroadCast itself, and that
     * receiver still needs the manager, builder and map. Only the constructor assigns them, so the
     * receiver depends on getInstance having run first.
     */
    static NotificationManager notificationManager;
    /**
     * One builder is reused for every post, so each notification keeps the icon, intents and flags
     * set earlier unless a later call overwrites them. For example, the finish and fail callbacks
     * change only the text, progress, ongoing flag and delete intent.
     */
    static Notification.Builder builder;
    static NotificationBroadCast notificationBroadCast;
    /**
     * This is an instance field that starts false and is read only inside the constructor, so the
     * check at channel creation is always true.
     */
    boolean isCreateChannel = false;
    private static final String NOTIFICATION_CHANNEL_NAME = "UpgradeService";
    /**
     * Maps a posted notification id to its Notification. The callbacks only test whether the key
     * apkUpdateId + 10000 is present, and that presence is what lets progress, finish and fail
     * repost. The key is added by the show branch, removed when the user swipes the notification,
     * and put back by the dialog's cancel button.
     */
    private static Map<Integer, Notification> map = null;
    /**
     * Nothing here reassigns it, so the notification id is always 0 + 10000 = 10000.
     */
    private static int apkUpdateId = 0;
    /**
     * A second swipe returns early if the dialog is still showing; otherwise a new dialog is built
     * for the current main activity.
     */
    static CustomDialog customDialog = null;

    /**
     * The holder class is loaded on the first getInstance call, and JVM class initialisation
     * creates the instance exactly once.
     */
    public static final class InstanceHolder {
        public static final FDNotificationManager fdNotificationManager = new FDNotificationManager();

    }

    public static FDNotificationManager getInstance() {
        return InstanceHolder.fdNotificationManager;
    }

    /**
     * The constructor is public, and every new instance replaces the shared static builder and
     * map. Any id recorded before that is forgotten, and every instance registers another
     * listener.
     */
    public FDNotificationManager() {
        notificationManager = (NotificationManager) GlobalUtil.getContext().getSystemService(
                Context.NOTIFICATION_SERVICE);

        Context context = GlobalUtil.getContext();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id is the package name plus "UpgradeService". On O and later a
            // notification is only shown if its builder carries a channel id that was created on
            // the manager.
            String CHANNEL_ID = GlobalUtil.getContext().getPackageName() + NOTIFICATION_CHANNEL_NAME;
            if (!isCreateChannel) {
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID,
                        NOTIFICATION_CHANNEL_NAME,
                        NotificationManager.IMPORTANCE_DEFAULT);
                // 配置通知渠道的属性
                mChannel.enableLights(true);//设置提示灯
                mChannel.setLightColor(Color.BLUE);//设置提示灯颜色
                mChannel.enableVibration(false);//不允许震动
                /**
                 *设置是否显示角标,适用于android8.0以上设备
                 */
                mChannel.setShowBadge(true);
                // 最后在notificationManager中创建该通知渠道
                notificationManager.createNotificationChannel(mChannel);
                isCreateChannel = true;
            }
            builder = new Notification.Builder(context.getApplicationContext(), CHANNEL_ID);
            builder.setOnlyAlertOnce(true);//只提醒一次,可以继续更新
        } else {
            builder = new Notification.Builder(context.getApplicationContext());
        }
        map = new HashMap<Integer, Notification>();
        // Notification updates depend on this registration, so download events that happen before
        // the first getInstance call never reach the notification.
        DownloadApkManager.getInstance().addUpdateApkListener(updateApkListener);

    }

    /**
     * Registers a runtime receiver for two actions. onReceive acts only on the first action, so
     * intents with the second action are ignored.
     */
    private void registerJQReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.fenmerex.NotificationBroadCast");
        filter.addAction("com.fenmerex.NotificationBroadCast2");

        notificationBroadCast = new NotificationBroadCast();
        GlobalUtil.getContext().registerReceiver(notificationBroadCast, filter);
    }

    private void unRegisterJQReceiver() {
        if (notificationBroadCast != null) {
            GlobalUtil.getContext().unregisterReceiver(notificationBroadCast);
        }
    }

    private UpdateApkListener updateApkListener = new UpdateApkListener() {
        @Override
        public void onDownloadStatusStart() {
            // The component is set, so this broadcast goes straight to NotificationBroadCast. The
            // receiver requires PackageName to match its own package, and the data value
            // "showNotification" selects the branch that first posts the notification.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("PackageName", GlobalUtil.getContext().getPackageName());
            bundle.putString("data", "showNotification");
            intent.setAction("com.fenmerex.NotificationBroadCast");
            intent.putExtras(bundle);
            intent.setComponent(new ComponentName(GlobalUtil.getContext().getPackageName(),
                    NotificationBroadCast.class.getName()));
            GlobalUtil.getContext().sendBroadcast(intent);
        }

        @Override
        public void onDownloadStatusDownloading(int precess, int length, int totalSize) {
            // Progress arrives as a percentage, and nothing is drawn until the show branch has put
            // the id in map. For example, precess = 42 gives text ending in "42%" and a
            // determinate bar at 42 of 100.
            if (map.containsKey(apkUpdateId + 10000)) {

                builder.setContentTitle(ResourcesUtils.getString(R.string.app_name));
                builder.setContentText("下载进度：" + precess + "%");
                // Guarded by SDK level 14 on older devices.
                if (Build.VERSION.SDK_INT >= 14) {
                    builder.setProgress(100, precess, false);
                }

                // Notification.Builder.build() exists from API 16 (JELLY_BEAN). Older devices fall
                // back to getNotification().
                Notification notification = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? builder.build() : builder.getNotification();
                notificationManager.notify(apkUpdateId + 10000, notification);
            }
        }

        @Override
        public void onDownloadStatusFinish() {
            // On finish the bar is filled to 100 of 100, and the notification stops being ongoing
            // so the user can swipe it away. The same id is reposted, so it replaces the progress
            // notification rather than adding a second one.
            if (map.containsKey(apkUpdateId + 10000)) {
                builder.setContentTitle(ResourcesUtils.getString(R.string.app_name));
                builder.setContentText("下载完成");
                if (Build.VERSION.SDK_INT >= 14) {
                    builder.setProgress(100, 100, false);
                }
                builder.setOngoing(false);
                Intent intent = new Intent();
                intent.setClass(GlobalUtil.getContext(), NotificationBroadCast.class);
                intent.setAction("com.fenmerex.NotificationBroadCast");
                PendingIntent pendingIntent = PendingIntent.getBroadcast(GlobalUtil.getContext(),
                        0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setDeleteIntent(pendingIntent);

                Notification notification = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? builder.build() : builder.getNotification();
                notificationManager.notify(apkUpdateId + 10000, notification);
            }
        }

        @Override
        public void onDownloadStatusFial() {
            // On failure there is no setProgress call, so the bar stays at the last value set.
            // Only the text, the ongoing flag and the delete intent change.
            if (map.containsKey(apkUpdateId + 10000)) {
                builder.setContentTitle(ResourcesUtils.getString(R.string.app_name));
                builder.setContentText("下载失败");
                builder.setOngoing(false);
                Intent intent = new Intent();
                intent.setClass(GlobalUtil.getContext(), NotificationBroadCast.class);
                intent.setAction("com.fenmerex.NotificationBroadCast");
                PendingIntent pendingIntent = PendingIntent.getBroadcast(GlobalUtil.getContext(),
                        0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setDeleteIntent(pendingIntent);

                Notification notification = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? builder.build() : builder.getNotification();
                notificationManager.notify(apkUpdateId + 10000, notification);
            }
        }
    };

    /**
     * It is a static nested class so the system can create it from its component name without an
     * enclosing FDNotificationManager instance.
     */
    public static class NotificationBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("com.fenmerex.NotificationBroadCast")) {

                String packagename = intent.getStringExtra("PackageName");
                // The broadcast must carry this app's own package name in PackageName. If the
                // extra is missing or names another package, the intent is dropped.
                if (packagename == null) {
                    return;
                }
                if (!packagename.equals(context.getPackageName())) {
                    return;
                }

                String data = intent.getStringExtra("data");

                // The show branch sets the icon and title, a tap intent, ongoing mode with an
                // empty 0-of-100 bar, and a delete intent whose data is "canelNotification". It
                // then posts the notification and records the id.
                if (data.equals("showNotification")) {
                    String notificationurl = intent.getStringExtra("url");
                    int iconID = R.drawable.fdnavi_truck_pass_logo;

                    builder.setSmallIcon(iconID);

                    builder.setContentTitle(ResourcesUtils.getString(R.string.app_name));


                    Intent btnIntent = new Intent();
                    btnIntent.setClass(GlobalUtil.getContext(), NotificationBroadCast.class);
                    Bundle btnbundle = new Bundle();
                    btnbundle.putString("data", "clickNotification");
                    btnbundle.putString("PackageName", GlobalUtil.getContext().getPackageName());
                    btnbundle.putInt("id", apkUpdateId);
                    btnIntent.setAction("com.fenmerex.NotificationBroadCast");
                    btnIntent.putExtras(btnbundle);
                    btnIntent.setComponent(new ComponentName(GlobalUtil.getContext().getPackageName(),
                            NotificationBroadCast.class.getName()));

                    PendingIntent contentIntent = PendingIntent.getBroadcast(GlobalUtil.getContext(), 1, btnIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);

                    builder.setContentIntent(contentIntent);
                    // Ongoing keeps the notification from being swiped while the download runs.
                    // Auto-cancel removes it when the user taps it.
                    builder.setAutoCancel(true);

                    builder.setOngoing(true);
                    if (Build.VERSION.SDK_INT >= 14) {
                        builder.setProgress(100, 0, false);
                    }

                    Intent deleteIntent = new Intent();
                    deleteIntent.setClass(GlobalUtil.getContext(), NotificationBroadCast.class);
                    Bundle deletebundle = new Bundle();
                    deletebundle.putString("data", "canelNotification");
                    deletebundle.putString("PackageName", GlobalUtil.getContext().getPackageName());
                    deletebundle.putInt("id", apkUpdateId);
                    deleteIntent.setAction("com.fenmerex.NotificationBroadCast");
                    deleteIntent.putExtras(deletebundle);
                    deleteIntent.setComponent(new ComponentName(GlobalUtil.getContext().getPackageName(),
                            NotificationBroadCast.class.getName()));

                    PendingIntent pendingIntent = PendingIntent.getBroadcast(GlobalUtil.getContext(),
                            0, deleteIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setDeleteIntent(pendingIntent);

                    Notification notification = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? builder.build() : builder.getNotification();
                    notificationManager.notify(apkUpdateId + 10000, notification);
                    // Putting the id in map opens the gate that the progress, finish and fail
                    // callbacks check.
                    map.put(apkUpdateId + 10000, notification);
                    Log.d("notificationManager", (apkUpdateId + 10000) + "showNotification");

                } else if (data.equals("clickNotification")) {
                    int id = intent.getIntExtra("id", 0);
                } else if (data.equals("reStartNotification")) {
                    int id = intent.getIntExtra("id", 0);
                    String notificationurl = intent.getStringExtra("url");

                    // Cancels the notification whose id is the extra "id" plus 10000. If the extra
                    // is missing, that is 0 + 10000.
                    notificationManager.cancel(id + 10000);
                } else if (data.equals("canelNotification")) {

                    // First brings the app's launcher task to the front. FLAG_ACTIVITY_NEW_TASK is
                    // required because a non-activity context starts this activity.
                    Intent intent2 = new Intent(GlobalUtil.getContext(), MainActivity.class);
                    intent2.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent2.setAction(Intent.ACTION_MAIN);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    GlobalUtil.getContext().startActivity(intent2);

                    final int id = intent.getIntExtra("id", 0);
                    // Removing the key stops later progress callbacks from reposting, and cancel
                    // clears the notification from the shade. With the default id 0, both lines
                    // use key 10000.
                    map.remove(id + 10000);
                    notificationManager.cancel(apkUpdateId + 10000);
                    // The dialog is built whenever none is showing. Confirm asks DownloadApkManager
                    // to cancel the download. Cancel puts a fresh build of the shared builder back
                    // under the id, so the next progress callback posts the notification again.
                    if (customDialog == null || !customDialog.isShowing()) {
                        customDialog = new CustomDialog(GlobalUtil.getMainActivity());
                        customDialog.setTitle("");
                        customDialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_download_cancel_message));
                        customDialog.setConfirmText(ResourcesUtils.getString(
                                R.string.fdnavi_fd_common_commit));
                        customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
                        customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DownloadApkManager.getInstance().cancelDownload();
                                customDialog.dismiss();
                            }
                        });
                        customDialog.setCancelClick(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (Build.VERSION.SDK_INT >= 16) {
                                    // Only the key's presence is read by the callbacks, so any
                                    // built notification will do as the value.
                                    map.put(id + 10000, builder.build());
                                } else {
                                    map.put(id + 10000, builder.getNotification());
                                }
                                customDialog.dismiss();
                            }
                        });

                    } else {
                        // If the dialog is already showing, nothing more happens.
                        return;
                    }
                    customDialog.show();
                } else if (data.equals("clickNotificationForApp")) {
                    switchNaviStatus();
                }
            }
        }

        /**
         * Starts MainActivity the way the launcher does. RESET_TASK_IF_NEEDED brings an existing
         * task forward, and NEW_TASK is needed because the context is not an activity.
         */
        private void switchNaviStatus() {
            Intent intent = new Intent(GlobalUtil.getContext(), MainActivity.class);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setAction(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            GlobalUtil.getContext().startActivity(intent);

        }


    }
}
