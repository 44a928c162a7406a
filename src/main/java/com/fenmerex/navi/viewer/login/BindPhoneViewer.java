/*
 * Drives a bind-phone screen: the user enters a phone number and the text of a captcha image,
 * requests an SMS code, then binds the phone either by SMS login or, for a number not yet
 * registered, by registering with a password. Once the phone field holds 11 characters, an
 * existence check sets `type` to "register" or "login", shows or hides the password row and
 * fetches a captcha image. `type` then picks the captcha scene, the SMS scene and which presenter
 * performs the bind. Three TextWatchers enable the bind and code buttons only when their fields
 * are filled, and a 60-second CodeCountTimer held in codeCountTimer blocks repeat SMS requests.
 */
package com.fenmerex.navi.viewer.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.model.MapBarBaseModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.login.CommonPresenter;
import com.fenmerex.navi.presenter.login.LoginSMSPresenter;
import com.fenmerex.navi.presenter.login.PersonalPresenter;
import com.fenmerex.navi.presenter.login.RegisterCodePresenter;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.HttpUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;

import okhttp3.ResponseBody;

import java.io.InputStream;

/**
 * 绑定手机
 *
 */
public class BindPhoneViewer extends MapBaseViewer implements View.OnClickListener {


    /**
     * Created once in appear() together with the other two presenters; onDestroy uses all three
     * without a null check, so it relies on appear having created them.
     */
    public LoginSMSPresenter loginSMSPresenter;

    public RelativeLayout btn_back,rl_pwd;
    public TextView tv_code;
    public LinearLayout btn_eye;
    public ImageView img_eye,img_captcha;
    public EditText edt_phone,  edt_captcha,edt_code,
            edt_pwd;
    public Button btn_bind;
    public CommonPresenter commonPresenter;
    /**
     * Non-null only while a countdown runs; the code-button rule tests it for null, and
     * refreshBtnCode and onStop set it back to null.
     */
    public CodeCountTimer codeCountTimer;
    /**
     * Holds the last decoded captcha image; getCaptcha recycles the previous one before decoding a
     * new one, and onDestroy recycles it.
     */
    public Bitmap bitmap;
    public RegisterCodePresenter registerCodePresenter;
    /**
     * Empty until checkMobile gets a result, then "register" or "login". Any value other than
     * "register", including the empty start value, takes the SMS-login bind path and the
     * "quickLogin" SMS scene.
     */
    public String type = "";

