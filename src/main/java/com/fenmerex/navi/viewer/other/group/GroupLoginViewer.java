/*
 * Runs a password login screen for the group feature, restoring the saved phone, password and
 * firstLogin flag from the "grouplogin" preferences when the view is set up. Two text watchers
 * keep the login button enabled only while both fields are non-empty, and they blank the matching
 * saved value when a field is emptied. Clicks open registration, SMS login and password recovery
 * pages, start WeChat login, or toggle password masking. isTeam, read from the page bundle, hides
 * the other-login area and is passed on to the register and SMS pages. Both back paths call goPage
 * and then ShareJuneryHelper's clearClipBoard.
 */
package com.fenmerex.navi.viewer.other.group;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.page.other.TeamCreatePage;
import com.fenmerex.navi.page.other.group.GroupLoginSMSPage;
import com.fenmerex.navi.page.other.group.GroupRegisterPage;
import com.fenmerex.navi.page.other.group.GroupRetrievePwdPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.sharecode.ShareJuneryHelper;
import com.fenmerex.navi.utils.HttpUtils;
import com.fenmerex.navi.utils.WeChatUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.ToastUtil;

/**
 * 登录密码
 */
public class GroupLoginViewer extends MyBaseViewer implements View.OnClickListener {
    private TextView tv_favorite_title, tv_sms, tv_forget, btn_register;
    private RelativeLayout btn_back;
    private EditText edt_username, edt_pwd, edt_captcha;
    private Button btn_login, btn_weixin;
    private CheckBox cb_wx;
    private RelativeLayout rl_captcha;
    private ImageView img_captcha;
    private ImageView img_eye;
    private LinearLayout btn_eye;
    /**
     * Set in appear() from the page bundle and passed into GroupRegisterPage and
     * GroupLoginSMSPage.
     */
    private boolean isTeam;
    private LinearLayout ll_other_logins;
    private RelativeLayout rl_other_txt;
    /**
     * Recycled in onDestroy only when it is non-null and not already recycled.
     */
    private Bitmap bitmap;

