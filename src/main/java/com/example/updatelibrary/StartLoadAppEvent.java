/*
 * Event whose single boolean, set once in the constructor, signals whether app loading should
 * start.
 */
package com.example.updatelibrary;

import com.welvivik.foundation.eventbus.EventBusEvent;

public class StartLoadAppEvent extends EventBusEvent {

    public boolean isStart;

    public StartLoadAppEvent(boolean isStart){
        this.isStart = isStart;
    }

    public boolean isStart() {
        return isStart;
    }
}
