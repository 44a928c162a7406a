/*
 * Drives a page where the user types a new password twice. appear() looks up the widgets once per
 * view change, makes this class their click listener, and keeps the commit button enabled only
 * while both fields are non-empty. onClick switches each field between masked and plain text, and
 * on commit checks that the two entries match before showing a cancellable loading dialog. The
 * presenter is created and bound in appear() and is cancelled and unbound in onDestroy(), so
 * onDestroy relies on appear() having run with a view change.
 */
package com.fenmerex.navi.viewer.other.group;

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

public class GroupRetrieveNewPwdViewer extends MapBaseViewer implements View.OnClickListener {

    public RelativeLayout btn_back;
    public ImageView img_eye, img_eye2;
    public EditText edt_pwd, edt_pwd2;
    public Button btn_commit;
    public LinearLayout btn_eye, btn_eye2;
    /**
     * Read from the page bundle keys "phone" and "code" in appear(); both are null until then.
     */
    public String phone, code;
    /**
     * Created and bound in appear() and released in onDestroy(); the loading dialog's cancel
     * callback also uses it.
     */
    public RetrievePwdPresenter retrievePwdPresenter;

    @Override
    public void appear() {
        // Runs only when the base class reports a view change, so lookups and listeners are redone
        // for a new content view and are not added again on every appear.
        if (isViewChange()) {
            final View v = getContentView();
            phone = getPageData().getBundle().getString("phone");
            code = getPageData().getBundle().getString("code");
            btn_back = (RelativeLayout) v.findViewById(R.id.btn_back);
            btn_eye = (LinearLayout) v.findViewById(R.id.btn_eye);
            img_eye = (ImageView) v.findViewById(R.id.img_eye);
            edt_pwd = (EditText) v.findViewById(R.id.edt_pwd);
            btn_eye2 = (LinearLayout) v.findViewById(R.id.btn_eye2);
            img_eye2 = (ImageView) v.findViewById(R.id.img_eye2);
            edt_pwd2 = (EditText) v.findViewById(R.id.edt_pwd2);
            btn_commit = (Button) v.findViewById(R.id.btn_commit);

            btn_back.setOnClickListener(this);
            btn_eye.setOnClickListener(this);
            btn_eye2.setOnClickListener(this);
            btn_commit.setOnClickListener(this);
            // Starts disabled because both fields begin empty; the two watchers below enable it.
            btn_commit.setEnabled(false);
            edt_pwd.addTextChangedListener(new TextWatcher() {

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Reads both fields instead of only s, so an edit in either field re-checks
                    // the pair; e.g. "abc" here with the second field empty keeps commit disabled.
                    if (!edt_pwd.getText().toString().equals("")
                            && !edt_pwd2.getText().toString().equals("")) {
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

            // Same rule as the watcher above, so editing the confirmation field also updates the
            // commit button.
            edt_pwd2.addTextChangedListener(new TextWatcher() {

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!edt_pwd.getText().toString().equals("")
                            && !edt_pwd2.getText().toString().equals("")) {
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
            retrievePwdPresenter = new RetrievePwdPresenter();
            // Pairs with unBindView in onDestroy.
            retrievePwdPresenter.bindView(this, null);
        }

    }

    @Override
    public void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            // With landscape support the same layout serves as both the portrait and the landscape
            // content view, hence layoutCount 2.
            myViewerParam.landContentViewId = myViewerParam.value = R.layout.fdnavi_fdlogin_retrieve_new_pwd_pro;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdlogin_retrieve_new_pwd_pro;
            myViewerParam.layoutCount = 1;
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            PageManager.back();

        } else if (v.getId() == R.id.btn_eye) {
            // Any input type other than exactly TEXT|PASSWORD counts as visible, so a tap masks
            // the field and shows eye1; a masked field becomes plain TYPE_CLASS_TEXT and shows
            // eye2.
            if (edt_pwd.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                edt_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                img_eye.setBackgroundResource(R.drawable.fdnavi_fdroute_btn_login_eye1);
            } else {
                edt_pwd.setInputType(InputType.TYPE_CLASS_TEXT);
                img_eye.setBackgroundResource(R.drawable.fdnavi_fdroute_btn_login_eye2);
            }
        } else if (v.getId() == R.id.btn_eye2) {
            // Same toggle as above, applied to the confirmation field and its icon.
            if (edt_pwd2.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                edt_pwd2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                img_eye2.setBackgroundResource(R.drawable.fdnavi_fdroute_btn_login_eye1);
            } else {
                edt_pwd2.setInputType(InputType.TYPE_CLASS_TEXT);
                img_eye2.setBackgroundResource(R.drawable.fdnavi_fdroute_btn_login_eye2);
            }
        } else if (v.getId() == R.id.btn_commit) {
            // Exact string comparison; e.g. "abc1" against "abc1 " shows the error toast and
            // returns before any loading dialog appears.
            if (!edt_pwd.getText().toString().equals(edt_pwd2.getText().toString())) {
                ToastUtil.showToast(ResourcesUtils.getString(R.string.fdnavi_fd_login_pwd_error));
                return;
            }
            Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {
                @Override
                public void onCancel() {
                    // Cancelling the loading dialog cancels the presenter's pending call.
                    retrievePwdPresenter.cancelCall();
                }
            }, R.string.fdnavi_fd_common_upload);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any outstanding call before unbinding; retrievePwdPresenter is assigned only in
        // appear().
        retrievePwdPresenter.cancelCall();
        retrievePwdPresenter.unBindView();
    }
}
