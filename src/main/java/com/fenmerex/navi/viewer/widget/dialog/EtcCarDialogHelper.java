/*
 * Shows a bottom-anchored dialog with a scrolling picker for choosing a vehicle, with an "all"
 * entry always first. The constructor creates a button-less CustomDialog, inflates the picker
 * layout, prepends the entry to the car list, loads the list into the picker at position 0 and
 * wires the buttons. The OK button passes the picked Information to OnTypeSelectListener, and the
 * manager button closes the dialog and opens the vehicle management page. setSelectButton can then
 * move the picker to the car whose plate number matches a given string.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenmerex.navi.page.setting.SettingVehicleManagementPage;
import com.fenmerex.navi.util.EtcEasyPickerView;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class EtcCarDialogHelper extends DialogHelper {

    public View rootView;

    public Button btn_cancel;
    public Button btn_ok;
    public Button btn_vehicle_manager;

    public TextView tv_title;

    public EtcEasyPickerView loopView;

    public ArrayList<Information> data;

    public List<String> listNumber = new ArrayList<String>();

    public OnTypeSelectListener listener;
    public String selectButton;

    /**
     * The order matters: initView must create loopView before setCar and initData fill it, and
     * setListener needs the buttons it creates.
     */
    public EtcCarDialogHelper(ArrayList<Information> cars) {
        customDialog = new CustomDialog(context);
        customDialog.setTitle("");
        customDialog.setMessage("");
        customDialog.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
        // The dialog's own buttons are turned off, and the inflated layout supplies cancel, OK and
        // vehicle manager buttons instead.
        customDialog.setButtonMode(CustomDialog.ButtonMode.none);

        initView();
        setCar(cars);
        initData();
        setListener();

        customDialog.setLineMarginTop(0, 0, 0, 0);

        customDialog.setMiddleView(rootView);

        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The maximum width is set to the full display width, so the bottom dialog can span the
        // screen.
        customDialog.setMaxWidth(manager.getDefaultDisplay().getWidth());
    }

    public EtcCarDialogHelper(String button) {
        // With a null list, only the "全部" entry is shown. The button string is stored, but the
        // picker is not scrolled to it.
        this((ArrayList<Information>) null);
        this.selectButton = button;
    }

    private void initView() {
        rootView = View.inflate(context, R.layout.fdnavi_fdsetting_etc_car_dialog_type_por, null);
        btn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);
        btn_ok = (Button) rootView.findViewById(R.id.btn_ok);
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        loopView = (EtcEasyPickerView) rootView.findViewById(R.id.loopView);
        btn_vehicle_manager = (Button) rootView.findViewById(R.id.btn_vehicle_manager);
        tv_title.setText("请选择车辆");
    }

    private void setListener() {
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker supplies the current car, so the listener also receives the "全部"
                // placeholder when the picker rests at position 0.
                Information curCar = loopView.getCurCar();
                if (listener != null) {
                    listener.OnTypeSelect(curCar);
                }
                customDialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        loopView.setOnScrollChangedListener(new EtcEasyPickerView.OnScrollChangedListener() {

            @Override
            public void onScrollFinished(int position) {
            }

            @Override
            public void onScrollChanged(int position) {
            }
        });

        btn_vehicle_manager.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is closed before the page change, so it is not left over the vehicle
                // management page.
                dismissDialog();
                PageManager.go(new SettingVehicleManagementPage());
            }
        });
    }

    public String getCurString() {
        return loopView.getCurString();
    }

    public String getSelectButton() {
        return selectButton;
    }

    public void initData() {
        setData();
        // After the list is reloaded, the picker resets to the first entry, which is the "全部"
        // placeholder.
        loopView.setScrollPosition1(0);
    }

    public void setCar(ArrayList<Information> information) {
        this.data = information;
        int size = 0;
        if (data != null) {
            size = data.size();
        } else {
            data = new ArrayList<Information>();
        }
        Information info = new Information();
        info.licence = ("全部");
        info.city = "";
        // The placeholder is inserted at index 0 of the list passed in, so a caller's non-null
        // list gains this entry too. Real cars start at index 1.
        data.add(0, info);
    }

    public void setData() {
        loopView.setDataList(data);
    }

    public void setOnTypeSelectListener(OnTypeSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectButton(String selectButton) {
        this.selectButton = selectButton;
        boolean index = false;
        for (int i = 0; i < data.size(); i++) {
            // The loop does not break, so the last matching entry sets the position. For example,
            // with entries ["全部", A, B], a string equal to B's plate number scrolls to index 2.
            if (selectButton.equals(data.get(i).getPlateNumber().toString())) {
                loopView.setScrollPosition1(i);
                index = true;
            }
        }
        // When no plate number matches, the picker falls back to the "全部" entry at index 0.
        if (!index) {
            loopView.setScrollPosition1(0);
        }
    }

    @Override
    public void showDialog() {
        super.showDialog();
    }

    public interface OnTypeSelectListener {
        void OnTypeSelect(Information car);
    }
}
