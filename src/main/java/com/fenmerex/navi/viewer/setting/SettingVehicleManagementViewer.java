/*
 * Lists saved vehicles in two sections: entries with vechileType 0 in the truck list and all
 * others in the car list. From here the user can choose the default vehicle, open an entry for
 * editing or add a new one. refreshVehicleData rebuilds both backing lists from
 * TruckListController. It then shows whichever sections have entries, or the empty-state panel,
 * and highlights the default vehicle by plate number. appear binds views, adapters and item
 * listeners once per view change but refreshes the data on every call. The default vehicle
 * captured when the views are first bound is compared on exit to decide whether to reroute with
 * the new vehicle information.
 */
package com.fenmerex.navi.viewer.setting;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library1.adapter.base1.BaseQuickAdapter;
import com.fenmerex.navi.page.route.RouteMethodPage;
import com.fenmerex.navi.page.setting.SettingVehicleAddPage;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.CarsUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.vehicleinfowidget.CarInfoListAdapter;
import com.fenmerex.navi.viewer.widget.vehicleinfowidget.VehicleInfoListAdapter;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.controller.TruckListController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SettingVehicleManagementViewer extends MyBaseViewer implements
        View.OnClickListener, View.OnTouchListener {

    public static final String FROM_PAGE_TAG = "FROM_MANAGEMENT_TAG";

    public ViewGroup btn_back;
    public ViewGroup lay_truck_list_display;
    public ViewGroup lay_car_list_display;
    public ViewGroup lay_no_vehicle_data;
    public Button btn_add_vehicle_info;

    /**
     * Shared controller that owns the vehicle list and the current default vehicle. Every read and
     * selection change here goes through it.
     */
    public TruckListController truckListController = TruckListController
            .getInstance();
    public RecyclerView truck_info_list;
    public RecyclerView car_info_list;
    /**
     * refreshVehicleData clears and refills these same list instances, the ones the adapters were
     * constructed with, and then notifies the adapters.
     */
    public ArrayList<Information> truckInfoData = new ArrayList<Information>();
    public VehicleInfoListAdapter truckAdapter = new VehicleInfoListAdapter(
            truckInfoData);
    public ArrayList<Information> carInfoData = new ArrayList<Information>();
    public CarInfoListAdapter carAdapter = new CarInfoListAdapter(carInfoData);
    /**
     * Counts from the last refresh. They bound the loops that look for the default vehicle, so
     * they must match the list sizes.
     */
    public int truckNum = 0;
    public int carNum = 0;
    public Context m_context;
    /**
     * Default vehicle read when the views are bound. Both back paths compare the current default
     * against it to detect a change.
     */
    public Information firstDefaultTruck = null;

    private void bindView() {
        View contentView = getContentView();
        btn_back = (ViewGroup) contentView.findViewById(R.id.btn_back);
        truck_info_list = (RecyclerView) contentView.findViewById(R.id.truck_info_list);
        btn_add_vehicle_info = (Button) contentView
                .findViewById(R.id.btn_add_vehicle_info);
        car_info_list = (RecyclerView) contentView
                .findViewById(R.id.car_info_list);
        lay_no_vehicle_data = (ViewGroup) contentView
                .findViewById(R.id.lay_no_vehicle_data);
        lay_truck_list_display = (ViewGroup) contentView
                .findViewById(R.id.lay_truck_list_display);
        lay_car_list_display = (ViewGroup) contentView
                .findViewById(R.id.lay_car_list_display);

        btn_back.setOnClickListener(this);
        btn_add_vehicle_info.setOnClickListener(this);
        // Only the truck list gets the touch listener, which hides the keyboard on any touch.
        truck_info_list.setOnTouchListener(this);
    }

    /**
     * 初始化车辆列表
     */
    private void initVehicleInfo() {
        // Fills the lists and selection before the adapters and layout managers are attached.
        refreshVehicleData();
        truck_info_list.setAdapter(truckAdapter);
        car_info_list.setAdapter(carAdapter);
        // A RecyclerView layout manager cannot be shared between two lists, so each list gets its
        // own instance.
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(m_context);
        MyLinearLayoutManager linearLayoutManager1 = new MyLinearLayoutManager(m_context);
        truck_info_list.setLayoutManager(linearLayoutManager);
        car_info_list.setLayoutManager(linearLayoutManager1);
    }

    private void refreshVehicleData() {
        truckInfoData.clear();
        carInfoData.clear();
        // Raw list from the controller. Each element is cast to Information, and vechileType 0
        // goes to trucks while any other value goes to cars.
        List totalList = truckListController.getTotalList();
        truckNum = 0;
        carNum = 0;
        // Selection is reset to -1 (none) before it is marked again, so a vehicle that is no
        // longer the default loses its highlight.
        truckAdapter.setSelectItem(-1);
        carAdapter.setSelectItem(-1);
        ArrayList<Information> truckInfos = new ArrayList<Information>();
        ArrayList<Information> carInfos = new ArrayList<Information>();
        // A null or empty list leaves both counts at 0, which leads to the empty-state branch
        // below.
        if (totalList != null && totalList.size() > 0) {
            for (int i = 0; i < totalList.size(); i++) {
                Information information = (Information) totalList
                        .get(i);
                if (information.vechileType == 0) {
                    truckInfos.add(information);
                    truckNum++;
                } else {
                    carInfos.add(information);
                    carNum++;
                }
            }
            truckInfoData.addAll(truckInfos);
            carInfoData.addAll(carInfos);

        }

        // 车辆及货车都存在
        if (truckNum != 0 && carNum != 0) {
            lay_truck_list_display.setVisibility(View.VISIBLE);
            lay_car_list_display.setVisibility(View.VISIBLE);
            lay_no_vehicle_data.setVisibility(View.GONE);

            // 货车不存在，车辆存在
        } else if (truckNum == 0 && carNum != 0) {
            lay_truck_list_display.setVisibility(View.GONE);
            lay_car_list_display.setVisibility(View.VISIBLE);
            lay_no_vehicle_data.setVisibility(View.GONE);

            // 货车存在，车辆不存在
        } else if (truckNum != 0 && carNum == 0) {
            lay_truck_list_display.setVisibility(View.VISIBLE);
            lay_car_list_display.setVisibility(View.GONE);
            lay_no_vehicle_data.setVisibility(View.GONE);

            // 车辆及货车都不存在
        } else {
            lay_truck_list_display.setVisibility(View.GONE);
            lay_car_list_display.setVisibility(View.GONE);
            lay_no_vehicle_data.setVisibility(View.VISIBLE);
        }
        // The default is matched by plate number, not by position. For example, with trucks [A, B]
        // and default B, truck item 1 is selected. No highlight is set when no default key is
        // stored.
        if (FDUserPreference.hasDefaultKey()) {
            Information defaultTruck = truckListController.getDefaultTruck();
            for (int i = 0; i < truckNum; i++) {
                if (defaultTruck != null && truckInfoData.get(i).getPlateNumber().equals(defaultTruck.getPlateNumber())) {
                    truckAdapter.setSelectItem(i);
                }
            }

            for (int i = 0; i < carNum; i++) {
                if (defaultTruck != null && carInfoData.get(i).getPlateNumber().equals(defaultTruck.getPlateNumber())) {
                    carAdapter.setSelectItem(i);
                }
            }
        }
        // Both adapters are notified on every refresh, because both the data and the selection may
        // have changed.
        truckAdapter.notifyDataSetChanged();
        carAdapter.notifyDataSetChanged();
    }

    /**
     * 去添加货车
     */
    private void toAddTruck() {
        // The add page opens if either a truck or a car can still be added. The limit toast
        // appears only when both are full.
        if (!truckListController.canAddTruck()
                && !truckListController.canAddCar()) {
            ToastUtil.showToast(m_context.getResources().getString(
                    R.string.fdnavi_fd_vehicle_add_upper_limit));

        } else {
            BasePage page = new SettingVehicleAddPage();
            PageManager.go(page);
        }

    }

    @Override
    public void appear() {
        if (isViewChange()) {
            m_context = getContext();
            bindView();
            // Captured before any listener can change the default, so it records the vehicle that
            // was default on entry.
            firstDefaultTruck = truckListController.getDefaultTruck();
            initVehicleInfo();

            truckAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // If the current default is a car (vechileType 1), the car highlight is
                    // cleared first so only one list shows a selection.
                    if (truckListController.getDefaultTruck() != null
                            && truckListController.getDefaultTruck().vechileType == 1) {
                        carAdapter.setSelectItem(-1);
                        carAdapter.notifyDataSetChanged();
                    }
                    truckAdapter.setSelectItem(position);
                    truckAdapter.notifyDataSetChanged();
                    // Type 0 plus the list position identify the new default inside the
                    // controller.
                    truckListController.setDefaultTruck(0, position);
                    // Positions other than 0 reload both lists from the controller. Position 0
                    // keeps the selection set just above without a reload.
                    if (position != 0) {
                        refreshVehicleData();
                    }
                    // Tells the settings controller the active vehicle information has changed.
                    TruckInformationSettingController.getInstance()
                            .changeVehicleInfo();
                    CarsUtils.getInstance().setSaveSelectButton(2);
                }
            });

            truckAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                    // Tapping a child view opens the add page preloaded with the type 0 vehicle at
                    // this position, and with that position.
                    SettingVehicleAddPage vehicleAddPage = new SettingVehicleAddPage();
                    vehicleAddPage
                            .getPageData()
                            .setResultTruck(
                                    truckListController.getVehicle(0,
                                            position));
                    vehicleAddPage.getPageData().setPosition(position);
                    PageManager.go(vehicleAddPage);
                }
            });

            carAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // Mirror of the truck handler: a truck default (vechileType 0) has its
                    // highlight cleared before the car is selected.
                    if (truckListController.getDefaultTruck() != null
                            && truckListController.getDefaultTruck().vechileType == 0) {
                        truckAdapter.setSelectItem(-1);
                        truckAdapter.notifyDataSetChanged();
                    }
                    carAdapter.setSelectItem(position);
                    carAdapter.notifyDataSetChanged();
                    // Type 1 plus the position make this car the default in the controller.
                    truckListController.setDefaultTruck(1, position);
                    if (position != 0) {
                        refreshVehicleData();
                    }
                    TruckInformationSettingController.getInstance()
                            .changeVehicleInfo();
                }
            });

            carAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                    // Opens the add page preloaded with the type 1 vehicle at this position.
                    SettingVehicleAddPage vehicleAddPage = new SettingVehicleAddPage();
                    vehicleAddPage
                            .getPageData()
                            .setResultTruck(
                                    truckListController.getVehicle(1,
                                            position));
                    vehicleAddPage.getPageData().setPosition(position);
                    PageManager.go(vehicleAddPage);
                }
            });

        }
        // Runs on every appear, outside the view-change check, so edits and additions made on the
        // add page show up when this page reappears.
        refreshVehicleData();
    }

    @Override
    public boolean onBackPressed() {
        // A reroute is requested only if a default existed on entry and isTheSameTruck reports
        // that the current default differs. firstDefaultTruck is updated before leaving.
        if (firstDefaultTruck != null) {
            if (!firstDefaultTruck.isTheSameTruck(truckListController
                    .getDefaultTruck())) {
                firstDefaultTruck = truckListController
                        .getDefaultTruck();
                // The page is popped first, then the reroute uses the new vehicle information.
                PageManager.back();
                RouteUtils.getInstance().rerouteByVehicleInfo(true);
            } else {
                PageManager.back();
            }
        } else {
            PageManager.back();
        }
        // Returning true marks the back press as handled, since navigation was already done here.
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            if (firstDefaultTruck != null) {
                // Leaving without a reroute requires both isTheSameTruck and equals to agree. If
                // either check fails, the default counts as changed.
                if (firstDefaultTruck.isTheSameTruck(truckListController
                        .getDefaultTruck()) &&
                        firstDefaultTruck.equals(truckListController
                                .getDefaultTruck())) {
                    PageManager.back();

                    return;
                }
                firstDefaultTruck = truckListController
                        .getDefaultTruck();
                PageManager.back();
                // After popping, if the page now on top is a RouteMethodPage, the safe-route flag
                // is recomputed. It is true only with safe-route support, COMMON_NAVI off and
                // guide type equal to 2.
                BasePage current = BackStackManager.getInstance().getCurrent();
                if (current != null && current instanceof RouteMethodPage) {
                    HmiCommondata
                            .getG_instance()
                            .setSafeRoute(
                                    HmiCommondata.getG_instance().isSupportSafeRoute()
                                            & !FDUserPreference.COMMON_NAVI.get()
                                            && HmiCommondata.getG_instance().getGuidType() == 2);

                }
                // The reroute follows in every changed-default case, whether or not the top page
                // is a RouteMethodPage.
                RouteUtils.getInstance().rerouteByVehicleInfo(true);
            } else {
                PageManager.back();
            }

        } else if (id == R.id.btn_add_vehicle_info) {
            // Requests the add page, or shows the limit toast, then refreshes the lists. appear
            // refreshes them again when this page reappears.
            toAddTruck();
            refreshVehicleData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 点击其他区域，隐藏键盘
        GlobalUtil.hideKeyboard();

        // Returning false leaves the touch unconsumed, so the list still scrolls and handles item
        // clicks.
        return false;
    }

    @Override
    public void setMyViewerParam() {
        // Same layout in both branches. Landscape support also registers it as the landscape
        // layout and sets layoutCount to 2.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            this.myViewerParam.value = R.layout.fdnavi_fdsetting_vehicle_management_por;
            this.myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_vehicle_management_por;
            this.myViewerParam.layoutCount = 2;
        } else {
            this.myViewerParam.value = R.layout.fdnavi_fdsetting_vehicle_management_por;
            this.myViewerParam.layoutCount = 1;
        }

    }

}
