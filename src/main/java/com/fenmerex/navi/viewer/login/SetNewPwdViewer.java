/*
 * Drives a change-password screen where the user types the old password, a new password and its
 * confirmation, then submits them. appear binds the views, reads the page bundle and wires one
 * click handler plus three text watchers, which keep the commit button enabled only while all
 * three fields hold text. onClick routes by view id: back, two mask toggles, submit and a link to
 * the retrieve-password page. Submit checks that both new entries match, shows a cancellable
 * loading dialog and hands the old and new passwords to the presenter, which onDestroy cancels and
 * unbinds.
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
import android.widget.TextView;

import com.fenmerex.navi.page.login.RetrievePwdPage;
import com.fenmerex.navi.presenter.login.RetrievePwdPresenter;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;

public class SetNewPwdViewer extends MapBaseViewer implements
		View.OnClickListener {

	public RelativeLayout btn_back;// 返回
	/**
	 * Toggle pair btn_eye and img_eye acts on edt_new_pwd only; the old-password field has no mask
	 * toggle.
	 */
	public LinearLayout btn_eye;// 切换明文/密文
	public ImageView img_eye;// 切换明文/密文
	/**
	 * Toggle pair btn_eye2 and img_eye2 acts on edt_new_pwd2.
	 */
	public LinearLayout btn_eye2;// 切换明文/密文
	public ImageView img_eye2;// 切换明文/密文
	public EditText edt_old_pwd;// 密码
	public EditText edt_new_pwd;// 密码
	public EditText edt_new_pwd2;// 密码
	public Button btn_commit;// 提交
	public TextView tv_forget;//找回密码

	/**
	 * Filled from the page bundle's "phone" and "code" keys each time appear rebinds the views.
	 */
	public String phone;
	public String code;
	public RetrievePwdPresenter retrievePwdPresenter;// 业务层

	@Override
	public void appear() {
		// Views are looked up and listeners attached only when the content view has changed, so a
		// layout swap rebinds the views and listeners.
		if (isViewChange()) {
			final View contentView = getContentView();

			phone = this.getPageData().getBundle().getString("phone");
			code = this.getPageData().getBundle().getString("code");
			
			btn_back = (RelativeLayout) contentView.findViewById(R.id.btn_back);
			btn_eye = (LinearLayout) contentView.findViewById(R.id.btn_eye);
			
			img_eye = (ImageView) contentView.findViewById(R.id.img_eye);
			btn_eye2 = (LinearLayout) contentView.findViewById(R.id.btn_eye2);
			
			img_eye2 = (ImageView) contentView.findViewById(R.id.img_eye2);
			edt_old_pwd = (EditText) contentView.findViewById(R.id.edt_old_pwd);
			edt_new_pwd = (EditText) contentView.findViewById(R.id.edt_new_pwd);
			edt_new_pwd2 = (EditText) contentView.findViewById(R.id.edt_new_pwd2);
			btn_commit = (Button) contentView.findViewById(R.id.btn_commit);
			tv_forget=(TextView)contentView.findViewById(R.id.tv_forget);

			btn_back.setOnClickListener(this);
			btn_eye.setOnClickListener(this);
			btn_eye2.setOnClickListener(this);
			btn_commit.setOnClickListener(this);
			// Starts disabled because all three fields are empty on a fresh bind; the watchers
			// below are the only code that enables it.
			btn_commit.setEnabled(false);
			tv_forget.setOnClickListener(this);
			
			edt_old_pwd.addTextChangedListener(new TextWatcher() {

				
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					// All three watchers run this same check on every field, not on s, so the
					// button follows whichever field changed. Example: old "a", new "b", confirm
					// "" gives disabled. A field holding only spaces still counts as filled.
					if(!edt_old_pwd.getText().toString().equals("")&&!edt_new_pwd.getText().toString().equals("")&&!edt_new_pwd2.getText().toString().equals("")){
						btn_commit.setEnabled(true);
					}else{
						btn_commit.setEnabled(false);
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
			
			edt_new_pwd.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					if(!edt_old_pwd.getText().toString().equals("")&&!edt_new_pwd.getText().toString().equals("")&&!edt_new_pwd2.getText().toString().equals("")){
						btn_commit.setEnabled(true);
					}else{
						btn_commit.setEnabled(false);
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
			
			edt_new_pwd2.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					if(!edt_old_pwd.getText().toString().equals("")&&!edt_new_pwd.getText().toString().equals("")&&!edt_new_pwd2.getText().toString().equals("")){
						btn_commit.setEnabled(true);
					}else{
						btn_commit.setEnabled(false);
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
			
			// The presenter is made once, so a rebind keeps a pending request reachable by cancel.
			if (retrievePwdPresenter == null) {
				retrievePwdPresenter = new RetrievePwdPresenter();
				retrievePwdPresenter.bindView(SetNewPwdViewer.this, null);
			}

		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back)// 返回
		{
			PageManager.back();
		} else if (v.getId() == R.id.btn_eye)// 切换明文/密文
		{
			// The match is exact, so any input type other than text plus password, including plain
			// text, counts as unmasked and is masked next. Eye icon 1 is shown while masked and
			// icon 2 while the text is visible.
			if (edt_new_pwd.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
				edt_new_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				img_eye.setBackgroundResource(R.drawable.fdnavi_fdroute_btn_login_eye1);
			} else {
				edt_new_pwd.setInputType(InputType.TYPE_CLASS_TEXT);
				img_eye.setBackgroundResource(R.drawable.fdnavi_fdroute_btn_login_eye2);
			}
		}  else if (v.getId() == R.id.btn_eye2)// 切换明文/密文
		{
			if (edt_new_pwd2.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
				edt_new_pwd2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				img_eye2.setBackgroundResource(R.drawable.fdnavi_fdroute_btn_login_eye1);
			} else {
				edt_new_pwd2.setInputType(InputType.TYPE_CLASS_TEXT);
				img_eye2.setBackgroundResource(R.drawable.fdnavi_fdroute_btn_login_eye2);
			}
		}  else if (v.getId() == R.id.btn_commit)// 提交
		{
			// Compared as typed, case-sensitive and untrimmed, so "abc" and "abc " fail and show
			// the mismatch toast without any request.
			if(edt_new_pwd.getText().toString().equals(edt_new_pwd2.getText().toString())){
				// The dialog's cancel listener aborts the presenter call. The returned taskId goes
				// with the request so the presenter is given this dialog's id.
				int taskId = Loading.showWithCancelListener(
						new Loading.OnLoadingCancelListener() {
							@Override
							public void onCancel() {
								retrievePwdPresenter.cancelCall();
							}
						}, R.string.fdnavi_fd_common_upload);

				retrievePwdPresenter.updatePassword(edt_old_pwd.getText().toString(), edt_new_pwd.getText().toString(), taskId);
			}else{
				ToastUtil
				.showToast(ResourcesUtils.getString(R.string.fdnavi_fd_login_pwd_error));
			}
		}else if (v.getId() == R.id.tv_forget)//找回密码
		{
			PageManager.go(new RetrievePwdPage());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Any request still in flight is cancelled first, then the presenter is detached,
		// reversing the bindView done in appear.
		retrievePwdPresenter.cancelCall();
		retrievePwdPresenter.unBindView();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void setMyViewerParam() {
		// With landscape support the same layout id serves as both the landscape and the default
		// content view, and layoutCount is 2. Otherwise only the default is set and layoutCount is
		// 1.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			myViewerParam.landContentViewId = myViewerParam.value = R.layout.fdnavi_fdlogin_set_new_pwd_pro;
			myViewerParam.layoutCount = 2;
		} else {
			myViewerParam.value = R.layout.fdnavi_fdlogin_set_new_pwd_pro;
			myViewerParam.layoutCount = 1;
		}
	}
	
	

}
