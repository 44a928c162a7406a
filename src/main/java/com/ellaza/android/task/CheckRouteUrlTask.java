/*
 * Picks a route restriction URL and electronic-eye van mode from the current guide type, stores
 * the route URL in HmiCommondata, refreshes the vehicle info and then registers a default-car
 * change listener that reapplies the same kind of choice. excute applies the choice once and
 * completes at once. The listener stays registered on the controller singleton and keeps rereading
 * the guide type after the task has completed.
 */
package com.ellaza.android.task;

import android.widget.TextView;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.fenmerex.navi.utils.CarsUtils;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.manager.ElectronicEyeManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

public class CheckRouteUrlTask extends BaseTask {

    public static final String TAG = "CheckTruckInformationTask";

    /**
     * Uses the FC9 color resource when flag is true and the black color resource otherwise.
     */
    private void setTitleColor(final TextView tv, final boolean flag) {
        final int black = GlobalUtil.getResources().getColor(R.color.fdnavi_black);
        tv.setTextColor(flag ? GlobalUtil.getResources().getColor(R.color.fdnavi_FC9) : black);
    }

    @Override
    public void excute() {
        // The type is read once here: types 0 and 1 get URL 26 with van mode off, and any other
        // value, 2 included, gets URL 14 with van mode on.
        final int carType = HmiCommondata.getG_instance().getGuidType();
        // 设置默认的车型
        if (carType == 0 || carType == 1) {
            FDLogic.getInstance().setEnrouteRestrictionState(
                    UrlHelper.getInstance().getUrl(26));
            ElectronicEyeManager.getInstance().setVanMode(false);
        } else {
            FDLogic.getInstance().setEnrouteRestrictionState(
                    UrlHelper.getInstance().getUrl(14));
            ElectronicEyeManager.getInstance().setVanMode(true);
        }
        // bShowCharge is set before the route URL is stored, and the listener below keeps the same
        // order.
        HmiCommondata.getG_instance().bShowCharge = true;
        HmiCommondata.getG_instance().setRouteUrl(carType);
        TruckInformationSettingController.getInstance().changeVehicleInfo();
        // Each default-car change rereads the guide type, so these settings follow vehicle changes
        // made after this task finishes.
        TruckInformationSettingController.getInstance().setmListener(new CarsUtils.OnDefaultCarChange() {

            @Override
            public void onChange() {
                final int carType = HmiCommondata.getG_instance().getGuidType();
                // This test is true for every value except 2, so types 0 and 1 and any other value
                // take the URL 26 branch, and only type 2 selects URL 14 with van mode on.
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
        // Completion does not wait for a car change; the listener outlives the task.
        complate();
    }

}
