/*
 * Creates, updates and deletes ETC toll bills, handing each request to a new EtcPresenter. The
 * public addEtcBill reads the default truck and the current navigation route. It sends a bill only
 * when both exist and the route's toll charge is positive. The private overload copies the plate,
 * vehicle type, start and end names, "lon,lat" positions and the charge into an EtcBillBean. The
 * add result is only logged.
 */
package com.fenmerex.navi.utils;

import android.util.Log;

import com.fenmerex.navi.model.EtcBillBean;
import com.fenmerex.navi.model.FDBaseModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.etc.EtcPresenter;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.controller.TruckListController;
import com.ellaza.android.manager.bean.RouteInfo;

import java.io.File;

public class EtcUtils {
    public static EtcUtils instance;

    /**
     * Creates the shared instance on the first call; later calls return that same object.
     */
    public static EtcUtils getInstance() {
        if (instance == null) {
            synchronized (EtcUtils.class) {
                if (instance == null) {
                    instance = new EtcUtils();
                }
            }
        }
        return instance;
    }
    public void addEtcBill(){
        Information defaultTruck = TruckListController.getInstance()
                .getDefaultTruck();
        if(defaultTruck==null){
            //没有默认车辆就不添加账单
            return;
        }
        RouteInfo currentRouteInfo = NaviController.InstanceHolder.naviController.getCurrentRouteInfo();
        if (currentRouteInfo==null) {
            return;
        }
        int toolCharge = currentRouteInfo.getToolCharge();
        // A route without a positive toll charge produces no bill; a charge of 0 returns here.
        if (toolCharge<=0) {
            return;
        }
        // The route's start point is the toll entrance and its end point is the exit; lon 116.4
        // and lat 39.9 become "116.4,39.9".
        addEtcBill(defaultTruck.getPlateNumber(),defaultTruck.vechileType
                ,currentRouteInfo.getStartPoi().getName(),currentRouteInfo.getStartPoi().getLon()+","+currentRouteInfo.getStartPoi().getLat()
                ,currentRouteInfo.getEndPoi().getName(),currentRouteInfo.getEndPoi().getLon()+","+currentRouteInfo.getEndPoi().getLat()
                ,toolCharge,
                new CommonPresenterListener() {
                    @Override
                    public void onComplete(Object data) {
                        Log.e("ztt","添加etc账单成功");
                    }

                    @Override
                    public void onFail(Object msg) {
                        Log.e("ztt","添加etc账单失败");
                    }
                });
    }
    private void addEtcBill(String plate, int vehicleType, String tollGateEntrance,
                              String tollGateEntrancePos, String tollGateExit,
                              String tollGateExitPos, int estimatedCost,
                            CommonPresenterListener listener) {
        EtcBillBean etcBillBean=new EtcBillBean();
        etcBillBean.setPlate(plate);
        etcBillBean.setVehicleType(vehicleType);
        etcBillBean.setTollGateEntrance(tollGateEntrance);
        etcBillBean.setTollGateEntrancePos(tollGateEntrancePos);
        etcBillBean.setTollGateExit(tollGateExit);
        etcBillBean.setTollGateExitPos(tollGateExitPos);
        etcBillBean.setEstimatedCost(estimatedCost);
        // A new bill is sent with a null file; only updateEtcBill passes a file along.
        new EtcPresenter().addEtcBill(etcBillBean,null,listener);
    }

    public void updateEtcBill(EtcBillBean etcBillBean, File file,CommonPresenterListener listner){
        new EtcPresenter().updateEtcBill(etcBillBean,file,listner);
    }

    /**
     * The bill to remove is chosen by id alone, and the caller's listener receives the outcome.
     */
    public void deleteEtcBill(String id,CommonPresenterListener<FDBaseModel> listener){
        new EtcPresenter().deleteEtcBill(id,listener);
    }

}
