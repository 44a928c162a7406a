/*
 * Continues the repair-begin action from ActionButtonCallback once a location result arrives. A
 * usable fix is stored on the repair view model. For appointment orders that are not yet out, the
 * reserve-time window is then enforced. After that the remark is copied, the loading dialog is
 * shown, and startRepair is called with the device id. An unusable fix and a location failure both
 * pass the same message to u.F0.
 */
package app.expert.help;

import com.welvivik.location.bean.ZhLocationBean;
import com.welvivik.serverstation.modules.bean.RepairOrderDetailBean;
import com.welvivik.serverstation.framework.constant.OrderApplyConts;

import d.y.u;

import app.common.DeviceInfo;
import app.location.LocationListener2;
import app.logging.Logger2;
import app.repair.order.RepairViewModel;

public class LocationCallback implements LocationListener2 {
    public final ActionButtonCallback handler;

    public LocationCallback(ActionButtonCallback actionButtonCallback) {
        this.handler = actionButtonCallback;
    }

    @Override // app.location.LocationListener2
    public void onLocation(ZhLocationBean zhLocationBean) {
        Logger2.info("LocationService", ">>>>>> locationResult : index :  ; " + zhLocationBean.lat + " ; " + zhLocationBean.lon + " ; " + ("精度 : " + zhLocationBean.radius) + " ; locationType:" + zhLocationBean.locType);
        double latitude = zhLocationBean.lat;
        // A fix is rejected when either coordinate is exactly 0.0 or Double.MIN_VALUE. Those cases
        // fall through to the message at the end of the method.
        if (latitude != 0.0d) {
            double longitude = zhLocationBean.lon;
            if (longitude != 0.0d && longitude != Double.MIN_VALUE && latitude != Double.MIN_VALUE) {
                RepairViewModel repairViewModel = this.handler.fragment.viewModel;
                // The coordinates are saved before the order-detail check, so they are kept even
                // when the repair does not start.
                repairViewModel.latitude = latitude;
                repairViewModel.longitude = longitude;
                // If there is no order detail, the method returns silently without passing any
                // message.
                if (repairViewModel.getOrderDetail().getValue() != null) {
                    if (((RepairOrderDetailBean) this.handler.fragment.viewModel.getOrderDetail().getValue()).getIsOut().intValue() == OrderApplyConts.ORDER_OUT_NO && ((RepairOrderDetailBean) this.handler.fragment.viewModel.getOrderDetail().getValue()).getRoType().intValue() == OrderApplyConts.ORDER_TYPE_APPOINTMENT) {
                        // Repair may only start within two hours before the reserved time
                        Long reserveTime = ((RepairOrderDetailBean) this.handler.fragment.viewModel.getOrderDetail().getValue()).getReserveTime();
                        // 7,200,000 ms is 2 hours. A reserve time 90 minutes away gives 5,400,000,
                        // so the repair is allowed. A null reserve time skips the check.
                        if (reserveTime != null && reserveTime.longValue() - System.currentTimeMillis() > 7200000) {
                            u.F0("只有在预约时间前2小时内才能开始维修");
                            return;
                        }
                    }
                    ((RepairOrderDetailBean) this.handler.fragment.viewModel.getOrderDetail().getValue()).setRemark(this.handler.fragment.binding.remarkInput.getText().toString());
                    // The loading dialog is shown before startRepair, so it covers that request.
                    this.handler.fragment.loadingDialog.show();
                    RepairDetailFragment repairDetailFragment = this.handler.fragment;
                    repairDetailFragment.viewModel.startRepair(DeviceInfo.getDeviceId(repairDetailFragment.requireActivity()));
                    return;
                }
                return;
            }
        }
        u.F0("未获取到位置信息");
    }

    @Override // app.location.LocationListener2
    public void onFailed() {
        u.F0("未获取到位置信息");
        Logger2.info("LocationService", "定位失败回调");
    }
}
