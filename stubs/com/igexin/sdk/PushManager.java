/*
 * Stand-in for Getui push's PushManager (com.igexin.sdk, not served by any registry here): the
 * push service cannot be reached from here, so initializing connects to nothing and no client id,
 * message or notification ever reaches the GTIntentService; the debug logger is told so.
 */
package com.igexin.sdk;

import android.content.Context;

public final class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }

    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
        logger.log("Getui push service not available: no push will arrive");
    }
}
