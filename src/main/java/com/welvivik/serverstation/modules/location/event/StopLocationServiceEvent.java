/*
 * Event-bus event carrying a single boolean, updateOnWayNoLocation, chosen at construction.
 */
package com.welvivik.serverstation.modules.location.event;

import com.welvivik.foundation.eventbus.EventBusEvent;

public class StopLocationServiceEvent extends EventBusEvent {

    public boolean updateOnWayNoLocation;

    /**
     * The no-argument form leaves the flag false.
     */
    public StopLocationServiceEvent() {
        updateOnWayNoLocation = false;
    }

    public StopLocationServiceEvent(boolean updateOnWayNoLocation) {
        this.updateOnWayNoLocation = updateOnWayNoLocation;
    }
}
