/*
 * Plain public-field message carrying a forceEnd string and an int flag, both set only through the
 * constructor.
 */
package com.welvivik.serverstation.modules.location.event;

import org.greenrobot.eventbus.EventBus;

public class ReUploadPointFinishEvent extends EventBus {
    public String forceEnd;
    public int flag;
    public ReUploadPointFinishEvent(String forceEnd,int flag) {
        this.forceEnd = forceEnd;
        this.flag = flag;
    }
}
