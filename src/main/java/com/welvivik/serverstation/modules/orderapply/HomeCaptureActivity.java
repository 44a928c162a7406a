/*
 * Scanning screen that turns a scanned code into an eight-character vehicle code and broadcasts
 * it. dealData keeps the last eight characters of a longer code, uppercases them, checks them with
 * StringUtil.checkVin, posts a RefreshScanDataEvent on the event bus and closes the screen. A code
 * that is too short or fails the check shows a toast and restarts scanning through initCapture.
 */
package com.welvivik.serverstation.modules.orderapply;

import android.os.Bundle;
import android.text.TextUtils;

import app.eventbus.EventBusManager;
import com.welvivik.serverstation.modules.orderapply.event.RefreshScanDataEvent;
import com.welvivik.serverstation.modules.zxing.CaptureActivity;
import com.welvivik.serverstation.utils.StringUtil;
import com.welvivik.serverstation.utils.ToastUtils;
import com.welvivik.serverstation.widget.ProgressDialogIndicator;

public class HomeCaptureActivity extends CaptureActivity {
    private static final String TAG = HomeCaptureActivity.class.getSimpleName();
    private ProgressDialogIndicator dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The indicator is created here and released in onDestroy.
        dialog = new ProgressDialogIndicator(this);
    }

    /**
     * Closes the scanner once the base class has handled the VIN path.
     */
    @Override
    public void dealVin() {
        super.dealVin();
        finish();
    }

    @Override
    public void dealData(String data, String formatStr) {
        super.dealData(data, formatStr);
        if (!TextUtils.isEmpty(data)) {
            String vin = "";
            // For a longer code only the tail is kept: "xyzabcdefgh" (length 11) gives
            // substring(3, 11) = "abcdefgh", which is uppercased to "ABCDEFGH".
            if (data.length() > 8) {
                int allIndex = data.length();
                vin = data.substring(allIndex - 8, allIndex).toUpperCase();
            } else if (data.length() == 8) {
                vin = data.toUpperCase();
            } else {
                // Codes shorter than eight characters are rejected, and scanning starts again
                // instead of closing the screen.
                ToastUtils.showLong("扫描的二维码有误");
                initCapture();
                return;
            }
            if (!TextUtils.isEmpty(vin)) {
                // Validation runs on the eight-character result, not on the full scanned text.
                boolean b = StringUtil.checkVin(vin);
                if (!b) {
                    ToastUtils.showLong("请扫描车辆二维码");
                    initCapture();
                    return;
                }

                // The result leaves through the event bus rather than an activity result, so
                // subscribers receive the eight-character string.
                RefreshScanDataEvent scandataEvent = new RefreshScanDataEvent();
                scandataEvent.setScanData(vin);
                EventBusManager.post(scandataEvent);
                finish();
            }
        } else {
            // An empty scan restarts capture without showing a message.
            initCapture();
        }

    }

    /***
     * 显示识别车辆信息布局
     * @param vehicleTitle 标题
     * @param vehicelInfo 信息
     */
    @Override
    public void setTipData(String vehicleTitle, String vehicelInfo, int scanType){
        super.setTipData(vehicleTitle, vehicelInfo,scanType);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onDestroy runs before onCreate has assigned the
        // indicator.
        if (dialog!=null){
            dialog.release();
        }
    }
}
