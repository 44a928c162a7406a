/*
 * Event-bus message that carries one TitlebarFragment. A sender sets it with setFragment, and any
 * subscriber that receives the event reads it back with getFragment.
 */
package com.welvivik.serverstation.modules.orderapply.event;

import com.welvivik.foundation.eventbus.EventBusEvent;
import com.welvivik.serverstation.framework.base.TitlebarFragment;

public class FaultPageSwitch extends EventBusEvent {
    private TitlebarFragment fragment;

    public TitlebarFragment getFragment() {
        return fragment;
    }

    public void setFragment(TitlebarFragment fragment) {
        this.fragment = fragment;
    }
}
