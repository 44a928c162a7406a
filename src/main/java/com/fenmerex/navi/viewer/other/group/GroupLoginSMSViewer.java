/*
 * Runs a text-message login screen for the group feature: it keeps a login button and a
 * code-request label enabled only while their fields are filled. appear() binds views and attaches
 * text watchers only when the content view has changed. It then restores the saved phone number
 * from the "grouplogin" preferences; emptying the phone field blanks that saved value. A
 * CodeCountTimer shows the resend countdown on tv_code, and a non-null codeCountTimer keeps the
 * label disabled until refreshCountTime resets it. The back button and the Handler both go through
 * goPage, which opens TeamCreatePage when the page bundle's isTeam flag is true and else goes back.
 */
package com.fenmerex.navi.viewer.other.group;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.page.other.TeamCreatePage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.HttpUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.ToastUtil;

/**
 * 登录
 */
public class GroupLoginSMSViewer extends MapBaseViewer implements View.OnClickListener {
    private TextView tv_favorite_title;
    private RelativeLayout btn_back;
    private EditText edt_phone, edt_captcha, edt_code;
    private TextView tv_code, btn_register, tv_pwd;
    private Button btn_login, btn_weixin;
    private ImageView img_captcha;
    private CheckBox cb_wx;
    private boolean isTeam;
    /**
     * Non-null exactly while a countdown is active; refreshCodeBtn reads that as "disable the code
     * label", and refreshCountTime and onStop set it back to null.
     */
    private CodeCountTimer codeCountTimer;
    /**
     * Released in onDestroy only when it is non-null and not already recycled, so a second destroy
     * pass does nothing.
     */
    private Bitmap bitmap;

    /**
     * Writes an empty string instead of removing the key, so appear() reading with default "" sees
     * the same value either way; commit() writes synchronously.
     */
    private void clearUserNameAndCode() {
        SharedPreferences preferences = GlobalUtil.getContext().getSharedPreferences("grouplogin", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("phone", "");
        editor.commit();
    }

    /**
     * Reads the bundle on every call; when isTeam is false or absent (getBoolean defaults to
     * false), it returns to the previous page.
     */
    private void goPage() {
        if (getPageData().getBundle().getBoolean("isTeam")) {
            PageManager.go(new TeamCreatePage());
        } else {
            PageManager.back();
        }
        getPageData().getBundle().getBoolean("isShare");
    }

    /**
     * Rejects a phone that HttpUtils.isMobileNO does not accept, showing a toast and returning
     * before anything else runs.
     */
    private void login() {
        String phone = edt_phone.getEditableText().toString();
        if (!HttpUtils.isMobileNO(phone)) {
            ToastUtil.showToast(R.string.fdnavi_fd_registre_moblie_error);
            return;
        }
    }

    /**
     * Any message, whatever its what or payload, leads to goPage; the no-argument Handler binds to
     * the Looper of the thread constructing the viewer.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            goPage();
        }
    };

    @Override
    protected void setMyViewerParam() {
        // Both orientations use the same layout; only layoutCount and the landscape id differ when
        // landscape is supported.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.layoutCount = 2;
            myViewerParam.value = R.layout.fdnavi_fd_grouplogin_sms_pro;
            myViewerParam.landContentViewId = R.layout.fdnavi_fd_grouplogin_sms_pro;
        } else {
            myViewerParam.layoutCount = 1;
            myViewerParam.value = R.layout.fdnavi_fd_grouplogin_sms_pro;
        }
    }

    @Override
    public void appear() {
        // Views are looked up and watchers added only when isViewChange() is true; otherwise the
        // fields keep their earlier references and no second set of watchers is attached.
        if (isViewChange()) {
            View view = getContentView();
            tv_favorite_title = (TextView) view.findViewById(R.id.tv_favorite_title);
            btn_back = (RelativeLayout) view.findViewById(R.id.btn_back);
            tv_code = (TextView) view.findViewById(R.id.tv_code);
            img_captcha = (ImageView) view.findViewById(R.id.img_captcha);
            edt_phone = (EditText) view.findViewById(R.id.edt_phone);
            edt_captcha = (EditText) view.findViewById(R.id.edt_captcha);
            edt_code = (EditText) view.findViewById(R.id.edt_code);
            btn_login = (Button) view.findViewById(R.id.btn_login);
            btn_back.setOnClickListener(this);
            tv_code.setOnClickListener(this);
            btn_login.setOnClickListener(this);
            img_captcha.setOnClickListener(this);
            // Both controls start disabled; the watchers below enable them once the fields satisfy
            // refreshLoginBtn and refreshCodeBtn.
            btn_login.setEnabled(false);
            tv_code.setEnabled(false);
            edt_phone.addTextChangedListener(new TextWatcher() {
                // Holds the text from just before each edit, so onTextChanged can tell that the
                // field went from non-empty to empty.
                private String lastText = "";

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    refreshLoginBtn();
                    refreshCodeBtn();
                    // Fires on every change that leaves exactly 11 characters, for example typing
                    // the 11th digit or replacing one digit of a full number.
                    if (edt_phone.getText().toString().length() == 11) {
                        getCaptcha();
                    }
                    // Example: deleting "138" down to "" gives lastText "138" and an empty s, so
                    // the saved phone is blanked; a field that was already empty does not trigger
                    // this.
                    if (!TextUtils.isEmpty(lastText) && s.toString().equals("")) {
                        clearUserNameAndCode();
                    }

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    lastText = s.toString();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // The captcha affects both buttons because both refresh checks require it to be
            // non-empty.
            edt_captcha.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    refreshLoginBtn();
                    refreshCodeBtn();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Only the login button depends on the code field; refreshCodeBtn never reads
            // edt_code.
            edt_code.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    refreshLoginBtn();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Restored after the watchers are attached, so setText runs onTextChanged: the buttons
            // refresh, and an 11-character saved phone calls getCaptcha at once.
            String userName = GlobalUtil.getContext().getSharedPreferences("grouplogin", Context.MODE_PRIVATE)
                    .getString("phone", "");
            edt_phone.setText(userName);

        }

    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onStop() {
        super.onStop();
        // The countdown is cancelled only when the page is navigating forward or back; any other
        // stop leaves it running. Setting the field to null lets refreshCodeBtn enable the label
        // again.
        if (isGoing() || isBacking()) {
            if (codeCountTimer != null) {
                codeCountTimer.cancel();
                codeCountTimer = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    private void getCaptcha() {
    }

    private void getCode() {
        String phone = edt_phone.getEditableText().toString();
        if (!HttpUtils.isMobileNO(phone)) {
            ToastUtil.showToast(R.string.fdnavi_fd_registre_moblie_error);
            return;
        }
    }

    /**
     * Each tick shows the remaining seconds on tv_code and keeps it disabled; onFinish restores
     * the label through refreshCountTime.
     */
    public class CodeCountTimer extends CountDownTimer {

        public CodeCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            refreshCountTime();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59,500 ms remaining shows as 59.
            tv_code.setText(String.format(ResourcesUtils.getString(R.string.fdnavi_fd_login_code_time), millisUntilFinished / 1000));
            tv_code.setEnabled(false);
        }
    }

