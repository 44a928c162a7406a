/*
 * Builds the forgotten-password form and connects it to a LoginViewModel scoped to this fragment.
 * onCreateView inflates the layout, looks up each required view, wraps them in CaptchaFormBinding,
 * configures the captcha view, and attaches click listeners and LiveData observers. The submit
 * button sends the phone and code check. The view model then posts stepCode, resultCode and
 * rememberState values, which ForgetResultObserver, ForgetDismissObserver and
 * ForgetCaptchaObserver turn into the account check, the AmendActivity launch, dialog dismissal
 * and the countdown. Those helpers read and write the public fields directly, so onCreateView must
 * have run before any of them fires.
 */
package app.account.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.ui.binding.CaptchaFormBinding;
import app.ui.base.TitleBarActivity;
import app.ui.base.TitleBarFragment;
import app.callback3.LoginViewModel;
import app.ui.dialog.LoadingDialog;

import com.luozm.captcha.Captcha;
import com.sinotrukFwz.dms.R;

/**
 * 输入手机号和登录名
 */
public class ForgetFragment2 extends TitleBarFragment implements TitleBarActivity.BackInterceptor{
    public static final String TAG = ForgetFragment2.class.getName();
    public CaptchaFormBinding binding;
    public View rootView;
    public LoginViewModel viewModel;

    /**
     * Only shouldInterceptBack reads this flag; while it is true, that method consumes the back
     * press and resets the flag to false.
     */
    public boolean captchaVisible = false;
    /**
     * Filled by ForgetResultObserver from inputOne and inputThree when stepCode equals
     * codeLoginStep, then sent as AmendActivity extras at codeSendSms. Both stay null until the
     * first codeLoginStep.
     */
    public String phone, userCode;

    public ForgetFragment2() {}

    /**
     * Both static accessors return the same loadingDialog; ForgetResultObserver uses this one and
     * ForgetDismissObserver uses the other.
     */
    public static LoadingDialog getForgetLoadingDialog(ForgetFragment2 fragment) {
        return fragment.loadingDialog;
    }

    public static LoadingDialog getForgetProgressDialog(ForgetFragment2 fragment) {
        return fragment.loadingDialog;
    }

    /**
     * Consumes a back press only while captchaVisible is set. It clears the flag, calls
     * captcha.b(false), makes the captcha view visible, hides the form layout and returns true, so
     * a second back press returns false.
     */
    @Override
    public boolean shouldInterceptBack() {
        if (captchaVisible) {
            captchaVisible = false;
            binding.captcha.b(false);
            binding.captcha.setVisibility(View.VISIBLE);
            binding.linearLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_for_get, container, false);
        // i is set to each ID just before its lookup, so when a lookup returns null the exception
        // at the end names that view. For example, a layout without forget_yzm stops at that check
        // with i equal to R.id.forget_yzm.
        int i = R.id.captCha;
        Captcha captcha = root.findViewById(R.id.captCha);
        if (captcha != null) {
            i = R.id.forget_button;
            TextView textOne = root.findViewById(R.id.forget_button);
            if (textOne != null) {
                i = R.id.forget_phone;
                EditText inputOne = root.findViewById(R.id.forget_phone);
                if (inputOne != null) {
                    i = R.id.forget_yzm;
                    EditText inputTwo = root.findViewById(R.id.forget_yzm);
                    if (inputTwo != null) {
                        i = R.id.forget_zh;
                        EditText inputThree = root.findViewById(R.id.forget_zh);
                        if (inputThree != null) {
                            i = R.id.get_yzm;
                            TextView textTwo = root.findViewById(R.id.get_yzm);
                            if (textTwo != null) {
                                i = R.id.view_forget;
                                LinearLayout linearLayout = root.findViewById(R.id.view_forget);
                                if (linearLayout != null) {
                                    // The inflated root is cast to LinearLayout, so the layout's
                                    // root element must be one or a ClassCastException is thrown.
                                    binding = new CaptchaFormBinding((LinearLayout) root, captcha, textOne, inputOne, inputTwo, inputThree, textTwo, linearLayout);
                                    rootView = binding.rootLayout;
                                    // ViewModelProvider(this) scopes the view model to this
                                    // fragment, so the same instance and its LiveData outlive a
                                    // recreated view while the fragment itself exists.
                                    viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
                                    binding.captcha.c(R.drawable.po_sek, R.drawable.po_ser_one);
                                    binding.captcha.setMode(1);
                                    binding.captcha.setBitmap(R.drawable.caryzm);
                                    binding.captcha.setMaxFailedCount(100);
                                    binding.captcha.setCaptchaListener(new ForgetCaptchaListener(this));
                                    // textTwo is also the view that ForgetCaptchaObserver passes
                                    // to startCountdown.
                                    binding.textTwo.setOnClickListener(new PhoneCodeListener(this));
                                    LoginViewModel loginViewModel = viewModel;
                                    // stepCode is created on demand so observe never runs on a
                                    // null LiveData. An existing instance is kept, and a value it
                                    // already holds is delivered to the new observer once that
                                    // observer becomes active.
                                    if (loginViewModel.stepCode == null) {
                                        loginViewModel.stepCode = new MutableLiveData<>();
                                    }
                                    // Observers use the view lifecycle owner, so they are removed
                                    // when this view is destroyed.
                                    loginViewModel.stepCode.observe(getViewLifecycleOwner(),new ForgetResultObserver(this));
                                    // Any result code, regardless of value, dismisses the loading
                                    // dialog shown by the submit listener or by
                                    // ForgetResultObserver.
                                    viewModel.getResultCode().observe(getViewLifecycleOwner(), new ForgetDismissObserver(this));
                                    binding.textOne.setOnClickListener(new ForgetSubmitClickListener(this));

                                    LoginViewModel loginViewModel2 = viewModel;
                                    // rememberState gets the same on-demand creation; each change
                                    // then starts the countdown on the get-code button.
                                    if (loginViewModel2.rememberState == null) {
                                        loginViewModel2.rememberState = new MutableLiveData<>();
                                    }
                                    loginViewModel2.rememberState.observe(getViewLifecycleOwner(), new ForgetCaptchaObserver(this));

                                    return rootView;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the last ID stored in i
        // into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }

    @Override
    public void onDestroy() { super.onDestroy(); }
}
