/*
 * String names of work-order request parameters (code id, code, status), alongside user and token
 * fields.
 */
package com.welvivik.serverstation.framework.constant;

public class WoParamConsts {
    public static final String userId = "YOUR_API_USER_ID";
    public static final String token = "YOUR_API_TOKEN";
    public static final String PARAM_WO_CODE_ID="woCodeId";
    public static final String PARAM_WO_CODE="woCode";
    public static final String PARAM_WO_STATUS="woStatus";
}
