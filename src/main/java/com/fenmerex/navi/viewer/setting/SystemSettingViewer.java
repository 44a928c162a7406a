/*
 * Settings page with three toggles (screen kept on, map rotation and the offline-map update
 * switch) and an entry that opens a background dialog. appear binds the views and registers this
 * class as the listener, then init loads the stored values into the toggles. Because the listeners
 * are registered before init, setChecked in init fires onCheckedChanged whenever a stored value
 * differs from the toggle's current state, which re-applies that setting. Leaving through either
 * btn_back or system back starts a user-settings upload task before going back.
 */
package com.fenmerex.navi.viewer.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.service.RomUtil;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.google.gson.Gson;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.preferences.PreferencesConfig;
import com.ellaza.android.preferences.UserPreferences;
import com.ellaza.android.task.UserSettingInfoUploadTask;
import com.ellaza.android.util.SettingsUtil;

public class SystemSettingViewer extends MyBaseViewer
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private ViewGroup btn_back;
    private RelativeLayout btn_background;
    private ToggleButton togBtn_screen_on,togBtn_rotate_map,togBtn_update_offline_map ;
    /**
     * These hold the values read in init and keep these defaults until init runs. In the shown
     * code they are written only there.
     */
    private boolean isScreenPowerON = true;
    private boolean isRotateMapEnabled = false;
    private boolean slDownload = true;
    private Context context;

    /**
     * Reads the two FDUserPreference values and then the PreferencesConfig switch, pushing each
     * one into its toggle.
     */
    private void init() {
        isScreenPowerON = FDUserPreference.System_SCREEN_POWER.get();
        togBtn_screen_on.setChecked(isScreenPowerON);

        isRotateMapEnabled = FDUserPreference.System_ROTATE_MAP.get();
        togBtn_rotate_map.setChecked(isRotateMapEnabled);

        slDownload = PreferencesConfig.getSlSwitch();
        togBtn_update_offline_map.setChecked(slDownload);
    }

    @Override
    public void appear() {
        if (isViewChange()) {
            context = getContext();
            View contentView = getContentView();
            btn_back = (ViewGroup) contentView.findViewById(R.id.btn_back);
            btn_background = (RelativeLayout) contentView.findViewById(R.id.btn_background);
            togBtn_screen_on = (ToggleButton) contentView.findViewById(R.id.togBtn_screen_on);
            togBtn_rotate_map = (ToggleButton) contentView.findViewById(R.id.togBtn_rotate_map);
            togBtn_update_offline_map = (ToggleButton) contentView
                    .findViewById(R.id.togBtn_update_offline_map);

            btn_back.setOnClickListener(this);
            btn_background.setOnClickListener(this);
            togBtn_screen_on.setOnCheckedChangeListener(this);
            togBtn_rotate_map.setOnCheckedChangeListener(this);
            togBtn_update_offline_map.setOnCheckedChangeListener(this);

            init();
        }
    }

    /**
     * Returning true marks back as handled. The upload-then-back sequence is the same as btn_back
     * in onClick, so both exit paths send the settings.
     */
    @Override
    public boolean onBackPressed() {
        UserSettingInfoUploadTask uploadtask = new UserSettingInfoUploadTask();
        uploadtask.excute();
        PageManager.back();
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each branch applies the new state and stores it. Calling setChecked with the value the
        // button already holds does not fire this listener again, so there is no recursion.
        if (buttonView.getId() == R.id.togBtn_screen_on) {
            // 屏幕常亮
            Gson gson = new Gson();
            gson.toJson(UserPreferences.USER_PREFERENCES.getAll());
            boolean screenPowerOn;
            if (isChecked) {
                screenPowerOn = true;
                togBtn_screen_on.setChecked(true);
                // Both SettingsUtil calls use the context saved in appear.
                SettingsUtil.openScreenLight(context);
            } else {
                screenPowerOn = false;
                togBtn_screen_on.setChecked(false);
                SettingsUtil.closeScreenLight(context);
            }
            FDUserPreference.System_SCREEN_POWER.set(screenPowerOn);

        } else if (buttonView.getId() == R.id.togBtn_rotate_map) {
            // 地图旋转
            MapManager.getInstance().getMapView().enableRotation(isChecked);
            // The rotation is applied to the live map view before it is stored, and init reads it
            // back from System_ROTATE_MAP on the next view change.
            FDUserPreference.System_ROTATE_MAP.set(isChecked);
            if (isChecked) {
                togBtn_rotate_map.setChecked(true);
            } else {
                togBtn_rotate_map.setChecked(false);
            }
        } else if (buttonView.getId() == R.id.togBtn_update_offline_map) {
            // 在线更新离线地图
            PreferencesConfig.setSlSwitch(isChecked);
            // The value is stored through PreferencesConfig.setSlSwitch, which init reads back
            // with getSlSwitch.
            if (isChecked) {
                togBtn_update_offline_map.setChecked(true);
            } else {
                togBtn_update_offline_map.setChecked(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            UserSettingInfoUploadTask uploadtask = new UserSettingInfoUploadTask();
            uploadtask.excute();
            PageManager.back();
        } else if (v.getId() == R.id.btn_background) {
            RomUtil.showBackgroundDialog(true,
                    4);

        }
    }

    @Override
    protected void setMyViewerParam() {
        // Same layout selection as the other setting pages: landscape support registers the layout
        // twice with layoutCount 2, and otherwise layoutCount is 1.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdsetting_system_setting_por;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_system_setting_por;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdsetting_system_setting_por;
            myViewerParam.layoutCount = 1;
        }
    }
}
