package com.fenmerex.navi.viewer.map;

import android.view.View;

import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.controller.TruckListController;
import com.ellaza.android.mapbarmap.R;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.VehicleInfoButton;

/**
 * 路线规划页上的当前车辆信息：默认货车的总重和车牌，没有默认货车时不显示
 */
public class MapVehicleInfoViewer extends MyBaseViewer {

    private VehicleInfoButton vehicleInfoButton;

    @Override
    protected void setMyViewerParam() {
        myViewerParam.value = R.layout.fdnavi_fdmap_widget_vehicle_info_portrait;
        myViewerParam.layoutCount = 1;
    }

    @Override
    public void appear() {
        if (isViewChange()) {
            vehicleInfoButton = (VehicleInfoButton) getContentView().findViewById(R.id.btn_vehicle_info);
        }
        refreshView();
    }

    /**
     * 按默认货车刷新显示
     */
    public void refreshView() {
        if (vehicleInfoButton == null) {
            return;
        }
        Information truck = TruckListController.getInstance().getDefaultTruck();
        if (truck == null) {
            getContentView().setVisibility(View.GONE);
            return;
        }
        getContentView().setVisibility(View.VISIBLE);
        String mainCar = getContext().getResources().getString(R.string.fdnavi_fd_truck_main_car);
        vehicleInfoButton.setWeight(mainCar.equals(truck.vehicleStatus) ? truck.weight : truck.trainWeight);
        vehicleInfoButton.setPlate(truck.getPlateNumber());
    }
}
