/*
 * Drives a password-recovery page where the user enters a phone number, an image captcha and an
 * SMS code. Typing an 11-character phone number fetches a fresh captcha image and asks a personal
 * presenter whether the account is logged off. Tapping the code button checks the captcha, then
 * starts a 60-second countdown and requests the SMS. Commit validates the SMS code behind a
 * cancellable loading dialog. Shared state ties these together: a non-null codeCountTimer blocks
 * the code button, isLogOff blocks commit, and bitmap holds the current captcha image until it is
 * replaced or the page is destroyed.
 */
package com.fenmerex.navi.viewer.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.model.FDLogOffStatus;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.login.CommonPresenter;
import com.fenmerex.navi.presenter.login.PersonalPresenter;
import com.fenmerex.navi.presenter.login.RetrievePwdPresenter;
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

public class RetrievePwdViewer extends MapBaseViewer implements View.OnClickListener {

    public RelativeLayout btn_back;
    public EditText edt_phone, edt_code, edt_captcha;
    public Button btn_commit;
    public TextView tv_code;
    /**
     * Non-null only while a countdown runs; the text watchers test it for null before enabling
     * tv_code, and refreshBtnCode clears it.
     */
    public CodeCountTimer codeCountTimer;
    public ImageView img_captcha;

    public CommonPresenter commonPresenter;
    public RetrievePwdPresenter retrievePwdPresenter;

    /**
     * Starts true so commit stays disabled until a log-off lookup reports a status other than 7.
     */
    public boolean isLogOff = true;

    /**
     * Last decoded captcha image, recycled before a new one is decoded and again in onDestroy.
     */
    public Bitmap bitmap;

