/*
 * Keeps at most one CustomDialog open across the app. A singleton, created on first use, remembers
 * the last dialog given to setCurrentShowDialog, and dismissCurrentDialog closes that dialog and
 * forgets it.
 */
package com.ellaza.android.widget;

/**
 * 对话框管理类，当前页面打开新的对话框时需要关闭旧的对话框
 * 
 */
public class DialogManager {
    private CustomDialog currentShowDialog;

    private DialogManager() {
    }

    /**
     * 内部类实现单例
     *
     */
    public static class InstanceHolder {
        private static final DialogManager INSTANCE = new DialogManager();
    }

    public static DialogManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void dismissCurrentDialog() {
        if (currentShowDialog != null) {
            currentShowDialog.dismiss();
            // Clearing the field makes a second call do nothing.
            currentShowDialog = null;
        }
    }
    /**
     * 显示一个dialog调用
     * @param dialog
     */
    void setCurrentShowDialog(CustomDialog dialog) {
        this.currentShowDialog = dialog;
    }
}
