/*
 * Context wrapper whose constructor registers a low-importance notification channel with lights,
 * vibration, a green light color and private lockscreen visibility.
 */
package app.view;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;

public class NotifyContextWrapper extends ContextWrapper {
    public NotifyContextWrapper(Context base) {
        super(base);
        CharSequence name = "服务版";
        int importance = NotificationManager.IMPORTANCE_LOW;
        // NotificationChannel exists only on API 26 and later, so this wrapper can only be
        // constructed there.
        NotificationChannel channel = new NotificationChannel("com.welvivik.fax.station.channel1", name, importance);
        channel.enableLights(true);
        channel.enableVibration(true);
        channel.setLightColor(Color.GREEN);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

        // Register the channel with the system. You can't change the importance
        // or other notification behaviors after this.

        if(notificationManager == null)
            notificationManager = ( NotificationManager ) getSystemService(  Context.NOTIFICATION_SERVICE  );
        // Each new wrapper repeats this call with the same id, and that does not create a second
        // channel.
        notificationManager.createNotificationChannel(channel);

    }


    public NotificationManager notificationManager;

}
