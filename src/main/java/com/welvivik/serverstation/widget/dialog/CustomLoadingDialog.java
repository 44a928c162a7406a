package com.welvivik.serverstation.widget.dialog;

import android.content.Context;

import app.ui.dialog.LoadingDialog;

/**
 * 加载中的进度框，文字可在显示前后设置
 */
public class CustomLoadingDialog extends LoadingDialog {

    public CustomLoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            super.setMessage(message);
        }
    }

    /** 更新显示中的文字（如上传进度） */
    public void updateMessage(String message) {
        setMessage(message);
    }
}
