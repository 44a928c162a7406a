/*
 * Runs the first registration step, which collects a phone number, the password typed twice and
 * agreement to the terms. The next button is enabled only while all three fields are non-empty and
 * the terms box is checked, and every watcher and the checkbox listener recompute that same rule.
 * A tap on next compares the two passwords. When they match, it opens GroupRegisterCodePage with
 * isTeam, phone and pwd in its bundle. The presenter is created in appear() and its call is
 * cancelled in onDestroy().
 */
package com.fenmerex.navi.viewer.other.group;

import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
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

import com.fenmerex.navi.page.other.group.GroupRegisterCodePage;
import com.fenmerex.navi.page.setting.SettingPrivacyPolicyPage;
import com.fenmerex.navi.page.setting.SettingTermsOfServicePage;
import com.fenmerex.navi.presenter.login.CommonPresenter;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.util.ToastUtil;

public class GroupRegisterViewer extends MapBaseViewer implements View.OnClickListener {

	private boolean isTeam; //true:组队；false:个人
	private TextView tv_favorite_title;
	private RelativeLayout btn_back;
	private LinearLayout btn_eye;
	private ImageView img_eye;
	private LinearLayout btn_eye2;
	private ImageView img_eye2;
	private EditText edt_phone;
	private EditText edt_pwd;
	private EditText edt_pwd2;
	private Button btn_next;
	private CheckBox cb_terms;
	private TextView tv_terms;
	/**
	 * Created only in appear(), so onDestroy() needs appear() to have run at least once before it
	 * dereferences this.
	 */
	private CommonPresenter commonPresenter;
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		commonPresenter.cancelCall();
	}
	@Override
	public void appear() {
		// Widgets, listeners and the presenter are recreated only when the content view changed.
		if (!isViewChange()) {
			return;
		}
		View view = getContentView();
		commonPresenter = new CommonPresenter();
		
		tv_favorite_title = (TextView) view.findViewById(R.id.tv_favorite_title);
		btn_back = (RelativeLayout) view.findViewById(R.id.btn_back);
		btn_eye = (LinearLayout) view.findViewById(R.id.btn_eye);
		img_eye = (ImageView) view.findViewById(R.id.img_eye);
		btn_eye2 = (LinearLayout) view.findViewById(R.id.btn_eye2);
		img_eye2 = (ImageView) view.findViewById(R.id.img_eye2);
		edt_phone = (EditText) view.findViewById(R.id.edt_phone);
		edt_pwd = (EditText) view.findViewById(R.id.edt_pwd);
		edt_pwd2 = (EditText) view.findViewById(R.id.edt_pwd2);
		btn_next = (Button) view.findViewById(R.id.btn_next);
		cb_terms = (CheckBox) view.findViewById(R.id.cb_terms);
		tv_terms = (TextView) view.findViewById(R.id.tv_terms);
		
		btn_back.setOnClickListener(this);
		btn_eye.setOnClickListener(this);
		btn_eye2.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		
		// Starts unchecked, so next stays disabled until the user accepts the terms.
		cb_terms.setChecked(false);
		
		isTeam = getPageData().getBundle().getBoolean("isTeam");
		tv_favorite_title.setText(isTeam ? "组队注册" : "注册");
		
		SpannableString ss = new SpannableString(ResourcesUtils.getString(R.string.fdnavi_fd_register_terms));
        // Same offsets and span indexes as the code step: 1 opens the privacy policy and 2 the
        // terms of service; the resource must be at least 30 characters long.
        ss.setSpan(new TermsTextViewSpan(1), 8,18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new TermsTextViewSpan(2), 20,30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_terms.setText(ss);
        tv_terms.setMovementMethod(LinkMovementMethod.getInstance());
        tv_terms.setHighlightColor(Color.TRANSPARENT);

        cb_terms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
				// Overwritten at once by the full check below, so only the combined rule decides
				// the final state.
				btn_next.setEnabled(isCheck);
				if (!edt_phone.getText().toString().equals("")
						&& !edt_pwd.getText().toString().equals("")
						&& !edt_pwd2.getText().toString().equals("") && cb_terms.isChecked()) {
					btn_next.setEnabled(true);
				} else {
					btn_next.setEnabled(false);
				}
			}
		});
		
		
		edt_phone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// E.g. phone and first password typed, second password empty and terms checked
				// leaves next disabled; typing one character in the second field enables it.
				if (!edt_phone.getText().toString().equals("")
						&& !edt_pwd.getText().toString().equals("")
						&& !edt_pwd2.getText().toString().equals("") && cb_terms.isChecked()) {
					btn_next.setEnabled(true);
				} else {
					btn_next.setEnabled(false);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		edt_pwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!edt_phone.getText().toString().equals("")
						&& !edt_pwd.getText().toString().equals("")
						&& !edt_pwd2.getText().toString().equals("") && cb_terms.isChecked()) {
					btn_next.setEnabled(true);
				} else {
					btn_next.setEnabled(false);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		edt_pwd2.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!edt_phone.getText().toString().equals("")
						&& !edt_pwd.getText().toString().equals("")
						&& !edt_pwd2.getText().toString().equals("") && cb_terms.isChecked()) {
					btn_next.setEnabled(true);
				} else {
					btn_next.setEnabled(false);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			PageManager.back();
			
		} else if (v.getId() == R.id.btn_eye) {
			// Flips between a hidden password and plain text, showing eye1 for the password; any other
			// type, including the initial one from the layout, switches to the password first.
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
		} else if (v.getId() == R.id.btn_next) {

			// Exact string comparison; on a mismatch the toast shows and the user stays on this
			// page. The phone format is not checked here.
			if (!edt_pwd.getText().toString().equals(edt_pwd2.getText().toString())) {
				ToastUtil.showToast(ResourcesUtils.getString(R.string.fdnavi_fd_login_pwd_error));
				return;
			}
			
			// Keys must match the ones GroupRegisterCodeViewer reads: "isTeam", "phone" and "pwd".
			GroupRegisterCodePage groupRegisterCodePage = new GroupRegisterCodePage();
			groupRegisterCodePage.getPageData().getBundle().putBoolean("isTeam", isTeam);
			groupRegisterCodePage.getPageData().getBundle().putString("phone", edt_phone.getEditableText().toString());
			groupRegisterCodePage.getPageData().getBundle().putString("pwd", edt_pwd.getEditableText().toString());
			PageManager.go(groupRegisterCodePage);
			
		
		}
	}
	
	public class TermsTextViewSpan extends ClickableSpan {
		private int index;
        public TermsTextViewSpan(int i) {
        	index = i;
        }
        @Override
        public void onClick(View view) {
            // Index 1 opens the privacy policy page; any other index opens the terms of service.
            PageManager.go(index == 1 ? new SettingPrivacyPolicyPage() : new SettingTermsOfServicePage());
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Replaces the default link colour and underline applied by super with a fixed blue
            // and no underline.
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#1681f9"));
            ds.setUnderlineText(false);
        }
    }
	
	@Override
	protected void setMyViewerParam() {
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
