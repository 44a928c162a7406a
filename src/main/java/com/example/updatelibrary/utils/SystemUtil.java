package com.example.updatelibrary.utils;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 系统状态
 */
public class SystemUtil {

    /**
     * 按类名判断服务是否在运行
     */
    public static boolean isServiceWork(String className, Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
