/*
 * Stand-in for Umeng share's log utility (com.umeng, not served by any registry here): writes to
 * the Android log under the tag "umengsocial".
 */
package com.umeng.socialize.utils;

public final class Log {
    private static final String TAG = "umengsocial";

    private Log() {
    }

    public static void um(String msg) {
        android.util.Log.i(TAG, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
