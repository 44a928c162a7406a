/*
 * Drives the second registration step: it shows the phone number handed over in the page bundle,
 * links the terms text to the privacy policy and terms of service pages, and enables the register
 * and code buttons from what the three fields hold. appear() binds widgets and listeners only when
 * the content view has changed, and every watcher reads all three EditTexts, so all of them must
 * be bound before any text arrives. The codeCountTimer field is shared state: while it is non-null
 * a countdown is running, and the phone watcher keeps the code button disabled. refreshBtnCode()
 * cancels the countdown and restores the button, and both the timer's finish and sendCodeError()
 * go through it.
 */
package com.fenmerex.navi.viewer.other.group;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.page.setting.SettingPrivacyPolicyPage;
import com.fenmerex.navi.page.setting.SettingTermsOfServicePage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.HttpUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MapBaseViewer;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.util.ToastUtil;

public class GroupRegisterCodeViewer extends MapBaseViewer implements View.OnClickListener {

	private boolean isTeam; //true:组队；false:个人
	private TextView tv_favorite_title;
	private RelativeLayout btn_back;
	private TextView tv_code;
	private ImageView img_captcha;
	/**
	 * Non-null only between a countdown's creation and refreshBtnCode(); the phone watcher treats
	 * non-null as "countdown running".
	 */
	private CodeCountTimer codeCountTimer;
	private EditText edt_phone;
	private EditText edt_code;
	private EditText edt_captcha;
	private Button btn_register;
	private CheckBox cb_wx;
	private CheckBox cb_terms;
	private TextView tv_terms;
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The isRecycled check stops recycle() from running twice, and nulling the field lets a
		// later destroy skip the block.
		if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
	}
	@Override
	public void appear() {
		// When the view is unchanged, the existing bindings and the text already in the fields are
		// kept.
		if (!isViewChange()) {
			return;
		}
		View view = getContentView();
		
		tv_favorite_title = (TextView) view.findViewById(R.id.tv_favorite_title);
		btn_back = (RelativeLayout) view.findViewById(R.id.btn_back);
		tv_code = (TextView) view.findViewById(R.id.tv_code);
		img_captcha = (ImageView) view.findViewById(R.id.img_captcha);
		edt_phone = (EditText) view.findViewById(R.id.edt_phone);
		edt_code = (EditText) view.findViewById(R.id.edt_code);
		edt_captcha = (EditText) view.findViewById(R.id.edt_captcha);
		btn_register = (Button) view.findViewById(R.id.btn_register);
		cb_terms = (CheckBox) view.findViewById(R.id.cb_terms);
		cb_wx = (CheckBox) view.findViewById(R.id.cb_wx);
		tv_terms = (TextView) view.findViewById(R.id.tv_terms);
		
		btn_back.setOnClickListener(this);
		btn_register.setOnClickListener(this);
		tv_code.setOnClickListener(this);
		img_captcha.setOnClickListener(this);
		
		// Terms start accepted here, while the first step starts them unchecked; unchecking
		// disables register.
		cb_terms.setChecked(true);
		
		isTeam = getPageData().getBundle().getBoolean("isTeam");
		tv_favorite_title.setText(isTeam ? "组队注册" : "注册");
		
		// Filled by GroupRegisterViewer under the keys "phone" and "pwd"; a missing key yields
		// null, and setText(null) shows an empty field.
		phone = getPage().getPageData().getBundle().getString("phone");
		pwd = getPage().getPageData().getBundle().getString("pwd");
		edt_phone.setText(phone);
		
		SpannableString ss = new SpannableString(ResourcesUtils.getString(R.string.fdnavi_fd_register_terms));
        // Offsets are character indexes into the string resource; span 1 opens the privacy policy
        // and span 2 the terms of service; a resource shorter than 30 characters makes setSpan
        // throw.
        ss.setSpan(new TermsTextViewSpan(1), 8,18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new TermsTextViewSpan(2), 20,30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_terms.setText(ss);
        // LinkMovementMethod delivers taps to the ClickableSpans; highlight colour 0 suppresses
        // the tint shown while a link is pressed.
        tv_terms.setMovementMethod(LinkMovementMethod.getInstance());
        tv_terms.setHighlightColor(Color.TRANSPARENT);
		
		cb_terms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
				setRegisterEnable();
			}
		});
		
		edt_phone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				setRegisterEnable();
				setCodeEnable();
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		edt_code.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				setRegisterEnable();
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		edt_captcha.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				setRegisterEnable();
				setCodeEnable();
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		getCaptcha();
	}

	/**
	 * Recomputed on every edit and tick from all three fields and the terms box, e.g. phone and
	 * code typed but captcha empty leaves register disabled.
	 */
	private void setRegisterEnable() {
		if (!edt_phone.getText().toString().equals("")
				&& !edt_code.getText().toString().equals("") 
				&& !edt_captcha.getText().toString().equals("") && cb_terms.isChecked()) {
			btn_register.setEnabled(true);
		} else {
			btn_register.setEnabled(false);
		}
	}

	/**
	 * The phone and captcha watchers update the code button: it needs an 11-character phone, a
	 * non-empty captcha and no running countdown, so 11 digits typed during a countdown still
	 * leave it disabled.
	 */
	private void setCodeEnable() {
		if(edt_phone.getText().toString().length() == 11 && codeCountTimer == null 
				&& !edt_captcha.getText().toString().equals("")){
			tv_code.setEnabled(true);
		}else {
			tv_code.setEnabled(false);
		}
	}
	
	/**
	 * Carried over from the previous step; pwd is held but never shown in a field.
	 */
	private String phone;
	private String pwd;
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			PageManager.back();
		} else if (v.getId() == R.id.img_captcha) {
			getCaptcha();
		} else if (v.getId() == R.id.tv_code) {
			// The code and register taps both validate the phone with HttpUtils.isMobileNO first
			// and stop after a toast when it fails.
			if (!HttpUtils.isMobileNO(edt_phone.getEditableText().toString())) {
				ToastUtil.showToast(R.string.fdnavi_fd_registre_moblie_error);
				return;
			}
		} else if (v.getId() == R.id.btn_register) {
			if (!HttpUtils.isMobileNO(edt_phone.getEditableText().toString())) {
				ToastUtil.showToast(R.string.fdnavi_fd_registre_moblie_error);
				return;
			}
		}
	}
	
	/**
	 * Stops and drops any countdown, then enables the button for any 11-character phone; unlike
	 * the phone watcher it does not look at the captcha field.
	 */
	public void refreshBtnCode(){
		if(codeCountTimer != null){
			codeCountTimer.cancel();
			codeCountTimer = null;
		}
		tv_code.setText(ResourcesUtils.getString(R.string.fdnavi_fd_login_code));
		if(edt_phone.getText().toString().length() == 11){
			tv_code.setEnabled(true);
		} else {
			tv_code.setEnabled(false);
		}
	}
	
	private void getCaptcha() {
	}

	/**
	 * A failed send resets the code button the same way a finished countdown does.
	 */
	public void sendCodeError() {
		refreshBtnCode();
	}
	
	/**
	 * Each tick shows the whole seconds left and keeps the button disabled; onFinish hands back to
	 * refreshBtnCode().
	 */
	public class CodeCountTimer extends CountDownTimer {
		public CodeCountTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		//计时结束
		@Override
		public void onFinish() {
			refreshBtnCode();
		}
		//收到计时间隔消息
		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, e.g. 59,400 ms left shows 59 and 999 ms shows 0; the
			// result is a long, so the format string must accept an integer.
			tv_code.setText(String.format(ResourcesUtils.getString(R.string.fdnavi_fd_login_code_time), millisUntilFinished/1000));
			tv_code.setEnabled(false);
		}
		
	};
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	/**
	 * Index 1 opens the privacy policy page; every other value opens the terms of service.
	 */
	public class TermsTextViewSpan extends ClickableSpan {
		private int index;
        public TermsTextViewSpan(int i) {
        	index = i;
        }
        @Override
        public void onClick(View view) {
            PageManager.go(index == 1 ? new SettingPrivacyPolicyPage() : new SettingTermsOfServicePage());
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the default link colour and underline, which the next two lines
            // replace with a fixed blue and no underline.
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#1681f9"));
            ds.setUnderlineText(false);
        }
    }
	
	private Bitmap bitmap;
	
	@Override
	protected void setMyViewerParam() {
		if (HmiCommondata.getG_instance().isSupportLand()) {
			myViewerParam.value = R.layout.fdnavi_fdlogin_register_code_pro;
			myViewerParam.landContentViewId = R.layout.fdnavi_fdlogin_register_code_pro;
			myViewerParam.layoutCount = 2;
		} else {
			myViewerParam.value = R.layout.fdnavi_fdlogin_register_code_pro;
			myViewerParam.layoutCount = 1;
		}
	}
}
