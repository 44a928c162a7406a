/*
 * Runs the form for unbinding a service staff member from a service station: account, password,
 * phone, ID card number and SMS code. The work is a chain of ViewModel requests driven by the
 * codes that SucceedNetWork emits. Sending the code leads to a countdown and a lookup of the
 * employee. The lookup's UntieBean fills the name and dealer fields. Confirming the unbind
 * verifies the code, a successful check triggers updateUntieResult, and UPDATE_UNTIE closes the
 * activity. Each step reads the fields again when it runs, and loadingDialog is dismissed on every
 * success or failure callback.
 */
package com.welvivik.serverstation.modules.login.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.logging.Logger2;
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.databinding.FragmentUntieBinding;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.modules.bean.UntieBean;
import com.welvivik.serverstation.modules.login.viewmodel.LoginActivityViewModel;
import com.welvivik.serverstation.utils.IDCard;
import app.common.DebounceClickListener;
import com.welvivik.serverstation.utils.StringUtil;
import app.ui.dialog.ConfirmDialog;

import java.text.ParseException;

//服务人员解绑
public class UntieFragment extends TitlebarFragment {


    private static final String TAG = UntieFragment.class.getName();
    private FragmentUntieBinding binding;
    /**
     * Kept so the unbind button can hide the soft keyboard for this view.
     */
    private View mView;
    private LoginActivityViewModel viewModel;

