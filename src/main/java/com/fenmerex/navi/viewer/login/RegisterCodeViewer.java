/*
 * Drives a phone-number registration screen. It reads a phone number and password from the page
 * bundle, loads an image captcha, and sends an SMS code once the server accepts the captcha. It
 * then submits the registration. Every text watcher and the terms checkbox feed setRegisterEnable,
 * which gates the register button on all three inputs, the checkbox and the shared isLogOff flag.
 * An asynchronous log-off lookup sets that flag when the number reaches 11 characters. The SMS
 * link is gated by the shared codeCountTimer field, and onDestroy tears down the timer, the
 * presenter calls and the captcha bitmap.
 */
package com.fenmerex.navi.viewer.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.model.FDLogOffStatus;
import com.fenmerex.navi.model.MapBarBaseModel;
import com.fenmerex.navi.page.setting.SettingMainPage;
import com.fenmerex.navi.page.setting.SettingPrivacyPolicyPage;
import com.fenmerex.navi.page.setting.SettingTermsOfServicePage;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.login.CommonPresenter;
import com.fenmerex.navi.presenter.login.PersonalPresenter;
import com.fenmerex.navi.presenter.login.RegisterCodePresenter;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.HttpUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.fenmerex.navi.viewer.widget.dialog.WXAttentionDialog;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.task.UserSettingInfoDownloadTask;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;

import okhttp3.ResponseBody;

import java.io.InputStream;

public class RegisterCodeViewer extends MapBaseViewer implements android.view.View.OnClickListener {
    /**
     * Starts true so registration stays blocked until a log-off lookup for the current number
     * reports that it may be used.
     */
    public boolean                        isLogOff = true;
    public EditText                       edt_phone;
    public EditText                       edt_code;
    public EditText                       edt_captcha;
    public TextView                       tv_code;
    public ImageView                      img_captcha;
    public TextView                       tv_terms;
    public Button                         btn_register;
    public CommonPresenter                commonPresenter;
    public RegisterCodePresenter          registerCodePresenter;
    public RelativeLayout                 btn_back;
    /**
     * Both are read from the page bundle in appear; pwd is never shown and is only forwarded to
     * mobileRegister.
     */
    public String                         phone;
    public String                         pwd;
    public CheckBox                       cb_terms;
    public CheckBox                       cb_wx;
    /**
     * A non-null timer means an SMS countdown is running, and every enable check for tv_code reads
     * null as permission to request a code.
     */
    public CodeCountTimer                 codeCountTimer;

    @Override
    public void appear() {
    	// Views and listeners are rebound only when the view changed; the presenters are built
    	// once, since the single null check on registerCodePresenter guards the creation of both.
    	if(isViewChange()){
            View view = getContentView();
            if (registerCodePresenter == null) {
                commonPresenter = new CommonPresenter();
                registerCodePresenter = new RegisterCodePresenter();
            }
            btn_back = (RelativeLayout) view.findViewById(R.id.btn_back);
            tv_code = (TextView) view.findViewById(R.id.tv_code);
            img_captcha = (ImageView) view.findViewById(R.id.img_captcha);
            edt_phone = (EditText) view.findViewById(R.id.edt_phone);
            edt_code = (EditText) view.findViewById(R.id.edt_code);
            edt_captcha = (EditText) view.findViewById(R.id.edt_captcha);
            btn_register = (Button) view.findViewById(R.id.btn_register);
            cb_terms = (CheckBox) view.findViewById(R.id.cb_terms);
            cb_wx = (CheckBox) view.findViewById(R.id.cb_wx);
            tv_terms = (TextView) view.findViewById(R.id.tv_terms);
            btn_back.setOnClickListener(this);
            btn_register.setOnClickListener(this);
            tv_code.setOnClickListener(RegisterCodeViewer.this);
            img_captcha.setOnClickListener(this);

            // The terms box starts checked, so only the inputs and the log-off flag hold the
            // button back at first.
            cb_terms.setChecked(true);
            phone = getPage().getPageData().getBundle().getString("phone");
            pwd = getPage().getPageData().getBundle().getString("pwd");
            SpannableString spannable = new SpannableString(ResourcesUtils.getString(R.string.fdnavi_fd_register_terms));
            // The spans cover the fixed character ranges 8 to 17 and 20 to 29 (the end offset is
            // exclusive) of the resource string, so any change to that string's wording or length
            // must move these offsets. Index 1 opens the privacy policy and index 2 the terms of
            // service.
            spannable.setSpan(new TermsTextViewSpan(1), 8, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new TermsTextViewSpan(2), 20, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_terms.setText(spannable);
            // LinkMovementMethod is what delivers touches to the ClickableSpans; the transparent
            // highlight stops a pressed link from being tinted.
            tv_terms.setMovementMethod(LinkMovementMethod.getInstance());
            tv_terms.setHighlightColor(Color.TRANSPARENT);
            cb_terms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    setRegisterEnable();
                }

            });

