/*
 * Stand-in for Getui push's PushManager (com.igexin.sdk, not served by any registry here): the
 * push service cannot be reached from here, so no message or notification ever arrives. As the SDK
 * does once it is initialised, it hands a client id (made here, one per process) to the app's
 * GTIntentService that the manifest declares; the debug logger is told that no push will arrive.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private final String clientId = UUID.randomUUID().toString().replace("-", "");

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        Context app = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                ServiceInfo[] services = app.getPackageManager()
                        .getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
                for (ServiceInfo info : services == null ? new ServiceInfo[0] : services) {
                    Class<?> cls = Class.forName(info.name);
                    if (GTIntentService.class.isAssignableFrom(cls)) {
                        ((GTIntentService) cls.getDeclaredConstructor().newInstance()).onReceiveClientId(app, clientId);
                    }
                }
            } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
                throw new IllegalStateException("push intent service", e);
            }
        });
    }

    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
        logger.log("Getui push service not available: no push will arrive");
    }
}
