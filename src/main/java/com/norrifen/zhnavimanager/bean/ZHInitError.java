package com.norrifen.zhnavimanager.bean;

/**
 * Init result codes are plain ints rather than an enum. 0 is the only success value; every other
 * constant names one failure cause.
 */
public class ZHInitError {

    // No error
    public static final int ERROR_NOERROR = 0;
    // Context is null
    public static final int ERROR_CONTEXT_NULL = 1;
    // Path is null
    public static final int ERROR_PATH_NULL = 2;
    // No sufficient permission
    public static final int ERROR_LACK_PERMISSION = 3;
    // Path not valid
    public static final int ERROR_PATH_INVALID = 4;
    // Already inited
    public static final int ERROR_INITED = 5;
    // Token is invalid
    public static final int ERROR_TOKEN_INVALID = 6;
    // Login error
    public static final int ERROR_LOGIN_FAIL = 7;
}
