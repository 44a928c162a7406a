/*
 * Shows a bottom-anchored dialog with a grid of 31 province buttons for a licence plate, and marks
 * exactly one of them as selected. initView inflates the layout, stores each button both in a
 * named field and in cityButton at a fixed index, and registers this class as the click handler
 * for every button. A click is mapped from the view id to that same index, and citySelectStatus
 * then selects that button, clears the others and reports the button's text to the listener.
 * setSelectButton restores a selection by matching button text, and it does not notify the
 * listener.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.widget.CustomDialog;

/**
 * @Description: 车牌省份
 */
public class VehicleCityDialogHelper extends DialogHelper implements View.OnClickListener{

	/**
	 * 返回监听接口
	 */
	public interface OnProvinceSelectListener {
		public void onProvinceSelect(String number);
	}
	
	public LinearLayout lay_province;
	public Button btn_beijing;
	public Button btn_tianjin;
	public Button btn_hu;
	public Button btn_yu_chongqing;
	public Button btn_ji;
	public Button btn_yu_henan;
	public Button btn_yun;
	public Button btn_liao;
	public Button btn_hei;
	public Button btn_xiang;
	public Button btn_wan;
	public Button btn_lu;
	public Button btn_xin;
	public Button btn_su;
	public Button btn_zhe;
	public Button btn_gan;
	public Button btn_e;
	public Button btn_gui_guanxi;
	public Button btn_gansu;
	public Button btn_jin_shanXi;
	public Button btn_meng;
	public Button btn_shan;
	public Button btn_jilin;
	public Button btn_min;
	public Button btn_guizhou;
	public Button btn_yue;
	public Button btn_qing;
	public Button btn_zang;
	public Button btn_chuan;
	public Button btn_ning;
	public Button btn_qiong;
	public String selectButton;
	/**
	 * Filled in initView with 31 buttons. Each button's index here must equal the index onClick
	 * assigns to its id, because citySelectStatus selects buttons and reads their text by that
	 * index.
	 */
	public Button[] cityButton = new Button[31];
	
	/**
	 * 选中列表回调
	 */
	public OnProvinceSelectListener listener;
	
	public View rootView;

	public VehicleCityDialogHelper() {
		customDialog = new CustomDialog(context);
        customDialog.setTitle("");
        customDialog.setMessage("");
        customDialog.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
        customDialog.setButtonMode(CustomDialog.ButtonMode.none);
       
        // initView has to run before setMiddleView, since rootView is null until the layout is
        // inflated.
        initView();
        
        customDialog.setLineMarginTop(0, 0, 0, 0);
        customDialog.setMiddleView(rootView);
        //设置宽度
        WindowManager wm1 = (WindowManager) context
		        .getSystemService(Context.WINDOW_SERVICE);
        // The screen width in pixels is used as the maximum width, so the bottom dialog can
        // stretch edge to edge.
        int width = wm1.getDefaultDisplay().getWidth();
        customDialog.setMaxWidth(width);
        // Passes true so that a touch outside the dialog can close it. Nothing in the click path
        // dismisses the dialog after a province is chosen.
        customDialog.setCanceledOnTouchOutside(true);
	}
	
	/**
	 * Builds the dialog as the no-argument constructor does, then stores the label.
	 */
	public VehicleCityDialogHelper(String selectButton) {
		this();
		this.selectButton = selectButton;
	}

	
	
