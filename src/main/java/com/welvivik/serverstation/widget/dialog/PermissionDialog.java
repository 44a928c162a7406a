/*
 * Wraps a plain Dialog that shows a message with confirm and cancel buttons, built from a
 * data-binding layout. The constructor creates the dialog and stores the texts. showDialog
 * inflates a fresh binding, wires the buttons and shows the dialog. The setters return this so
 * calls can be chained. Both buttons cancel the dialog before calling the optional listener.
 * setCancelable, dismiss and showDialog all use the dialog field, so they belong before release,
 * which sets it to null.
 */
package com.welvivik.serverstation.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.welvivik.serverstation.R;
import com.welvivik.serverstation.databinding.LayoutPermissionDialogBinding;

public class PermissionDialog {

    private OnDialogListener onDialogListener;
    private Dialog dialog;
    private String dialogMessage, positiveText, negativeText;
    private LayoutInflater inflater;

    public PermissionDialog(Context context, String dialogMessage, String positiveText, String negativeText) {
        dialog = new Dialog(context, R.style.myDialog1);
        inflater = LayoutInflater.from(context);
        this.dialogMessage = dialogMessage;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
    }

    public PermissionDialog showDialog() {
        // Each call inflates a new binding and replaces the dialog's content view, so repeated
        // calls rebuild the buttons.
        LayoutPermissionDialogBinding binding = LayoutPermissionDialogBinding.inflate(inflater,null,false);
        if (!TextUtils.isEmpty(dialogMessage)) binding.textContent.setText(dialogMessage);
        if (!TextUtils.isEmpty(positiveText)) binding.buttonSure.setText(positiveText);
        if (!TextUtils.isEmpty(negativeText)) binding.buttonCancel.setText(negativeText);
        binding.buttonSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (onDialogListener != null) {
                    onDialogListener.dialogPositiveListener();
                }
            }
        });
        binding.buttonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (onDialogListener != null) {
                    onDialogListener.dialogNegativeListener();
                }
            }
        });
        dialog.setContentView(binding.getRoot());
        // Taps outside never close it. The back key follows setCancelable.
        dialog.setCanceledOnTouchOutside(false);
        if (!dialog.isShowing()) {
            dialog.show(); // 只有当弹出窗不在显示的时候才弹出
        }
        return this;
    }

    /**
     * Can also be called after showDialog, because the click handlers read the field when a button
     * is clicked.
     */
    public PermissionDialog setOnDiaLogListener(OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
        return this;
    }

    public void setCancelable(Boolean setCancelable) {
        dialog.setCancelable(setCancelable);
    }


    public void release() {
        if (dialog != null) {
            dialog.cancel();// 取消掉窗口
        }
        // Clearing the field makes later calls to release skip the cancel.
        dialog = null;
    }

    public void dismiss() {
        dialog.dismiss();
    }


    public interface OnDialogListener {

        public void dialogPositiveListener();

        public void dialogNegativeListener();

    }

}
