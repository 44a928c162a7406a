/*
 * Event whose single boolean, fixed at construction, tells receivers whether app installation
 * should start.
 */
package com.example.updatelibrary;

import com.welvivik.foundation.eventbus.EventBusEvent;

public class StartInstallAppEvent extends EventBusEvent {

    public boolean isStartInstall;

    public StartInstallAppEvent(boolean isStartInstall){
        this.isStartInstall = isStartInstall;
    }


    public boolean isStartInstall() {
        return isStartInstall;
    }
}
