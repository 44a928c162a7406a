/*
 * Seven one-character cells make up a licence-plate input that takes its characters from inputChar
 * rather than the system keyboard. A touch on a cell sets the shared focusIndex. inputChar then
 * writes into that cell and moves forward, or handles the delete and hide commands. One
 * TextWatcher on every cell trims a cell to its last character and reports the joined plate text
 * to the registered OnPlateNumberChangeListener. setViewText fills all cells with that watcher
 * detached. After each change of focus or text, view_above is hidden once the seventh cell is
 * focused or filled.
 */
package com.fenmerex.navi.viewer.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenmerex.navi.util.customview.MyEditText;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

/**
 * @description 输入车牌条控件
 **/
public class PlateNumberView2 extends LinearLayout {

    public Context m_context;
    public MyEditText btn_plate_number1;
    public MyEditText btn_plate_number2;
    public MyEditText btn_plate_number3;
    public MyEditText btn_plate_number4;
    public MyEditText btn_plate_number5;
    public MyEditText btn_plate_number6;
    public MyEditText btn_plate_number7;
    /**
     * Tapping this group moves focus to the seventh cell, the same as tapping that cell directly.
     */
    public ViewGroup btn_new_energy;

    /**
     * 车牌号码输入框
     */
    public MyEditText[] btnPlateNumber = new MyEditText[7];
    public LinearLayout rootView = null;
    /**
     * 当前的输入框编号
     */
    public int focusIndex = 0;

    public PlateNumberView2(Context context) {
        super(context);
        this.init(context);
    }

    public PlateNumberView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public PlateNumberView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    /**
     * 新能源
     */
    public ViewGroup view_above;

    /**
     * The inflated layout must supply view_root, seven MyEditText cells, btn_new_energy and
     * view_above, since each lookup is cast and used without a null check.
     */
    private void init(Context context) {
        this.m_context = context;
        LayoutInflater.from(context).inflate(R.layout.fdnavi_view_plate_number, this,
                true);
        rootView = (LinearLayout) findViewById(R.id.view_root);
        btn_plate_number1 =
                (MyEditText) rootView.findViewById(R.id.btn_plate_number1);
        btn_plate_number2 =
                (MyEditText) rootView.findViewById(R.id.btn_plate_number2);
        btn_plate_number3 =
                (MyEditText) rootView.findViewById(R.id.btn_plate_number3);
        btn_plate_number4 =
                (MyEditText) rootView.findViewById(R.id.btn_plate_number4);
        btn_plate_number5 =
                (MyEditText) rootView.findViewById(R.id.btn_plate_number5);
        btn_plate_number6 =
                (MyEditText) rootView.findViewById(R.id.btn_plate_number6);
        btn_plate_number7 =
                (MyEditText) rootView.findViewById(R.id.btn_plate_number7);

        btn_new_energy = (ViewGroup) findViewById(R.id.btn_new_energy);

        // Array position equals plate position, so focusIndex indexes straight into this array and
        // every later step relies on this order.
        btnPlateNumber[0] = btn_plate_number1;
        btnPlateNumber[1] = btn_plate_number2;
        btnPlateNumber[2] = btn_plate_number3;
        btnPlateNumber[3] = btn_plate_number4;
        btnPlateNumber[4] = btn_plate_number5;
        btnPlateNumber[5] = btn_plate_number6;
        btnPlateNumber[6] = btn_plate_number7;
        for (int i = 0; i < btnPlateNumber.length; i++) {
            // The length filter lets a cell briefly hold two characters, which the watcher then
            // trims to the last one; a cell holding "A" that receives "b" becomes "AB" and is left
            // as "B".
            btnPlateNumber[i].setFilters(new InputFilter[]{
                    // 设置输入都大写
                    new InputFilter.AllCaps(),
                    // 设置输入长度为2个
                    new InputFilter.LengthFilter(2) });
            // The watcher is registered once here; removeTextWatcher and addTextWatcher must stay
            // paired so no cell holds it twice and reports each change twice.
            btnPlateNumber[i].addTextChangedListener(m_textWatcher);
            // 设置EditText的显示方式为只读,不弹软键盘
            btnPlateNumber[i].setInputType(InputType.TYPE_NULL);
            // All seven cells share one touch listener, which tells them apart by view id.
            btnPlateNumber[i].setOnTouchListener(m_onTouchListener);
        }
        view_above = (ViewGroup) findViewById(R.id.view_above);

        btn_new_energy.setOnTouchListener(m_onTouchListener);
    }

    /**
     * Re-registers the shared watcher on every cell and is called only right after
     * removeTextWatcher, so each cell ends up holding it once.
     */
    private void addTextWatcher() {
        for (int i = 0; i < btnPlateNumber.length; i++) {
            btnPlateNumber[i].addTextChangedListener(m_textWatcher);
        }
    }

    /**
     * Joins the cell texts in order; empty cells add nothing, so three filled cells give a
     * three-character string and later text shifts left past any empty earlier cell.
     */
    public String getPlateNumberText() {
        String s = "";
        for (int i = 0; i < btnPlateNumber.length; i++) {
            s = new StringBuilder().append(s).append(btnPlateNumber[i].getText().toString()).toString();
        }
        return s;
    }

