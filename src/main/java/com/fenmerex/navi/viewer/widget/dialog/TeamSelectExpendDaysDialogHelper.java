/*
 * Wraps a CustomDialog, set up for bottom portrait with no buttons, around a picker that lists 20
 * day labels. The constructor first inflates the picker view, then fills it with the labels, then
 * embeds it and widens the dialog to the display width; initData depends on the picker that
 * initView finds. setSelectButton stores a label and scrolls the picker to the entry with the same
 * text, while the constructor that takes a label only stores it.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.fenmerex.navi.util.EasyPickerView;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.widget.CustomDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TeamSelectExpendDaysDialogHelper extends DialogHelper {
    public String selectButton;
    public View rootView;
    public EasyPickerView loopView_expandDays;
    public List<String> listNumber = new ArrayList<String>();
    /**
     * Fixed at 20 entries, matching the loop bound in initData.
     */
    public String[] expandDays = new String[20];

    public OnAxleNumberSelectListener listener;

    /**
     * Builds the dialog as the no-argument constructor does, then stores the label.
     */
    public TeamSelectExpendDaysDialogHelper(String range) {
        this();
        this.selectButton = range;
    }

    public TeamSelectExpendDaysDialogHelper() {
        customDialog = new CustomDialog(context);
        customDialog.setTitle("");
        customDialog.setMessage("");
        customDialog.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
        customDialog.setButtonMode(CustomDialog.ButtonMode.none);
        initView();
        initData();
        //取消间隙
        customDialog.setLineMarginTop(0, 0, 0, 0);
        customDialog.setMiddleView(rootView);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        customDialog.setMaxWidth(width);
    }

    public void setOnAxleNumberSelectListener(OnAxleNumberSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void showDialog() {
        super.showDialog();
    }

    private void initData() {
        for (int i = 0; i < 20; i++) {
            expandDays[i] = (i + 1) + "天";
        }
        // Arrays.asList wraps the array rather than copying it, so the list is fixed-size and
        // reflects any later writes to expandDays.
        listNumber = Arrays.asList(expandDays);
        loopView_expandDays.setDataList(listNumber);
        // Index 2 is the third label, since i = 2 gives "3天", so the picker starts on 3天.
        loopView_expandDays.setScrollPosition1(2);
    }

    private void initView() {
        rootView = View.inflate(context, R.layout.fdnavi_fdteam_select_extended_days_por, null);
        loopView_expandDays = rootView.findViewById(R.id.loopView_expandDays);
        loopView_expandDays.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int position) {
            }

            @Override
            public void onScrollFinished(int position) {
            }
        });
    }

    public String getSelectButton() {
        return selectButton;
    }

    /**
     * The argument must not be null, because equals is called on it. A label not in the list is
     * still stored but leaves the picker where it was, and since the 20 labels are distinct, at
     * most one index matches.
     */
    public void setSelectButton(final String selectButton) {
        this.selectButton = selectButton;
        for (int i = 0; i < expandDays.length; i++) {
            if (selectButton.equals(expandDays[i].toString())) {
                loopView_expandDays.setScrollPosition1(i);
            }
        }
    }

    public interface OnAxleNumberSelectListener {
        void OnAxleNumberSelect(String min);
    }
}
