package com.welvivik.serverstation.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 转圈的进度框，默认文字“加载中...”
 */
public class DialogProgress2 extends ProgressDialog {

    public DialogProgress2(Context context) {
        this(context, true);
    }

    public DialogProgress2(Context context, boolean cancelable) {
        super(context);
        setIndeterminate(true);
        setMessage("加载中...");
        setCancelable(cancelable);
    }

    /** 界面销毁时关闭 */
    public void release() {
        if (isShowing()) {
            dismiss();
        }
    }
}