    /**
     * 初始化车牌号码编辑框的值
     *
     * @param text
     */
    public void setViewText(String text) {
        // Detached first so that filling seven cells neither trims through focusIndex nor fires
        // seven onTextChange callbacks.
        removeTextWatcher();
        for (int i = 0; i < btnPlateNumber.length; i++) {
            // One character per cell; text past the seventh character is ignored.
            if (!TextUtils.isEmpty(text) && text.length() > i) {
                btnPlateNumber[i].setText("" + text.charAt(i));
            } else {
                // The first empty cell becomes the focus, so "AB12" fills cells 0 to 3 and sets
                // focusIndex to 4; null or empty text gives 0, and text of seven or more
                // characters leaves focusIndex unchanged.
                if (i == (TextUtils.isEmpty(text) ? 0 : text.length())) {
                    focusIndex = i;
                }
                btnPlateNumber[i].setText("");
            }
        }
        // Runs before the watcher is restored so the overlay matches the new focus and the new
        // seventh-cell text.
        updateNewEnergyEditText();
        addTextWatcher();
    }

    private void removeTextWatcher() {
        for (int i = 0; i < btnPlateNumber.length; i++) {
            btnPlateNumber[i].removeTextChangedListener(m_textWatcher);
        }
    }

    /**
     * Fires for whichever cell changed but always rewrites the cell at focusIndex, so it relies on
     * the changed cell being the focused one.
     */
    public TextWatcher m_textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString();
            // A two-character value is cut to its last character; the nested setText re-enters
            // this method with one character, which passes through unchanged.
            if (!TextUtils.isEmpty(str) && s.toString().length() > 1) {
                btnPlateNumber[focusIndex].setText("" + str.charAt(str.length() - 1));
            }
            // Reports the whole joined plate and the current focus, not the index of the cell that
            // changed.
            if (null != onPlateNumberChangeListener) {
                onPlateNumberChangeListener.onTextChange(getPlateNumberText(),
                        focusIndex);
            }
        }
    };

    /**
     * Returns true for every event, so the EditText never handles the touch itself or opens its
     * own input.
     */
    public OnTouchListener m_onTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only the press acts; moves and releases are consumed with no effect.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {

                // A view id not listed here keeps the previous focusIndex.
                if (v.getId() == R.id.btn_plate_number1) {
                    focusIndex = 0;
                } else if (v.getId() == R.id.btn_plate_number2) {
                    focusIndex = 1;
                } else if (v.getId() == R.id.btn_plate_number3) {
                    focusIndex = 2;
                } else if (v.getId() == R.id.btn_plate_number4) {
                    focusIndex = 3;
                } else if (v.getId() == R.id.btn_plate_number5) {
                    focusIndex = 4;
                } else if (v.getId() == R.id.btn_plate_number6) {
                    focusIndex = 5;
                } else if (v.getId() == R.id.btn_plate_number7
                        || v.getId() == R.id.btn_new_energy
                        ) {
                    focusIndex = 6;
                }
                btnPlateNumber[focusIndex].requestFocus();
                // 不显示软键盘
                GlobalUtil.hideKeyboard();
                updateNewEnergyEditText();
                if (null != onPlateNumberChangeListener) {
                    // Reports isShow as true right after the system keyboard is hidden above.
                    onPlateNumberChangeListener.onKeyBoardChange(true);
                }
            }
            return true;
        }
    };

    /**
     * view_above is hidden while the seventh cell has focus or holds text, and shown only while
     * that cell is both empty and unfocused.
     */
    private void updateNewEnergyEditText() {
        if (focusIndex == 6
                || !btnPlateNumber[6].getText().toString().equals("")) {
            view_above.setVisibility(GONE);
        } else {
            view_above.setVisibility(VISIBLE);
        }
    }

    /**
     * onTextChange gets the joined plate and focusIndex; onKeyBoardChange gets true on a cell
     * press and false on the hide command.
     */
    public interface OnPlateNumberChangeListener {
        void onTextChange(String plateNumber, int index);

        void onKeyBoardChange(boolean isShow);
    }

    public OnPlateNumberChangeListener onPlateNumberChangeListener;

    /**
     * Only one listener is held; a second call replaces the first, and null turns callbacks off.
     */
    public void setOnPlateNumberChangeListener(OnPlateNumberChangeListener onPlateNumberChangeListener) {
        this.onPlateNumberChangeListener = onPlateNumberChangeListener;
    }

    /**
     * 输入键盘传送过来的字母
     *
     * @param ch
     */
    public void inputChar(String ch) {
        // Delete clears the focused cell if it has text. Otherwise it steps back and clears the
        // previous cell, whose watcher then reports with the new focus. At cell 0 with nothing to
        // clear it does nothing.
        if (ch.equals("删除")) {
            if (btnPlateNumber[focusIndex].getText().toString().length() > 0) {
                btnPlateNumber[focusIndex].setText("");
                if (null != onPlateNumberChangeListener) {
                    onPlateNumberChangeListener.onTextChange(getPlateNumberText(),
                            focusIndex);
                }
            } else if (focusIndex > 0) {
                focusIndex--;
                btnPlateNumber[focusIndex].setText("");
                btnPlateNumber[focusIndex].requestFocus();
            }
        } else if (ch.equals("隐藏")) {
            //隐藏键盘
            if (null != onPlateNumberChangeListener) {
                // The hide command only reports isShow as false and returns before the overlay
                // update, leaving cells and focus untouched.
                onPlateNumberChangeListener.onKeyBoardChange(false);
            }
            return;
        } else {
            // Any other string passes through the filters into the focused cell, so "a" is stored
            // as "A". setText runs the watcher before the increment, so the report carries the
            // index of the cell just written.
            btnPlateNumber[focusIndex].setText(ch);
            // Focus stops at the seventh cell, so further characters overwrite it instead of
            // running past the array.
            if (focusIndex < 6) {
                focusIndex++;
            }
            btnPlateNumber[focusIndex].requestFocus();
        }
        updateNewEnergyEditText();
    }
}
