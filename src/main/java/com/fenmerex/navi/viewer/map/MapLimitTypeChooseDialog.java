/*
 * Dialog that lets the user choose which truck limit kinds are shown on the map and switch the
 * regulation layer on or off. onCreate sets the layout, pins the window to the top-right corner
 * and binds the five buttons. It then loads the saved bit mask into m_limitType and marks each
 * button selected when its flag bit is set. Clicking a type button flips its selection and adds or
 * subtracts that flag in m_limitType; only the policy button also writes a preference and updates
 * the map at once.
 */
package com.fenmerex.navi.viewer.map;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ellaza.android.Configs;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.FDUserPreference;

public class MapLimitTypeChooseDialog extends Dialog implements View.OnClickListener{

	/**
	 * Bit mask of Configs.ROUTE_LIMIT_SHOW_TYPE_* flags, read from
	 * FDUserPreference.MAP_SHOW_LIMIT_TYPE and then changed by the type buttons.
	 */
	public int m_limitType;
	private TextView txt_title;
	private Button btn_limitHeight,btn_limitWidth,btn_limitWeight,btn_limitAxleWeight,btn_limitPolicy;
	
	public MapLimitTypeChooseDialog(Context context){
		super(context, R.style.fdnavi_MyDialog);
    	// The full-screen flag is set in the constructor, before onCreate installs the content
    	// view.
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
    			WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		    setContentView(R.layout.fdnavi_fdroute_limit_type_choose_portrait);
			// The window wraps its content, and because gravity is TOP|RIGHT the x and y offsets
			// are measured in from the right edge and down from the top.
			getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);	
			WindowManager.LayoutParams  params = getWindow().getAttributes();
			params.gravity = Gravity.TOP | Gravity.RIGHT;
			params.x = GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_10);
			params.y = GlobalUtil.getResources().getDimensionPixelOffset(R.dimen.fdnavi_space_200);
			getWindow().setAttributes(params);
		bindView();
		initDataStatus();
	}
	
	private void bindView(){
		txt_title = (TextView) findViewById(R.id.txt_title);	
		btn_limitHeight =(Button) findViewById(R.id.btn_limitHeight);//限高
		btn_limitWidth =(Button) findViewById(R.id.btn_limitWidth);//限宽
		btn_limitWeight =(Button) findViewById(R.id.btn_limitWeight);//限重
		btn_limitAxleWeight =(Button) findViewById(R.id.btn_limitAxleWeight);//限轴重
		btn_limitPolicy =(Button) findViewById(R.id.btn_limitPolicy);//法规层
		btn_limitHeight.setOnClickListener(this);
		btn_limitWidth.setOnClickListener(this);
		btn_limitWeight.setOnClickListener(this);
		btn_limitAxleWeight.setOnClickListener(this);
		btn_limitPolicy.setOnClickListener(this);
		txt_title.setText("地图上的限行显示");
	}
	
	private void initDataStatus(){
		// A button starts selected only if all bits of its flag are set in the saved mask; the
		// same test is repeated for each limit kind.
		m_limitType = FDUserPreference.MAP_SHOW_LIMIT_TYPE.get();
		if ((m_limitType & Configs.ROUTE_LIMIT_SHOW_TYPE_HEIGHT)==Configs.ROUTE_LIMIT_SHOW_TYPE_HEIGHT){
			btn_limitHeight.setSelected(true);
		}else{
			btn_limitHeight.setSelected(false);
		}
		
		if ((m_limitType & Configs.ROUTE_LIMIT_SHOW_TYPE_WIDTH)==Configs.ROUTE_LIMIT_SHOW_TYPE_WIDTH){
			btn_limitWidth.setSelected(true);
		}else{
			btn_limitWidth.setSelected(false);
		}
		
		if ((m_limitType & Configs.ROUTE_LIMIT_SHOW_TYPE_WEIGHT)==Configs.ROUTE_LIMIT_SHOW_TYPE_WEIGHT){
			btn_limitWeight.setSelected(true);
		}else{
			btn_limitWeight.setSelected(false);
		}
		
		if ((m_limitType & Configs.ROUTE_LIMIT_SHOW_TYPE_AXLE_WEIGHT)==Configs.ROUTE_LIMIT_SHOW_TYPE_AXLE_WEIGHT){
			btn_limitAxleWeight.setSelected(true);
		}else{
			btn_limitAxleWeight.setSelected(false);
		}
		
		// The policy button follows its own boolean preference rather than a bit in the mask.
		boolean isLimitPolicy = FDUserPreference.Navi_TRUCK_LIMIT.get();
		btn_limitPolicy.setSelected(isLimitPolicy);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_limitHeight){
			boolean isChecked = btn_limitHeight.isSelected();
			isChecked = !isChecked;
			// Adding or subtracting acts as setting or clearing the bit only because the selected
			// state mirrors it: a selected button means the flag is present, so subtracting
			// removes exactly that flag. If the two ever disagreed, the arithmetic would corrupt
			// other bits.
			m_limitType = isChecked ? m_limitType + Configs.ROUTE_LIMIT_SHOW_TYPE_HEIGHT : m_limitType - Configs.ROUTE_LIMIT_SHOW_TYPE_HEIGHT;
			btn_limitHeight.setSelected(isChecked);
		}else if (v.getId() == R.id.btn_limitWidth){
			boolean isChecked = btn_limitWidth.isSelected();
			isChecked = !isChecked;
			m_limitType = isChecked ? m_limitType + Configs.ROUTE_LIMIT_SHOW_TYPE_WIDTH : m_limitType - Configs.ROUTE_LIMIT_SHOW_TYPE_WIDTH;
			btn_limitWidth.setSelected(isChecked);
		}else if (v.getId() == R.id.btn_limitWeight){
			boolean isChecked = btn_limitWeight.isSelected();
			isChecked = !isChecked;
			m_limitType = isChecked ? m_limitType + Configs.ROUTE_LIMIT_SHOW_TYPE_WEIGHT : m_limitType - Configs.ROUTE_LIMIT_SHOW_TYPE_WEIGHT;
			btn_limitWeight.setSelected(isChecked);
		}else if (v.getId() == R.id.btn_limitAxleWeight){
			boolean isChecked = btn_limitAxleWeight.isSelected();
			isChecked = !isChecked;
			m_limitType = isChecked ? m_limitType + Configs.ROUTE_LIMIT_SHOW_TYPE_AXLE_WEIGHT : m_limitType - Configs.ROUTE_LIMIT_SHOW_TYPE_AXLE_WEIGHT;
			btn_limitAxleWeight.setSelected(isChecked);
		}else if (v.getId() == R.id.btn_limitPolicy){
			boolean isChecked = btn_limitPolicy.isSelected();
			isChecked = !isChecked;
			btn_limitPolicy.setSelected(isChecked);
			
			// The new policy choice is saved at once and every regulation layer on the map is
			// switched to match it.
			FDUserPreference.Navi_TRUCK_LIMIT.set(isChecked);
			MapController.InstanceHolder.mapController.OpenAllRegulationLayer(isChecked);
			return ;
		}
	}
}
