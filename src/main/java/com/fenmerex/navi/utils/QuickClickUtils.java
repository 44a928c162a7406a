/*
 * Stores one process-wide last-press time in a static field, read and written only through these
 * two accessors.
 */
package com.fenmerex.navi.utils;

public class QuickClickUtils {
    public static long mLastDownTime;

    public static long getLastDownTime(){
        return mLastDownTime;
    }

    public static void setLastDownTime(long lastDownTime){
        mLastDownTime = lastDownTime;
    }

}
