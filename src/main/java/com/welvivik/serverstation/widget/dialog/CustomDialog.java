package com.welvivik.serverstation.widget.dialog;

import android.content.Context;

import app.ui.dialog.ConfirmDialog;

/**
 * 标题、内容、确认/取消按钮的提示框
 */
public class CustomDialog extends ConfirmDialog {

    public interface OnDialogClickListener {
        void confirmMethod();

        void cancelMethod();
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 在第一次 show 之前设置；showCancel 为 false 时只有确认按钮
     */
    public void setMessage(String title, String content, String confirmText, String cancelText, boolean showCancel) {
        this.title = title;
        this.content = content;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.showCancel = showCancel;
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        listener = new Listener2() {
            @Override
            public void onCancel() {
                onDialogClickListener.cancelMethod();
            }

            @Override
            public void onConfirm() {
                onDialogClickListener.confirmMethod();
            }
        };
    }
}
