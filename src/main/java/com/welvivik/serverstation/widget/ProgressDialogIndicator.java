/*
 * Adapts a DialogProgress2 to the ProgressIndicator callbacks, so a caller that reports the start
 * and end of its progress gets the dialog shown and dismissed. The dialog is built once in the
 * constructor, and every later call forwards to that same instance.
 */
package com.welvivik.serverstation.widget;

import android.content.Context;

import com.welvivik.oknet2.ProgressIndicator;

/**
 * 带有圆形progressbar和一条消息( 比如正在加载中... 或 正在处理 ...)的Indicator
 */
public class ProgressDialogIndicator implements ProgressIndicator {

    DialogProgress2 progressDialog;

    public ProgressDialogIndicator(Context context) {
        progressDialog = new DialogProgress2(context);
    }
    public ProgressDialogIndicator(Context context,boolean cancelable) {
        progressDialog = new DialogProgress2(context,cancelable);
    }

    @Override
    public void onProgressStart() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void onProgressEnd() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void setProgressMessage(String msg) {
        if (progressDialog != null) {
            progressDialog.setMessage(msg);
        }
    }

    public void release() {
        if (progressDialog != null) {
            progressDialog.release();
        }
    }

    /**
     * Exposes the shared dialog so callers can configure it beyond the message; whatever they
     * change is what onProgressStart later shows.
     */
    public DialogProgress2 getProgressDialog() {
        return progressDialog;
    }
}
