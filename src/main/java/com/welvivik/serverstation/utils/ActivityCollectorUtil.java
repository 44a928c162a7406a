package com.welvivik.serverstation.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开着的界面；界面创建时加入、销毁时移出，退出登录时全部关闭
 */
public class ActivityCollectorUtil {

    public static final List<Activity> activities = new ArrayList<>();

    public static void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
