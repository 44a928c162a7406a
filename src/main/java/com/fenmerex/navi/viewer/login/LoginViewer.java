package com.fenmerex.navi.viewer.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;
import com.fenmerex.navi.model.FDLogOffStatus;
import com.fenmerex.navi.model.MapBarBaseModel;
import com.fenmerex.navi.page.login.LoginSMSPage;
import com.fenmerex.navi.page.login.RegisterPage;
import com.fenmerex.navi.page.login.RetrievePwdPage;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.login.CommonPresenter;
import com.fenmerex.navi.presenter.login.LoginPresenter;
import com.fenmerex.navi.presenter.login.PersonalPresenter;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.utils.HttpUtils;
import com.fenmerex.navi.utils.WeChatUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;

import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * 账号密码登录：手机号、密码（登录失败后还要图形验证码），登录成功后记住账号，并按登录页收到的标志
 * （组队、上报、行程设置、城市限行）去往相应页面；可转到短信登录、注册、找回密码和微信登录。
 */
public class LoginViewer extends MapBaseViewer implements View.OnClickListener {

    /** 与短信登录页共用的账号记录 */
    private static final String PREFERENCES = "login";

    public LoginPresenter loginPresenter = new LoginPresenter();
    public CommonPresenter commonPresenter = new CommonPresenter();

    public EditText edt_username;
    public EditText edt_pwd;
    public EditText edt_captcha;
    public Button btn_login;
    public View rl_captcha;
    public ImageView img_captcha;
    public ImageView img_eye;
    public Bitmap bitmap;

    @Override
    public void setMyViewerParam() {
        myViewerParam.value = R.layout.fdnavi_fdlogin_main_pro;
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.landContentViewId = R.layout.fdnavi_fdlogin_main_pro;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        if (isViewChange()) {
            View view = getContentView();
            edt_username = (EditText) view.findViewById(R.id.edt_username);
            edt_pwd = (EditText) view.findViewById(R.id.edt_pwd);
            edt_captcha = (EditText) view.findViewById(R.id.edt_captcha);
            btn_login = (Button) view.findViewById(R.id.btn_login);
            rl_captcha = view.findViewById(R.id.rl_captcha);
            img_captcha = (ImageView) view.findViewById(R.id.img_captcha);
            img_eye = (ImageView) view.findViewById(R.id.img_eye);
            ((TextView) view.findViewById(R.id.tv_favorite_title)).setText(R.string.fdnavi_login_title);
            for (int id : new int[]{R.id.btn_back, R.id.btn_eye, R.id.btn_register, R.id.tv_sms, R.id.tv_forget, R.id.btn_weixin}) {
                view.findViewById(id).setOnClickListener(this);
            }
            btn_login.setOnClickListener(this);
            img_captcha.setOnClickListener(this);
            rl_captcha.setVisibility(View.GONE);

            SharedPreferences preferences = GlobalUtil.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
            edt_username.setText(preferences.getString("phone", ""));
            edt_pwd.setText(preferences.getString("password", ""));
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    updateLoginButton();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            edt_username.addTextChangedListener(watcher);
            edt_pwd.addTextChangedListener(watcher);
            updateLoginButton();
        }
    }

