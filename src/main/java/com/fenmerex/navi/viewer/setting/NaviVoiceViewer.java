/*
 * Fixed eight-button voice picker in which each button stands for one TTS role number, stored in
 * FDUserPreference.Navi_VOICE_SETTING and applied through TTSManager. On a view change, appear()
 * binds the buttons into btn_voiceType and initData marks the button for the stored role. A click
 * passes the button index and role to onClickVoiceTypeButton, which persists the role, applies it
 * and re-marks all eight buttons. The index-to-role mapping is not the identity and is written
 * twice, in the initData switch and in onClick, so the two must stay inverse to each other.
 */
package com.fenmerex.navi.viewer.setting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.mapdal.TTSManager;

/** <br>Description: 导航语音设置界面<br> */
public class NaviVoiceViewer extends MyBaseViewer implements android.view.View.OnClickListener {
	public ViewGroup btn_back;
	public Button btn_voice_type1;
	public Button btn_voice_type2;
	public Button btn_voice_type3;
	public Button btn_voice_type4;
	public Button btn_voice_type5;
	public Button btn_voice_type6;
	public Button btn_voice_type7;
	public Button btn_voice_type8;
	

	/**
	 * Indexed 0–7 in the order of btn_voice_type1..8, as filled by bindView.
	 */
	public Button[] btn_voiceType = new Button[8];

	@Override
	public void setMyViewerParam() {
		if(HmiCommondata.getG_instance().isSupportLand()){
			myViewerParam.value=R.layout.fdnavi_fdsetting_navi_voice_portrait;
			myViewerParam.landContentViewId=myViewerParam.value;
			myViewerParam.layoutCount=2;
		}else{
			myViewerParam.value =R.layout.fdnavi_fdsetting_navi_voice_portrait;
			myViewerParam.layoutCount=1;
		}

	}

	private void init() {
		bindView();
		initData();
	}

	private void initData() {
		int setting = FDUserPreference.Navi_VOICE_SETTING.get();
		int btn_position = 0;
		// Maps a stored role to a button index: roles 0 and 1 swap, 2 and 3 stay, 4–7 reverse
		// (7→4, 4→7), and any other value, such as -1, falls back to index 0. Example: setting 6
		// gives position 5, the sixth button.
		switch (setting) {
		case 0:
			btn_position = 1;
			break;

		case 1:
			btn_position = 0;
			break;
		case 2:
			btn_position = 2;
			break;

		case 3:
			btn_position = 3;
			break;
		case 7:
			btn_position = 4;
			break;		
		case 6:
			btn_position = 5;
			break;
		case 5:
			btn_position = 6;
			break;	
		case 4:
			btn_position = 7;
			break;
		default:
			btn_position = 0;
			break;
		}
		// Only the matching button is set; the others are not reset here and keep their layout
		// state.
		btn_voiceType[btn_position].setSelected(true);
		btn_voiceType[btn_position].setText(GlobalUtil.getResources().getString(R.string.fdnavi_fd_setting_navi_voice_using));
	}

	private void bindView() {
		View view = getContentView();
		btn_back = (android.view.ViewGroup) view.findViewById(R.id.btn_back);
		btn_voice_type1 = (android.widget.Button) view.findViewById(R.id.btn_voice_type1);
		btn_voice_type2 = (android.widget.Button) view.findViewById(R.id.btn_voice_type2);
		btn_voice_type3 = (android.widget.Button) view.findViewById(R.id.btn_voice_type3);
		btn_voice_type4 = (android.widget.Button) view.findViewById(R.id.btn_voice_type4);
		
		btn_voice_type5 = (android.widget.Button) view.findViewById(R.id.btn_voice_type5);
		btn_voice_type6 = (android.widget.Button) view.findViewById(R.id.btn_voice_type6);
		btn_voice_type7 = (android.widget.Button) view.findViewById(R.id.btn_voice_type7);
		btn_voice_type8 = (android.widget.Button) view.findViewById(R.id.btn_voice_type8);
		// This order defines the positions used by initData and onClickVoiceTypeButton.
		btn_voiceType[0] = btn_voice_type1;
		btn_voiceType[1] = btn_voice_type2;
		btn_voiceType[2] = btn_voice_type3;
		btn_voiceType[3] = btn_voice_type4;
		btn_voiceType[4] = btn_voice_type5;
		btn_voiceType[5] = btn_voice_type6;
		btn_voiceType[6] = btn_voice_type7;
		btn_voiceType[7] = btn_voice_type8;

		btn_back.setOnClickListener(this);
		btn_voice_type1.setOnClickListener(this);
		btn_voice_type2.setOnClickListener(this);
		btn_voice_type3.setOnClickListener(this);
		btn_voice_type4.setOnClickListener(this);
		btn_voice_type5.setOnClickListener(this);
		btn_voice_type6.setOnClickListener(this);
		btn_voice_type7.setOnClickListener(this);
		btn_voice_type8.setOnClickListener(this);
	}

	/*
	 * 刷新viewer
	 */
	public void appear() {
		// init runs only when isViewChange reports a change; otherwise the buttons keep their
		// current state.
		if (isViewChange()) {
			init();
		}
	}

	/*
	 * 
	 * <br>Description: 当某个组件被点击时执行
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			PageManager.back();
		} else if (v.getId() == R.id.btn_voice_type1) {
			// The second argument is the role and must be the inverse of the initData switch, e.g.
			// type5 sends index 4 with role 7, and initData maps 7 back to 4.
			onClickVoiceTypeButton(0, 1);
		} else if (v.getId() == R.id.btn_voice_type2) {
				onClickVoiceTypeButton(1, 0);				
		} else if (v.getId() == R.id.btn_voice_type3) {
				onClickVoiceTypeButton(2, 2);	

		} else if (v.getId() == R.id.btn_voice_type4) {
				onClickVoiceTypeButton(3,3);
		} else if (v.getId() == R.id.btn_voice_type5) {
				onClickVoiceTypeButton(4, 7);	

		} else if (v.getId() == R.id.btn_voice_type6) {
				onClickVoiceTypeButton(5, 6);	

		} else if (v.getId() == R.id.btn_voice_type7) {
				onClickVoiceTypeButton(6, 5);
		} else if (v.getId() == R.id.btn_voice_type8) {
				onClickVoiceTypeButton(7, 4);
		}
	}

	/**
	 * 点击某个Button时候调用
	 * 
	 * @param btn_number
	 *            第N个Button
	 * @param setting
	 *            声优编号
	 */
	private void onClickVoiceTypeButton(int btn_number, int setting) {
		// The role is stored before it is applied; the loop then marks only btn_number as "using"
		// and resets every other button to "use".
		FDUserPreference.Navi_VOICE_SETTING.set(setting);
		TTSManager.setTTSRole(setting);
		for (int position = 0; position < btn_voiceType.length; position++) {
			if (position == btn_number) {
				btn_voiceType[position].setSelected(true);
				btn_voiceType[position].setText(GlobalUtil.getResources().getString(R.string.fdnavi_fd_setting_navi_voice_using));
			} else {
				btn_voiceType[position].setSelected(false);
				btn_voiceType[position].setText(GlobalUtil.getResources().getString(R.string.fdnavi_fd_setting_navi_voice_use));
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();

	}
}
