/*
 * Stand-in for xUtils3's KeyValue (org.xutils, not served by any registry here): a column and the
 * value an update sets it to.
 */
package org.xutils.common.util;

public class KeyValue {
    public final String key;
    public final Object value;

    public KeyValue(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
