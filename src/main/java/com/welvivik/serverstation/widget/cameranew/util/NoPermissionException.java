/*
 * An unchecked exception carrying only a message, so callers need not declare it.
 */
package com.welvivik.serverstation.widget.cameranew.util;

public class NoPermissionException extends RuntimeException {
    public NoPermissionException(String msg) {
        super(msg);
    }
}
