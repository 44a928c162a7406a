/*
 * Validates the form and, if it passes, asks the user to confirm the return. It copies the four
 * inputs into fragment fields, then stops at the first failure with a toast: an empty logistics
 * name, an empty partsName input, no photos or an empty vin input. Only after all checks pass is
 * the shared listStateOne dialog built or reused and given a ConfirmDialogCallback.
 */
package app.liver.fragment;

import android.text.TextUtils;
import android.view.View;

import com.sinotrukFwz.dms.R;
import app.ui.dialog.ConfirmDialog;

public class SubmitClickListener implements View.OnClickListener {
    public final LiverReturnPieceFragment fragment;

    public SubmitClickListener(LiverReturnPieceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // These fields must be set here, because the saves in ReturnResultObserver and
        // UploadCompleteObserver read them from the fragment.
        fragment.logisticsName = fragment.binding.logisticsNameInput.getText().toString();
        fragment.partsName = fragment.binding.partsNameInput.getText().toString();
        fragment.vin = fragment.binding.vinInput.getText().toString();
        fragment.partsCode = fragment.binding.partsCodeInput.getText().toString();
        if (TextUtils.isEmpty(fragment.logisticsName)) {
            fragment.showToast("请输入物流名称");
            return;
        }

        if (TextUtils.isEmpty(fragment.partsName)) {
            fragment.showToast("请输入物流单号");
            return;
        }

        if (fragment.photoAdapter.getData().size() == 0) {
            fragment.showToast("至少上传一张图片");
            return;
        }

        // The vin check comes last, after the photo check, so its toast appears only when the
        // other inputs pass.
        if (!TextUtils.isEmpty(fragment.vin)) {

            String logisticsName = fragment.logisticsName;

            String partsName = fragment.partsName;

            String vin = fragment.vin;

            String partsCode = fragment.partsCode;
            if (fragment.listStateOne == null) {
                fragment.listStateOne = new ConfirmDialog(fragment.getContext(), R.style.myStyle);
            }
            fragment.listStateOne.setCancelable(true);
            fragment.listStateOne.title = "提示";
            fragment.listStateOne.content = "是否确认回运？";
            fragment.listStateOne.confirmText = "确认";
            fragment.listStateOne.cancelText = "取消";
            fragment.listStateOne.showCancel = true;
            fragment.listStateOne.show();
            fragment.listStateOne.listener = new ConfirmDialogCallback(fragment, logisticsName, partsName, vin, partsCode);
        } else {

            fragment.showToast("请输入运费");

        }
    }
}
