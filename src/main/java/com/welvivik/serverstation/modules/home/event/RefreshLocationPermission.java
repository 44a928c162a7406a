/*
 * Declares an empty EventBus subclass that adds no state or behaviour.
 */
package com.welvivik.serverstation.modules.home.event;

import org.greenrobot.eventbus.EventBus;

public class RefreshLocationPermission extends EventBus {
}