	/**
	 * 初始化
	 */
	private void initView() {
		rootView = View.inflate(context, R.layout.fdnavi_fdsetting_dialog_vehicle_city_por, null);
		lay_province = (LinearLayout)rootView.findViewById(R.id.lay_province);
				
		// Each line assigns the array slot and the named field in one chained assignment, so both
		// refer to the same button. The slot numbers written here are the ones onClick reproduces.
		cityButton[0] = btn_beijing = (Button)rootView.findViewById(R.id.btn_beijing);
		cityButton[1] = btn_tianjin = (Button)rootView.findViewById(R.id.btn_tianjin);
		cityButton[2] = btn_hu = (Button)rootView.findViewById(R.id.btn_hu);
		cityButton[3] = btn_yu_chongqing = (Button)rootView.findViewById(R.id.btn_yu_chongqing);
		cityButton[4] = btn_ji = (Button)rootView.findViewById(R.id.btn_ji);
		cityButton[5] = btn_yu_henan = (Button)rootView.findViewById(R.id.btn_yu_henan);
		cityButton[6] = btn_yun = (Button)rootView.findViewById(R.id.btn_yun);
		cityButton[7] = btn_liao = (Button)rootView.findViewById(R.id.btn_liao);
		cityButton[8] = btn_hei = (Button)rootView.findViewById(R.id.btn_hei);
		cityButton[9] = btn_xiang = (Button)rootView.findViewById(R.id.btn_xiang);
		cityButton[10] = btn_wan = (Button)rootView.findViewById(R.id.btn_wan);
		cityButton[11] = btn_lu = (Button)rootView.findViewById(R.id.btn_lu);
		cityButton[12] = btn_xin = (Button)rootView.findViewById(R.id.btn_xin);
		cityButton[13] = btn_su = (Button)rootView.findViewById(R.id.btn_su);
		cityButton[14] = btn_zhe = (Button)rootView.findViewById(R.id.btn_zhe);
		cityButton[15] = btn_gan = (Button)rootView.findViewById(R.id.btn_gan);
		cityButton[16] = btn_e = (Button)rootView.findViewById(R.id.btn_e);
		cityButton[17] = btn_gui_guanxi = (Button)rootView.findViewById(R.id.btn_gui_guanxi);
		cityButton[18] = btn_gansu = (Button)rootView.findViewById(R.id.btn_gansu);
		cityButton[19] = btn_jin_shanXi = (Button)rootView.findViewById(R.id.btn_jin_shanXi);
		cityButton[20] = btn_meng = (Button)rootView.findViewById(R.id.btn_meng);
		cityButton[21] = btn_shan = (Button)rootView.findViewById(R.id.btn_shan);
		cityButton[22] = btn_jilin = (Button)rootView.findViewById(R.id.btn_jilin);
		cityButton[23] = btn_min = (Button)rootView.findViewById(R.id.btn_min);
		cityButton[24] = btn_guizhou = (Button)rootView.findViewById(R.id.btn_guizhou);
		cityButton[25] = btn_yue = (Button)rootView.findViewById(R.id.btn_yue);
		cityButton[26] = btn_qing = (Button)rootView.findViewById(R.id.btn_qing);
		cityButton[27] = btn_zang = (Button)rootView.findViewById(R.id.btn_zang);
		cityButton[28] = btn_chuan = (Button)rootView.findViewById(R.id.btn_chuan);
		cityButton[29] = btn_ning = (Button)rootView.findViewById(R.id.btn_ning);
		cityButton[30] = btn_qiong = (Button)rootView.findViewById(R.id.btn_qiong);
		
		
		
		// Every button shares this one handler, and onClick tells the buttons apart by view id.
		btn_beijing.setOnClickListener(this);
		btn_tianjin.setOnClickListener(this);
		btn_hu.setOnClickListener(this);
		btn_yu_chongqing.setOnClickListener(this);
		btn_ji.setOnClickListener(this);
		btn_yu_henan.setOnClickListener(this);
		btn_yun.setOnClickListener(this);
		btn_liao.setOnClickListener(this);
		btn_hei.setOnClickListener(this);
		btn_xiang.setOnClickListener(this);
		btn_wan.setOnClickListener(this);
		btn_lu.setOnClickListener(this);
		btn_xin.setOnClickListener(this);
		btn_su.setOnClickListener(this);
		btn_zhe.setOnClickListener(this);
		btn_gan.setOnClickListener(this);
		btn_e.setOnClickListener(this);
		btn_gui_guanxi.setOnClickListener(this);
		btn_gansu.setOnClickListener(this);
		btn_jin_shanXi.setOnClickListener(this);
		btn_meng.setOnClickListener(this);
		btn_shan.setOnClickListener(this);
		btn_jilin.setOnClickListener(this);
		btn_min.setOnClickListener(this);
		btn_guizhou.setOnClickListener(this);
		btn_yue.setOnClickListener(this);
		btn_qing.setOnClickListener(this);
		btn_zang.setOnClickListener(this);
		btn_chuan.setOnClickListener(this);
		btn_ning.setOnClickListener(this);
		btn_qiong.setOnClickListener(this);
	}
	
	public String getSelectButton() {
		return selectButton;
	}

