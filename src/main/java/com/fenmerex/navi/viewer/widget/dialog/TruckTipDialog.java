/*
 * Prompts the user to add truck information and stores the choice about being reminded again in
 * PreferencesConfig.FIRST_REMIND. The no-remind toggle starts selected, and its selection is
 * stored inverted: selected means FIRST_REMIND is false. Adding opens the vehicle add page, tagged
 * with the task name. Choosing later completes the pending CheckTruckInformationTask if
 * TaskManager has one. Back does not close this dialog but shows or hides an exit dialog.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenmerex.navi.page.setting.SettingVehicleAddPage;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.preferences.PreferencesConfig;
import com.ellaza.android.task.BaseTask;
import com.ellaza.android.task.CheckTruckInformationTask;
import com.ellaza.android.task.TaskManager;

/**
 * @Title: TruckTipDialog.java
 * @Description: 货车车辆信息提示
 */
public class TruckTipDialog extends AlertDialog implements View.OnClickListener {
    public Button btnAdd;
    public Button btn_later;
    public ViewGroup lay_check_no_remind;
    public Button check_no_remind;
    public ViewGroup lay_remind_info_detail;
    /**
     * Built together with this dialog and shown or hidden only from onBackPressed.
     */
    public ExitAppOrNaviDialogHelper exitAppOrNaviDialog = new ExitAppOrNaviDialogHelper(false);

    public TruckTipDialog(Context context) {
        super(context);
    }

    @Override
    public void onBackPressed() {
        // Because super is not called, back never cancels this dialog; each press shows the exit
        // dialog or, if it is already showing, dismisses it.
        if (exitAppOrNaviDialog != null) {
            if (!exitAppOrNaviDialog.isShowing()) {
                exitAppOrNaviDialog.showDialog();
            } else {
                exitAppOrNaviDialog.dismissDialog();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fdnavi_fdsetting_truck_tip_dialog);
        btnAdd = (Button) findViewById(R.id.btn_add);
        btn_later = (Button) findViewById(R.id.btn_later);
        lay_check_no_remind = (ViewGroup) findViewById(R.id.lay_check_no_remind);
        check_no_remind = (Button) findViewById(R.id.check_no_remind);
        lay_remind_info_detail = (ViewGroup) findViewById(R.id.lay_remind_info_detail);
        btnAdd.setOnClickListener(this);
        btn_later.setOnClickListener(this);
        lay_check_no_remind.setOnClickListener(this);

        // Starts selected with details shown, so leaving via add or later without touching the
        // toggle stores FIRST_REMIND as false.
        check_no_remind.setSelected(true);
        lay_remind_info_detail.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add) {//添加货车信息
            dismiss();
            // Selected stores false and unselected stores true, the same inversion the toggle
            // handler uses.
            if (check_no_remind.isSelected()) {
                PreferencesConfig.FIRST_REMIND.set(false);
            } else {
                PreferencesConfig.FIRST_REMIND.set(true);
            }
            SettingVehicleAddPage truckPage = new SettingVehicleAddPage();
            truckPage.getPageData().setPageTag("CheckTruckInformationTask");
            PageManager.go(truckPage);
        } else if (v.getId() == R.id.btn_later) {
            dismiss();
            if (check_no_remind.isSelected()) {
                PreferencesConfig.FIRST_REMIND.set(false);
            } else {
                PreferencesConfig.FIRST_REMIND.set(true);
            }
            BaseTask task = TaskManager.getInstance().getTask(CheckTruckInformationTask.class);
            // getTask can return null when no such task is registered, and then nothing is
            // completed.
            if (task != null) {
                task.complate();
            }
        } else if (v.getId() == R.id.lay_check_no_remind) {
            // The preference is written at once on each toggle; e.g. unselecting hides the details
            // and sets FIRST_REMIND to true.
            boolean select = !check_no_remind.isSelected();
            check_no_remind.setSelected(select);
            lay_remind_info_detail.setVisibility(select ? View.VISIBLE : View.GONE);
            PreferencesConfig.FIRST_REMIND.set(!select);
        }

    }
}
