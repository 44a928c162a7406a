/*
 * A push SDK service subclass whose onCreate only calls the superclass.
 */
package com.welvivik.serverstation.framework.push;

import com.igexin.sdk.PushService;

public class GeTuiPushService extends PushService {

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
