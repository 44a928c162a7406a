/*
 * Handles a confirmation dialog on the photo fragment whose two buttons lead to unrelated work.
 * The cancel button submits the departure. It enforces the appointment time window, builds a
 * DepartRequestBean from the order detail and the view model's state, posts it as JSON and shows
 * the loading dialog, and OrderDepartCallback receives the response. The confirm button maps the
 * device brand to a vendor tag, opens that vendor's auto-start settings screen through the
 * fragment's launchComponent or launchApp helpers, and then closes the dialog.
 */
package app.expert.help;

import android.os.Build;
import android.util.Log;

import com.welvivik.serverstation.modules.bean.DepartRequestBean;
import com.welvivik.serverstation.modules.bean.RepairOrderDetailBean;
import com.welvivik.serverstation.framework.constant.OrderApplyConts;

import d.y.u;

import app.common.DeviceInfo;
import app.network.ApiClient;
import app.repair.order.OrderDepartCallback;
import app.repair.order.RepairOrderViewModel;
import app.rescue.upload.RescuePointUploader;
import app.ui.dialog.ConfirmDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DepartureListener implements ConfirmDialog.Listener2 {
    public final TakingPhotoFragment fragment;

    public DepartureListener(TakingPhotoFragment takingPhotoFragment) {
        this.fragment = takingPhotoFragment;
    }

    @Override // app.ui.dialog.ConfirmDialog.Listener2
    public void onCancel() {
        // The dialog is closed first, so it stays closed even when the time check below returns
        // early.
        this.fragment.pendingPicDialog.dismiss();
        if (((RepairOrderDetailBean) this.fragment.viewModel.getOrderDetail().getValue()).getRoType().intValue() == OrderApplyConts.ORDER_TYPE_APPOINTMENT) {
            // Departure is only allowed within two hours before the reserved time
            Long reserveTime = ((RepairOrderDetailBean) this.fragment.viewModel.getOrderDetail().getValue()).getReserveTime();
            // 7,200,000 ms is 2 hours. A reserve time three hours ahead gives 10,800,000, so the
            // departure is refused. A null reserve time skips the check.
            if (reserveTime != null && reserveTime.longValue() - System.currentTimeMillis() > 7200000) {
                u.F0("只有在预约时间前2小时内才能外出开始");
                return;
            }
        }
        TakingPhotoFragment takingPhotoFragment = this.fragment;
        RepairOrderViewModel repairOrderViewModel = takingPhotoFragment.viewModel;
        // The device id and the departure time are both taken at the moment of the tap.
        String uniqueId = DeviceInfo.getDeviceId(takingPhotoFragment.requireActivity());
        DepartRequestBean departRequestBean = new DepartRequestBean();
        departRequestBean.setUniqueId(uniqueId);
        departRequestBean.setGoDate(System.currentTimeMillis());
        // The view model's arrive coordinates are sent as the departure coordinates.
        departRequestBean.setGoLatitude(repairOrderViewModel.arriveLatitude);
        departRequestBean.setGoLongitude(repairOrderViewModel.arriveLongitude);
        departRequestBean.setRoId(repairOrderViewModel.orderDetail.getValue().getRoId());
        departRequestBean.setRoNo(repairOrderViewModel.orderDetail.getValue().getRoNo());
        // This request carries no photos, so the count is zero.
        departRequestBean.setPicNum(0);
        departRequestBean.setPicGroupId(repairOrderViewModel.picGroupId);
        // The next point index for this order number comes from the shared RescuePointUploader
        // instance.
        departRequestBean.setRpMaxIndex(RescuePointUploader.getInstance().getNextIndex(repairOrderViewModel.orderDetail.getValue().getRoNo()));
        departRequestBean.setAssignId(repairOrderViewModel.orderDetail.getValue().getAssignId());
        departRequestBean.setAssignNo(repairOrderViewModel.orderDetail.getValue().getAssignNo());
        // The status sent is always the constant ORDER_STATUS_RECEIVED, whatever the order's
        // current status.
        departRequestBean.setStatus(OrderApplyConts.ORDER_STATUS_RECEIVED);
        departRequestBean.setRemark(repairOrderViewModel.orderDetail.getValue().getRemark());
        departRequestBean.setFromType(repairOrderViewModel.orderDetail.getValue().getFromType());
        // The request is serialized with the view model's own Gson instance and sent as a UTF-8
        // JSON body. OrderDepartCallback is built with the view model and handed to the call's m
        // method.
        String json = repairOrderViewModel.gson.toJson(departRequestBean);
        OrderDepartCallback orderDepartCallback = new OrderDepartCallback(repairOrderViewModel);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient.getApiService().depart(body).m(orderDepartCallback);
        // The loading dialog is shown only after the request has been handed off.
        this.fragment.loadingDialog.setMessage("加载中");
        this.fragment.loadingDialog.show();
    }

    @Override // app.ui.dialog.ConfirmDialog.Listener2
    public void onConfirm() {
        TakingPhotoFragment takingPhotoFragment = this.fragment;
        // Lowercasing lets a brand reported in any letter case match the lowercase labels. Several
        // labels share one tag, so two different brand strings can open the same settings screen.
        String brand = Build.BRAND.toLowerCase();
        Log.e("phoneState", "phoneState: " + brand);
        String phoneFirm;
        switch (brand) {
            case "huawei":
            case "honor":
                phoneFirm = "isHuawei";
                break;
            case "xiaomi":
            case "redmi":
                phoneFirm = "isXiaomi";
                break;
            case "oppo":
                phoneFirm = "isOppo";
                break;
            case "vivo":
                phoneFirm = "isVivo";
                break;
            case "meizu":
                phoneFirm = "isMeizu";
                break;
            case "samsung":
                phoneFirm = "isSamsung";
                break;
            case "letv":
                phoneFirm = "isLetv";
                break;
            case "smartisan":
                phoneFirm = "isSmartisan";
                break;
            // An unknown brand gets an empty tag, which matches none of the branches below, so
            // only the dialog is dismissed.
            default:
                phoneFirm = "";
                break;
        }
        Log.e("phoneFirm", "phoneFirm: " + phoneFirm);
        // Open the vendor's auto-start management screen
        if (phoneFirm.equals("isHuawei")) {
            // The second launchComponent call runs only when the first one throws.
            try {
                takingPhotoFragment.launchComponent("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
            } catch (Exception unused) {
                takingPhotoFragment.launchComponent("com.android.settings", "com.android.settings.Settings$AppAndNotificationDashboardActivity");
            }
        } else if (phoneFirm.equals("isXiaomi")) {
            takingPhotoFragment.launchComponent("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        } else if (phoneFirm.equals("isOppo")) {
            takingPhotoFragment.launchComponent("com.coloros.phonemanager", "com.coloros.phonemanager.FakeActivity");
        } else if (phoneFirm.equals("isVivo")) {
            takingPhotoFragment.launchComponent("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity");
        } else if (phoneFirm.equals("isMeizu")) {
            takingPhotoFragment.launchComponent("com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity");
        } else if (phoneFirm.equals("isSamsung")) {
            // Likewise, the second package is tried only if launching the first one throws.
            try {
                takingPhotoFragment.launchApp("com.samsung.android.sm_cn");
            } catch (Exception unused2) {
                takingPhotoFragment.launchApp("com.samsung.android.sm");
            }
        } else if (phoneFirm.equals("isLetv")) {
            takingPhotoFragment.launchComponent("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity");
        } else if (phoneFirm.equals("isSmartisan")) {
            takingPhotoFragment.launchApp("com.smartisanos.security");
        }
        // The dialog is closed whichever branch ran, including when no screen was opened.
        this.fragment.pendingPicDialog.dismiss();
    }
}
