/*
 * Runs a started, never bound, service that moves itself to the foreground with an ongoing "正在导航"
 * notification as soon as it is created. Callers use the static startService and stopService,
 * which both go through GlobalUtil's context, so that context must already be set. onCreate builds
 * the notification through frontService. Tapping the notification sends a broadcast to
 * FDNotificationManager.NotificationBroadCast instead of opening an activity.
 */
package com.fenmerex.navi.util.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import com.fenmerex.navi.util.updateapk.FDNotificationManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

public class ForgroundService extends Service {

    /**
     * Fetched lazily, and only on Android 8.0 and above; isCreateChannel limits channel creation
     * to once per service instance.
     */
    public NotificationManager notificationManager = null;
    public  final static String  NOTIFICATION_CHANNEL_NAME = "BackgroundLocation";
    public boolean isCreateChannel = false;
    //创建通知栏

    private Notification buildNotification() {

        Notification.Builder builder = null;
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= 26) {
            //Android 8.0 及以上需要通知渠道
            if (notificationManager == null) {
                notificationManager = (NotificationManager) this
                        .getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // The channel id joins the package name with the fixed name, so it stays the same
            // across runs. The system keeps a channel's sound and importance from its first
            // creation, so changing them here won't affect installs that already have the channel.
            String channelId = getPackageName() + NOTIFICATION_CHANNEL_NAME;
            if (!isCreateChannel) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId,
                        NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(true);//开启通知指示灯
                notificationChannel.setLightColor(Color.BLUE);//指示灯颜色
                notificationChannel.setShowBadge(true); //在桌面图标上显示角标
                // A null sound makes the channel silent.
                notificationChannel.setSound((Uri) null, (AudioAttributes) null);
                notificationManager.createNotificationChannel(notificationChannel);
                isCreateChannel = true;
            }
            builder = new Notification.Builder(getApplicationContext(), channelId);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }
        builder.setSmallIcon(R.drawable.fdnavi_truck_pass_logo)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("正在导航")
                .setWhen(System.currentTimeMillis());
        // The explicit component set below sends the broadcast to that one receiver. The extras
        // tell the receiver that the tap came from this notification, and give it the package
        // name.
        Intent showServiceIntent = new Intent();
        showServiceIntent.setClass(GlobalUtil.getContext(), FDNotificationManager.NotificationBroadCast.class);
        Bundle showServiceBundle = new Bundle();
        showServiceBundle.putString("data", "clickNotificationForApp");
        showServiceBundle.putString("PackageName", GlobalUtil.getContext().getPackageName());
        showServiceIntent.setAction("com.fenmerex.NotificationBroadCast");
        showServiceIntent.putExtras(showServiceBundle);
        showServiceIntent.setComponent(new ComponentName(GlobalUtil.getContext().getPackageName(),
                FDNotificationManager.NotificationBroadCast.class.getName()));
        // Request code 2 with FLAG_UPDATE_CURRENT reuses one PendingIntent, and each build
        // refreshes its extras. FDNotificationManager sends the same action and component with
        // codes 0 and 1, so a different code keeps its extras apart from this one.
        builder.setContentIntent(PendingIntent.getBroadcast(
                GlobalUtil.getContext(), 2,
                showServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setAutoCancel(true);
        builder.setOngoing(true);
        notification = builder.build();

        return notification;
    }
    private void frontService(){
        // buildNotification needs the global context, so without it the service stops itself
        // instead of going to the foreground.
        if(GlobalUtil.getContext() == null){
            stopSelf();
        }else{
            // 123 is the notification id; the same id is needed to update or cancel this
            // notification through the NotificationManager.
            startForeground(123, buildNotification());
        }
    }
    public static void startService(){
        Intent startIntent = new Intent(GlobalUtil.getContext(), ForgroundService.class);
        GlobalUtil.getContext().startService(startIntent);
    }
    public static void stopService(){
        Intent stopIntent = new Intent(GlobalUtil.getContext(), ForgroundService.class);
        GlobalUtil.getContext().stopService(stopIntent);
    }
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can't bind; the service lives between startService and
        // stopService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        frontService();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
