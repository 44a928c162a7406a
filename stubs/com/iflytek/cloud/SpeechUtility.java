/*
 * Stand-in for iFlytek's SpeechUtility (com.iflytek.cloud, not served by any registry here): the
 * speech cloud's setup, which has nothing to set up here since the cloud cannot be reached.
 */
package com.iflytek.cloud;

import android.content.Context;

public final class SpeechUtility {

    private SpeechUtility() {
    }

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
