/*
 * Screen for setting a new password during recovery: it takes the phone number and code from the
 * page bundle, collects the new password twice and submits it through RetrievePwdPresenter. Commit
 * stays disabled until both fields are non-empty. A tap first checks that the two fields match,
 * then opens a cancellable loading dialog whose id is passed to findPassword. The presenter is
 * created and bound in appear and cancelled and unbound in onDestroy, so appear must run before a
 * commit or destroy can use it.
 */
package com.fenmerex.navi.viewer.login;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenmerex.navi.presenter.login.RetrievePwdPresenter;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;

public class RetrieveNewPwdViewer extends MapBaseViewer implements View.OnClickListener {
    private RelativeLayout btn_back;
    private LinearLayout btn_eye, btn_eye2;
    private ImageView img_eye, img_eye2;
    private String phone, code;
    private EditText edt_pwd, edt_pwd2;
    private Button btn_commit;
    private RetrievePwdPresenter retrievePwdPresenter;

    @Override
    public void appear() {
        if (isViewChange()) {
            View contentView = getContentView();
            // Both values are read during setup and may be null if the bundle lacks them; they go
            // to findPassword unchanged.
            phone = getPageData().getBundle().getString("phone");
            code = getPageData().getBundle().getString("code");
            btn_back = contentView.findViewById(R.id.btn_back);
            btn_eye = contentView.findViewById(R.id.btn_eye);
            img_eye = contentView.findViewById(R.id.img_eye);
            edt_pwd = contentView.findViewById(R.id.edt_pwd);
            btn_eye2 = contentView.findViewById(R.id.btn_eye2);
            img_eye2 = contentView.findViewById(R.id.img_eye2);
            edt_pwd2 = contentView.findViewById(R.id.edt_pwd2);
            btn_commit = contentView.findViewById(R.id.btn_commit);
            btn_back.setOnClickListener(this);
            btn_eye.setOnClickListener(this);
            btn_eye2.setOnClickListener(this);
            btn_commit.setOnClickListener(this);
            // Starts disabled because both fields are empty at this point.
            btn_commit.setEnabled(false);
            edt_pwd.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Both watchers apply the same test to both fields, so typing in either one
                    // updates Commit; for example, a filled first field with an empty second keeps
                    // it disabled.
                    if (edt_pwd.getText().toString().equals("") || edt_pwd2.getText().toString().equals("")) {
                        btn_commit.setEnabled(false);
                    } else {
                        btn_commit.setEnabled(true);
                    }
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
                    if (edt_pwd.getText().toString().equals("") || edt_pwd2.getText().toString().equals("")) {
                        btn_commit.setEnabled(false);
                    } else {
                        btn_commit.setEnabled(true);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            if (retrievePwdPresenter == null) {
                retrievePwdPresenter = new RetrievePwdPresenter();
                // Binds this viewer to the presenter, with null as the second argument; onDestroy
                // undoes the binding.
                retrievePwdPresenter.bindView(this,null);
            }

        }
    }



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            PageManager.back();
        } else if (v.getId() == R.id.btn_eye) {
            // Same visibility toggle as the registration screen: an input type of exactly text
            // plus password becomes plain text with eye2, and anything else becomes masked with
            // eye1.
            if (edt_pwd.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                edt_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                img_eye.setBackgroundResource(R.drawable.fdnavi_fdroute_btn_login_eye1);
            } else {
                edt_pwd.setInputType(InputType.TYPE_CLASS_TEXT);
                img_eye.setBackgroundResource(R.drawable.fdnavi_fdroute_btn_login_eye2);
            }
        } else if (v.getId() == R.id.btn_eye2) {
            if (edt_pwd2.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                edt_pwd2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                img_eye2.setBackgroundResource(R.drawable.fdnavi_fdroute_btn_login_eye1);
            } else {
                edt_pwd2.setInputType(InputType.TYPE_CLASS_TEXT);
                img_eye2.setBackgroundResource(R.drawable.fdnavi_fdroute_btn_login_eye2);
            }
        } else if (v.getId() == R.id.btn_commit) {
            // Commit checks only that the two fields are equal; a mismatch shows a toast and sends
            // nothing.
            if(!edt_pwd.getText().toString().equals(edt_pwd2.getText().toString())){
                ToastUtil.showToast(ResourcesUtils.getString(R.string.fdnavi_fd_login_pwd_error));
                return;
            }
            // The loading dialog's id goes into findPassword, and cancelling the dialog cancels
            // the presenter's pending call.
            int id=Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {
                @Override
                public void onCancel() {
                    retrievePwdPresenter.cancelCall();
                }
            },R.string.fdnavi_fd_common_upload);
            retrievePwdPresenter.findPassword(phone,code,edt_pwd.getEditableText().toString(),id);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any pending findPassword call, then releases the binding made in appear.
        retrievePwdPresenter.cancelCall();
        retrievePwdPresenter.unBindView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void setMyViewerParam() {
        // Landscape support only adds the same layout as the landscape view and raises the layout
        // count to two.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdlogin_retrieve_new_pwd_pro;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdlogin_retrieve_new_pwd_pro;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdlogin_retrieve_new_pwd_pro;
            myViewerParam.layoutCount = 1;
        }
    }
}
