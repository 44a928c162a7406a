package com.welvivik.serverstation.widget;

import android.app.Notification;
import android.content.Context;

import com.welvivik.serverstation.R;

import app.view.NotifyContextWrapper;

/**
 * Android 8 以上的常驻通知：在应用的通知渠道上建通知
 */
public class NotificationUtils extends NotifyContextWrapper {

    private static final String CHANNEL_ID = "com.welvivik.fax.station.channel1";

    public NotificationUtils(Context base) {
        super(base);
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