    private ConfirmDialog mDialog;
    private ConfirmDialog mDialog1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentUntieBinding.inflate(inflater, container, false);
        // Created before initView because the observers are attached there.
        viewModel = new ViewModelProvider(this).get(LoginActivityViewModel.class);
        initView();
        mView = binding.getRoot();
        return mView;
    }

    private void initView() {
        // The first click only installs a plain listener. From then on each click calls
        // setHideAndShow to toggle the password field's visibility.
        binding.imgOldPassword.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                binding.imgOldPassword.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewModel.setHideAndShow(binding.untiePassword, binding.imgOldPassword);
                    }
                });
            }
        });

        // The checks run in order and the first failure shows an alert and stops. Only when
        // account, password, phone, phone format, ID card, code and ID card validity all pass does
        // the warning dialog open.
        binding.isUntieButton.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                //隐藏键盘
                StringUtil.hideBeyBoard(getActivity(), mView);
                if (TextUtils.isEmpty(binding.untieNumber.getText().toString())) {
                    alert("账号不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(binding.untiePassword.getText().toString())) {
                    alert("密码不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(binding.untiePhone.getText().toString())) {
                    alert("手机号不能为空！");
                    return;
                }
                if (!StringUtil.isPhoneNumber(binding.untiePhone.getText().toString())) {
                    alert("手机号格式错误！");
                    return;
                }

                if (StringUtil.isPassWord(binding.untieCard.getText().toString())) {
                    alert("资质人员身份证号不能为空！");
                    return;
                }

                if (TextUtils.isEmpty(binding.untieSetYzm.getText().toString())) {
                    alert("验证码不能为空！");
                    return;
                }

                try {
                    if (!IDCard.IDCardValidate(binding.untieCard.getText().toString().trim())) {
                        alert("请输入正确的身份证号");
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    alert("请输入正确的身份证号");
                    return;
                }

                showUntie();

            }
        });

        //验证码
        binding.tvYanzhengma.setOnClickListener(new View.OnClickListener() {
            // Requesting a code needs only phone, password and account, checked in that order. The
            // ID card and code fields are not required yet.
            @Override
            public void onClick(View v) {
                String number = binding.untieNumber.getText().toString();//账号
                String untiePhone = binding.untiePhone.getText().toString();//电话
                String password = binding.untiePassword.getText().toString();//密码
                if (TextUtils.isEmpty(untiePhone)) {
                    alert("手机号不能为空");
                    return;
                }
                if (!StringUtil.isPhoneNumber(untiePhone)) {
                    alert("请填写正确的电话号码");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    alert("密码不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(number)) {
                    alert("账号不能为空！");
                    return;
                }
                showAddPermissionsDialog(number, untiePhone, password);
            }
        });

        // The observers use the activity as lifecycle owner, so they follow the activity's
        // lifecycle rather than the fragment view's.
        viewModel.SucceedNetWork().observe(getActivity(), new Observer<Integer>() {

            @Override
            public void onChanged(Integer integer) {


                //相等回调
                Logger2.info(TAG, "onChanged: 成功回调" + integer);
                // Loading is dismissed first, and the branches that start another request show it
                // again.
                loadingDialog.dismiss();
                if (integer.equals(viewModel.NUMBER_EQUAL_PASSWORD)) {
                    loadingDialog.show();
                    viewModel.getLoginUntie(binding.untieNumber.getText().toString(), binding.untiePhone.getText().toString());
                } else if (integer.equals(viewModel.ZZI_GO_YZM)) {
                    //发送验证码成功
                    Logger2.info(TAG, "onChanged: 验证码发送成功回调" );
                    // After the code is sent, the button starts its countdown and the employee
                    // details are fetched with account and password to fill the read-only fields.
                    viewModel.countDownTime(binding.tvYanzhengma);
                    loadingDialog.show();
                    viewModel.loginGetUntieUser(binding.untieNumber.getText().toString(), binding.untiePassword.getText().toString());
                } else if (integer.equals(viewModel.ZZI_UNTIE_YZM_SUCCED)) {
                    //验证解绑验证码成功
                    loadingDialog.show();
                    // Code verification passed, so the unbind itself is submitted with account and
                    // password.
                    viewModel.updateUntieResult(binding.untieNumber.getText().toString(), binding.untiePassword.getText().toString());
                } else if (integer.equals(viewModel.UPDATE_UNTIE)) {
                    // UPDATE_UNTIE is the last step of the chain and closes the host activity.
                    getActivity().finish();
                }

            }
        });
        // A null bean leaves the filled fields unchanged but still dismisses loading.
        viewModel.getUntieBean().observe(getActivity(), new Observer<UntieBean>() {
            @Override
            public void onChanged(UntieBean untieBean) {
                Logger2.info(TAG, "回填数据==" + (untieBean != null ? untieBean.getDEALER_NAME() : null));
                loadingDialog.dismiss();
                if (untieBean != null) {
                    binding.untieName.setText(untieBean.getEMPLOYEE_NAME());
                    binding.untieServerName.setText(untieBean.getDEALER_NAME());
                    binding.untieServerId.setText(untieBean.getDEALER_CODE());
                }
            }
        });

        // Any failure code only dismisses loading, and the form stays as it is so the user can try
        // again.
        viewModel.NoNetWork().observe(getActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                Logger2.info(TAG, "失败回调");
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Asks before sending the SMS. The message and the request both read the phone, account and
     * password from the fields when shown or confirmed, and the next steps run from the
     * SucceedNetWork observer.
     */
    private void showAddPermissionsDialog(final String number, final String untiePhone, final String password) {
        if (mDialog == null) {
            mDialog = new ConfirmDialog(getContext(), R.style.myStyle);
        }

        mDialog.setCancelable(true);
        mDialog.setMessage("提示", "是否确认向手机号【" + binding.untiePhone.getText().toString() + "】发送验证码？", "确认", "取消", true);
        mDialog.show();
        mDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void confirmMethod() {


                loadingDialog.show();
                viewModel.loginUntieYzmNumber(binding.untieNumber.getText().toString(), binding.untiePhone.getText().toString(), binding.untiePassword.getText().toString());
            }

            @Override
            public void cancelMethod() {
                mDialog.dismiss();
                // Dropping the reference makes the next request build a new dialog.
                mDialog = null;
            }
        });
    }


    //解绑弹窗提醒
    private void showUntie() {
        // A separate dialog from the SMS one, so the two keep their own listeners and cancel
        // state.
        if (mDialog1 == null) {
            mDialog1 = new ConfirmDialog(getContext(), R.style.myStyle);
        }
        mDialog1.setCancelable(true);
        mDialog1.setMessage("注意", "操作后服务人员将与服务站解除绑定关系，无法再进行服务站的系统单据操作;若服务人员已离职，请主动进行解绑操作。", "是", "否", true);
        mDialog1.show();
        mDialog1.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            // Sends account, ID card, phone and code for verification. On success the chain
            // continues in the SucceedNetWork observer.
            @Override
            public void confirmMethod() {
                //调用解绑接口
                viewModel.untieVerifyAuthcode(binding.untieNumber.getText().toString(), binding.untieCard.getText().toString(), binding.untiePhone.getText().toString(), binding.untieSetYzm.getText().toString());
            }

            @Override
            public void cancelMethod() {
                mDialog1.dismiss();
                mDialog1 = null;
            }
        });
    }
}
