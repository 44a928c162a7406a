package com.welvivik.serverstation.modules.nfc.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.welvivik.serverstation.modules.nfc.NfcReadTextActivity;

/**
 * 打开 NFC 读卡界面，返回从标签读到的文本（未读到时文本为 null）
 */
public class NfcScanContract extends ActivityResultContract<Void, NfcScanContract.Result> {

    public static class Result {
        private final String text;

        public Result(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    @Override
    public Intent createIntent(Context context, Void input) {
        return new Intent(context, NfcReadTextActivity.class);
    }

    @Override
    public Result parseResult(int resultCode, Intent intent) {
        return new Result(resultCode == Activity.RESULT_OK && intent != null
                ? intent.getStringExtra(NfcReadTextActivity.EXTRA_TEXT) : null);
    }
}
