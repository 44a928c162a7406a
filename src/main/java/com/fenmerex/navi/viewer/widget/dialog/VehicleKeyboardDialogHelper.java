/*
 * Builds an on-screen key pad for typing a licence plate and reports each press to one listener as
 * a string. It has ten digit keys, twenty-six letter keys, a delete key and a hide key. appear()
 * looks up the keys in the content view and gathers the 36 character keys into the button array.
 * onClick turns the pressed view's id into an index into that array, and buttonSelectStatus turns
 * the index into the string sent. Index 36 stands for delete and 37 for hide, which have no array
 * slot. The layout comes from setMyViewerParam.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.ViewerParam;

/**
 * 汽车车牌输入船键盘
 */
public class VehicleKeyboardDialogHelper extends MyBaseViewer implements View.OnClickListener {
	/**
	 * Each of these is set by appear() and is null until then.
	 */
	public Button btn_one, btn_two, btn_three, btn_four, btn_five, btn_six, btn_seven, btn_eight, btn_nine, btn_zero, btn_A, btn_B, btn_C,
			btn_D, btn_E, btn_F, btn_G, btn_H, btn_I, btn_J, btn_K, btn_L, btn_M, btn_N, btn_O, btn_P, btn_Q, btn_R, btn_S, btn_T, btn_U, btn_V,
			btn_W, btn_X, btn_Y, btn_Z, btn_del, btn_hide;
	public LinearLayout lay_province;
	/**
	 * Slots 0–9 hold the digit keys 1 to 9 and then 0, slots 10–19 the Q to P row, 20–28 the A to
	 * L row and 29–35 the Z to M row. onClick must use the same numbering.
	 */
	public Button button[] = new Button[36];
	public String selectButton;
	public View rootView;
	public OnButtonSelectListener listener;

	public interface OnButtonSelectListener {
		void onKeySelect(String str);
	}

	public VehicleKeyboardDialogHelper() {
	}
	/**
	 * Only stores the label; no view work happens until appear().
	 */
	public VehicleKeyboardDialogHelper(String selectButton) {
		this.selectButton = selectButton;
	}

	@Override
	public void appear() {
		// Lookup and listener wiring run only when isViewChange() returns true; otherwise the
		// fields keep whatever an earlier call set.
		if(isViewChange()){
		rootView =getContentView();
		lay_province = (LinearLayout) rootView.findViewById(R.id.lay_keyboard);

		btn_one = (Button) rootView.findViewById(R.id.btn_1);
		btn_two = (Button) rootView.findViewById(R.id.btn_2);
		btn_three = (Button) rootView.findViewById(R.id.btn_3);
		btn_four = (Button) rootView.findViewById(R.id.btn_4);
		btn_five = (Button) rootView.findViewById(R.id.btn_5);
		btn_six = (Button) rootView.findViewById(R.id.btn_6);
		btn_seven = (Button) rootView.findViewById(R.id.btn_7);
		btn_eight = (Button) rootView.findViewById(R.id.btn_8);
		btn_nine = (Button) rootView.findViewById(R.id.btn_9);
		btn_zero = (Button) rootView.findViewById(R.id.btn_0);
		button[0] = btn_one;
		button[1] = btn_two;
		button[2] = btn_three;
		button[3] = btn_four;
		button[4] = btn_five;
		button[5] = btn_six;
		button[6] = btn_seven;
		button[7] = btn_eight;
		button[8] = btn_nine;
		button[9] = btn_zero;

		btn_Q = (Button) rootView.findViewById(R.id.btn_Q);
		btn_W = (Button) rootView.findViewById(R.id.btn_W);
		btn_E = (Button) rootView.findViewById(R.id.btn_E);
		btn_R = (Button) rootView.findViewById(R.id.btn_R);
		btn_T = (Button) rootView.findViewById(R.id.btn_T);
		btn_Y = (Button) rootView.findViewById(R.id.btn_Y);
		btn_U = (Button) rootView.findViewById(R.id.btn_U);
		btn_I = (Button) rootView.findViewById(R.id.btn_I);
		btn_O = (Button) rootView.findViewById(R.id.btn_O);
		btn_P = (Button) rootView.findViewById(R.id.btn_P);
		button[10] = btn_Q;
		button[11] = btn_W;
		button[12] = btn_E;
		button[13] = btn_R;
		button[14] = btn_T;
		button[15] = btn_Y;
		button[16] = btn_U;
		button[17] = btn_I;
		button[18] = btn_O;
		button[19] = btn_P;

		btn_A = (Button) rootView.findViewById(R.id.btn_A);
		btn_S = (Button) rootView.findViewById(R.id.btn_S);
		btn_D = (Button) rootView.findViewById(R.id.btn_D);
		btn_F = (Button) rootView.findViewById(R.id.btn_F);
		btn_G = (Button) rootView.findViewById(R.id.btn_G);
		btn_H = (Button) rootView.findViewById(R.id.btn_H);
		btn_J = (Button) rootView.findViewById(R.id.btn_J);
		btn_K = (Button) rootView.findViewById(R.id.btn_K);
		btn_L = (Button) rootView.findViewById(R.id.btn_L);
		button[20] = btn_A;
		button[21] = btn_S;
		button[22] = btn_D;
		button[23] = btn_F;
		button[24] = btn_G;
		button[25] = btn_H;
		button[26] = btn_J;
		button[27] = btn_K;
		button[28] = btn_L;

		btn_Z = (Button) rootView.findViewById(R.id.btn_Z);
		btn_X = (Button) rootView.findViewById(R.id.btn_X);
		btn_C = (Button) rootView.findViewById(R.id.btn_C);
		btn_V = (Button) rootView.findViewById(R.id.btn_V);
		btn_B = (Button) rootView.findViewById(R.id.btn_B);
		btn_N = (Button) rootView.findViewById(R.id.btn_N);
		btn_M = (Button) rootView.findViewById(R.id.btn_M);
		button[29] = btn_Z;
		button[30] = btn_X;
		button[31] = btn_C;
		button[32] = btn_V;
		button[33] = btn_B;
		button[34] = btn_N;
		button[35] = btn_M;

		btn_del = (Button) rootView.findViewById(R.id.btn_del);
		// The delete and hide keys have no slot in the array, so they get their listeners
		// separately.
		btn_hide = (Button) rootView.findViewById(R.id.btn_hide);
		// 监听器
		btn_del.setOnClickListener(this);
		btn_hide.setOnClickListener(this);
		// A key missing from the layout would leave a null slot, and this call would then throw a
		// NullPointerException.
		for (int i = 0; i < button.length; i++) {
			button[i].setOnClickListener(this);
		}
	}
	}

