/*
 * A single work state code, kept as the string "140" rather than an int.
 */
package com.welvivik.serverstation.framework.constant;

public class WorkStateConsts {
    public static final String WORK_STATE_RECIEVE_CAR="140"; //返厂业务工单状态字典 status_work 140接车
}
