/*
 * Shows the unbind warning on LoginFragment, reusing the fragment's dialog field and creating a
 * ConfirmDialog with R.style.myStyle only when that field is null. Each click rewrites the title,
 * message, button texts and cancel option before showing the dialog, then attaches a new
 * UnbindDialogListener. Unlike the other listeners here, it is a plain OnClickListener.
 */
package app.account.ui;

import android.view.View;

import app.ui.dialog.ConfirmDialog;

import com.sinotrukFwz.dms.R;

/**
 * Shows the untie warning dialog in LoginFragment.
 */
public class UnbindWarningClickListener implements View.OnClickListener {
    public final LoginFragment fragment;

    public UnbindWarningClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        LoginFragment loginFragment = this.fragment;
        if (loginFragment.dialog == null) {
            loginFragment.dialog = new ConfirmDialog(loginFragment.getContext(), R.style.myStyle);
        }
        loginFragment.dialog.setCancelable(true);
        ConfirmDialog confirmDialog = loginFragment.dialog;
        confirmDialog.title = "注意";
        confirmDialog.content = "操作后服务人员将与服务站解除绑定关系，无法再进行服务站的系统单据操作;若服务人员已离职，请主动进行解绑操作。";
        confirmDialog.confirmText = "确定";
        confirmDialog.cancelText = "取消";
        confirmDialog.showCancel = true;
        confirmDialog.show();
        loginFragment.dialog.listener = new UnbindDialogListener(loginFragment);
    }
}
