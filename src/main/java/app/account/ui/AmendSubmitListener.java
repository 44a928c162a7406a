/*
 * Validates ChangePasswordFragment's unbinding form on a debounced click and, when all checks
 * pass, asks for confirmation before anything is sent. The checks run in a fixed order: account,
 * password, phone, phone format through d.y.u.g0, then the ID-number message when d.y.u.f0 returns
 * true, then the code. The first failure shows its message and stops. The ID number is then
 * checked with d.y.u.a; a false result or a ParseException shows the same message and returns.
 */
package app.account.ui;

import android.text.TextUtils;
import android.view.View;

import com.sinotrukFwz.dms.R;

import app.common.DebounceClickListener;
import app.ui.dialog.ConfirmDialog;

import java.text.ParseException;

public class AmendSubmitListener extends DebounceClickListener {
    public final ChangePasswordFragment fragment;

    public AmendSubmitListener(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDebouncedClick(View view) {
        //关闭键盘
        d.y.u.W(fragment.getActivity(), fragment.rootView);
        if (TextUtils.isEmpty(fragment.binding.inputTwo.getText().toString())) {
            fragment.showMessage("账号不能为空！");
        } else if (TextUtils.isEmpty(fragment.binding.inputThree.getText().toString())) {
            fragment.showMessage("密码不能为空！");
        } else if (TextUtils.isEmpty(fragment.binding.inputFour.getText().toString())) {
            fragment.showMessage("手机号不能为空！");
        } else if (!d.y.u.g0(fragment.binding.inputFour.getText().toString())) {
            fragment.showMessage("手机号格式错误！");
        } else if (d.y.u.f0(fragment.binding.inputOne.getText().toString())) {
            fragment.showMessage("资质人员身份证号不能为空！");
        } else if (TextUtils.isEmpty(fragment.binding.inputFive.getText().toString())) {
            fragment.showMessage("验证码不能为空！");
        } else {
            try {
                if (!d.y.u.a(fragment.binding.inputOne.getText().toString().trim())) {
                    fragment.showMessage("请输入正确的身份证号");
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                fragment.showMessage("请输入正确的身份证号");
                return;
            }
            // The dialog is built once per fragment and reused, so its title, content and button
            // texts are reassigned before every show.
            if(fragment.untieConfirmDialog ==null){
                fragment.untieConfirmDialog = new ConfirmDialog(fragment.getContext(), R.style.myStyle);
            }
            fragment.untieConfirmDialog.setCancelable(true);
            ConfirmDialog dialog = fragment.untieConfirmDialog;
            dialog.title = "注意";
            dialog.content = "操作后服务人员将与服务站解除绑定关系，无法再进行服务站的系统单据操作;若服务人员已离职，请主动进行解绑操作。";
            dialog.confirmBtnContent = "是";
            dialog.cancelBtnContent = "否";
            dialog.showCancelBtn = true;
            dialog.show();
            // Each successful validation replaces the dialog's listener with a new
            // UntieSubmitDialogListener bound to this fragment.
            fragment.untieConfirmDialog.onDialogListener = new UntieSubmitDialogListener(fragment);
        }
    }
}
