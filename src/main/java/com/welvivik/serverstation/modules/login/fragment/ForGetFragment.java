/*
 * Runs a two-stage forgot-password screen: a slider captcha comes first, and only after it is
 * passed is the form with account, phone and code fields shown. Tapping the get-code button checks
 * the account and phone locally, then calls upUserPhoneName. When SucceedNetWork later reports
 * NUMBER_EQUAL_PASSWORD, the fragment saves the entered account and phone and calls
 * getVerinfivtion, and each stareCountDown emission starts the button countdown. Submitting calls
 * isVerinfivation, and a YZM_SUCCEED result opens AmendActivity with the saved values. Back
 * presses use is_updata to return from the form to a reset captcha instead of leaving the screen.
 */
package com.welvivik.serverstation.modules.login.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.welvivik.serverstation.R;
import com.welvivik.serverstation.databinding.FragmentForGetBinding;
import app.ui.base.TitleBarActivity;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.modules.login.activity.AmendActivity;
import com.welvivik.serverstation.modules.login.viewmodel.LoginActivityViewModel;
import app.common.DebounceClickListener;
import com.welvivik.serverstation.utils.StringUtil;
import com.luozm.captcha.Captcha;

/**
 * 忘记密码
 */
public class ForGetFragment extends TitlebarFragment implements TitleBarActivity.BackHandledInterface {
    private static final String TAG = ForGetFragment.class.getName();
    private FragmentForGetBinding binding;
    private LoginActivityViewModel viewModel;
    private View mView;
    /**
     * True only while the form is showing after a passed captcha. onAccess sets it and
     * onFragmentPressedBack clears it, and that method uses it to decide whether to consume the
     * back press.
     */
    public boolean is_updata = false;
    /**
     * Captured when NUMBER_EQUAL_PASSWORD arrives, not on submit, so AmendActivity gets the values
     * the code was requested for even if the fields were edited afterwards.
     */
    private String userCode, phone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentForGetBinding.inflate(inflater, container, false);
        mView = binding.getRoot();
        // Scoped to this fragment through ViewModelProvider(this), so its LiveData belongs to this
        // screen alone.
        viewModel = new ViewModelProvider(this).get(LoginActivityViewModel.class);
        verification();
        initView();
        return mView;
    }

    private void initView() {
        binding.getYzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before any alert, so the message is not covered.
                StringUtil.hideBeyBoard(getActivity(), mView);

                String forgeName = binding.forgetZh.getText().toString();
                String forgetphone = binding.forgetPhone.getText().toString();

                if (TextUtils.isEmpty(forgeName)) {
                    alert("请输入账号");
                } else if (TextUtils.isEmpty(forgetphone)) {
                    alert("手机号不可以为空");
                } else if (!StringUtil.isPhoneNumber(forgetphone)) {
                    alert("手机号格式有误，请重新输入");
                    // The invalid number is cleared so the user retypes it rather than editing it.
                    binding.forgetPhone.setText("");
                } else {
                    // Whichever of the SucceedNetWork or NoNetWork observers fires next dismisses
                    // this dialog.
                    loadingDialog.show();
                    viewModel.upUserPhoneName(forgeName, forgetphone, getActivity());
                }
            }
        });


        // The activity is the lifecycle owner, so these observers stay registered for the
        // activity's lifetime rather than the fragment view's.
        viewModel.SucceedNetWork().observe(getActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                loadingDialog.dismiss();
                // The dialog was just dismissed and is shown again for the second request. For
                // example, a NUMBER_EQUAL_PASSWORD emission dismisses, re-shows and calls
                // getVerinfivtion, and the next emission of either LiveData dismisses it again.
                if (integer.equals(viewModel.NUMBER_EQUAL_PASSWORD)) {
                    loadingDialog.show();
                    userCode = binding.forgetZh.getText().toString();
                    phone = binding.forgetPhone.getText().toString();
                    viewModel.getVerinfivtion(phone, userCode);
                }
                // This check runs independently of the one above. The "type" extra is always true
                // on this path.
                if (integer.equals(viewModel.YZM_SUCCEED)) {
                    Intent intent = new Intent(getActivity(), AmendActivity.class);
                    intent.putExtra("userCode", userCode);
                    intent.putExtra("phone", phone);
                    intent.putExtra("type", true);
                    startActivity(intent);
                } else if (integer.equals(viewModel.GO_YZM_SUCCEED)) {

                }
            }
        });
        viewModel.NoNetWork().observe(getActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Every NoNetWork value dismisses the dialog, whatever its number.
                loadingDialog.dismiss();
                if (integer.equals(viewModel.NO_NUMBER)) {

                }
            }
        });

        // DebounceClickListener filters repeated taps. The account and phone checks match the get-code
        // button, while the code field is sent to isVerinfivation exactly as typed.
        binding.forgetButton.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                StringUtil.hideBeyBoard(getActivity(), mView);
                if (TextUtils.isEmpty(binding.forgetZh.getText().toString())) {
                    alert("用户账号不能为空");
                } else if (TextUtils.isEmpty(binding.forgetPhone.getText().toString())) {
                    alert("手机号不能为空");
                } else if (!StringUtil.isPhoneNumber(binding.forgetPhone.getText().toString())) {
                    alert("请输入正确的手机号！");
                    binding.forgetPhone.setText("");
                } else {
                    loadingDialog.show();
                    viewModel.isVerinfivation(binding.forgetPhone.getText().toString(), binding.forgetYzm.getText().toString());
                }
            }
        });

        // The Boolean value is ignored: every emission restarts the countdown on the getYzm
        // button.
        viewModel.stareCountDown().observe(getActivity(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                viewModel.countDownTime(binding.getYzm);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void verification() {
        binding.captCha.setSeekBarStyle(R.drawable.po_sek,R.drawable.po_ser_one);
        binding.captCha.setMode(1);
        binding.captCha.setBitmap(R.drawable.caryzm);
        // Failures up to this count keep going through onFailed, which resets the slider each
        // time.
        binding.captCha.setMaxFailedCount(100);
        binding.captCha.setCaptchaListener(new Captcha.CaptchaListener() {
            @Override
            public String onAccess(long time) {
                // Passing the captcha swaps the views and raises is_updata, so a later back press
                // can undo the swap.
                is_updata = true;
                binding.viewForget.setVisibility(View.VISIBLE);
                binding.captCha.setVisibility(View.GONE);
                return null;
            }

            @Override
            public String onMaxFailed() {
                return null;
            }

            @Override
            public String onFailed(int failedCount) {
                // A failed slide resets the captcha for another try and returns the prompt string
                // to the captcha library.
                binding.captCha.reset(false);
                return "向右滑";
            }
        });
    }

    @Override
    public boolean onFragmentPressedBack() {
        // When the form is showing, back restores the captcha and returns true, which consumes the
        // press. Otherwise it returns false and normal back handling applies.
        if (is_updata) {
            is_updata = false;
            binding.captCha.reset(false);
            binding.captCha.setVisibility(View.VISIBLE);
            binding.viewForget.setVisibility(View.GONE);
            return true;
        }
        return false;
    }
}
