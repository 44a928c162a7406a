package com.welvivik.serverstation.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.welvivik.serverstation.framework.base.MyApplication;

/**
 * 在应用的上下文中显示提示。可在任意线程调用：提示总在主线程弹出。
 */
public class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(String msg, int duration) {
        MyApplication app = MyApplication.getApplication();
        if (app == null || msg == null) {
            return;
        }
        MAIN.post(() -> Toast.makeText(app, msg, duration).show());
    }
}
