package com.welvivik.serverstation.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用配置的读写（登录状态、记住密码、时间差、维修角色等）
 */
public class SharedPrefrenceUtils {

    private static final String NAME = "config";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * 未保存过时为空串
     */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void saveInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }
}
