/*
 * Event posted on the event bus saying whether the permission check succeeded; grantAndFinish
 * posts it with true.
 */
package com.welvivik.foundation.permissioncheck;

import com.welvivik.foundation.eventbus.EventBusEvent;

public class PermissionEvent extends EventBusEvent {
    public boolean isCheckSuccess;

    public PermissionEvent(boolean isCheckSuccess) {
        this.isCheckSuccess = isCheckSuccess;
    }

    public boolean isCheckSuccess() {
        return isCheckSuccess;
    }
}
