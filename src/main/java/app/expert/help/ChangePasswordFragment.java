/*
 * Handles the buttons of TakingPhotoFragment's confirmDialog. On confirm it checks for a
 * battery-optimization exemption, then shows one of two non-cancelable follow-up dialogs: an
 * auto-start prompt when exempt or below Android M, and otherwise a prompt to turn the exemption
 * on. Each follow-up dialog is created once per fragment and set up again on every confirm.
 */
package app.expert.help;

import android.os.Build;

import com.sinotrukFwz.dms.R;

import d.y.u;

import app.ui.dialog.ConfirmDialog;

public class ChangePasswordFragment implements ConfirmDialog.Listener2 {
    public final TakingPhotoFragment presenter;

    public ChangePasswordFragment(TakingPhotoFragment fragment) {
        this.presenter = fragment;
    }

    @Override
    public void onCancel() {
        this.presenter.confirmDialog.dismiss();
    }

    @Override
    public void onConfirm() {
        // Below Android M there is no battery-optimization exemption to check, so this branch is
        // taken straight away.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || TakingPhotoFragment.isBatteryOptimizationIgnored(presenter)) {
            if (presenter.pendingPicDialog == null) {
                TakingPhotoFragment fragment3 = this.presenter;
                fragment3.pendingPicDialog = new ConfirmDialog(fragment3.requireActivity(), R.style.myStyle);
            }
            presenter.pendingPicDialog.setCancelable(false);
            presenter.pendingPicDialog.title = "提示";
            presenter.pendingPicDialog.content = "外出工单需开启“自启动”服务，如已开启，请忽略！";
            presenter.pendingPicDialog.confirmText = "去开启";
            presenter.pendingPicDialog.cancelText = "忽略";
            presenter.pendingPicDialog.showCancel = true;
            presenter.pendingPicDialog.show();
            // Confirm goes to DepartureListener, and the original dialog is closed before
            // returning.
            presenter.pendingPicDialog.listener = new DepartureListener(presenter);
            presenter.confirmDialog.dismiss();
            return;
        }
        // When not exempt, confirmDialog stays open under this dialog, showCancel is false and
        // cancelText is empty, and confirm goes to BatteryOptimizationListener.
        if (presenter.pendingDialog == null) {
            presenter.pendingDialog = new ConfirmDialog(presenter.requireActivity(), R.style.myStyle);
        }
        presenter.pendingDialog.setCancelable(false);
        presenter.pendingDialog.title = "提示";
        presenter.pendingDialog.content = "外出工单需设置忽略电池优化！";
        presenter.pendingDialog.confirmText = "去设置";
        presenter.pendingDialog.cancelText = "";
        presenter.pendingDialog.showCancel = false;
        presenter.pendingDialog.show();
        presenter.pendingDialog.listener = new BatteryOptimizationListener(presenter);
        u.F0("外出工单需设置忽略电池优化！");
    }
}
