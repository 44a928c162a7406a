/*
 * Runs a seven-cell plate-number input with one character per cell, fed by an in-app keyboard
 * through setPlateNum rather than the system soft keyboard. focusIndex is the shared cursor:
 * touches, focus changes, the text watcher, deletes and setViewText all read or move it. Each
 * programmatic focus move detaches the focus listener first and reattaches it afterward, so the
 * listener never overwrites focusIndex mid-move. Filling a cell makes the watcher advance
 * focusIndex, emptying one steps it back, and each edit reports the joined plate text to the
 * OnTextChangeListener. When the current page is SettingVehicleAddPage, the view also drives that
 * page's viewer, toggling its keyboard and deriving energy type and plate color from the plate.
 */
package com.fenmerex.navi.viewer.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.fenmerex.navi.page.setting.SettingVehicleAddPage;
import com.fenmerex.navi.util.customview.MyEditText;
import com.fenmerex.navi.viewer.setting.SettingVehicleAddViewer;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;

public class PlateNumberView extends LinearLayout implements View.OnClickListener{

	public interface OnTextChangeListener{
		public void onTextChange(String text);
	}
	
	private Context m_context;
	private OnTextChangeListener onTextChangeListener;
	/**
	 * Cells in left-to-right order; index i is the focusIndex value for the cell with id
	 * btn_plate_number(i+1).
	 */
	MyEditText btnPlateNumber[] = new MyEditText[7];
	private LinearLayout rootView = null;
	private MyEditText btn_plate_number1;
	private MyEditText btn_plate_number2;
	private MyEditText btn_plate_number3;
	private MyEditText btn_plate_number4;
	private MyEditText btn_plate_number5;
	private MyEditText btn_plate_number6;
	private MyEditText btn_plate_number7;
	/**
	 * Panel above the cells; it is visible while fewer than seven characters are entered and
	 * hidden once focus reaches the seventh cell.
	 */
	private ViewGroup view_above;
	private ViewGroup btn_new_energy;
	/**
	 * Index of the cell that receives the next character from setPlateNum and that delete handling
	 * acts on; it stays within 0..6.
	 */
	private int focusIndex = 0;
	public PlateNumberView(Context context) {
		super(context);
		init(context);
	}

