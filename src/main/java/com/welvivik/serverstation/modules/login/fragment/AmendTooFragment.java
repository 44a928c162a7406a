/*
 * Checks the logged-in user with a verification code requested for the phone number, then opens
 * the password-change screen. It fills the phone field from the stored user info and requests a
 * code for that phone and account. It restarts the countdown on the request button each time the
 * ViewModel signals it. When the ViewModel reports YES_YZM for the entered code, it stores the
 * account on the user info and starts AmendActivity with type false, so the next screen asks for
 * the old password.
 */
package com.welvivik.serverstation.modules.login.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.welvivik.serverstation.databinding.FragmentAmendTooBinding;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.modules.login.activity.AmendActivity;
import com.welvivik.serverstation.modules.mine.viewmodel.MineViewModel;
import com.welvivik.serverstation.utils.StringUtil;

public class AmendTooFragment extends TitlebarFragment {
    private FragmentAmendTooBinding binding;
    private View mView;
    /**
     * Both default to empty strings. phone stays empty when the stored user info has no mobile.
     */
    private String userCode = "";
    private String phone = "";
    private MineViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAmendTooBinding.inflate(inflater, container, false);
        viewModel = new ViewModelProvider(this).get(MineViewModel.class);
        mView = binding.getRoot();
        // Read from the global user info. The request handler checks it only for null, so an empty
        // account is still sent.
        userCode = MyApplication.getApplication().getUserAllInfo().getUserAccount();
        initView();
        return mView;
    }

    private void initView() {
        if (!TextUtils.isEmpty(MyApplication.getApplication().getUserAllInfo().getMobile())) {
            phone = MyApplication.getApplication().getUserAllInfo().getMobile();
        }
        if (!TextUtils.isEmpty(phone)) {
            binding.forgetPhone.setText(phone);
        }
        // Every emission restarts the countdown on the getYzm button, whatever its value.
        viewModel.stareCountDown().observe(getActivity(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                viewModel.countDownTime(binding.getYzm);
            }
        });
        binding.getYzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.show();
                if (userCode != null) {
                    // The phone sent is whatever the field shows at tap time, which may differ
                    // from the prefilled value.
                    viewModel.getVerinfivtion(binding.forgetPhone.getText().toString(), userCode);
                } else {
                    alert("用户账号为空");
                }
            }
        });
        binding.forgetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringUtil.hideBeyBoard(getActivity(), mView);
                //验证验证码是否正确
                if (TextUtils.isEmpty(binding.forgetYzm.getText().toString())) {
                    Toast.makeText(titlebarActivity, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                loadingDialog.show();
                // Only emptiness is checked here. The ViewModel decides whether the code is
                // correct and reports YES_YZM on success.
                viewModel.isVerinfivation(binding.forgetPhone.getText().toString(), binding.forgetYzm.getText().toString(), 0);

            }
        });
        viewModel.getNetWorkSucceed().observe(getActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                loadingDialog.dismiss();
                if (integer.equals(viewModel.YES_YZM)) {
                    //验证码校验成功
                    try {
                        // Any exception in this chain or in the launch is caught and printed, and
                        // the user stays on this screen.
                        MyApplication.getApplication().getUserInfoBean().getData().getrData().setUserCode(userCode);
                        Intent intent = new Intent(getActivity(), AmendActivity.class);
                        intent.putExtra("userCode", userCode);
                        intent.putExtra("phone", phone);
                        // false makes AmendFragment keep the old-password row and require an old
                        // password.
                        intent.putExtra("type", false);
                        // The activity starts only if the package manager can resolve the intent.
                        if (getActivity().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            getActivity().startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (integer.equals(viewModel.SET_YZM)) {
                }
            }
        });
        viewModel.getNetWorkDEFEATED().observe(getActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Failure codes only dismiss the dialog. The NO_SET_YZM branch has no body.
                loadingDialog.dismiss();
                if (integer.equals(viewModel.NO_SET_YZM)) {
                }
            }
        });
    }


}
