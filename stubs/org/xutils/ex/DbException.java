/*
 * Stand-in for xUtils3's DbException (org.xutils, not served by any registry here): the checked
 * exception of every database call.
 */
package org.xutils.ex;

public class DbException extends Exception {
    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
