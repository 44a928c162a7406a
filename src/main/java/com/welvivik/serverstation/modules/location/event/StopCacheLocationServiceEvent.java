/*
 * Event-bus event with no payload: its type alone is the signal to subscribers.
 */
package com.welvivik.serverstation.modules.location.event;

import com.welvivik.foundation.eventbus.EventBusEvent;

public class StopCacheLocationServiceEvent extends EventBusEvent {

    public StopCacheLocationServiceEvent() {
    }

}
