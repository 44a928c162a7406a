/*
 * Registration form screen: the user enters a phone number and a password twice, sees the terms as
 * tappable text, and taps Next to move on to a code page that carries the phone number and
 * password. Every listener that can change whether Next is allowed calls setNextEnable, which
 * reads the three fields and isLogOff. The log-off lookup's callback writes isLogOff; that lookup
 * starts when the phone field reaches eleven characters. Views and listeners are wired once in
 * appear, only when isViewChange reports a new content view, and onClick and onDestroy depend on
 * that wiring.
 */
package com.fenmerex.navi.viewer.login;

import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.model.FDLogOffStatus;
import com.fenmerex.navi.page.login.RegisterCodePage;
import com.fenmerex.navi.page.setting.SettingPrivacyPolicyPage;
import com.fenmerex.navi.page.setting.SettingTermsOfServicePage;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.login.CommonPresenter;
import com.fenmerex.navi.presenter.login.PersonalPresenter;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.ToastUtil;

public class RegisterViewer extends MapBaseViewer  implements View.OnClickListener {
    private RelativeLayout btn_back;
    private LinearLayout btn_eye, btn_eye2;
    private ImageView img_eye, img_eye2;
    private EditText edt_phone, edt_pwd, edt_pwd2;
    private Button btn_next;
    private CommonPresenter commonPresenter;
    private CheckBox cb_terms;
    private TextView tv_terms;
    /**
     * Set true on every edit of the number, so Next stays disabled until a log-off lookup for an
     * eleven-character number answers with a status other than 7; a failed lookup leaves it true.
     */
    private boolean isLogOff=true;


    /**
     * Enables Next only when the phone and both password fields are non-empty and isLogOff is
     * false; for example, three filled fields right after launch, with isLogOff still true, keep
     * it disabled. Whether the two passwords match is checked only when Next is tapped.
     */
    private void setNextEnable() {
        if (edt_phone.getText().toString().equals("") || edt_pwd.getText().toString().equals("") ||
                edt_pwd2.getText().toString().equals("") || isLogOff) {
            btn_next.setEnabled(false);
        } else {
            btn_next.setEnabled(true);
        }
    }




