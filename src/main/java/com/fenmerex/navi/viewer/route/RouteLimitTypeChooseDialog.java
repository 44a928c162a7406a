/*
 * Shows a small top-right popup with five toggle buttons, one per Configs.ROUTE_LIMIT_SHOW_TYPE_*
 * flag, whose selected states mirror an integer bit mask. onCreate sets the layout and positions
 * the window. bindView then wires the buttons, and initDataStatus loads the mask from
 * FDUserPreference.ROUTE_SHOW_LIMIT_TYPE and selects each button whose flag is set. After that,
 * each click flips one button and adds or removes its flag in m_limitType, so the field follows
 * the on-screen selection.
 */
package com.fenmerex.navi.viewer.route;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ellaza.android.Configs;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.FDUserPreference;

public class RouteLimitTypeChooseDialog extends Dialog implements View.OnClickListener {
	private TextView txt_title;

	private Button btn_limitHeight ;
	
	private Button btn_limitWidth;
	
	private Button btn_limitWeight;
	
	private Button btn_limitAxleWeight;
	
	private Button btn_limitPolicy;

	/**
	 * 当前的选中的类型
	 */
	public int m_limitType;
	
	public RouteLimitTypeChooseDialog(Context context) {
		super(context, R.style.fdnavi_MyDialog);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Needs the content view set by onCreate, or the lookups return null. All five buttons share
	 * this dialog as their listener, and onClick tells them apart by view id.
	 */
	private void bindView() {
		txt_title = (TextView) findViewById(R.id.txt_title);
		btn_limitHeight = (Button) findViewById(R.id.btn_limitHeight);
		btn_limitWidth = (Button) findViewById(R.id.btn_limitWidth);
		btn_limitWeight = (Button) findViewById(R.id.btn_limitWeight);
		btn_limitAxleWeight = (Button) findViewById(R.id.btn_limitAxleWeight);
		btn_limitPolicy = (Button) findViewById(R.id.btn_limitPolicy);
		btn_limitHeight.setOnClickListener(this);
		btn_limitWidth.setOnClickListener(this);
		btn_limitWeight.setOnClickListener(this);
		btn_limitAxleWeight.setOnClickListener(this);
		btn_limitPolicy.setOnClickListener(this);
		txt_title.setText("选择路径上限行的显示");
	}
	
	/**
	 * Sets each button from one flag test, so a button is selected exactly when all bits of its
	 * flag are in the mask. For example, a stored mask holding only the height flag selects
	 * btn_limitHeight and clears the other four.
	 */
	private void initDataStatus(){
		m_limitType = FDUserPreference.ROUTE_SHOW_LIMIT_TYPE.get();
		if((m_limitType & Configs.ROUTE_LIMIT_SHOW_TYPE_HEIGHT) == Configs.ROUTE_LIMIT_SHOW_TYPE_HEIGHT){
			btn_limitHeight.setSelected(true);
		}else {
			btn_limitHeight.setSelected(false);

		}
		
		if((m_limitType & Configs.ROUTE_LIMIT_SHOW_TYPE_WIDTH) == Configs.ROUTE_LIMIT_SHOW_TYPE_WIDTH){
			btn_limitWidth.setSelected(true);
		}else {
			btn_limitWidth.setSelected(false);

		}
		
		if((m_limitType & Configs.ROUTE_LIMIT_SHOW_TYPE_WEIGHT) == Configs.ROUTE_LIMIT_SHOW_TYPE_WEIGHT){
			btn_limitWeight.setSelected(true);
		}else {
			btn_limitWeight.setSelected(false);

		}
		
		if((m_limitType & Configs.ROUTE_LIMIT_SHOW_TYPE_AXLE_WEIGHT) == Configs.ROUTE_LIMIT_SHOW_TYPE_AXLE_WEIGHT){
			btn_limitAxleWeight.setSelected(true);
		}else {
			btn_limitAxleWeight.setSelected(false);

		}
		
		if((m_limitType & Configs.ROUTE_LIMIT_SHOW_TYPE_POLICY) == Configs.ROUTE_LIMIT_SHOW_TYPE_POLICY){
			btn_limitPolicy.setSelected(true);
		}else {
			btn_limitPolicy.setSelected(false);

		}
	}

	/**
	 * An unselected button adds its flag and a selected one subtracts it. Because initDataStatus
	 * starts every button in step with its bit, adding happens only when the flag is absent and
	 * subtracting only when it is present, so they act as set and clear. For example, with
	 * HEIGHT+WEIGHT, tapping the selected weight button leaves HEIGHT.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		boolean select = false;
		Button btn = null;
		if (id == R.id.btn_limitHeight) {
			select = btn_limitHeight.isSelected() ? false : true;
			m_limitType = select?(m_limitType+Configs.ROUTE_LIMIT_SHOW_TYPE_HEIGHT):(m_limitType-Configs.ROUTE_LIMIT_SHOW_TYPE_HEIGHT);
			btn = btn_limitHeight;
		} else if (id == R.id.btn_limitWidth) {
			select = btn_limitWidth.isSelected() ? false : true;
			m_limitType = select?(m_limitType+Configs.ROUTE_LIMIT_SHOW_TYPE_WIDTH):(m_limitType-Configs.ROUTE_LIMIT_SHOW_TYPE_WIDTH);
			btn = btn_limitWidth;
		}else if (id == R.id.btn_limitWeight) {
			select = btn_limitWeight.isSelected() ? false : true;
			m_limitType = select?(m_limitType+Configs.ROUTE_LIMIT_SHOW_TYPE_WEIGHT):(m_limitType-Configs.ROUTE_LIMIT_SHOW_TYPE_WEIGHT);
			btn = btn_limitWeight;
		}else if (id == R.id.btn_limitAxleWeight) {
			select = btn_limitAxleWeight.isSelected() ? false : true;
			m_limitType = select?(m_limitType+Configs.ROUTE_LIMIT_SHOW_TYPE_AXLE_WEIGHT):(m_limitType-Configs.ROUTE_LIMIT_SHOW_TYPE_AXLE_WEIGHT);
			btn = btn_limitAxleWeight;
		}else if (id == R.id.btn_limitPolicy) {
			select = btn_limitPolicy.isSelected() ? false : true;
			m_limitType = select?(m_limitType+Configs.ROUTE_LIMIT_SHOW_TYPE_POLICY):(m_limitType-Configs.ROUTE_LIMIT_SHOW_TYPE_POLICY);
			btn = btn_limitPolicy;
		}else {
			// Any other view leaves the mask and the selection untouched; without this return, btn
			// would be null at setSelected.
			return;
		}
		// Selection flips only after the mask update, since each branch reads isSelected to choose
		// between adding and subtracting.
		btn.setSelected(select);
	}

	/**
	 * bindView must run before initDataStatus, which calls setSelected on the buttons bindView
	 * finds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fdnavi_fdroute_limit_type_choose_portrait);
		this.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		android.view.WindowManager.LayoutParams params = getWindow()
				.getAttributes();
		// With TOP|RIGHT gravity, x counts in from the right edge and y down from the top. The
		// wrap-content popup therefore sits fdnavi_space_10 from the right and fdnavi_space_200
		// from the top.
		params.gravity = Gravity.TOP | Gravity.RIGHT;
		params.x = GlobalUtil.getResources().getDimensionPixelOffset(
				R.dimen.fdnavi_space_10);
		params.y = GlobalUtil.getResources().getDimensionPixelOffset(
				R.dimen.fdnavi_space_200);
		this.getWindow().setAttributes(params);
		bindView();
		initDataStatus();
	}
}
