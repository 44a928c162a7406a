/*
 * Applies the default vehicle setup from the guide type, registers a default-car change listener
 * and, for type 0 on a first reminder, shows a truck tip dialog instead of finishing. The setup
 * picks a restriction URL and van mode from the type, sets bShowCharge, stores the route URL and
 * then refreshes the vehicle info. When the dialog is shown, the task keeps a static reference to
 * it and returns without calling complate(). Every other path completes at the end.
 */
package com.ellaza.android.task;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.fenmerex.navi.utils.CarsUtils;
import com.fenmerex.navi.viewer.widget.dialog.TruckTipDialog;
import com.ellaza.android.MainActivity;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.manager.ElectronicEyeManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.preferences.PreferencesConfig;

/**
 * 设置默认车型，首次进入时显示货车提示对话框
 *
 */
public class CheckTruckInformationTask extends BaseTask {

    public static final String TAG = "CheckTruckInformationTask";

    @Override
    public void excute() {
        // 设置默认的车型
        final int carType = HmiCommondata.getG_instance().getGuidType();
        // Types 0 and 1 get URL 26 with van mode off; any other value gets URL 14 with van mode
        // on.
        if (carType == 0 || carType == 1) {
            FDLogic.getInstance().setEnrouteRestrictionState(
                    UrlHelper.getInstance().getUrl(26));
            ElectronicEyeManager.getInstance().setVanMode(false);
        } else {
            FDLogic.getInstance().setEnrouteRestrictionState(
                    UrlHelper.getInstance().getUrl(14));
            ElectronicEyeManager.getInstance().setVanMode(true);
        }
        HmiCommondata.getG_instance().bShowCharge = true;
        HmiCommondata.getG_instance().setRouteUrl(carType);
        TruckInformationSettingController.getInstance().changeVehicleInfo();
        // The listener rereads the guide type on each default-car change, so these settings track
        // later vehicle changes.
        TruckInformationSettingController.getInstance().setmListener(new CarsUtils.OnDefaultCarChange() {

            @Override
            public void onChange() {
                final int carType = HmiCommondata.getG_instance().getGuidType();
                // This is true for every value except 2: types 0 and 1 and any other value take
                // URL 26, and only 2 selects URL 14 with van mode on.
                if (carType == 1 || carType != 2) {
                    FDLogic.getInstance().setEnrouteRestrictionState(
                            UrlHelper.getInstance().getUrl(26));
                    ElectronicEyeManager.getInstance().setVanMode(false);
                } else {
                    FDLogic.getInstance().setEnrouteRestrictionState(
                            UrlHelper.getInstance().getUrl(14));
                    ElectronicEyeManager.getInstance().setVanMode(true);
                }
                HmiCommondata.getG_instance().bShowCharge = true;
                HmiCommondata.getG_instance().setRouteUrl(carType);
            }
        });
        // 如果第一次进入car模块则显示dialog
        if (carType == 0 && PreferencesConfig.FIRST_REMIND.get()) {
            // 创建dialog
            AlertDialog customDialog = new TruckTipDialog(GlobalUtil.getMainActivity());
            Window window = customDialog.getWindow();
            // The height is needed only for the portrait offset below.
            final int height = GlobalUtil.getContext().getResources().getDisplayMetrics().heightPixels;
            WindowManager.LayoutParams wl = window.getAttributes();
            // In portrait the dialog is placed at the top and pushed down by a third of the screen
            // height, so a 1920 px screen gives wl.y = 640. Landscape centres it and leaves y
            // unchanged.
            if (LayoutUtils.isLandscape()) {
                window.setGravity(Gravity.CENTER);
            } else {
                window.setGravity(Gravity.TOP);
                wl.y = height / 3;
            }
            // Changes to wl apply only once they are written back to the window.
            window.setAttributes(wl);
            // The tip cannot be dismissed by tapping outside it.
            customDialog.setCanceledOnTouchOutside(false);
            customDialog.show();
            MainActivity.getInstance();
            // The shown dialog is kept in a static MainActivity field so that it can be reached
            // after this method returns.
            MainActivity.g_parmTipDialog = customDialog;
            // complate() is not called on this path.
            return;
        }
        complate();
    }

}
