package com.welvivik.serverstation.widget;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;

import com.welvivik.serverstation.R;

/**
 * Android 8 以上的常驻通知：创建应用的通知渠道，并在其上建通知
 */
public class NotificationUtils extends ContextWrapper {

    private static final String CHANNEL_ID = "com.welvivik.fax.station.channel1";

    public NotificationUtils(Context base) {
        super(base);
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "服务版", NotificationManager.IMPORTANCE_LOW);
        channel.enableLights(true);
        channel.enableVibration(true);
        channel.setLightColor(Color.GREEN);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
    }

    public Notification.Builder getAndroidChannelNotification(String title, String content) {
        return new Notification.Builder(getApplicationContext(), CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());
    }
}
