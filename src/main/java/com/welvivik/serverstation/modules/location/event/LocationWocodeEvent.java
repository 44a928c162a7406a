/*
 * Event-bus event carrying one woCode string, which can be read or replaced through the public
 * field as well as through its getter and setter.
 */
package com.welvivik.serverstation.modules.location.event;

import com.welvivik.foundation.eventbus.EventBusEvent;

public class LocationWocodeEvent extends EventBusEvent {
    public String woCode;

    public LocationWocodeEvent(String woCode) {
        this.woCode = woCode;
    }

    public String getWoCode() {
        return woCode;
    }

    public void setWoCode(String woCode) {
        this.woCode = woCode;
    }
}
