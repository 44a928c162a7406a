package com.welvivik.serverstation.modules.zxing;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.huawei.hms.hmsscankit.RemoteView;
import com.welvivik.foundation.base.BaseActivity;

/**
 * 扫码界面：相机取景识别条码/二维码，识别结果交给 {@link #dealData}。
 * 子类决定结果的用途；不接受结果时调用 {@link #initCapture} 继续扫描。
 */
public class CaptureActivity extends BaseActivity {

    private RemoteView remoteView;
    /** 交出一个结果后暂停，直到 initCapture */
    private boolean waiting = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        setContentView(root);
        remoteView = new RemoteView.Builder().setContext(this).build();
        remoteView.onCreate(savedInstanceState);
        remoteView.setOnResultCallback(result -> {
            if (waiting && result != null && result.length > 0 && result[0] != null
                    && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                waiting = false;
                dealData(result[0].getOriginalValue(), "");
            }
        });
        root.addView(remoteView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /** 重新开始识别 */
    public void initCapture() {
        waiting = true;
    }

    /** 识别到的内容 */
    public void dealData(String data, String formatStr) {
    }

    /** 识别出车辆后的处理 */
    public void dealVin() {
    }

    /** 显示识别到的车辆信息 */
    public void setTipData(String vehicleTitle, String vehicleInfo, int scanType) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        remoteView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        remoteView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        remoteView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        remoteView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        remoteView.onDestroy();
    }
}