    @Override
    public void appear() {
        // Setup runs only when the content view has changed, so listeners are attached once per
        // view; a fresh CommonPresenter is created each time.
        if (isViewChange()) {
            View contentView = getContentView();
            commonPresenter = new CommonPresenter();
            btn_back = contentView.findViewById(R.id.btn_back);
            btn_eye = contentView.findViewById(R.id.btn_eye);
            img_eye = contentView.findViewById(R.id.img_eye);
            btn_eye2 = contentView.findViewById(R.id.btn_eye2);
            img_eye2 = contentView.findViewById(R.id.img_eye2);
            edt_phone = contentView.findViewById(R.id.edt_phone);
            edt_pwd = contentView.findViewById(R.id.edt_pwd);
            edt_pwd2 = contentView.findViewById(R.id.edt_pwd2);
            btn_next = contentView.findViewById(R.id.btn_next);
            cb_terms = contentView.findViewById(R.id.cb_terms);
            tv_terms = contentView.findViewById(R.id.tv_terms);
            btn_back.setOnClickListener(this);
            btn_eye.setOnClickListener(this);
            btn_eye2.setOnClickListener(this);
            btn_next.setOnClickListener(this);

            // The terms box starts unchecked on every setup.
            cb_terms.setChecked(false);
            SpannableString spanableInfo = new SpannableString(ResourcesUtils.getString(R.string.fdnavi_fd_register_terms));
            // The two spans cover fixed character ranges of the terms string, 8 to 18 and 20 to 30
            // with the end exclusive, so they must move if that resource's wording changes; index
            // 1 opens the privacy policy page and any other index the terms of service page.
            spanableInfo.setSpan(
                    new TermsTextViewSpan(1),
                    8, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            spanableInfo.setSpan(
                    new TermsTextViewSpan(2),
                    20, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            tv_terms.setText(spanableInfo);
            // LinkMovementMethod makes the spans respond to taps, and the transparent highlight
            // hides the pressed colour over them.
            tv_terms.setMovementMethod(LinkMovementMethod.getInstance());
            tv_terms.setHighlightColor(Color.TRANSPARENT);


            // Re-evaluates Next whenever the box is ticked or cleared.
            cb_terms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    setNextEnable();
                }
            });

            edt_phone.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Re-checks on every edit, so clearing the number disables Next at once.
                    setNextEnable();
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any edit blocks Next until a lookup clears the new number.
                    isLogOff = true;
                    setNextEnable();
                    // A complete phone number: ask whether this account was logged off
                    if (s.toString().length() == 11) {
                        PersonalPresenter personalPresenter = new PersonalPresenter();
                        // The answer arrives through the listener: status 7 sets the flag, hides
                        // the keyboard and shows a toast, while any other status, including a null
                        // result, clears the flag; either way Next is re-evaluated afterwards.
                        personalPresenter.getIsLogOff("mapbar", s.toString(), new CommonPresenterListener() {
                            @Override
                            public void onComplete(Object data) {
                                // An answer that comes after the page is destroyed is dropped.
                                if (isNeedUse()) {
                                    return;
                                }
                                FDLogOffStatus mFDLogOffStatus = (FDLogOffStatus) data;
                                if (mFDLogOffStatus!=null&&mFDLogOffStatus .status==7){
                                    isLogOff=true;
                                    GlobalUtil.hideKeyboard();
                                    ToastUtil.showToast(R.string.fdnavi_fd_personal_logoff_already);
                                }else {
                                    isLogOff=false;
                                }
                                setNextEnable();
                            }

                            @Override
                            public void onFail(Object data) {

                            }
                        });
                    }
                }
            });
            edt_pwd.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            edt_pwd2.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Re-evaluates Next on every edit of the confirmation field.
                    setNextEnable();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

        }
    }

    /**
     * Clickable span for the terms line: index picks which page a tap opens, and drawing replaces
     * the default link look with a fixed colour.
     */
    public class TermsTextViewSpan extends ClickableSpan {
        private int index;

        public TermsTextViewSpan(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View widget) {
            PageManager.go(index==1?new SettingPrivacyPolicyPage():new SettingTermsOfServicePage());
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#1681f9"));
            ds.setUnderlineText(false);               //去除超链接的下划线
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            PageManager.back();
        } else if (v.getId() == R.id.btn_eye) {
            // Toggles visibility: unless the input type is exactly text plus password, the field
            // is masked and eye1 is shown; otherwise it becomes plain text and eye2 is shown. A
            // type carrying any other flags is therefore masked on the first tap.
            if (edt_pwd.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                edt_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                img_eye.setBackgroundResource(R.drawable.fdnavi_fdroute_btn_login_eye1);
            } else {
                edt_pwd.setInputType(InputType.TYPE_CLASS_TEXT);
                img_eye.setBackgroundResource(R.drawable.fdnavi_fdroute_btn_login_eye2);
            }
        } else if (v.getId() == R.id.btn_eye2) {
            // Same toggle for the confirmation field and its icon.
            if (edt_pwd2.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                edt_pwd2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                img_eye2.setBackgroundResource(R.drawable.fdnavi_fdroute_btn_login_eye1);
            } else {
                edt_pwd2.setInputType(InputType.TYPE_CLASS_TEXT);
                img_eye2.setBackgroundResource(R.drawable.fdnavi_fdroute_btn_login_eye2);
            }
        } else if (v.getId() == R.id.btn_next) {
            GlobalUtil.hideKeyboard();
            // Mismatched passwords stop here with a toast; equal ones continue, and the phone
            // number and first password go into the next page's bundle under "phone" and "pwd".
            if(!edt_pwd.getText().toString().equals(edt_pwd2.getText().toString())){
                ToastUtil.showToast(ResourcesUtils.getString(R.string.fdnavi_fd_login_pwd_error));
                return;
            }
            RegisterCodePage mPage = new RegisterCodePage();
            mPage.getPageData().getBundle().putString("phone", edt_phone.getEditableText().toString());
            mPage.getPageData().getBundle().putString("pwd", edt_pwd.getEditableText().toString());
            PageManager.go(mPage);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any outstanding call of the presenter created in appear.
        commonPresenter.cancelCall();
    }

    @Override
    protected void setMyViewerParam() {
        // Both branches use the same layout; landscape support also registers it as the landscape
        // view and counts two layouts.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdlogin_register_pro;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdlogin_register_pro;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdlogin_register_pro;
            myViewerParam.layoutCount = 1;
        }
    }
}