	/**
	 * Sends "删除" for index 36 and "隐藏" for 37. Any other index sends the text shown on button[i],
	 * so the listener receives the key's visible label rather than its id. Nothing is sent when no
	 * listener is set.
	 */
	private void buttonSelectStatus(int i) {
		if (i == 36) {// 删除按钮
			if (listener != null) {
				listener.onKeySelect("删除");
			}
		}else if (i == 37) {
			if (listener != null) {
				listener.onKeySelect("隐藏");
			}
		} else {
			// The loop acts only when j equals i, so an index outside 0–35 sends nothing.
			for (int j = 0; j < button.length; j++) {
				if (j == i) {
					if (listener != null) {
						listener.onKeySelect(button[i].getText().toString());
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Maps the pressed view's id to its slot. For example, btn_W gives 11, and button[11] is
		// btn_W, so its label is what the listener receives. Views with other ids return early.
		int id = 0;
		if (v.getId() == R.id.btn_1) {
			id = 0;
		} else if (v.getId() == R.id.btn_2) {
			id = 1;
		} else if (v.getId() == R.id.btn_3) {
			id = 2;
		} else if (v.getId() == R.id.btn_4) {
			id = 3;
		} else if (v.getId() == R.id.btn_5) {
			id = 4;
		} else if (v.getId() == R.id.btn_6) {
			id = 5;
		} else if (v.getId() == R.id.btn_7) {
			id = 6;
		} else if (v.getId() == R.id.btn_8) {
			id = 7;
		} else if (v.getId() == R.id.btn_9) {
			id = 8;
		} else if (v.getId() == R.id.btn_0) {
			id = 9;
		}

		else if (v.getId() == R.id.btn_Q) {
			id = 10;
		} else if (v.getId() == R.id.btn_W) {
			id = 11;
		} else if (v.getId() == R.id.btn_E) {
			id = 12;
		} else if (v.getId() == R.id.btn_R) {
			id = 13;
		} else if (v.getId() == R.id.btn_T) {
			id = 14;
		} else if (v.getId() == R.id.btn_Y) {
			id = 15;
		} else if (v.getId() == R.id.btn_U) {
			id = 16;
		} else if (v.getId() == R.id.btn_I) {
			id = 17;
		} else if (v.getId() == R.id.btn_O) {
			id = 18;
		} else if (v.getId() == R.id.btn_P) {
			id = 19;
		}

		else if (v.getId() == R.id.btn_A) {
			id = 20;
		} else if (v.getId() == R.id.btn_S) {
			id = 21;
		} else if (v.getId() == R.id.btn_D) {
			id = 22;
		} else if (v.getId() == R.id.btn_F) {
			id = 23;
		} else if (v.getId() == R.id.btn_G) {
			id = 24;
		} else if (v.getId() == R.id.btn_H) {
			id = 25;
		} else if (v.getId() == R.id.btn_J) {
			id = 26;
		} else if (v.getId() == R.id.btn_K) {
			id = 27;
		} else if (v.getId() == R.id.btn_L) {
			id = 28;
		}

		else if (v.getId() == R.id.btn_Z) {
			id = 29;
		} else if (v.getId() == R.id.btn_X) {
			id = 30;
		} else if (v.getId() == R.id.btn_C) {
			id = 31;
		} else if (v.getId() == R.id.btn_V) {
			id = 32;
		} else if (v.getId() == R.id.btn_B) {
			id = 33;
		} else if (v.getId() == R.id.btn_N) {
			id = 34;
		} else if (v.getId() == R.id.btn_M) {
			id = 35;
		} else if (v.getId() == R.id.btn_del) {
			id = 36;
		} else if (v.getId() == R.id.btn_hide) {
			id = 37;
		} else {
			return;
		}
		buttonSelectStatus(id);
	}

	/**
	 * value must not be null, and the stored value is what getSelectButton returns. The comparison
	 * reads every slot, so appear() must have filled the array first.
	 */
	public void setSelectButton(String value) {
		selectButton = value;
		for (int i = 0; i < button.length; i++) {
			if (value.equals(button[i].getText().toString())) {
			}
		}
	}

	public String getSelectButton() {
		return selectButton;
	}

	public void setOnButtonSelectListener(OnButtonSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void setMyViewerParam() {
		// With landscape support, both orientations use the same portrait layout and layoutCount
		// is 2. Otherwise only the portrait layout is set and layoutCount is 1.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			myViewerParam.value = R.layout.fdnavi_fdsetting_dialog_vehicle_keyboard_por;
			myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_dialog_vehicle_keyboard_por;
			myViewerParam.layoutCount = 2;
		} else {
			myViewerParam.value = R.layout.fdnavi_fdsetting_dialog_vehicle_keyboard_por;
			myViewerParam.layoutCount = 1;
		}
	}

}