    /**
     * Blanks only the saved password; the saved phone is left as it is.
     */
    private void clearCode() {
        SharedPreferences preferences = GlobalUtil.getContext().getSharedPreferences("grouplogin", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("password", "");
        editor.commit();
    }

    /**
     * Blanks only the saved phone; the saved password stays.
     */
    private void clearUserName() {
        SharedPreferences preferences = GlobalUtil.getContext().getSharedPreferences("grouplogin", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("phone", "");
        editor.commit();
    }

    /**
     * Blanks both values in one synchronous commit, so a reader never sees one cleared without the
     * other.
     */
    private void clearUserNameAndCode() {
        SharedPreferences preferences = GlobalUtil.getContext().getSharedPreferences("grouplogin", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("phone", "");
        editor.putString("password", "");
        editor.commit();
    }

    /**
     * When isTeam is false or absent, back handling returns to the previous page.
     */
    private void goPage() {
        if (getPageData().getBundle().getBoolean("isTeam")) {
            PageManager.go(new TeamCreatePage());
        } else {
            PageManager.back();
        }
    }

    /**
     * Checks the phone format first; the captcha is required only while rl_captcha is visible, so
     * an empty captcha passes when the row is hidden.
     */
    private void login() {
        String phone = edt_username.getEditableText().toString();
        if (!HttpUtils.isMobileNO(phone)) {
            ToastUtil.showToast(R.string.fdnavi_fd_registre_moblie_error);
            return;
        }
        String captcha = edt_captcha.getText().toString();
        if (rl_captcha.getVisibility() == View.VISIBLE && TextUtils.isEmpty(captcha)) {
            ToastUtil.showToast(R.string.fdnavi_fd_login_hint_captcha);
            return;
        }
    }

    /**
     * Every message, whatever its content, results in goPage.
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
        // The same layout serves both orientations; only layoutCount and the landscape id change.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.layoutCount = 2;
            myViewerParam.value = R.layout.fdnavi_fdlogin_main_pro;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdlogin_main_pro;
        } else {
            myViewerParam.layoutCount = 1;
            myViewerParam.value = R.layout.fdnavi_fdlogin_main_pro;
        }
    }

    @Override
    public void appear() {
        // Binding and watcher registration happen only when isViewChange() is true, so the same
        // view never receives a second pair of watchers.
        if (isViewChange()) {
            View view = getContentView();
            tv_favorite_title = (TextView) view.findViewById(R.id.tv_favorite_title);
            btn_back = (RelativeLayout) view.findViewById(R.id.btn_back);
            btn_eye = (LinearLayout) view.findViewById(R.id.btn_eye);
            img_eye = (ImageView) view.findViewById(R.id.img_eye);
            btn_register = (TextView) view.findViewById(R.id.btn_register);
            tv_sms = (TextView) view.findViewById(R.id.tv_sms);
            tv_forget = (TextView) view.findViewById(R.id.tv_forget);
            edt_username = (EditText) view.findViewById(R.id.edt_username);
            edt_pwd = (EditText) view.findViewById(R.id.edt_pwd);
            edt_captcha = (EditText) view.findViewById(R.id.edt_captcha);
            btn_login = (Button) view.findViewById(R.id.btn_login);
            btn_weixin = (Button) view.findViewById(R.id.btn_weixin);
            cb_wx = (CheckBox) view.findViewById(R.id.cb_wx);
            rl_captcha = (RelativeLayout) view.findViewById(R.id.rl_captcha);
            img_captcha = (ImageView) view.findViewById(R.id.img_captcha);
            ll_other_logins = (LinearLayout) view.findViewById(R.id.ll_other_logins);
            rl_other_txt = (RelativeLayout) view.findViewById(R.id.rl_other_txt);
            btn_back.setOnClickListener(this);
            btn_eye.setOnClickListener(this);
            btn_register.setOnClickListener(this);
            tv_sms.setOnClickListener(this);
            tv_forget.setOnClickListener(this);
            btn_login.setOnClickListener(this);
            btn_weixin.setOnClickListener(this);
            img_captcha.setOnClickListener(this);
            btn_login.setEnabled(false);

            isTeam = getPageData().getBundle().getBoolean("isTeam");
            if (isTeam) {
                tv_favorite_title.setText("组队登录");
            } else {
                tv_favorite_title.setText("组队登录");
            }
            if (isTeam) {
                // Team mode hides the alternative-login area and its caption; otherwise both are
                // shown.
                ll_other_logins.setVisibility(View.GONE);
                rl_other_txt.setVisibility(View.GONE);
            } else {
                ll_other_logins.setVisibility(View.VISIBLE);
                rl_other_txt.setVisibility(View.VISIBLE);
            }
            SharedPreferences preferences;

            preferences = GlobalUtil.getContext().getSharedPreferences(
                    "grouplogin", Context.MODE_PRIVATE);

            String userName = preferences.getString("phone", "");
            String password = preferences.getString("password", "");
            // Defaults to true when the key is missing, so the checkbox starts checked if this
            // value was never saved.
            boolean firstLogin = preferences.getBoolean("firstLogin", true);
            cb_wx.setChecked(firstLogin);
            edt_username.setText(userName);
            edt_pwd.setText(password);
            // The button state is refreshed by hand because the watchers are attached only on the
            // next lines. As a result, restoring the fields neither runs setLoginStatus nor calls
            // the clear methods for empty saved values.
            setLoginStatus();
            edt_username.addTextChangedListener(textWatcher);
            edt_pwd.addTextChangedListener(textWatcherPass);
        }

    }

    /**
     * Refreshes the button on each edit; an empty username blanks only the saved phone, leaving
     * the saved password.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setLoginStatus();
            if (s.toString().equals("")) {
                clearUserName();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Same rule for the password field: an empty password blanks only the saved password.
     */
    TextWatcher textWatcherPass = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setLoginStatus();
            if (s.toString().equals("")) {
                clearCode();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public boolean onBackPressed() {
        goPage();
        ShareJuneryHelper.getInstance().clearClipBoard();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null check covers a viewer destroyed before appear() bound its views. An empty username
        // at destroy blanks both saved phone and password.
        if (edt_username != null) {
            String phone = edt_username.getText().toString();
            if (phone.equals("")) {
                clearUserNameAndCode();
            }
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    private void getCaptcha() {
    }

    private void setLoginStatus() {
        // Looks only at username and password; the captcha is checked later, in login().
        if (edt_username.getText().toString().equals("") || edt_pwd.getText().toString().equals("")) {
            btn_login.setEnabled(false);
        } else {
            btn_login.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            goPage();
            ShareJuneryHelper.getInstance().clearClipBoard();
        } else if (v.getId() == R.id.btn_eye) {
            // Only the exact combination TEXT|PASSWORD counts as masked; any other input type,
            // including plain TYPE_CLASS_TEXT after a toggle, falls into the else branch and
            // becomes masked.
            if (edt_pwd.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                edt_pwd.setInputType(InputType.TYPE_CLASS_TEXT);
                img_eye.setBackgroundResource(R.drawable.fdnavi_fdroute_btn_login_eye2);
            } else {
                edt_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                img_eye.setBackgroundResource(R.drawable.fdnavi_fdroute_btn_login_eye1);
            }
        } else if (v.getId() == R.id.btn_register) {
            GroupRegisterPage group = new GroupRegisterPage();
            // Passes isTeam on so the register page can tell team mode apart.
            group.getPageData().getBundle().putBoolean("isTeam", isTeam);
            PageManager.go(group);
        } else if (v.getId() == R.id.tv_sms) {
            GroupLoginSMSPage groupLoginSMSviewer = new GroupLoginSMSPage();
            groupLoginSMSviewer.getPageData().getBundle().putBoolean("isTeam", isTeam);
            PageManager.go(groupLoginSMSviewer);
        } else if (v.getId() == R.id.tv_forget) {
            // The recovery page gets no isTeam flag, unlike the register and SMS pages.
            GroupRetrievePwdPage groupLoginSMSviewer = new GroupRetrievePwdPage();
            PageManager.go(groupLoginSMSviewer);
        } else if (v.getId() == R.id.btn_login) {
            login();
        } else if (v.getId() == R.id.btn_weixin) {
            // If the WeChat app is not installed, a toast is shown and loginWX is never called.
            if (!WeChatUtils.getInstance().checkWXAppInstalled()) {
                ToastUtil.showToast(R.string.fdnavi_fd_login_wechat_uninstall);
                return;
            }
            WeChatUtils.getInstance().loginWX();


        } else if (v.getId() == R.id.img_captcha) {
            getCaptcha();
        }

    }

}
