/*
 * Returns the text to show for an error: codes 1, 507 and 509 always give the fixed network-error
 * text, others the given message if non-empty.
 */
package com.welvivik.serverstation.framework.retrofit;

import android.text.TextUtils;

public class ErrorInfo {

    public static String getErrorInfo(int errorcode, String errorInfo) {
        String errorMsg = "网络错误";

        if (errorcode == 1 || errorcode == 507  || errorcode == 509) {
            return errorMsg;
        } else if (!TextUtils.isEmpty(errorInfo)) {
            errorMsg = errorInfo;
        }
        return errorMsg;
    }
}
