/*
 * Wraps the system vibrator in a singleton, fetched from GlobalUtil's context when the holder is
 * first used.
 */
package com.ellaza.android.mapbarmap.core.scene;

import android.content.Context;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

public class SystemManager {

    private SystemManager() {
    }

    public static final class Vibrator {

        private static final int DONT_REPEAT = -1;
        private Vibrator() {
            mVibrator = (android.os.Vibrator) GlobalUtil.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }

        /** 默认震动 */
        private static final long[] VIBRATOR_PATTERN = { 100, 300, 200, 300 };
        /** 震动一次 */
        private static final long[] VIBRATOR_PATTERN_ONE = { 100, 300 };

        private android.os.Vibrator mVibrator;

        /**
         * 默认震动两次
         */
        public void vibrate() {
            // Android pattern arrays alternate wait and buzz times in milliseconds, starting with
            // a wait, and -1 means no repeat. The default pattern waits 100, buzzes 300, pauses
            // 200 and buzzes 300, giving two buzzes; the single pattern stops after the first
            // buzz.
            mVibrator.vibrate(VIBRATOR_PATTERN, DONT_REPEAT);
        }

        /**
         * 震动
         *
         * @param time 震动的次数，目前暂时只支持两次和一次
         */
        public void vibrate(int time) {
            // Only 1 selects the single buzz; 2 and every other value, such as 0 or 3, reach the
            // two-buzz pattern, and unsupported counts are logged.
            switch (time) {
                case 1:
                    mVibrator.vibrate(VIBRATOR_PATTERN_ONE, DONT_REPEAT);
                    return;
                case 2:
                    break;
                default:
                    if (Log.isLoggable(LogTag.SCENE, 3)) {
                        Log.i(LogTag.SCENE, "现在还不支持 %s 次的震动次数,默认震动两次", time);
                    }
            }
            mVibrator.vibrate(VIBRATOR_PATTERN, DONT_REPEAT);
        }

        public void vibrate(long[] pattern, int repeat) {
            mVibrator.vibrate(pattern, repeat);
        }

        public static final class InstanceHolder {
            public static final Vibrator VIBRATE_MGR = new Vibrator();
        }

    }


}
