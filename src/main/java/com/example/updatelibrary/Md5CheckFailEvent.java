/*
 * Event carrying the AppInfo whose md5 check failed, so receivers can see its details.
 */
package com.example.updatelibrary;

import com.welvivik.foundation.eventbus.EventBusEvent;

public class Md5CheckFailEvent extends EventBusEvent {

    public AppInfo info;
    public Md5CheckFailEvent(AppInfo info){
        this.info = info;
    }

    public AppInfo getInfo() {
        return info;
    }
}