    public void refreshLoginBtn() {
        // Enabled only when phone, code and captcha are all non-empty; phone format is checked
        // separately in login().
        if (edt_phone.getText().toString().equals("") || edt_code.getText().toString().equals("") || edt_captcha.getText().toString().equals("")) {
            btn_login.setEnabled(false);
        } else {
            btn_login.setEnabled(true);
        }
    }

    public void refreshCodeBtn() {
        // Example: an 11-digit phone, captcha "ab" and no active timer enable the label; a
        // 10-digit phone, an empty captcha or a running countdown each disable it.
        if (edt_phone.getText().toString().length() != 11 || codeCountTimer != null || edt_captcha.getText().toString().equals("")) {
            tv_code.setEnabled(false);
        } else {
            tv_code.setEnabled(true);
        }
    }

    /**
     * The timer is cleared before refreshCodeBtn runs, because that check treats a non-null timer
     * as a reason to disable.
     */
    public void refreshCountTime() {
        if (codeCountTimer != null) {
            codeCountTimer.cancel();
            codeCountTimer = null;
        }
        tv_code.setText(ResourcesUtils.getString(R.string.fdnavi_fd_login_code));
        refreshCodeBtn();
    }

    /**
     * A failed send gets the same reset as a finished countdown, so the user can ask for a code
     * again right away.
     */
    public void sendCodeError() {
        refreshCountTime();
    }

    @Override
    public void onClick(View v) {
        // appear() registers this listener on btn_back, tv_code, btn_login and img_captcha.
        if (v.getId() == R.id.btn_back) {
            goPage();
        } else if (v.getId() == R.id.tv_code) {
            getCode();
        } else if (v.getId() == R.id.btn_register) {
        } else if (v.getId() == R.id.tv_pwd || v.getId() == R.id.btn_register) {
        } else if (v.getId() == R.id.btn_login) {
            login();
        } else if (v.getId() == R.id.btn_weixin) {


        } else if (v.getId() == R.id.img_captcha) {
            getCaptcha();
        }

    }

}
