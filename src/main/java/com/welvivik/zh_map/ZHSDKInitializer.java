package com.welvivik.zh_map;

import android.content.Context;

/**
 * 地图与检索的初始化：在 Application 创建时调用一次，保存应用上下文供检索使用
 */
public class ZHSDKInitializer {

    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