	@Override
	public void onClick(View v) {
		// Resolves the clicked view's id to its cityButton index; the indices match the slots
		// filled in initView. For example, a click on btn_yu_chongqing gives 3.
		int selectId = v.getId();
		int citySelectId = 0;
		if(selectId == R.id.btn_beijing){
			citySelectId = 0;
		}else if(selectId == R.id.btn_tianjin){
			citySelectId = 1;
		}else if(selectId == R.id.btn_hu){
			citySelectId = 2;
		}else if(selectId == R.id.btn_yu_chongqing){
			citySelectId = 3;
		}else if(selectId == R.id.btn_ji){
			citySelectId = 4;
		}else if(selectId == R.id.btn_yu_henan){
			citySelectId = 5;
		}else if(selectId == R.id.btn_yun){
			citySelectId = 6;
		}else if(selectId == R.id.btn_liao){
			citySelectId = 7;
		}else if(selectId == R.id.btn_hei){
			citySelectId = 8;
		}else if(selectId == R.id.btn_xiang){
			citySelectId = 9;
		}else if(selectId == R.id.btn_wan){
			citySelectId = 10;
		}else if(selectId == R.id.btn_lu){
			citySelectId = 11;
		}else if(selectId == R.id.btn_xin){
			citySelectId = 12;
		}else if(selectId == R.id.btn_su){
			citySelectId = 13;
		}else if(selectId == R.id.btn_zhe){
			citySelectId = 14;
		}else if(selectId == R.id.btn_gan){
			citySelectId = 15;
		}else if(selectId == R.id.btn_e){
			citySelectId = 16;
		}else if(selectId == R.id.btn_gui_guanxi){
			citySelectId = 17;
		}else if(selectId == R.id.btn_gansu){
			citySelectId = 18;
		}else if(selectId == R.id.btn_jin_shanXi){
			citySelectId = 19;
		}else if(selectId == R.id.btn_meng){
			citySelectId = 20;
		}else if(selectId == R.id.btn_shan){
			citySelectId = 21;
		}else if(selectId == R.id.btn_jilin){
			citySelectId = 22;
		}else if(selectId == R.id.btn_min){
			citySelectId = 23;
		}else if(selectId == R.id.btn_guizhou){
			citySelectId = 24;
		}else if(selectId == R.id.btn_yue){
			citySelectId = 25;
		}else if(selectId == R.id.btn_qing){
			citySelectId = 26;
		}else if(selectId == R.id.btn_zang){
			citySelectId = 27;
		}else if(selectId == R.id.btn_chuan){
			citySelectId = 28;
		}else if(selectId == R.id.btn_ning){
			citySelectId = 29;
		}else if(selectId == R.id.btn_qiong){
			citySelectId = 30;
		}else {
			// An id that matches no province button returns early, so the selection and the
			// listener stay untouched.
			return;
		}
		
		// Selection state and the listener callback are handled together in citySelectStatus, so
		// every recognised click is reported exactly once.
		citySelectStatus(citySelectId);
	}
	
	public void setOnProvinceSelectListener(OnProvinceSelectListener listener){
		this.listener = listener;
	}
	

	/**
	 * Selects each button whose displayed text equals selectButton and clears all the others. It
	 * fires no callback, so restoring a saved value does not look like a new user choice.
	 * selectButton must not be null, and a label that matches no button leaves every button
	 * cleared.
	 */
	public void setSelectButton(String selectButton) {
		this.selectButton = selectButton;
		for (int i = 0; i < cityButton.length; i++) {
			if (selectButton.equals(cityButton[i].getText().toString())) {
				cityButton[i].setSelected(true);
			}else {
				cityButton[i].setSelected(false);
			}
		}
	}
	
	/**
	 * 设置省份选中状态
	 * @param id 选中省份id
	 */
	private void citySelectStatus(int id){
		// Sets the selected flag only on index id and clears the rest, so at most one province
		// appears selected. The listener receives the chosen button's text, not its index. For id
		// 3, button 3 is selected, buttons 0 to 2 and 4 to 30 are cleared, and button 3's text is
		// reported once.
		for (int i = 0; i < cityButton.length; i++) {
			if (i == id) {
				cityButton[i].setSelected(true);
				if (listener != null) {
					listener.onProvinceSelect(cityButton[id].getText().toString());
				}
			}else {
				cityButton[i].setSelected(false);
			}
		}
	}

	@Override
	public void showDialog() {
		super.showDialog();
	}

}
