/*
 * Drives the phone-number login screen that uses an image captcha and an SMS code. appear wires
 * the layout's views once per view change. Text watchers keep the login and send-code buttons in
 * step with the three input fields, and fetch a new captcha whenever the phone field reaches 11
 * characters. Sending a code first checks the captcha, then starts a 60-second CodeCountTimer and
 * requests the SMS; login first asks for the account's log-off status, then logs in through
 * LoginSMSPresenter. goPage routes to the page named by the bundle flags after success, on back,
 * or on resume when a user is already logged in; codeCountTimer and bitmap are the shared state.
 */
package com.fenmerex.navi.viewer.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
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

import com.fenmerex.navi.model.FDLogOffStatus;
import com.fenmerex.navi.model.MapBarBaseModel;
import com.fenmerex.navi.page.login.LoginPage;
import com.fenmerex.navi.page.login.RegisterPage;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.other.TeamCreatePage;
import com.fenmerex.navi.page.report.ReportListPage;
import com.fenmerex.navi.page.schedule.ScheduleSettingPage;
import com.fenmerex.navi.page.setting.CityRestrictionContentPage;
import com.fenmerex.navi.page.setting.SettingMainPage;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.login.CommonPresenter;
import com.fenmerex.navi.presenter.login.LoginSMSPresenter;
import com.fenmerex.navi.presenter.login.PersonalPresenter;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.utils.HttpUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.utils.WeChatUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.task.UserSettingInfoDownloadTask;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;

import okhttp3.ResponseBody;

import java.io.InputStream;

/**
 * 文件说明：登陆带验证码的流程
 */
public class LoginSMSViewer extends MapBaseViewer implements View.OnClickListener {
    /**
     * Created together with commonPresenter on the first appear; onDestroy cancels both
     * presenters' pending calls and unbinds this one.
     */
    public LoginSMSPresenter loginSMSPresenter;
    public CommonPresenter commonPresenter;

    public RelativeLayout btn_back;
    public TextView tv_code;
    public TextView btn_register;
    public TextView tv_pwd;
    public EditText edt_phone;
    public EditText edt_captcha;
    public EditText edt_code;
    public Button btn_login;
    public Button btn_weixin;
    public CheckBox cb_wx;
    /**
     * Non-null only while a countdown runs; refreshCodeBtn keeps the send-code button disabled
     * until refreshCountTime sets it back to null.
     */
    public CodeCountTimer codeCountTimer;
    public ImageView img_captcha;
    /**
     * Current captcha image; getCaptcha recycles the previous one before decoding a new one, and
     * onDestroy recycles the last one.
     */
    public Bitmap bitmap;