            edt_phone.addTextChangedListener(new TextWatcher() {

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    setRegisterEnable();
                    // The SMS link is enabled only when the number has exactly 11 characters, no
                    // countdown exists and the captcha field is non-empty. For example, 11 digits
                    // with an empty captcha leave it disabled.
                    tv_code.setEnabled(edt_phone.getText().toString().length() == 11 && codeCountTimer == null && !edt_captcha.getText().toString().equals(""));
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void afterTextChanged(Editable s) {
                    // The log-off lookup runs only once the number reaches 11 characters. Any
                    // edit marks the number as blocked until a lookup clears it.
                    isLogOff = true;
                    setRegisterEnable();
                    if (s.toString().length() == 11) {
                        PersonalPresenter presenter = new PersonalPresenter();
                        // Each time the text reaches 11 characters, a new PersonalPresenter issues
                        // its own lookup, and whichever answer arrives sets isLogOff.
                        presenter.getIsLogOff("mapbar", s.toString(), new CommonPresenterListener() {

                            @Override
                            public void onFail(Object msg) {

                            }

                            @Override
                            public void onComplete(Object msg) {
                                // An answer that comes after the page is destroyed is dropped.
                                if (isNeedUse()) {
                                    return;
                                }
                                FDLogOffStatus logOff = (FDLogOffStatus) msg;
                                // A null result or any status other than 7 unblocks the number.
                                // Status 7 keeps it blocked and tells the user it was logged off.
                                // onFail does nothing, so a failed lookup leaves the button
                                // disabled.
                                if (logOff == null || logOff.status != 7) {
                                    isLogOff = false;

                                } else {
                                    isLogOff = true;
                                    GlobalUtil.hideKeyboard();
                                    ToastUtil.showToast(R.string.fdnavi_fd_personal_logoff_already);
                                }
                                setRegisterEnable();
                            }
                        });
                    }
                }
            });
            // Set after the watcher is attached, so the bundle's number runs through the same
            // checks. When it has 11 characters, it also starts the log-off lookup.
            edt_phone.setText(phone);

            edt_code.addTextChangedListener(new TextWatcher() {

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    setRegisterEnable();
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void afterTextChanged(Editable s) {
                }
            });