    @Override
    public void appear() {
        // Setup runs only once the view has been initialised; the presenters are made once.
        if (!isInitView()) {
            return;
        }
        View v = getContentView();
        if (retrievePwdPresenter == null) {
            retrievePwdPresenter = new RetrievePwdPresenter();
            retrievePwdPresenter.bindView(this, null);
            commonPresenter = new CommonPresenter();
        }
        btn_back = (RelativeLayout) v.findViewById(R.id.btn_back);
        tv_code = (TextView) v.findViewById(R.id.tv_code);
        img_captcha = (ImageView) v.findViewById(R.id.img_captcha);
        edt_phone = (EditText) v.findViewById(R.id.edt_phone);
        edt_code = (EditText) v.findViewById(R.id.edt_code);
        edt_captcha = (EditText) v.findViewById(R.id.edt_captcha);
        btn_commit = (Button) v.findViewById(R.id.btn_commit);

        btn_back.setOnClickListener(this);
        tv_code.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        img_captcha.setOnClickListener(this);
        // Both actions start disabled; the text watchers below enable them once the inputs
        // qualify.
        btn_commit.setEnabled(false);
        tv_code.setEnabled(false);
        edt_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The code button needs three things: an 11-character phone number, no running
                // countdown and a non-empty captcha; for example "13800000000" with captcha "ab"
                // and a null timer enables it.
                if (edt_phone.getText().toString().length() == 11 && codeCountTimer == null && !edt_captcha.getText().toString().equals("")) {
                    tv_code.setEnabled(true);
                } else {
                    tv_code.setEnabled(false);
                }
                // Any edit that leaves exactly 11 characters fetches a new captcha image, so
                // deleting and retyping one digit fetches it again.
                if (edt_phone.getText().toString().length() == 11) {
                    getCaptcha();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 11) {
                    isLogOff = true;
                    setCommitEnable();
                    PersonalPresenter personalPresenter = new PersonalPresenter();
                    // isLogOff is set before each lookup, so a failed or pending lookup keeps
                    // commit blocked.
                    personalPresenter.getIsLogOff("mapbar", s.toString(), new CommonPresenterListener() {
                        @Override
                        public void onComplete(Object data) {
                            // An answer that comes after the page is destroyed is dropped.
                            if (isNeedUse()) {
                                return;
                            }
                            FDLogOffStatus status = (FDLogOffStatus) data;
                            // Status 7 counts as an account already logged off; the keyboard is
                            // hidden, a toast is shown and commit stays blocked.
                            if (status != null && status.status == 7) {
                                isLogOff = true;
                                GlobalUtil.hideKeyboard();
                                ToastUtil.showToast(R.string.fdnavi_fd_personal_logoff_already);
                            } else {
                                isLogOff = false;
                            }
                            setCommitEnable();
                        }

                        @Override
                        public void onFail(Object data) {

                        }
                    });
                }
            }
        });
        edt_captcha.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Commit is re-evaluated first, then the code button is updated by the same rule
                // the phone watcher uses.
                setCommitEnable();
                if (edt_phone.getText().toString().length() == 11 && codeCountTimer == null && !edt_captcha.getText().toString().equals("")) {
                    tv_code.setEnabled(true);
                } else {
                    tv_code.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edt_code.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only commit depends on the SMS code field.
                setCommitEnable();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setCommitEnable() {
        // Commit needs all three fields non-empty and a lookup that cleared isLogOff; phone length
        // is not checked here, but onClick validates the format before submitting.
        boolean hasNull = edt_phone.getText().toString().equals("") || edt_code.getText().toString().equals("")
               || edt_captcha.getText().toString().equals("") || isLogOff;
        btn_commit.setEnabled(!hasNull);
    }

    /**
     * Requests a captcha image for the "findPassword" scene and the current phone number. On
     * success the response body is decoded into bitmap and shown. A null body, onFail or any
     * exception leaves the previous image in place; exceptions are only printed.
     */
    private void getCaptcha() {
        commonPresenter.getCaptcha("findPassword", edt_phone.getText().toString(), new CommonPresenterListener() {

            @Override
            public void onComplete(Object object_in) {
                ResponseBody body;
                InputStream is;
                try {
                    body = (ResponseBody) object_in;
                    if (body == null) {
                        return;
                    }
                    is = body.byteStream();
                    if (is != null) {
                        // The old image is recycled before the new one is decoded, so at most one
                        // captcha bitmap is held at a time.
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                            bitmap = null;
                        }
                        System.gc();
                        bitmap = BitmapFactory.decodeStream(is);
                        img_captcha.setImageBitmap(bitmap);
                        // close only after the image has been read from the stream
                        is.close();
                    }
                    // The body is closed on every path that reaches this line, including when the
                    // stream was null.
                    body.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Object object_in) {
            }
        });
    }

    @Override
    public void onClick(View v_in) {
        // The tapped view is matched by its id; views this page does not listen to fall through
        // every branch and nothing happens.
        if (v_in.getId() == R.id.btn_back) {
            PageManager.back();
        } else if (v_in.getId() == R.id.tv_code) {
            // A badly formatted phone number stops here, before any captcha check is sent.
            if (!HttpUtils.isMobileNO(edt_phone.getEditableText().toString())) {
                ToastUtil.showToast(R.string.fdnavi_fd_registre_moblie_error);
                return;
            }
            //校验验证码
            commonPresenter.checkCaptcha("findPassword", edt_phone.getText().toString(), edt_captcha.getText().toString(),
                    new CommonPresenterListener() {

                @Override
                public void onComplete(Object object_in) {
                    // The null check keeps a second successful check from starting another
                    // countdown or sending another SMS while one is already running.
                    if (codeCountTimer == null) {
                        // A 60000 ms countdown that ticks every 1000 ms, so the label counts down
                        // in whole seconds.
                        codeCountTimer = new CodeCountTimer(60 * 1000, 1000);
                        codeCountTimer.start();
                        // The SMS request is sent only after the captcha check succeeds, and it
                        // reuses the phone number and captcha text.
                        retrievePwdPresenter.findPasswordBySms(edt_phone.getEditableText().toString(), edt_captcha.getText().toString());
                    }
                }

                @Override
                public void onFail(Object object_in) {
                    ToastUtil.showToast(ResourcesUtils.getString(R.string.fdnavi_fd_login_captcha_error));
                }
            });

        } else if (v_in.getId() == R.id.btn_commit) {
            if (!HttpUtils.isMobileNO(edt_phone.getEditableText().toString())) {
                ToastUtil.showToast(R.string.fdnavi_fd_registre_moblie_error);
                return;
            }

            // The loading id is handed to the presenter together with the request; cancelling the
            // dialog cancels the presenter's call.
            int loadingId = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {
                @Override
                public void onCancel() {
                    retrievePwdPresenter.cancelCall();
                }
            }, R.string.fdnavi_fd_common_upload);
            retrievePwdPresenter.validateFindPasswordSms(edt_phone.getEditableText().toString(), edt_code.getEditableText().toString()
                    , loadingId);
        } else if (v_in.getId() == R.id.img_captcha) {
            getCaptcha();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The reset happens only when the page is left by navigating forward or back.
        if (isGoing() || isBacking()) {
            if (codeCountTimer != null) {
                // Resetting restores the SMS button text and state for when the page shows again.
                refreshBtnCode();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending calls are cancelled and the view unbound before the bitmap is released, so late
        // callbacks do not reach this page.
        retrievePwdPresenter.cancelCall();
        retrievePwdPresenter.unBindView();
        commonPresenter.cancelCall();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * Shows a captcha-error toast, then fetches a replacement image for the same phone number.
     */
    private void reCaptcha() {
        ToastUtil.showToast(R.string.fdnavi_fd_register_captcha_error);
        getCaptcha();
    }

    /**
     * Updates tv_code with the seconds remaining and resets it when the time runs out.
     */
    public class CodeCountTimer extends CountDownTimer {

        public CodeCountTimer(long millisInFuture_in, long countDownInterval_in) {
            super(millisInFuture_in, countDownInterval_in);
        }

        @Override
        public void onFinish() {
            refreshBtnCode();
        }

        @Override
        public void onTick(long millisUntilFinished_in) {
            // Milliseconds are truncated to whole seconds; for example 45300 ms left shows 45.
            tv_code.setText(String.format(ResourcesUtils.getString(R.string.fdnavi_fd_login_code_time), millisUntilFinished_in / 1000));
            // The button is disabled again on every tick, so it stays locked for the whole
            // countdown.
            tv_code.setEnabled(false);
        }

    }

    /**
     * Cancels and drops any countdown, restores the default label, and enables the button on phone
     * length alone, without checking the captcha field as the watchers do.
     */
    public void refreshBtnCode() {
        if (codeCountTimer != null) {
            codeCountTimer.cancel();
            codeCountTimer = null;
        }
        tv_code.setText(ResourcesUtils.getString(R.string.fdnavi_fd_login_code));
        if (edt_phone.getText().toString().length() == 11) {
            tv_code.setEnabled(true);
        } else {
            tv_code.setEnabled(false);
        }
    }

    /**
     * Resets the countdown after a failed SMS send so the user can request a code again right
     * away.
     */
    public void sendCodeError() {
        refreshBtnCode();
    }

    @Override
    public void setMyViewerParam() {
        // In landscape-capable mode, two layouts are registered, and both use the same resource as
        // the portrait layout.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.layoutCount = 2;
            myViewerParam.value = myViewerParam.landContentViewId = R.layout.fdnavi_fdlogin_retrieve_pwd_pro;
        } else {
            myViewerParam.layoutCount = 1;
            myViewerParam.value = R.layout.fdnavi_fdlogin_retrieve_pwd_pro;
        }
    }
}
