package com.welvivik.serverstation.modules.repair;

import android.content.Intent;
import android.text.TextUtils;

import com.welvivik.serverstation.modules.zxing.CaptureActivity;

/**
 * 扫描设备码，以 scanData 带回维修详情页
 */
public class DeviceScanActivity extends CaptureActivity {

    @Override
    public void dealData(String data, String formatStr) {
        if (TextUtils.isEmpty(data)) {
            initCapture();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("scanData", data));
        finish();
    }
}
