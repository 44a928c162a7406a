package com.welvivik.serverstation.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.welvivik.serverstation.databinding.RejectActivityDialogBinding;

/**
 * 填写不参加活动原因的对话框。按钮不关闭对话框，由监听者决定（原因为空时提示后保持打开）。
 */
public class RejectActivityDialog extends Dialog {

    public interface OnDialogClickListener {
        void confirmMethod(String reason);

        void cancelMethod();
    }

    private OnDialogClickListener onDialogClickListener;
    private String title;
    private String content;
    private String confirm;
    private String cancel;
    private boolean isCancelShow;

    public RejectActivityDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RejectActivityDialogBinding binding = RejectActivityDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (isCancelShow) {
            binding.btnCancel.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title)) {
            binding.tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            binding.tvContent.setText(content);
        }
        if (!TextUtils.isEmpty(confirm)) {
            binding.btnConfirm.setText(confirm);
        }
        if (!TextUtils.isEmpty(cancel)) {
            binding.btnCancel.setText(cancel);
        }
        binding.btnConfirm.setOnClickListener(v -> {
            if (onDialogClickListener != null) {
                onDialogClickListener.confirmMethod(binding.etContent.getText().toString().trim());
            }
        });
        binding.btnCancel.setOnClickListener(v -> {
            if (onDialogClickListener != null) {
                onDialogClickListener.cancelMethod();
            }
        });
    }

    /**
     * 在第一次 show 之前设置
     */
    public void setMessage(String title, String content, String confirm, String cancel, boolean isCancelShow) {
        this.title = title;
        this.content = content;
        this.confirm = confirm;
        this.cancel = cancel;
        this.isCancelShow = isCancelShow;
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }
}