	public PlateNumberView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public PlateNumberView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	private void init(Context context) {
		m_context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.fdnavi_view_plate_number, this, true);
		rootView = (LinearLayout) this.findViewById(R.id.view_root);
		btn_plate_number1 = (MyEditText) rootView.findViewById(R.id.btn_plate_number1);
		btn_plate_number2 = (MyEditText) rootView.findViewById(R.id.btn_plate_number2);
		btn_plate_number3 = (MyEditText) rootView.findViewById(R.id.btn_plate_number3);
		btn_plate_number4 = (MyEditText) rootView.findViewById(R.id.btn_plate_number4);
		btn_plate_number5 = (MyEditText) rootView.findViewById(R.id.btn_plate_number5);
		btn_plate_number6 = (MyEditText) rootView.findViewById(R.id.btn_plate_number6);
		btn_plate_number7 = (MyEditText) rootView.findViewById(R.id.btn_plate_number7);
		btn_new_energy = (ViewGroup) findViewById(R.id.btn_new_energy);
		btnPlateNumber[0] = btn_plate_number1;
		btnPlateNumber[1] = btn_plate_number2;
		btnPlateNumber[2] = btn_plate_number3;
		btnPlateNumber[3] = btn_plate_number4;
		btnPlateNumber[4] = btn_plate_number5;
		btnPlateNumber[5] = btn_plate_number6;
		btnPlateNumber[6] = btn_plate_number7;
		for (int i = 0; i < btnPlateNumber.length; i++) {
			btnPlateNumber[i].setOnFocusChangeListener(m_onFocusChangeListener);
			// AllCaps uppercases every entry, and LengthFilter(2) lets a cell briefly hold two
			// characters so the text watcher can keep the newer one.
			btnPlateNumber[i].setFilters(new InputFilter[]{ new InputFilter.AllCaps(),new InputFilter.LengthFilter(2)});
			btnPlateNumber[i].addTextChangedListener(m_textWatcher);
			btnPlateNumber[i].setOnKeyListener(m_onkeyListener);
			// TYPE_NULL stops the cells from opening the system soft keyboard; characters arrive
			// through setPlateNum instead.
			btnPlateNumber[i].setInputType(InputType.TYPE_NULL);
			btnPlateNumber[i].setOnTouchListener(m_onTouchListener);
		}
		view_above = (ViewGroup) findViewById(R.id.view_above);
		// btn_new_energy matches none of the cell ids in the touch listener, so touching it leaves
		// focusIndex unchanged and refocuses the current cell.
		btn_new_energy.setOnTouchListener(m_onTouchListener);
	}
	
	private View.OnTouchListener m_onTouchListener = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// The listener acts only on ACTION_DOWN but returns true for every event, so the
			// EditText never handles touches itself.
			if (MotionEvent.ACTION_DOWN == event.getActionMasked()) {
				if (v.getId() == R.id.btn_plate_number1) {
					focusIndex = 0;
				}else if (v.getId() == R.id.btn_plate_number2) {
					focusIndex = 1;
				}else if (v.getId() == R.id.btn_plate_number3) {
					focusIndex = 2;
				}else if (v.getId() == R.id.btn_plate_number4) {
					focusIndex = 3;
				}else if (v.getId() == R.id.btn_plate_number5) {
					focusIndex = 4;
				}else if (v.getId() == R.id.btn_plate_number6) {
					focusIndex = 5;
				}else if (v.getId() == R.id.btn_plate_number7) {
					focusIndex = 6;
				}
				btnPlateNumber[focusIndex].requestFocus();
				setEditFoucusListener(m_onFocusChangeListener);
				BasePage targetPage = PageManager.getTarget();
				// Only on the vehicle-add page is the app keyboard shown and the system soft
				// keyboard hidden; on other pages a touch just moves focus.
				if (targetPage instanceof SettingVehicleAddPage) {
			        SettingVehicleAddViewer viewer = (SettingVehicleAddViewer) ((SettingVehicleAddPage)targetPage).getViewer();
			        viewer.showKeyboard(true);
			      //屏蔽系统键盘
					InputMethodManager imm=(InputMethodManager)m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
					if(imm.hideSoftInputFromWindow(getWindowToken(), 0)){
							imm.hideSoftInputFromWindow(getWindowToken(), 0);
					 }
				}
				// The current plate is reported even though no text changed, so the listener hears
				// of every touch on a cell.
				if (onTextChangeListener != null) {
					onTextChangeListener.onTextChange(getPlateNumberText());
				}
			}
			return true;
		}
	};
	/**
	 * Returns false only when the seventh cell is filled while some earlier cell is empty; an
	 * empty seventh cell always passes. Example: cells A,B,C,empty,E,F,G give false at i=3, while
	 * A..F with an empty seventh give true without checking the rest.
	 */
	public boolean checkPlateNumber(){
		boolean isContinue = false;
		if (!btnPlateNumber[6].getText().toString().equals("")) {
			for (int i = 0; i < 6; i++){
				if (btnPlateNumber[i].getText().toString().equals("")) {
					isContinue = false;
					break;
				} 
				isContinue = true;
			}
		}else {
			isContinue = true;
		}
		return  isContinue;
	}
	
	/**
	 * Replaces all cells with the first seven characters of content, one per cell, and focuses the
	 * first empty cell. The text watcher and focus listener are detached while filling, so no
	 * auto-advance, energy or color update, or listener callback fires; both are reattached at the
	 * end.
	 */
	public void setViewText(String content){
		removeTextWatcher();
		setEditFoucusListener(null);

		for (int i = 0; i < btnPlateNumber.length; i++) {
			btnPlateNumber[i].setText("");
		}

		if (!StringUtil.isEmpty(content)) {
			for (int i = 0; i < btnPlateNumber.length; i++) {
				if (i > content.length() - 1) {
					break;
				}
				btnPlateNumber[i].setText(content.substring(i, i + 1));
			}
			// A 6-character plate leaves the seventh cell empty, so the panel stays visible; 7 or
			// more characters hide it.
			view_above.setVisibility(content.length() <= 6 ? View.VISIBLE : View.GONE);
			int index = getEmptyIdx();
			// -1 means all seven cells are filled, so there is no cell left to type into.
			if (index == -1) {
				GlobalUtil.hideKeyboard();
			} else {
				btnPlateNumber[index].requestFocus();
				focusIndex = index;
			}
		}
		else {
			view_above.setVisibility(View.VISIBLE);
			btnPlateNumber[0].requestFocus();
			focusIndex = 0;
		}

		addTextWatcher();
		setEditFoucusListener(m_onFocusChangeListener);
	}
	/**
	 * 获取第一个为空的下标
	 */
	private int getEmptyIdx(){
		// Stays -1 when every cell has text.
		int index = -1;
		for (int i = 0; i < btnPlateNumber.length; i++) {
			if (TextUtils.isEmpty(btnPlateNumber[i].getEditableText().toString())) {
				index = i;
				break;
			}
		}
		return index;
	} 

	/**
	 * Handles a delete key: it clears the focused cell if it has text, otherwise clears the
	 * previous cell and moves there; at cell 0 with nothing to clear it does nothing. The text
	 * watcher stays attached, so each setText here also runs the watcher's empty branch, which can
	 * move focusIndex back as well.
	 */
	private void deleteText(){
		//先清除焦点监听
		setEditFoucusListener(null);
		// The loop only locates focusIndex; its body runs once and then breaks.
		for (int i = 0; i < btnPlateNumber.length; i++) {
			if (focusIndex == i) {
				if (!TextUtils.isEmpty(btnPlateNumber[focusIndex].getEditableText().toString())) {
					boolean isLastCell = focusIndex == btnPlateNumber.length - 1;
					btnPlateNumber[focusIndex].setText("");
					btnPlateNumber[focusIndex].requestFocus();
					if (isLastCell) {
						//如果当前的是第七个文本框，且为空，则此时获取焦点后，上方的下拉选择栏  应该部分显示
						view_above.setVisibility(View.VISIBLE);
					}
				} else {
					int index = focusIndex - 1;
					if (index >= 0) {
						btnPlateNumber[index].setText("");
						btnPlateNumber[index].requestFocus();
						focusIndex = index;
					}
				}
				break;
			}		
		}
		setEditFoucusListener(m_onFocusChangeListener);
	}
	//键盘删除按钮
	private View.OnKeyListener m_onkeyListener = new View.OnKeyListener() {
		
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_DEL) {
				if(event.getAction() == KeyEvent.ACTION_DOWN){
					deleteText();
					if (onTextChangeListener != null) {
						onTextChangeListener.onTextChange(getPlateNumberText());
					}
				}
			}
			// Returning true for every key, not only delete, keeps key presses from editing a cell
			// directly.
			return true;
		}
	};

	//此处对输入的文本做校验  将数据设置在相对应的输入框中
	private TextWatcher m_textWatcher = new TextWatcher(){
		// The single character a cell held before the current edit; it is updated only when the
		// old text had exactly one character.
		private char mLastChar;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			if (s.length() == 1) {
				mLastChar = s.charAt(0);
			}
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			// One character means a cell was filled, so focus advances and the listener is told.
			// Two characters means the cell is rewritten to one, and that nested setText reruns
			// this method with length 1, which does the advancing and notifying.
			if (!TextUtils.isEmpty(s.toString())) {
				setEnergyAndColor();
				if (s.toString().length() == 1) {
					updateStatus();
					if (onTextChangeListener == null) {
						return;
					}
				} else {
					if (s.toString().length() == 2) {
						//每个输入框限制长度为2，只保留新输入的那个字符
						String secondChar = "";
						// Example: the cell held A (mLastChar A) and now reads AB, so B is kept;
						// if it reads BA, the new B sits at index 0 and is kept.
						if (mLastChar == s.toString().charAt(0)) {
							secondChar = secondChar + s.toString().charAt(1);
							btnPlateNumber[focusIndex].setText(secondChar);
						}else {
							secondChar = secondChar + s.toString().charAt(0);
							btnPlateNumber[focusIndex].setText(secondChar);
						}
					}
					return;
				}
			}else {
				// An emptied cell steps focus back one cell; at cell 0 there is nowhere to go, so
				// only the listener is notified.
				if (focusIndex > 0) {
					setEnergyAndColor();
					focusIndex--;
					btnPlateNumber[focusIndex].requestFocus();
					setEditFoucusListener(m_onFocusChangeListener);
				}
				if (onTextChangeListener == null) {
					return;
				}
			}
			onTextChangeListener.onTextChange(getPlateNumberText());
		}	
	};

	//根据车牌内容更新动力类型与车牌颜色
	private void setEnergyAndColor(){
		// Runs only on the vehicle-add page and writes the viewer's fields directly, so that
		// viewer's information, text views and dialog helper must already exist.
		BasePage targetPage = PageManager.getTarget();
		if(targetPage instanceof SettingVehicleAddPage){
			SettingVehicleAddViewer viewer = (SettingVehicleAddViewer) ((SettingVehicleAddPage)targetPage).getViewer();
			// For vechileType 0 the letter is read from the seventh cell: D selects pure electric
			// with currentType 1, F selects plug-in hybrid with currentType 2, and either one sets
			// a green plate and isNewEnergy.
			if (viewer.information.vechileType == 0) {
				if (btnPlateNumber[6].getText().toString().equals("D")) {
					viewer.txt_select_energy.setText("纯电动");
					viewer.txt_select_energy.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_setting_color_212121));
					viewer.information.energy = Information.convert2TruckEnergyType("纯电动");
					viewer.currentType = 1;
					viewer.updateNewEnergyView();
					viewer.txt_select_plate_color.setText("绿牌");
					viewer.txt_select_plate_color.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_setting_color_212121));
					viewer.information.plateColor = Information.convert2TruckPlateColor("绿牌");
					viewer.isNewEnergy = true;
				}else if (btnPlateNumber[6].getText().toString().equals("F")) {
					viewer.txt_select_energy.setText("插电混合");
					viewer.txt_select_energy.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_setting_color_212121));
					viewer.information.energy = Information.convert2TruckEnergyType("插电混合");
					viewer.currentType = 2;
					viewer.updateNewEnergyView();
					viewer.txt_select_plate_color.setText("绿牌");
					viewer.txt_select_plate_color.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_setting_color_212121));
					viewer.information.plateColor = Information.convert2TruckPlateColor("绿牌");
					viewer.isNewEnergy = true;
				}else if (btnPlateNumber[6].getText().toString().equals("")
						&& viewer.txt_select_plate_color.getText().equals("绿牌")) {
					// Reached when the seventh cell is empty while a green plate is still shown:
					// energy and plate color go back to their prompts and to 0, and the dialog
					// helper drops new-energy mode.
					viewer.txt_select_plate_color.setText("请选择车牌颜色");
					viewer.txt_select_plate_color.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_color_7e7f86));
					viewer.information.plateColor = 0;
					viewer.txt_select_energy.setText("请选择动力类型");
					viewer.txt_select_energy.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_color_7e7f86));
					viewer.information.energy = 0;
					viewer.vehicleEnergyTypeDialogHelper.setNewEnergy(false);
				}
			} else if (viewer.information.vechileType == 1) {
				// For vechileType 1 the letter is read from the second cell instead, while the
				// reset branch below still tests the seventh cell.
				if (btnPlateNumber[1].getText().toString().equals("D")) {
					viewer.txt_select_energy.setText("纯电动");
					viewer.txt_select_energy.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_setting_color_212121));
					viewer.information.energy = Information.convert2TruckEnergyType("纯电动");
					viewer.currentType = 1;
					viewer.updateNewEnergyView();
					viewer.txt_select_plate_color.setText("绿牌");
					viewer.txt_select_plate_color.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_setting_color_212121));
					viewer.information.plateColor = Information.convert2TruckPlateColor("绿牌");
					viewer.isNewEnergy = true;
				} else if (btnPlateNumber[1].getText().toString().equals("F")) {
					viewer.txt_select_energy.setText("插电混合");
					viewer.txt_select_energy.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_setting_color_212121));
					viewer.information.energy = Information.convert2TruckEnergyType("插电混合");
					viewer.currentType = 2;
					viewer.updateNewEnergyView();
					viewer.txt_select_plate_color.setText("绿牌");
					viewer.txt_select_plate_color.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_setting_color_212121));
					viewer.information.plateColor = Information.convert2TruckPlateColor("绿牌");
					viewer.isNewEnergy = true;
				} else if (btnPlateNumber[6].getText().toString().equals("")
						&& viewer.txt_select_plate_color.getText().equals("绿牌")) {
					viewer.txt_select_plate_color.setText("请选择车牌颜色");
					viewer.txt_select_plate_color.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_color_7e7f86));
					viewer.information.plateColor = 0;
					viewer.txt_select_energy.setText("请选择动力类型");
					viewer.txt_select_energy.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_color_7e7f86));
					viewer.information.energy = 0;
					viewer.vehicleEnergyTypeDialogHelper.setNewEnergy(false);
				}
			}
		}
	}

	/**
	 * Keeps focusIndex in step with focus the user moves; only gaining focus is handled.
	 */
	private OnFocusChangeListener m_onFocusChangeListener = new OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus) {
				return;
			}
			if (v.getId() == R.id.btn_plate_number1) {
				focusIndex = 0;
			}else if (v.getId() == R.id.btn_plate_number2) {
				focusIndex = 1;
			}else if (v.getId() == R.id.btn_plate_number3) {
				focusIndex = 2;
			}else if (v.getId() == R.id.btn_plate_number4) {
				focusIndex = 3;
			}else if (v.getId() == R.id.btn_plate_number5) {
				focusIndex = 4;
			}else if (v.getId() == R.id.btn_plate_number6) {
				focusIndex = 5;
			}else if (v.getId() == R.id.btn_plate_number7) {
				focusIndex = 6;
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Forces focus to the seventh cell with the focus listener detached, setting focusIndex
		// directly.
		if (v.getId() == R.id.btn_new_energy) {
			setEditFoucusListener(null);
			focusIndex = btnPlateNumber.length - 1;
			btnPlateNumber[focusIndex].requestFocus();
			setEditFoucusListener(m_onFocusChangeListener);
		}
	}

	/**
	 * Concatenates the cells in order; empty cells add nothing, so cells A, empty, B give AB and
	 * the gap cannot be seen in the result.
	 */
	public String getPlateNumberText(){
		String text = "";
		for (int i = 0; i < btnPlateNumber.length; i++) {
			text = text + btnPlateNumber[i].getText().toString();
		}
		return text;
	}

	public void setOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
		this.onTextChangeListener = onTextChangeListener;
	}
	
	/**
	 * Input entry point for the app keyboard: the string 删除 deletes, 隐藏 hides the keyboard on the
	 * vehicle-add page, and any other string replaces the focused cell's text, after which the
	 * text watcher advances focus.
	 */
	public void setPlateNum(String content){
		if (content.equals("删除")) {
			// With the focused cell empty, the previous cell is cleared and the watcher then steps
			// focusIndex back onto it. Example: focusIndex 3 with cell 3 empty clears cell 2, and
			// focus ends on cell 2.
			if (focusIndex > 0) {
				if (btnPlateNumber[focusIndex].getText().toString().equals("")) {
					btnPlateNumber[focusIndex - 1].setText("");
				}else {
					btnPlateNumber[focusIndex].setText("");
				}
			}else if (focusIndex == 0){
				btnPlateNumber[focusIndex].setText("");
			}
		}else if (content.equals("隐藏")) {
			BasePage basePage = PageManager.getTarget();
			if (basePage instanceof SettingVehicleAddPage) {
				SettingVehicleAddViewer viewer = (SettingVehicleAddViewer) basePage.getViewer();
				viewer.showKeyboard(false);
			}
		}else {
			btnPlateNumber[focusIndex].setText(content);
		}
	}
	
	private void addTextWatcher() {
		for (int i = 0; i < btnPlateNumber.length; i++) {
			btnPlateNumber[i].addTextChangedListener(m_textWatcher);
		}
	}

	private void removeTextWatcher() {
		for (int i = 0; i < btnPlateNumber.length; i++) {
			btnPlateNumber[i].removeTextChangedListener(m_textWatcher);
		}
	}
	/**
	 * Passing null detaches the listener so programmatic requestFocus calls do not overwrite
	 * focusIndex; every caller that passes null restores m_onFocusChangeListener afterward.
	 */
	private void setEditFoucusListener(View.OnFocusChangeListener m_onFocusChangeListener) {
		for (int i = 0; i < btnPlateNumber.length; i++) {
			btnPlateNumber[i].setOnFocusChangeListener(m_onFocusChangeListener);
		}
	}
	/**
	 * Moves focus on after the cell at focusIndex was filled. Example: filling cell 4 moves focus
	 * to 5; filling cell 5 (the sixth) moves it to the seventh and hides the panel; filling the
	 * seventh jumps to the first empty cell, or hides the keyboard when none is left.
	 */
	private void updateStatus() {
		setEditFoucusListener(null);//将输入框的焦点监听事件先清除，便于主动设置焦点到下一个
		for (int i = 0; i < btnPlateNumber.length; i++) {
			if (focusIndex == i) {
				if (focusIndex + 1 < btnPlateNumber.length - 1) {
					//这是当前文本框，不是最后一个  输入完获取到焦点到下一个输入框
					btnPlateNumber[focusIndex + 1].requestFocus();
					focusIndex++;
				} else if (focusIndex + 1 == btnPlateNumber.length - 1) { 
					//这是当前文本框，倒数第二个  输入完成后，处于第七个输入框，此时隐藏上方选择栏
					view_above.setVisibility(View.GONE);
					btnPlateNumber[focusIndex + 1].requestFocus();
					focusIndex = focusIndex + 1;
				} else {
					//这是当前文本框，最后一个  全部输入完成，获取下一个为空的文本框焦点
					int index = getEmptyIdx();
					view_above.setVisibility(View.GONE);
					if (index == -1) {
						//所有输入框都已有内容，隐藏键盘
						GlobalUtil.hideKeyboard();
					} else {
						btnPlateNumber[index].requestFocus();
						focusIndex = index;
					}
				}
				break;
			}
		}
		setEditFoucusListener(m_onFocusChangeListener);
	}
}
