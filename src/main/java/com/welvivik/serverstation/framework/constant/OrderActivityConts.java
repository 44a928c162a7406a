/*
 * Two string flags that mark whether an order takes part in an activity.
 */
package com.welvivik.serverstation.framework.constant;

public class OrderActivityConts {
    public static final String DO_ACTIVITY="doActivity";//做活动
    public static final String NO_ACTIVITY="noActivity";//不做活动
}
