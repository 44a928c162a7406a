package com.fenmerex.navi.viewer.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.widget.CustomDialog;

/**
 * 弹出框的Helper,封装一些基本的操作.
 *
 */
public abstract class DialogHelper {
    /** 上下文. */
    public Context context;

    /** 自定义的弹出框. */
    public CustomDialog customDialog;

    /** 资源管理. */
    public Resources resources;

    /**
     * Instantiates a new dialog helper.
     */
    public DialogHelper() {
        super();
        context = GlobalUtil.getMainActivity();
        resources = context.getResources();
    }

    /**
     * 弹出框的建造类. 用来创建{@link CustomDialog}.
     */
    public class Builder {
        public Context context;
        public String title;
        public Drawable titleIcon;
        public String message;
        public String cancelText;
        public String confirmText;
        public DialogInterface.OnClickListener cancelClickListener;
        public DialogInterface.OnClickListener confirmClickListener;
        public DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context) {
            super();
            this.context = context;
        }

        /**
         * 创建.
         *
         * @return the custom dialog
         */
        public CustomDialog build() {
            CustomDialog dialog = new CustomDialog(context);
            dialog.setTitle(title);
            if (titleIcon != null) {
                dialog.setTitleIcon(titleIcon);
            }
            dialog.setMessage(message);
            dialog.setCancelText(cancelText);
            dialog.setCancelClick(cancelClickListener);
            dialog.setConfirmText(confirmText);
            dialog.setConfirmClick(confirmClickListener);
            dialog.setOnDismissListener(dismissListener);
            return dialog;
        }

        /**
         * 设置取消按钮的点击事件.
         *
         * @param cancelClickListener
         *            the cancel click listener
         * @return the builder
         */
        public Builder setCancelClickListener(DialogInterface.OnClickListener cancelClickListener) {
            this.cancelClickListener = cancelClickListener;
            return this;
        }

        /**
         * 设置取消按钮的文字.
         *
         * @param cancelId
         *            the cancel id
         * @return the builder
         */
        public Builder setCancelText(int cancelId) {
            setCancelText(resources.getString(cancelId));
            return this;
        }

        /**
         * 设置取消按钮文字.
         *
         * @param cancelText the cancel text
         * @return the builder
         */
        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        /**
         * 设置确定按钮点击事件.
         *
         * @param confirmClickListener
         *            the confirm click listener
         * @return the builder
         */
        public Builder setConfirmClickListener(DialogInterface.OnClickListener confirmClickListener) {
            this.confirmClickListener = confirmClickListener;
            return this;
        }

        /**
         * 设置确定按钮的文字.
         *
         * @param confirmId
         *            the confirm id
         * @return the builder
         */
        public Builder setConfirmText(int confirmId) {
            setConfirmText(resources.getString(confirmId));
            return this;
        }

        /**
         * 设置确定按钮的文字.
         *
         * @param confirmText
         *            the confirm text
         * @return the builder
         */
        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        /**
         * 设置弹出框消失的监听.
         *
         * @param dismissListener
         *            the dismiss listener
         * @return the builder
         */
        public Builder setDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        /**
         * 设置弹出框的内容信息.
         *
         * @param messageId
         *            the message id
         * @return the builder
         */
        public Builder setMessage(int messageId) {
            setMessage(resources.getString(messageId));
            return this;
        }

        /**
         * 设置弹出框的内容信息.
         *
         * @param message
         *            the message
         * @return the builder
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         *设置标题.
         *
         * @param titleId Dialog标题id
         * @return the builder
         */
        public Builder setTitle(int titleId) {
            setTitle(resources.getString(titleId));
            return this;
        }

        /**
         *设置标题.
         *
         * @param title Dialog标题内容
         * @return the builder
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 设置标题左边的图标.
         *
         * @param titleIcon
         *            the title icon
         * @return the builder
         */
        public Builder setTitleIcon(Drawable titleIcon) {
            this.titleIcon = titleIcon;
            return this;
        }

        /**
         * 设置标题左边的图标.
         *
         * @param titltIconId
         *            the titlt icon id
         * @return the builder
         */
        public Builder setTitltIcon(int titltIconId) {
            setTitleIcon(resources.getDrawable(titltIconId));
            return this;
        }
    }

    /**
     * 弹出框消失.
     */
    public void dismissDialog() {
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
    }

    /**
     * 判断当前状态,弹出框是否显示.
     *
     * @return true, if is showing
     */
    public boolean isShowing() {
        return customDialog != null && customDialog.isShowing();
    }

    /**
     * 设置弹出框消失的监听.
     *
     * @param listener            the new on dismiss listener
     */
    public void setOnDismissListener(CustomDialog.OnDialogDismissListener listener) {
        if (customDialog != null) {
            customDialog.setDialogDismissListener(listener);
        }
    }

    /**
     * 显示弹出框.
     */
    public void showDialog() {
        if (customDialog.isShowing()) {
            customDialog.dismiss();
        }
        customDialog.show();

    }

}
