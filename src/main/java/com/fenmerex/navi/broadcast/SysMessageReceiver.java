/*
 * Listens for two system broadcasts, and only on products where ProductChecker.isSanyi is true: a
 * standard-broadcast key event carrying the headlight state, and an ACC-off action. Both are
 * forwarded to the shared OutNaviController, which acts on them only while Configs.isRunning and
 * Configs.isInit are both set.
 */
package com.fenmerex.navi.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.fenmerex.navi.util.ProductChecker;
import com.ellaza.android.Configs;
import com.ellaza.android.controller.OutNaviController;

public class SysMessageReceiver extends BroadcastReceiver {
    private final static String TAG = "FenmeRex";
    private static final int KEY_TYPE_HEADLIGHT_STATE = 10017;
    private static final String KEY_TYPE = "KEY_TYPE";
    private static final String EXTRA_TYPE = "EXTRA_HEADLIGHT_STATE";
    private static final String BROADCAST_RECV = "HYNAVI_STANDARD_BROADCAST_RECV";
    private Context mContext = null;

    public static final String MCU_ACTION_ACC_OFF = "com.yecon.action.ACC_OFF";

    @Override
    public void onReceive(Context context, Intent intent) {
        // On other products every broadcast is dropped before the action is even read.
        if (!ProductChecker.isSanyi()) {
            Log.i(TAG, "SysMessageReceiver isSanyi  = false");
            return;
        }
        mContext = context;
        String act = intent.getAction();
        if (act == null) {
            return;
        }

        Log.i(TAG, "SysMessageReceiver act = " + act);
        if (act.equals(BROADCAST_RECV)) {
            // A missing KEY_TYPE extra defaults to 0, which never equals KEY_TYPE_HEADLIGHT_STATE,
            // so such broadcasts do nothing.
            int mKeyType = intent.getIntExtra(KEY_TYPE, 0);
            Log.i(TAG, "SysMessageReceiver mKeyType = " + mKeyType);
            if (mKeyType == KEY_TYPE_HEADLIGHT_STATE) {
                SetLightStatus(intent);
            }
        }
        if (act.equals(MCU_ACTION_ACC_OFF)) {
            AccOffSaveSystemConfig();
        }
    }

    private void AccOffSaveSystemConfig() {
        // ACC off is passed on only while the app is running and initialized; otherwise it is just
        // logged.
        if (Configs.isRunning && Configs.isInit) {
            OutNaviController.InstanceHolder.outNaviController.setAccOff();
        } else {
            Log.i(TAG, "SysMessageReceiver Acc Configs.isRunning = " + Configs.isRunning);
        }
    }

    private void SetLightStatus(Intent intent) {
        Bundle btBundle = intent.getExtras();
        // Bundle.getInt returns 0 when EXTRA_HEADLIGHT_STATE is absent.
        int mType = btBundle.getInt(EXTRA_TYPE);
        Log.i(TAG, "SysMessageReceiver SetLightStatus = " + mType);
        // The headlight state is stored on the controller even when the app is not yet running or
        // initialized; setLightMsg runs only once both flags hold.
        OutNaviController.InstanceHolder.outNaviController.setLightIntent(mType);
        if (Configs.isRunning && Configs.isInit) {
            OutNaviController.InstanceHolder.outNaviController.setLightMsg();
        } else {
            Log.i(TAG, "SysMessageReceiver Configs.isRunning = " + Configs.isRunning);
        }
    }
}
