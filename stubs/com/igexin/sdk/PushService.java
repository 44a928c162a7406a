/*
 * Stand-in for Getui push's PushService (com.igexin.sdk, not served by any registry here): the
 * service that would hold the push connection; here it holds none and cannot be bound.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