            edt_captcha.addTextChangedListener(new TextWatcher() {

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    setRegisterEnable();
                    tv_code.setEnabled(edt_phone.getText().toString().length() == 11 && codeCountTimer == null && !edt_captcha.getText().toString().equals(""));
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void afterTextChanged(Editable s) {
                }
            });
            // A fresh captcha is fetched on every rebuild, using whatever number is now in the
            // field.
            getCaptcha();
        }
    }

    /**
     * All three inputs must be non-empty, the terms box must be checked and the number must not
     * be flagged as logged off. Only then can the user register.
     */
    private void setRegisterEnable() {
        // For example, a filled number, code and captcha with the box checked still leave the
        // button disabled while isLogOff is true.
        if (edt_phone.getText().toString().equals("") || edt_code.getText().toString().equals("") || edt_captcha.getText().toString().equals("") || isLogOff || !cb_terms.isChecked()) {
            btn_register.setEnabled(false);
        } else {
            btn_register.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        int ID = v.getId();
        if (ID == R.id.btn_back) {
            PageManager.back();

        } else if (ID == R.id.img_captcha) {
            getCaptcha();

        } else if (ID == R.id.tv_code) {
            // The number's format is checked locally before any network call; a bad format only
            // shows a toast.
            if (HttpUtils.isMobileNO(edt_phone.getEditableText().toString())) {
                // The server checks the captcha before any SMS is sent. The null check in
                // onComplete stops a second send while a countdown already runs.
                commonPresenter.checkCaptcha("register", edt_phone.getText().toString(), edt_captcha.getText().toString(), new CommonPresenterListener() {

                    @Override
                    public void onComplete(Object msg) {

                        if (codeCountTimer == null) {
                            // The 60-second countdown starts before the SMS reply arrives, so the
                            // link locks at once. Each failure path fetches a new captcha and
                            // resets the link through sendCodeError.
                            codeCountTimer = new CodeCountTimer(60000, 1000);
                            codeCountTimer.start();
                            commonPresenter.sendSms("register", edt_phone.getEditableText().toString(), edt_captcha.getText().toString(), new CommonPresenterListener() {

                                @Override
                                public void onFail(Object msg) {
                                    getCaptcha();
                                    sendCodeError();
                                }

                                @Override
                                public void onComplete(Object msg) {
                                    try {
                                        MapBarBaseModel mapBarBaseModel = (MapBarBaseModel) msg;
                                        // Any code other than 200, a null model or a failed cast
                                        // all count as a failed send.
                                        if (mapBarBaseModel == null || mapBarBaseModel.getCode() != 200) {
                                            getCaptcha();
                                            sendCodeError();
                                        }
                                    } catch (Exception e) {
                                        getCaptcha();
                                        sendCodeError();

                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(Object msg) {

                        ToastUtil.showToast(ResourcesUtils.getString(R.string.fdnavi_fd_login_captcha_error));
                    }
                });

            } else {
                ToastUtil.showToast(R.string.fdnavi_fd_registre_moblie_error);
            }
        } else if (ID == R.id.btn_register) {
            GlobalUtil.hideKeyboard();

            if (HttpUtils.isMobileNO(edt_phone.getEditableText().toString())) {
                // Loading returns an id that both callbacks use to dismiss the same indicator;
                // cancelling it aborts the registration call.
                final int id = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {

                    @Override
                    public void onCancel() {
                        registerCodePresenter.cancelCall();
                    }
                }, R.string.fdnavi_fd_register_loading);
                registerCodePresenter.mobileRegister(edt_phone.getEditableText().toString(), pwd, edt_code.getEditableText().toString(), false, new CommonPresenterListener() {

                    @Override
                    public void onComplete(Object msg) {

                        // With the WeChat box checked, the success toast is skipped and navigation
                        // waits for the dialog's listener. Otherwise the page navigates at once.
                        // Both paths open SettingMainPage, start the settings download and show
                        // the merge dialog.
                        if (cb_wx.isChecked()) {
                            WXAttentionDialog.Builder builder = new WXAttentionDialog.Builder(GlobalUtil.getContext());
                            builder.setWxAttentionListener(new WXAttentionDialog.WXAttentionListener() {

                                @Override
                                public void onComplete() {
                                    PageManager.go(new SettingMainPage());
                                    new UserSettingInfoDownloadTask().excute();
                                    HttpUtils.showMergeDialog();
                                }
                            });
                            builder.create().show();
                        } else {
                            ToastUtil.showToast((R.string.fdnavi_fd_register_success));
                            PageManager.go(new SettingMainPage());
                            new UserSettingInfoDownloadTask().excute();
                            HttpUtils.showMergeDialog();
                        }
                        // The indicator is dismissed after the dialog is shown or navigation has
                        // started.
                        Loading.dismiss(id);
                    }

                    @Override
                    public void onFail(Object msg) {
                        // On failure only the indicator is closed; the inputs stay as typed so the
                        // user can retry.
                        Loading.dismiss(id);
                    }
                });
            } else {
                ToastUtil.showToast(R.string.fdnavi_fd_registre_moblie_error);
            }
        }
    }

    /**
     * Requests a captcha image tied to the current phone text and decodes the response body into
     * the shared bitmap field shown in img_captcha. Failures are ignored, and exceptions are only
     * printed.
     */
    private void getCaptcha() {
        commonPresenter.getCaptcha("register", edt_phone.getText().toString(), new CommonPresenterListener() {

            @Override
            public void onFail(Object msg) {
            }

            @Override
            public void onComplete(Object msg) {

                try {
                    ResponseBody responseBody = (ResponseBody) msg;
                    if (responseBody != null) {
                        InputStream inputStream = responseBody.byteStream();
                        if (inputStream != null) {
                            // The previous captcha bitmap is recycled before the replacement is
                            // decoded, so only one captcha image is held at a time.
                            if (bitmap != null && !bitmap.isRecycled()) {
                                bitmap.recycle();
                                bitmap = null;
                            }
                            System.gc();
                            bitmap = BitmapFactory.decodeStream(inputStream);
                            img_captcha.setImageBitmap(bitmap);
                            // The stream is closed and then the body, after the new image has been
                            // handed to the view.
                            inputStream.close();
                        }
                        responseBody.close();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Shows the remaining seconds on tv_code while an SMS code is pending, and restores the link
     * through refreshBtnCode when time runs out.
     */
    public class CodeCountTimer extends CountDownTimer {

        /**
         * @param millisInFuture
         *            The number of millis in the future from the call to
         *            {@link #start()} until the countdown is done and
         *            {@link #onFinish()} is called.
         * @param countDownInterval
         *            The interval along the way to receive
         *            {@link #onTick(long)} callbacks.
         */
        public CodeCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {

            refreshBtnCode();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining time is shown in whole seconds by integer division; for example, 59400
            // ms left displays as 59.
            tv_code.setText(String.format(ResourcesUtils.getString(R.string.fdnavi_fd_login_code_time), millisUntilFinished / 1000));
            // Disabling on every tick keeps the link locked even if a text watcher enabled it
            // during the countdown.
            tv_code.setEnabled(false);

        }

    }

    /**
     * Cancels and clears the timer before the enable check, so codeCountTimer == null is always
     * true there. The link's state then depends only on an 11-character number, and unlike the
     * text watchers, the captcha field is not consulted.
     */
    public void refreshBtnCode() {
        if (codeCountTimer != null) {
            codeCountTimer.cancel();
            codeCountTimer = null;
        }
        tv_code.setText(ResourcesUtils.getString(R.string.fdnavi_fd_login_code));
        tv_code.setEnabled(edt_phone.getText().toString().length() == 11 && codeCountTimer == null);
    }

    /**
     * A failed SMS send only resets the link; the captcha refresh is done by the callers.
     */
    public void sendCodeError() {
        refreshBtnCode();
    }

    public class TermsTextViewSpan extends ClickableSpan {
        /**
         * 1 selects the privacy policy; any other value opens the terms of service.
         */
        public int index;

        public TermsTextViewSpan(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View widget) {
            if (index == 1) {
                PageManager.go(new SettingPrivacyPolicyPage());
            } else {
                PageManager.go(new SettingTermsOfServicePage());
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Links are drawn in one fixed color with the underline removed, overriding the
            // defaults set by super.
            ds.setColor(Color.parseColor("#1681f9"));
            ds.setUnderlineText(false);
        };

    }

    /**
     * Cancels both presenters' pending calls and any running countdown, and frees the captcha
     * bitmap when the viewer is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (codeCountTimer != null) {
            codeCountTimer.cancel();
            codeCountTimer = null;
        }
        // Both presenters are created in appear, so these calls rely on appear having run at least
        // once before destruction.
        commonPresenter.cancelCall();
        registerCodePresenter.cancelCall();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * Holds the captcha image currently shown; getCaptcha replaces it and onDestroy recycles it.
     */
    public Bitmap bitmap;

    @Override
    public void onStop() {
        // No state is released here; timers, calls and the bitmap are cleaned up only in
        // onDestroy.
        super.onStop();
    }

	@Override
	public void setMyViewerParam() {
		// On devices that support landscape, the same layout is registered for both orientations
		// and the layout count is 2; otherwise only the default layout is set.
		if(HmiCommondata.getG_instance().isSupportLand()){
			myViewerParam.landContentViewId = myViewerParam.value = R.layout.fdnavi_fdlogin_register_code_pro;
			myViewerParam.layoutCount = 2;

		}else{
			 myViewerParam.value = R.layout.fdnavi_fdlogin_register_code_pro;
			 myViewerParam.layoutCount = 1;
		}
	}
}
