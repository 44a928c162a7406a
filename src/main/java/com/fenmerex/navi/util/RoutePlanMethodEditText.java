/*
 * Builds one row of the route-planning input list: a text field inflated from a layout, plus a
 * divider line and a marker dot whose visibility and image follow the waypos attribute. The
 * attribute-set constructor inflates the layout, reads curPos and calls init, which points the
 * field's text, focus and editor-action callbacks back at this object. Each callback is passed on
 * to the single RoutePlanEditTextOnClickListener when one is set.
 */
package com.fenmerex.navi.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.util.customview.MyEditText;
import com.fenmerex.navi.viewer.widget.routeplanwidget.RoutePlanEditTextOnClickListener;
import com.ellaza.android.mapbarmap.R;

/**
 * 路径规划输入框自定义基座
 */
public class RoutePlanMethodEditText extends RelativeLayout implements
		TextWatcher, View.OnClickListener, View.OnFocusChangeListener,
		TextView.OnEditorActionListener {

	/**
	 * Row position read from the waypos attribute, 0 by default; init treats 0, 4 and -1
	 * specially, and the delete callback reports it.
	 */
	public int curPos;
	public MyEditText edtTxt_name;
	public Context mContext;
	// 下面的分割线，以及小绿点或小红点
	public View v_line, v_dot;
	public RoutePlanEditTextOnClickListener routePlanEditTextOnClickListener;
	/**
	 * Holds the text last passed to setEdtNameText or setTxt; typing does not update it, so it can
	 * differ from getEdtNameText.
	 */
	public String txt;

	public RoutePlanMethodEditText(Context context, AttributeSet arrributeSet) {
		super(context, arrributeSet);
		mContext = context;
		LayoutInflater.from(context).inflate(
				R.layout.fdnavi_fdcustom_route_plan_method_edittext, this,
				true);
		TypedArray typedArray = context.obtainStyledAttributes(arrributeSet,
				R.styleable.fdnavi_RoutePlanEditText);
		curPos = typedArray.getInteger(
				R.styleable.fdnavi_RoutePlanEditText_waypos, 0);
		init();
	}

	/**
	 * Neither inflates the layout nor calls init, so edtTxt_name, v_line and v_dot stay null and
	 * curPos stays 0 for rows built this way.
	 */
	public RoutePlanMethodEditText(Context context) {
		super(context, null);
		mContext = context;
	}

	private void init() {
		edtTxt_name = (MyEditText) findViewById(R.id.edt_name);
		v_line = findViewById(R.id.v_line);
		v_dot = findViewById(R.id.v_dot);

		// Example: 4 hides the line and shows the red dot with the end hint; 0 keeps the line,
		// shows the green dot and the start hint; -1 keeps the line and shows the route-way image;
		// any other value keeps the line, hides the dot and sets no hint.
		if (curPos == 4) {
			v_line.setVisibility(View.GONE);
		} else {
			v_line.setVisibility(View.VISIBLE);
		}
		if (curPos == 0 || curPos == 4 || curPos == -1) {
			v_dot.setVisibility(View.VISIBLE);
		} else {
			v_dot.setVisibility(View.GONE);
		}
		if (curPos == -1) {
			v_dot.setBackgroundResource(R.drawable.fdnavi_ic_route_way);
		} else if (curPos == 0) {
			v_dot.setBackgroundResource(R.drawable.fdnavi_fdroute_green_dot);
		} else if (curPos == 4) {
			v_dot.setBackgroundResource(R.drawable.fdnavi_fdroute_red_dot);
		}

		edtTxt_name.setSelectAllOnFocus(true);
		edtTxt_name.setFocusableInTouchMode(true);

		edtTxt_name.addTextChangedListener(this);

		edtTxt_name.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		edtTxt_name.setOnEditorActionListener(this);

		edtTxt_name.setOnFocusChangeListener(this);

		if (curPos == 0) {
			edtTxt_name.setHint(R.string.fdnavi_fd_route_method_hint_start);
		}

		if (curPos == 4) {
			edtTxt_name.setHint(R.string.fdnavi_fd_route_method_hint_end);
		}
	}

	/**
	 * 设置输入框提示
	 * 
	 * @param resId
	 */
	public void setHint(int resId) {
		edtTxt_name.setHint(resId);
	}

	public void setEdtNameText(String value) {
		// setText runs afterTextChanged, so the listener's onTextChange also fires for values set
		// in code.
		edtTxt_name.setText(value);
		txt = value;
	}

	public String getEdtNameText() {
		return edtTxt_name.getEditableText().toString();
	}

	@Override
	public void onClick(View v) {
		// Only the two delete ids are handled; clicks from any other view are ignored.
		switch (v.getId()) {
		case R.id.rl_route_del:
		case R.id.btn_route_del:
			onClickRouteDel();
			break;
		}
	}

	private void onClickRouteDel() {
		if (routePlanEditTextOnClickListener != null) {
			routePlanEditTextOnClickListener.onDelRouteClick(curPos);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (routePlanEditTextOnClickListener != null) {
			routePlanEditTextOnClickListener.onTextChange(s.toString(), this);
		}

	}

	public void setRoutePlanOnClickListener(RoutePlanEditTextOnClickListener l) {
		this.routePlanEditTextOnClickListener = l;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (routePlanEditTextOnClickListener != null) {
			routePlanEditTextOnClickListener.onFocusChange(v, hasFocus);
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		// IME actions can arrive with a null event, hence the null check, while the Enter test
		// covers key events. Returning true consumes the action even when no listener is set.
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			if (routePlanEditTextOnClickListener != null) {
				routePlanEditTextOnClickListener.onGoClick(edtTxt_name
						.getText().toString());
			}

			return true;
		}

		return false;
	}

	public boolean isEditFocused() {
		return edtTxt_name.isFocused();
	}

	public String getTxt() {
		return txt;
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}
}
