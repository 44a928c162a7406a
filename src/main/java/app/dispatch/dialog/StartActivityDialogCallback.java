/*
 * Handles the unfinished-activity prompt. Confirm only closes it. Cancel opens a non-cancelable
 * reason dialog for declining, which is created on first use and reused after that, and attaches a
 * RejectReasonDialogListener to it.
 */
package app.dispatch.dialog;

import com.sinotrukFwz.dms.R;

import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.ReasonInputDialog;

/**
 * 未完成活动提示框回调
 */
public class StartActivityDialogCallback implements ConfirmDialog.Listener2 {
    public final DispatchOrderDetailsFragment fragment;

    public StartActivityDialogCallback(DispatchOrderDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() { // 确定
        fragment.activityDialog.dismiss();
    }

    @Override
    public void onCancel() { // 取消
        if (fragment.loadingDialog2 == null) {
            fragment.loadingDialog2 =
                    new ReasonInputDialog(fragment.requireActivity(), R.style.myStyle);
        }
        // Without this, a back press or an outside touch could close the dialog, bypassing both
        // buttons.
        fragment.loadingDialog2.setCancelable(false);
        ReasonInputDialog dialog = fragment.loadingDialog2;
        dialog.title = "是否参加以下未完成活动";
        dialog.content = "不参加原因：";
        dialog.confirmText = "确认";
        dialog.cancelText = "取消";
        dialog.showCancel = true;
        dialog.show();
        // A fresh listener replaces the old one on every cancel.
        fragment.loadingDialog2.listener =
                new RejectReasonDialogListener(fragment);
    }
}
