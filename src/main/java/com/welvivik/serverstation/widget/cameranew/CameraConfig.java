package com.welvivik.serverstation.widget.cameranew;

import android.app.Activity;

/**
 * 拍照界面的配置。尺寸、边距、图标、颜色为 -1 时沿用布局或默认值；
 * 对焦框显示 durationSeconds 秒（至少 1 秒）。
 */
public class CameraConfig {

    public static class Builder {
        public boolean showTips;
        public Activity activity;
    }

    public final boolean showTips;
    public final Activity activity;

    public boolean initialFrontCamera;
    public boolean showSwitchView;
    public int switchSize = -1;
    public int switchLeftMargin = -1;
    public int switchTopMargin = -1;
    public int switchIcon = -1;
    public boolean showMaskView;
    public int maskLeftMargin = -1;
    public int maskTopMargin = -1;
    public int maskRatioWidth = -1;
    public int maskRatioHeight = -1;
    public int maskBackground = -1;
    public int takePhotoSize = -1;
    public int takePhotoIcon = -1;
    public int focusSize = -1;
    public int focusColor = -1;
    public int focusStrokeWidth = -1;
    public int focusRadius = -1;
    public int durationSeconds = 3;
    public boolean showFocusToast;
    public String focusSuccessText;
    public String focusFailText;

    public CameraConfig(Builder builder) {
        this.showTips = builder.showTips;
        this.activity = builder.activity;
    }
}
