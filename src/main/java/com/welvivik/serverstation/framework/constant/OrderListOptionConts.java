/*
 * Keys and values used for order lists: the list-type extra key with its three modes, a role flag,
 * and keys for picture group, upload state and order id and number.
 */
package com.welvivik.serverstation.framework.constant;

public class OrderListOptionConts {
    public static final String ORDER_LIST_TYPE_KEY = "ORDER_LIST_TYPE";
    /**
     * List modes 1 to 3 are stored under ORDER_LIST_TYPE_KEY.
     */
    public static final int ORDER_LIST_DISPATCH = 1;
    public static final int ORDER_LIST_REPAIR = 2;
    public static final int ORDER_LIST_SEARCH = 3;
    public static final int FLAG_REPAIR_ROLE = 305;//维修员和质损员权限

    /**
     * The stored key text is "ORDER_OPERATE_ID_KEY", not the field name, so a search by value
     * finds this field under another name.
     */
    public static final String ORDER_PIC_GROUP_ID_KEY = "ORDER_OPERATE_ID_KEY";
    public static final String ORDER_PIC_UPLOADED_KEY = "ORDER_PIC_UPLOADED_KEY";
    public static final String ORDER_RO_ID_KEY = "ORDER_RO_ID_KEY";
    public static final String ORDER_RO_NO_KEY = "ORDER_RO_NO_KEY";

    public static final String KEY_FAULT_CODE_MARK = "KEY_FAULT_CODE_MARK";
}
