/*
 * Drives a page for recovering a password by phone number. appear() looks up the widgets, starts
 * with the commit and code buttons disabled, and adds watchers to the phone, captcha and code
 * fields. Commit is enabled only while all three fields are non-empty. The code button is enabled
 * only while the phone has exactly 11 characters, the captcha is non-empty and no countdown timer
 * is stored. CodeCountTimer shows the remaining seconds on the code button and, when it finishes,
 * refreshBtnCode clears the timer and restores the label. onStop cancels a stored timer when the
 * page is navigating, and onDestroy recycles bitmap if it is set.
 */
package com.fenmerex.navi.viewer.other.group;

import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.HttpUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.util.ToastUtil;

public class GroupRetrievePwdViewer extends MapBaseViewer implements View.OnClickListener {
    /**
     * Null means no countdown is running; the phone and captcha watchers check this before
     * enabling tv_code.
     */
    public CodeCountTimer codeCountTimer;
    public RelativeLayout btn_back;
    public TextView tv_code;
    public EditText edt_phone, edt_captcha, edt_code;
    public Button btn_commit;
    public ImageView img_captcha;
    public Bitmap bitmap;

    @Override
    public void appear() {
        // Returns early when the base class reports no initialisation is needed, so listeners are
        // not added twice.
        if (!isInitView())
            return;
        final View v = getContentView();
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
        // Both buttons start disabled because every field begins empty.
        btn_commit.setEnabled(false);
        tv_code.setEnabled(false);
        edt_phone.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads all three fields, so an edit in any one of them re-checks the whole set.
                if (!edt_phone.getText().toString().equals("")
                        && !edt_code.getText().toString().equals("")
                        && !edt_captcha.getText().toString().equals("")) {
                    btn_commit.setEnabled(true);

                } else {
                    btn_commit.setEnabled(false);
                }

                // Example: 11 characters, captcha "ab" and no timer enables tv_code; 10
                // characters, an empty captcha or a stored timer disables it.
                if (edt_phone.getText().toString().length() == 11 && codeCountTimer == null
                        && !edt_captcha.getText().toString().equals("")) {
                    tv_code.setEnabled(true);
                } else {
                    tv_code.setEnabled(false);
                }
                // Fires on every edit that leaves exactly 11 characters, including edits that go
                // back to 11 after a change.
                if (edt_phone.getText().toString().length() == 11) {
                    getCaptcha();
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });

        edt_captcha.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!edt_phone.getText().toString().equals("")
                        && !edt_code.getText().toString().equals("")
                        && !edt_captcha.getText().toString().equals("")) {
                    btn_commit.setEnabled(true);

                } else {
                    btn_commit.setEnabled(false);
                }

                // Same tv_code rule as the phone watcher, so captcha edits can also enable or
                // disable it; unlike the phone watcher, this one does not call getCaptcha.
                if (edt_phone.getText().toString().length() == 11 && codeCountTimer == null
                        && !edt_captcha.getText().toString().equals("")) {
                    tv_code.setEnabled(true);
                } else {
                    tv_code.setEnabled(false);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });

        // The code field affects only commit, because the tv_code rule does not depend on it.
        edt_code.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!edt_phone.getText().toString().equals("")
                        && !edt_code.getText().toString().equals("")
                        && !edt_captcha.getText().toString().equals("")) {
                    btn_commit.setEnabled(true);

                } else {
                    btn_commit.setEnabled(false);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });
    }


    private void getCaptcha() {
    }

    private void reCaptcha() {
        ToastUtil.showToast(R.string.fdnavi_fd_register_captcha_error);
        getCaptcha();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            PageManager.back();

        } else if (v.getId() == R.id.tv_code) {
            // A phone that passes HttpUtils.isMobileNO ends the handler here; any other input
            // shows the mobile-number error toast.
            if (HttpUtils.isMobileNO(edt_phone.getEditableText().toString()))
                return;
            ToastUtil.showToast(R.string.fdnavi_fd_registre_moblie_error);
        } else if (v.getId() == R.id.btn_commit) {
            // Same check as the tv_code branch, applied to the commit button.
            if (HttpUtils.isMobileNO(edt_phone.getEditableText().toString()))
                return;
            ToastUtil.showToast(R.string.fdnavi_fd_registre_moblie_error);
        } else if (v.getId() == R.id.img_captcha) {
            getCaptcha();
        }
    }

    @Override
    public void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.landContentViewId = myViewerParam.value = R.layout.fdnavi_fdlogin_retrieve_pwd_pro;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdlogin_retrieve_pwd_pro;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The timer is dropped only when the page is going forward or backing out, so a stop
        // without navigation keeps the countdown running.
        if (isGoing() || isBacking()) {

            if (codeCountTimer != null) {
                codeCountTimer.cancel();
                codeCountTimer = null;
            }
        }
    }

    /**
     * The watchers and onStop only see an instance that is stored in codeCountTimer.
     */
    public class CodeCountTimer extends CountDownTimer {
        public CodeCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        // 计时完毕时触发
        @Override
        public void onFinish() {
            refreshBtnCode();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59,500 ms left shows 59; the value is formatted with
            // the countdown string resource.
            tv_code.setText(String.format(ResourcesUtils.getString(R.string.fdnavi_fd_login_code_time), millisUntilFinished / 1000));
            // Disabled again on every tick, so the button stays unusable for the whole countdown.
            tv_code.setEnabled(false);
        }
    }

    /**
     * Cancels and clears the timer so codeCountTimer is null again. It then enables tv_code when
     * the phone has 11 characters; unlike the watchers, it does not check the captcha.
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
     * A failed send resets the code button the same way the end of a countdown does.
     */
    public void sendCodeError() {
        refreshBtnCode();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycles only a bitmap that is not already recycled, and nulls the field so a later call
        // skips it.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