    @Override
    public void appear() {
        // Views and listeners are bound only when isViewChange() is true; the presenters survive
        // these rebinds because of the null check below.
        if (isViewChange()) {
            View view = this.getContentView();

            if (loginSMSPresenter == null) {
                loginSMSPresenter = new LoginSMSPresenter();
                loginSMSPresenter.bindView(this, null);

                commonPresenter = new CommonPresenter();
                registerCodePresenter=new RegisterCodePresenter();
            }

            rl_pwd  = view.findViewById(R.id.rl_pwd);

            btn_back = view.findViewById(R.id.btn_back);
            tv_code = view.findViewById(R.id.tv_code);
            btn_eye = view.findViewById(R.id.btn_eye);
            img_eye = view.findViewById(R.id.img_eye);
            img_captcha=view.findViewById(R.id.img_captcha);

            edt_phone = view.findViewById(R.id.edt_phone);
            edt_captcha = view.findViewById(R.id.edt_captcha);
            edt_code = view.findViewById(R.id.edt_code);
            edt_pwd = view.findViewById(R.id.edt_pwd);

            btn_bind = view.findViewById(R.id.btn_bind);

            btn_back.setOnClickListener(this);
            tv_code.setOnClickListener(this);
            btn_bind.setOnClickListener(this);
            btn_eye.setOnClickListener(this);
            img_captcha.setOnClickListener(this);

            // Both buttons start disabled; the watchers below enable them as the fields fill in.
            btn_bind.setEnabled(false);
            tv_code.setEnabled(false);

            edt_phone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Bind needs the phone, SMS code and captcha fields all non-empty; the phone
                    // format is not checked here but by HttpUtils.isMobileNO on click.
                    if (!edt_phone.getText().toString().equals("") &&
                            !edt_code.getText().toString().equals("") && !edt_captcha.getText().toString().equals("")) {
                        btn_bind.setEnabled(true);
                    } else {
                        btn_bind.setEnabled(false);
                    }
                    // The code button needs exactly 11 phone characters, no running countdown and
                    // a non-empty captcha answer, because the SMS request sends the captcha text
                    // with it.
                    if (edt_phone.getText().toString().length()==11&&codeCountTimer == null && !edt_captcha.getText().toString().equals("")) {
                        tv_code.setEnabled(true);
                    } else {
                        tv_code.setEnabled(false);
                    }
                    // Every edit that leaves exactly 11 characters starts a new existence check
                    // and so a new captcha fetch; deleting one digit and retyping it runs
                    // checkMobile again.
                    if (edt_phone.getText().toString().length()==11){
                        checkMobile();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            edt_captcha.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!edt_phone.getText().toString().equals("") &&
                            !edt_code.getText().toString().equals("") && !edt_captcha.getText().toString().equals("")) {
                        btn_bind.setEnabled(true);
                    } else {
                        btn_bind.setEnabled(false);
                    }
                    // Same code-button rule as in the phone watcher, re-evaluated because the
                    // captcha text is part of it; this watcher does not call checkMobile.
                    if (edt_phone.getText().toString().length()==11&&codeCountTimer == null && !edt_captcha.getText().toString().equals("")) {
                        tv_code.setEnabled(true);
                    } else {
                        tv_code.setEnabled(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            edt_code.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The SMS code field affects only the bind button, not the code button.
                    if (!edt_phone.getText().toString().equals("") &&
                            !edt_code.getText().toString().equals("") && !edt_captcha.getText().toString().equals("")) {
                        btn_bind.setEnabled(true);
                    } else {
                        btn_bind.setEnabled(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Prefills the phone from the "login" preferences; if the stored number has 11
            // characters, setText fires the phone watcher, which runs checkMobile at once. With no
            // stored value the field stays empty.
            SharedPreferences sharedPreferences = GlobalUtil.getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
            String phone = sharedPreferences.getString("phone","");
            edt_phone.setText(phone);
        }
    }

    /**
     * 检查手机号码是否存在
     */
    private void checkMobile(){
        // A new PersonalPresenter is made for each check, and its result comes back through the
        // listener.
        PersonalPresenter personalPresenter = new PersonalPresenter();
        personalPresenter.checkMobile(edt_phone.getEditableText().toString(), 0, new CommonPresenterListener() {
            @Override
            public void onComplete(Object data) {
                if (data instanceof MapBarBaseModel) {
                    MapBarBaseModel model = (MapBarBaseModel) data;
                    // Code 200 means the number is not registered, so the password row is shown.
                    // Code 1006 with that exact message means it exists. Any other code or
                    // message, and any failure, leaves type and the row unchanged and fetches no
                    // captcha.
                    if(model.getCode()==200){
                        //不存在
                        rl_pwd.setVisibility(View.VISIBLE);
                        type = "register";
                        getCaptcha();
                    }else if(model.getCode() == 1006 && model.getMessage().equals("手机号已存在!")){
                        //存在
                        rl_pwd.setVisibility(View.GONE);
                        type = "login";
                        getCaptcha();
                    }
                }
            }

            @Override
            public void onFail(Object data) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            PageManager.back();
        }else if (v.getId()==R.id.btn_eye){
            // The toggle compares against exactly the text-plus-password input type; any other
            // type counts as visible and is switched to password.
            if(edt_pwd.getInputType() == (InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                edt_pwd.setInputType(InputType.TYPE_CLASS_TEXT);
                img_eye.setBackgroundResource(R.drawable.fdnavi_fdroute_btn_login_eye2);
            }else{
                edt_pwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                img_eye.setBackgroundResource(R.drawable.fdnavi_fdroute_btn_login_eye1);
            }
        }else if (v.getId() == R.id.tv_code) {
            // The phone format is checked locally before any network call; a number that fails
            // only gets a toast.
            if (HttpUtils.isMobileNO(edt_phone.getEditableText().toString())) {
                // The captcha answer is verified first; only its success path starts the countdown
                // and sends the SMS.
                commonPresenter.checkCaptcha(type,edt_phone.getText().toString(), edt_captcha.getText().toString(), new CommonPresenterListener() {
                    @Override
                    public void onComplete(Object data) {

                        // Stops a second tap during a running countdown from starting another
                        // timer and SMS; the timer starts before the SMS request, so the button
                        // stays blocked while that request is pending.
                        if (codeCountTimer == null) {
                            codeCountTimer = new CodeCountTimer(60 * 1000, 1000);
                            codeCountTimer.start();
                            // For example, type "login" or "" yields "quickLogin"; only "register"
                            // keeps the "register" scene.
                            String scene = "register";
                            if(!type.equals("register")){
                                scene = "quickLogin";
                            }
                            commonPresenter.sendSms(scene, edt_phone.getEditableText().toString(), edt_captcha.getText().toString(), new CommonPresenterListener() {
                                @Override
                                public void onComplete(Object data) {
                                    try {
                                        MapBarBaseModel model = (MapBarBaseModel) data;
                                        // A null model, a non-200 code or a failed cast all count
                                        // as failure: a fresh captcha is requested and
                                        // refreshBtnCode cancels the countdown so the user can
                                        // request a code again.
                                        if (model == null || model.getCode() != 200) {
                                            getCaptcha();
                                            sendCodeError();
                                        }
                                    } catch (Exception e) {
                                        getCaptcha();
                                        sendCodeError();
                                    }
                                }

                                @Override
                                public void onFail(Object data) {
                                    getCaptcha();
                                    sendCodeError();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(Object data) {
                        ToastUtil.showToast(ResourcesUtils.getString(R.string.fdnavi_fd_login_captcha_error));
                    }
                });
            } else {
                ToastUtil.showToast(R.string.fdnavi_fd_registre_moblie_error);
            }
        } else if (v.getId() == R.id.btn_bind) {
            if (HttpUtils.isMobileNO(edt_phone.getEditableText().toString())) {
                // Non-register types bind through SMS login with the phone and code; the register
                // path also requires a non-empty password.
                if(!type.equals("register")){
                    // Cancelling the loading dialog cancels the pending call; the returned id is
                    // passed to loginBind.
                    final int loadingId = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {
                        @Override
                        public void onCancel() {
                            loginSMSPresenter.cancelCall();
                        }
                    },R.string.fdnavi_fd_bind_loading);
                    loginSMSPresenter.loginBind(edt_phone.getEditableText().toString(), edt_code.getEditableText().toString(), loadingId, new CommonPresenterListener() {
                        @Override
                        public void onComplete(Object data) {
                            // On success the page goes back; on failure it stays and shows a
                            // toast.
                            Loading.dismiss();
                            PageManager.back();
                        }

                        @Override
                        public void onFail(Object data) {
                            Loading.dismiss();
                            ToastUtil.showToast(R.string.fdnavi_fd_bind_fail);
                        }
                    });
                }else {
                    if (!edt_pwd.getText().toString().equals("")) {
                        final int loadingId = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {
                            @Override
                            public void onCancel() {
                                registerCodePresenter.cancelCall();
                            }
                        },R.string.fdnavi_fd_bind_loading);
                        // Arguments are the phone, password, SMS code and loading id, in that
                        // order.
                        registerCodePresenter.mobileRegisterBind(edt_phone.getEditableText().toString(), edt_pwd.getText().toString(), edt_code.getEditableText().toString(), loadingId, new CommonPresenterListener() {
                            @Override
                            public void onComplete(Object data) {
                                Loading.dismiss();
                                Loading.dismiss(loadingId);
                                PageManager.back();
                            }

                            @Override
                            public void onFail(Object data) {
                                Loading.dismiss();
                                ToastUtil.showToast(R.string.fdnavi_fd_bind_fail);
                            }
                        });
                    } else {
                        ToastUtil.showToast(R.string.fdnavi_fd_bind_pwd);
                    }
                }
            } else {
                ToastUtil.showToast(R.string.fdnavi_fd_registre_moblie_error);
            }
        } else if (v.getId() == R.id.img_captcha) {
            getCaptcha();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending request of all three presenters and detaches this viewer from
        // loginSMSPresenter, then recycles and clears the captcha bitmap.
        loginSMSPresenter.cancelCall();
        loginSMSPresenter.unBindView();
        commonPresenter.cancelCall();
        registerCodePresenter.cancelCall();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The countdown is cancelled only when the stop comes from navigating forward or back;
        // otherwise it keeps running. Setting the field to null allows a new SMS request when the
        // page is shown again.
        if (isGoing() || isBacking()) {
            if (codeCountTimer != null) {
                codeCountTimer.cancel();
                codeCountTimer = null;
            }
        }
    }

    @Override
    public void setMyViewerParam() {
        // Both branches use the same layout; when landscape is supported it is also set as the
        // landscape layout and layoutCount becomes 2.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            this.myViewerParam.landContentViewId = this.myViewerParam.value = R.layout.fdnavi_fdlogin_bind_phone_pro;
            this.myViewerParam.layoutCount = 2;
        } else {
            this.myViewerParam.value = R.layout.fdnavi_fdlogin_bind_phone_pro;
            this.myViewerParam.layoutCount = 1;
        }
    }

    /**
     * 刷新获取验证码 按钮
     */
    public void refreshBtnCode() {
        // Stops any countdown and clears the field so the code-button rule allows a new request.
        if (codeCountTimer != null) {
            codeCountTimer.cancel();
            codeCountTimer = null;
        }
        tv_code.setText(ResourcesUtils.getString(R.string.fdnavi_fd_login_code));
        // Unlike the watchers, this checks only the phone length, not the captcha text, so after a
        // failure or timeout the button can be enabled while the captcha field is empty.
        tv_code.setEnabled(edt_phone.getText().toString().length() == 11);
    }

    /**
     * 验证码发送失败
     */
    public void sendCodeError() {

        // Only resets the code button; callers request a new captcha themselves.
        refreshBtnCode();
    }

    /**
     * 倒计时
     */
    public class CodeCountTimer extends CountDownTimer {

        /**
         * Created with 60000 ms in total and a 1000 ms interval, so onTick fires about once a
         * second.
         */
        public CodeCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // On expiry the label is restored and the button may be re-enabled through
            // refreshBtnCode.
            refreshBtnCode();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shown seconds are the remaining milliseconds divided by 1000 and truncated, so 59400
            // ms shows 59; the button is disabled again on every tick.
            tv_code.setText(String.format(ResourcesUtils.getString(R.string.fdnavi_fd_login_code_time), millisUntilFinished / 1000));
            tv_code.setEnabled(false);
        }
    }

    /**
     * Requests a captcha image for the current type and phone and shows the decoded response in
     * img_captcha; the same call runs when the image is tapped.
     */
    private void getCaptcha(){
        commonPresenter.getCaptcha(type,edt_phone.getText().toString(),new CommonPresenterListener() {
            @Override
            public void onComplete(Object data) {
                try{
                    // Any exception from the cast, the decoding or a close is caught and only
                    // printed.
                    ResponseBody body = (ResponseBody) data;
                    if(body!=null){
                        InputStream inputStream = body.byteStream();
                        if(inputStream!=null){
                            // The previous bitmap is recycled before the new one is decoded, and
                            // the ImageView gets the new bitmap straight after.
                            if (null != bitmap) {
                                if(!bitmap.isRecycled()) {
                                    bitmap.recycle();
                                    bitmap = null;
                                }
                            }
                            System.gc();
                            // decodeStream returns null if the bytes cannot be decoded as an
                            // image.
                            bitmap = BitmapFactory.decodeStream(inputStream);
                            inputStream.close();

                            img_captcha.setImageBitmap(bitmap);
                        }
                        // The body is closed even when byteStream returned no stream.
                        body.close();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Object data) {

            }
        });
    }

}