    @Override
    public void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            // Both orientations use the same layout; layoutCount is 2 when landscape is supported
            // and 1 otherwise.
            myViewerParam.landContentViewId = myViewerParam.value = R.layout.fdnavi_fdlogin_sms_pro;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdlogin_sms_pro;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        // Views and listeners are set up only when isViewChange() is true; the presenters are
        // made once, so a pending request stays reachable by cancel.
        if (isViewChange()) {
            View contentView = getContentView();
            if (loginSMSPresenter == null) {
                loginSMSPresenter = new LoginSMSPresenter();
                loginSMSPresenter.bindView(this, null);
                commonPresenter = new CommonPresenter();
            }
            btn_back = (RelativeLayout) contentView.findViewById(R.id.btn_back);
            tv_code = (TextView) contentView.findViewById(R.id.tv_code);

            img_captcha = (ImageView) contentView.findViewById(R.id.img_captcha);
            btn_register = (TextView) contentView.findViewById(R.id.btn_register);
            tv_pwd = (TextView) contentView.findViewById(R.id.tv_pwd);
            edt_phone = (EditText) contentView.findViewById(R.id.edt_phone);
            edt_captcha = (EditText) contentView.findViewById(R.id.edt_captcha);
            edt_code = (EditText) contentView.findViewById(R.id.edt_code);
            btn_login = (Button) contentView.findViewById(R.id.btn_login);
            btn_weixin = (Button) contentView.findViewById(R.id.btn_weixin);
            cb_wx = (CheckBox) contentView.findViewById(R.id.cb_wx);
            btn_back.setOnClickListener(this);
            tv_code.setOnClickListener(this);
            btn_register.setOnClickListener(this);
            tv_pwd.setOnClickListener(this);
            btn_login.setOnClickListener(this);
            btn_weixin.setOnClickListener(this);
            img_captcha.setOnClickListener(this);

            // Both buttons start disabled; the watchers, fired by the setText of the saved phone
            // below, recompute them from the field contents.
            btn_login.setEnabled(false);
            tv_code.setEnabled(false);

            edt_phone.addTextChangedListener(new TextWatcher() {
                private String lastText = "";

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    refreshLoginBtn();
                    refreshCodeBtn();
                    // Every edit that leaves exactly 11 characters fetches a fresh captcha, so
                    // typing a 12th character and deleting it fetches again.
                    if (edt_phone.getText().toString().length()==11){
                        getCaptcha();
                    }
                    // lastText holds the text before this edit, so the saved phone and password
                    // are cleared only when a non-empty field becomes empty, such as by select-all
                    // and delete.
                    if (!TextUtils.isEmpty(lastText) && s.toString().equals("")) {
                        clearUserNameAndCode();
                    }

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                    lastText = s.toString();

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            edt_captcha.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    refreshLoginBtn();
                    refreshCodeBtn();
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
                    refreshLoginBtn();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // setText on the saved phone fires the phone watcher, so an 11-character saved number
            // fetches a captcha as soon as the page appears. The checkbox stays checked until
            // firstLogin is stored as false.
            SharedPreferences sharedPreferences = GlobalUtil.getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
            String number = sharedPreferences.getString("phone", "");
            boolean isFirstLogin = sharedPreferences.getBoolean("firstLogin", true);
            cb_wx.setChecked(isFirstLogin);
            edt_phone.setText(number);

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            // Back routes the same way as a successful login, using the flags this page was opened
            // with.
            goPage(getPageData().getBundle());
        } else if (v.getId() == R.id.tv_code) {
            //验证码
            getCode();
        } else if (v.getId() == R.id.btn_register) {
            //跳转注册页面

            BasePage page = new RegisterPage();
            PageManager.go(page);
        } else if (v.getId() == R.id.tv_pwd) {
            //跳转至密码登陆的界面
            BasePage page = new LoginPage();
            // The four routing flags are copied so the password login page can send the user to
            // the same target through goPage.
            page.getPageData().getBundle().putBoolean("isTeam", getPageData().getBundle().getBoolean("isTeam"));
            page.getPageData().getBundle().putBoolean("isReport", getPageData().getBundle().getBoolean("isReport"));
            page.getPageData().getBundle().putBoolean("isScheduleSetting", getPageData().getBundle().getBoolean("isScheduleSetting"));
            page.getPageData().getBundle().putBoolean("isCityRestriction", getPageData().getBundle().getBoolean("isCityRestriction"));
            PageManager.go(page);
        } else if (v.getId() == R.id.btn_login) {
            login();

        } else if (v.getId() == R.id.btn_weixin) {
            // Without the WeChat app installed only a toast is shown and no login starts.
            if (!WeChatUtils.getInstance().checkWXAppInstalled()) {
                ToastUtil.showToast(R.string.fdnavi_fd_login_wechat_uninstall);
                return;
            }
            WeChatUtils.getInstance().loginWX();

        } else if (v.getId() == R.id.img_captcha) {
            getCaptcha();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loginSMSPresenter.cancelCall();
        loginSMSPresenter.unBindView();
        commonPresenter.cancelCall();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }

    }

    /**
     * 获取验证码
     */

    private void getCode() {
        // The phone is checked here as a mobile number, beyond the 11-character length that
        // enabled the button.
        boolean isMobile = HttpUtils.isMobileNO(edt_phone.getEditableText().toString());
        if (!isMobile) {
            ToastUtil.showToast(R.string.fdnavi_fd_registre_moblie_error);
            return;
        }
        // The captcha check gates the SMS request; if it fails, only a toast is shown and no
        // countdown starts.
        commonPresenter.checkCaptcha("login", edt_phone.getText().toString(), edt_captcha.getText().toString(), new CommonPresenterListener() {
            @Override
            public void onComplete(Object object) {
                // A running countdown means a code was just requested, so a second success sends
                // nothing. The timer starts before the SMS request, so the button is disabled at
                // once.
                if (codeCountTimer == null) {
                    codeCountTimer = new CodeCountTimer(60000, 1000);
                    codeCountTimer.start();

                    commonPresenter.sendSms("quickLogin", edt_phone.getEditableText().toString(), edt_captcha.getText().toString(), new CommonPresenterListener() {
                        @Override
                        public void onComplete(Object object) {
                            try {
                                MapBarBaseModel model = (MapBarBaseModel) object;
                                // A null model, a code other than 200, or a cast that throws all
                                // fetch a new captcha and stop the countdown. The button then
                                // re-enables if the fields still allow it.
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
                        public void onFail(Object object) {
                            getCaptcha();
                            sendCodeError();
                        }
                    });

                }
            }

            @Override
            public void onFail(Object object) {
                ToastUtil.showToast(ResourcesUtils.getString(R.string.fdnavi_fd_login_captcha_error));

            }
        });


    }

    /**
     * 页面跳转：登录成功（或返回）后按登录页收到的标志去往相应页面，密码登录页也用它
     */

    static void goPage(Bundle flags) {
        BasePage page;

        // Flags are tested in this order, so the first true one wins: isReport and
        // isCityRestriction both true open ReportListPage. With no flag set, SettingMainPage is
        // used if PageManager reports one exists, otherwise BrowseMapPage.
        if (flags.getBoolean("isTeam")) {
            page = new TeamCreatePage();
        } else if (flags.getBoolean("isReport")) {
            page = new ReportListPage();
        } else if (flags.getBoolean("isScheduleSetting")) {
            page = new ScheduleSettingPage();
        } else if (flags.getBoolean("isCityRestriction")) {
            page = new CityRestrictionContentPage();
        } else {
            if (PageManager.isPageExist(new SettingMainPage())) {
                page = new SettingMainPage();
            } else {
                page = new BrowseMapPage();
            }
        }
        PageManager.go(page);

        // The settings download and merge dialog run only when UserCommondata reports a user;
        // going back without logging in only navigates.
        if (UserCommondata.getG_instance().isG_user()) {
            new UserSettingInfoDownloadTask().excute();
            HttpUtils.showMergeDialog();
        }
    }

    /**
     * 登陆接口
     */
    private void login() {
        GlobalUtil.hideKeyboard();
        boolean isMobile = HttpUtils.isMobileNO(edt_phone.getEditableText().toString());
        if (!isMobile) {
            ToastUtil.showToast(R.string.fdnavi_fd_registre_moblie_error);
            return;
        }
        PersonalPresenter personalPresenter = new PersonalPresenter();
        // Log-off status is checked before logging in; onFail calls onComplete(null), so a failed
        // check still goes on to the login.
        personalPresenter.getIsLogOff("mapbar",edt_phone.getEditableText().toString(), new CommonPresenterListener() {
            @Override
            public void onComplete(Object object) {
                // An answer that comes after the page is destroyed starts no login.
                if (isNeedUse()) {
                    return;
                }
                FDLogOffStatus logOffStatus = (FDLogOffStatus) object;
                // A status of 7 stops the login with the fdnavi_fd_personal_logoff_already toast;
                // any other status or a null result continues.
                if (logOffStatus != null && logOffStatus.status == 7) {
                    ToastUtil.showToast(R.string.fdnavi_fd_personal_logoff_already);
                } else {
                    // Cancelling the loading dialog cancels the pending login call. Both outcomes
                    // dismiss the dialog by loadId, and only success navigates, so a failure
                    // leaves the user on this page.
                    final int loadId = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {
                        @Override
                        public void onCancel() {
                            loginSMSPresenter.cancelCall();
                        }
                    }, R.string.fdnavi_fd_login_loading);
                    String phone = edt_phone.getEditableText().toString();
                    loginSMSPresenter.login(phone, edt_code.getEditableText().toString(), false, new CommonPresenterListener() {
                        @Override
                        public void onComplete(Object object) {
                            Loading.dismiss(loadId);
                            goPage(getPageData().getBundle());

                        }

                        @Override
                        public void onFail(Object object) {
                            Loading.dismiss(loadId);

                        }
                    });
                }
            }

            @Override
            public void onFail(Object object) {
                onComplete(null);
            }
        });


    }


    private void clearUserNameAndCode(){
        // Blanks the phone and password in the same "login" preferences that appear reads the
        // phone from; commit writes them before returning.
        SharedPreferences preferences = GlobalUtil.getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("phone", "");
        editor.putString("password", "");
        editor.commit();
    }

    private void getCaptcha() {
        // The captcha is requested for the current phone text whatever its length, because tapping
        // the image also calls this; the body is read as an image stream.
        commonPresenter.getCaptcha("login", edt_phone.getText().toString(), new CommonPresenterListener() {
            @Override
            public void onComplete(Object object) {
                try {
                    ResponseBody responseBody = (ResponseBody) object;
                    if (responseBody != null) {
                        InputStream inputStream = responseBody.byteStream();
                        if (inputStream != null) {
                            // The old bitmap is recycled only once a new stream has arrived, so a
                            // failed request leaves the previous captcha shown.
                            if ((bitmap != null) && !bitmap.isRecycled()) {
                                bitmap.recycle();
                                bitmap = null;
                            }
                            System.gc();
                            bitmap = BitmapFactory.decodeStream(inputStream);
                            img_captcha.setImageBitmap(bitmap);
                            // The stream and body are closed after decoding; any exception here is
                            // only printed.
                            inputStream.close();
                        }

                        responseBody.close();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(Object object) {

            }
        });


    }


    /**
     * Any message, whatever its what value, navigates through goPage with this page's flags.
     * onResume posts one, so the navigation runs in a later message rather than inside onResume.
     */
    public Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            goPage(getPageData().getBundle());
        }

        ;
    };


    @Override
    public void onResume() {
        super.onResume();
        // A user already logged in when the page resumes is routed onward instead of staying on
        // this page.
        if (UserCommondata.getG_instance().isG_user()) {
            Message msg = myHandler.obtainMessage();

            msg.what = 0;
            myHandler.sendMessage(msg);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Only leaving by navigation forward or back stops the countdown; other stops keep it
        // running.
        if (isGoing() || isBacking()) {
            if (null != codeCountTimer) {
                // Resetting restores the SMS button text and state for when the page shows again.
                refreshCountTime();
            }
        }
    }


    /**
     * Counts down the resend wait, relabelling tv_code once per interval.
     */
    public class CodeCountTimer extends CountDownTimer {
        public CodeCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left by integer division, so 59,400 ms remaining shows 59; the
            // button stays disabled on each tick.
            tv_code.setText(String.format(ResourcesUtils.getString(R.string.fdnavi_fd_login_code_time), millisUntilFinished / 1000));
            tv_code.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // Clears codeCountTimer and restores the label, which lets refreshCodeBtn enable the
            // button again.
            refreshCountTime();

        }

    }

    public void refreshCountTime() {
        // With no timer running, this only restores the label and the button state.
        if (null != codeCountTimer) {
            codeCountTimer.cancel();
            codeCountTimer = null;
        }
        tv_code.setText(ResourcesUtils.getString(R.string.fdnavi_fd_login_code));
        refreshCodeBtn();
    }

    public void refreshCodeBtn() {
        // Enabled only for an 11-character phone, a non-empty captcha and no running countdown; a
        // 10-character phone keeps it disabled whatever else holds.
        tv_code.setEnabled(edt_phone.getText().toString().length() == 11 && codeCountTimer == null && !edt_captcha.getText().toString().equals(""));
    }

    public void refreshLoginBtn() {
        // Login needs all three fields non-empty; phone length and format are checked only inside
        // login.
        btn_login.setEnabled(!edt_phone.getText().toString().equals("") && !edt_code.getText().toString().equals("") && !edt_captcha.getText().toString().equals(""));
    }

    public void sendCodeError() {
        // Stops the countdown after a failed send, so a new code can be requested at once.
        refreshCountTime();
    }
}
