/*
 * Stand-in for Umeng analytics' MobclickAgent (com.umeng, not served by any registry here): page
 * visits would go to Umeng's statistics service, which is not reachable here, so nothing is sent.
 */
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
