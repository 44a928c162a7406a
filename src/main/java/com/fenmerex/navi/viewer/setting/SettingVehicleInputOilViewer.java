/*
 * Shows a dialog page where the user types a custom oil name and returns it as a result to the
 * page below it. appear binds the views once per view change and keeps the save button enabled
 * only while the field holds text. It also opens the soft keyboard and reads the oil passed in
 * through the page data. A text watcher copies each edit into the shared Information object.
 * onClick wraps that object in a TruckPageData, sets it as the RESULT_OK result of the page
 * BackStackManager reports as current, hides the keyboard and goes back.
 */
package com.fenmerex.navi.viewer.setting;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.fenmerex.navi.page.setting.SettingVehicleAddPage;
import com.fenmerex.navi.page.setting.SettingVehicleInputOilPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

public class SettingVehicleInputOilViewer extends MyBaseViewer implements View.OnClickListener {

    public ViewGroup btn_back;
    public Button btn_other_oil_save;
    public EditText et_input_oil_name;
    /**
     * Result object handed back to the caller, created anew in each binding pass of appear. Its
     * commonOil is set only by the text watcher or by the back button branch of onClick.
     */
    public Information information = null;
    /**
     * Oil passed in through the page data. An empty string means none was given, which makes back
     * fall back to the generic other-oil string.
     */
    public String truckOil = "";
    public Context m_context;

    @Override
    public void appear() {
        // Binding, listener setup and reading the page data run only when the view has changed, so
        // repeated appear calls on the same view skip all of it.
        if (isViewChange()) {
            View contentView = getContentView();
            m_context = GlobalUtil.getContext();
            btn_back = (ViewGroup) contentView.findViewById(R.id.btn_back);
            btn_other_oil_save = (Button) contentView
                    .findViewById(R.id.btn_other_oil_save);
            et_input_oil_name = (EditText) contentView
                    .findViewById(R.id.et_input_oil_name);
            btn_back.setOnClickListener(this);
            btn_other_oil_save.setOnClickListener(this);
            information = new Information();

            // Sets the initial save state from the text the field already holds, so an empty field
            // starts with save disabled.
            int length = et_input_oil_name.length();
            btnSaveStatus(length);
            setFocus();

            // The cast assumes this viewer is attached to a SettingVehicleInputOilPage.
            SettingVehicleInputOilPage page = (SettingVehicleInputOilPage) this
                    .getPage();
            truckOil = page.getPageData().getTruckOil();

            et_input_oil_name.addTextChangedListener(new TextWatcher() {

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
                    // Every edit, including clearing the field, overwrites commonOil and
                    // re-evaluates the save button, so save returns exactly the text last typed.
                    String addr = s.toString();
                    information.commonOil = addr;
                    int length = addr.length();
                    btnSaveStatus(length);
                }
            });
        }
    }

    /**
     * Length 1 or more enables save and 0 disables it, so save can never be pressed with an empty
     * name.
     */
    private void btnSaveStatus(int length) {
        if (length > 0) {
            btn_other_oil_save.setEnabled(true);
        } else {
            btn_other_oil_save.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        SettingVehicleAddPage.TruckPageData truckPage;
        int id = v.getId();
        if (id == R.id.btn_back) {
            truckPage = new SettingVehicleAddPage.TruckPageData();
            // Back ignores the typed text and restores the incoming value. For example, truckOil
            // "" returns the other-oil resource string, while "Diesel" returns "Diesel".
            if (truckOil.equals("")) {
                information.commonOil = m_context.getResources().getString(
                        R.string.fdnavi_fd_vehicle_oil_other);
            } else {
                information.commonOil = truckOil;
            }

        } else if (id == R.id.btn_other_oil_save) {
            // Save returns information as it stands, holding whatever the text watcher last
            // stored.
            truckPage = new SettingVehicleAddPage.TruckPageData();

        } else {
            // Clicks from any other view return here, so no result is set and no navigation
            // happens.
            return;
        }

        truckPage.setResultTruck(information);
        // The result is set before PageManager.back pops the page.
        BasePage current = BackStackManager.getInstance().getCurrent();
        current.setResult(Activity.RESULT_OK, truckPage);
        InputMethodManager imm = (InputMethodManager) m_context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard that setFocus forced open before leaving the page.
        imm.hideSoftInputFromWindow(et_input_oil_name.getWindowToken(), 0);
        PageManager.back();


    }

    /**
     * Focuses the field and toggles the soft keyboard with SHOW_FORCED, so it opens without the
     * user tapping the field.
     */
    public void setFocus() {
        et_input_oil_name.requestFocus();
        InputMethodManager imm = (InputMethodManager) m_context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0,
                InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void setMyViewerParam() {
        // Both branches load the same layout. With landscape support it is also registered as the
        // landscape layout, and layoutCount becomes 2 instead of 1.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            this.myViewerParam.value = R.layout.fdnavi_fdsetting_dialog_vehicle_input_oil_por;
            this.myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_dialog_vehicle_input_oil_por;
            this.myViewerParam.layoutCount = 2;
        } else {
            this.myViewerParam.value = R.layout.fdnavi_fdsetting_dialog_vehicle_input_oil_por;
            this.myViewerParam.layoutCount = 1;
        }

    }
}
