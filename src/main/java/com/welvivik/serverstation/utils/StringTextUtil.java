package com.welvivik.serverstation.utils;

import android.text.TextUtils;

/**
 * 接口返回的空值拼成字符串后为 "null"，也按空处理
 */
public class StringTextUtil {

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str) || "null".equals(str);
    }
}