    private void updateLoginButton() {
        btn_login.setEnabled(edt_username.getText().length() > 0 && edt_pwd.getText().length() > 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 已登录（如微信登录回来）时直接去目标页面
        if (UserCommondata.getG_instance().isG_user()) {
            LoginSMSViewer.goPage(getPageData().getBundle());
        }
    }

    @Override
    public boolean onBackPressed() {
        LoginSMSViewer.goPage(getPageData().getBundle());
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            LoginSMSViewer.goPage(getPageData().getBundle());
        } else if (id == R.id.btn_eye) {
            boolean hidden = edt_pwd.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            edt_pwd.setInputType(hidden ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            img_eye.setBackgroundResource(hidden ? R.drawable.fdnavi_fdroute_btn_login_eye2 : R.drawable.fdnavi_fdroute_btn_login_eye1);
        } else if (id == R.id.btn_register) {
            PageManager.go(new RegisterPage());
        } else if (id == R.id.tv_sms) {
            BasePage page = new LoginSMSPage();
            // 短信登录后去往同一页面
            page.getPageData().getBundle().putAll(getPageData().getBundle());
            PageManager.go(page);
        } else if (id == R.id.tv_forget) {
            PageManager.go(new RetrievePwdPage());
        } else if (id == R.id.btn_login) {
            login();
        } else if (id == R.id.btn_weixin) {
            if (!WeChatUtils.getInstance().checkWXAppInstalled()) {
                ToastUtil.showToast(R.string.fdnavi_fd_login_wechat_uninstall);
                return;
            }
            WeChatUtils.getInstance().loginWX();
        } else if (id == R.id.img_captcha) {
            getCaptcha();
        }
    }

    /**
     * 校验手机号（和显示时的验证码），账号未注销时登录
     */
    private void login() {
        GlobalUtil.hideKeyboard();
        final String phone = edt_username.getText().toString();
        final String password = edt_pwd.getText().toString();
        if (!HttpUtils.isMobileNO(phone)) {
            ToastUtil.showToast(R.string.fdnavi_fd_registre_moblie_error);
            return;
        }
        final String captcha = edt_captcha.getText().toString();
        if (rl_captcha.getVisibility() == View.VISIBLE && TextUtils.isEmpty(captcha)) {
            ToastUtil.showToast(R.string.fdnavi_fd_login_hint_captcha);
            return;
        }
        new PersonalPresenter().getIsLogOff("mapbar", phone, new CommonPresenterListener() {
            @Override
            public void onComplete(Object object) {
                // An answer that comes after the page is destroyed starts no login.
                if (isNeedUse()) {
                    return;
                }
                FDLogOffStatus logOffStatus = (FDLogOffStatus) object;
                if (logOffStatus != null && logOffStatus.status == 7) {
                    ToastUtil.showToast(R.string.fdnavi_fd_personal_logoff_already);
                    return;
                }
                final int loadId = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {
                    @Override
                    public void onCancel() {
                        loginPresenter.cancelCall();
                    }
                }, R.string.fdnavi_fd_login_loading);
                loginPresenter.login(phone, password, captcha, false, new CommonPresenterListener() {
                    @Override
                    public void onComplete(Object object) {
                        Loading.dismiss(loadId);
                        GlobalUtil.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                                .putString("phone", phone).putString("password", password).commit();
                        onLoginDone();
                    }

                    @Override
                    public void onFail(Object object) {
                        Loading.dismiss(loadId);
                        if (object instanceof MapBarBaseModel && !TextUtils.isEmpty(((MapBarBaseModel) object).getMessage())) {
                            ToastUtil.showToast(((MapBarBaseModel) object).getMessage());
                        }
                        // 登录失败后要输入图形验证码
                        rl_captcha.setVisibility(View.VISIBLE);
                        getCaptcha();
                    }
                });
            }

            @Override
            public void onFail(Object object) {
                onComplete(null);
            }
        });
    }

    private void onLoginDone() {
        if (!isNeedUse()) {
            LoginSMSViewer.goPage(getPageData().getBundle());
        }
    }

    private void getCaptcha() {
        commonPresenter.getCaptcha(CommonPresenter.CAPTCHA_LOGIN, edt_username.getText().toString(), new CommonPresenterListener() {
            @Override
            public void onComplete(Object object) {
                ResponseBody responseBody = (ResponseBody) object;
                if (responseBody == null || isNeedUse()) {
                    return;
                }
                try {
                    InputStream inputStream = responseBody.byteStream();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    bitmap = BitmapFactory.decodeStream(inputStream);
                    img_captcha.setImageBitmap(bitmap);
                } finally {
                    responseBody.close();
                }
            }

            @Override
            public void onFail(Object object) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
