/*
 * Handles a dialog on the photo fragment that offers navigation to the fault location. Cancelling
 * closes the dialog, opens the work-order list with ORDER_LIST_TYPE 2 and finishes the current
 * activity, and a denied or rationale result from the permission request does the same. Confirming
 * requests location, phone-state and storage permissions. Once they are granted, the order's fault
 * address and coordinates become the destination of a route-plan option. Navigation then starts in
 * one of three ways, depending on whether the navigation manager is initialized and logged in.
 */
package app.expert.help;

import android.content.Intent;
import android.graphics.Point;
import android.text.TextUtils;

import com.welvivik.serverstation.modules.bean.RepairOrderDetailBean;
import com.welvivik.serverstation.modules.orderlist.WorkOrderListActivity;
import com.sinotrukFwz.dms.R;
import com.norrifen.zhnavimanager.ZHNaviManager;
import com.norrifen.zhnavimanager.bean.ZHDestinationInfo;
import com.norrifen.zhnavimanager.bean.ZHNaviCompositeOption;

import app.callback2.ResultCallback;
import app.common.NaviLauncher;
import app.logging.Logger2;
import app.permission2.PermissionRequest;
import app.permission2.PermissionStrings;
import app.ui.dialog.ConfirmDialog;

import java.math.BigDecimal;
import java.util.ArrayList;

public class NavigationPermissionListener implements ConfirmDialog.Listener2 {
    public final ConfirmDialog dialog;
    public final TakingPhotoFragment fragment;

    public NavigationPermissionListener(TakingPhotoFragment takingPhotoFragment, ConfirmDialog confirmDialog) {
        this.fragment = takingPhotoFragment;
        this.dialog = confirmDialog;
    }

    @Override // app.ui.dialog.ConfirmDialog.Listener2
    public void onCancel() {
        this.dialog.dismiss();
        Intent intent = new Intent(this.fragment.requireActivity(), WorkOrderListActivity.class);
        // The list type 2 is the same value the denied and rationale callbacks pass.
        intent.putExtra("ORDER_LIST_TYPE", 2);
        this.fragment.requireActivity().startActivity(intent);
        // Finishing after the list starts removes this screen from the back stack.
        this.fragment.requireActivity().finish();
    }

    @Override // app.ui.dialog.ConfirmDialog.Listener2
    public void onConfirm() {
        // All four permissions are requested together; grantedCallback runs only through the
        // PermissionRequest flow started at the end of this method.
        String[] strArr = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        PermissionStrings permissionStrings = new PermissionStrings();
        // The message resource is formatted with one extra argument inserted into it.
        permissionStrings.permissionMessage = this.fragment.getActivity().getString(R.string.msg_chec_permission_location, "后台定位权限");
        permissionStrings.confirmText = "我知道了";
        permissionStrings.cancelText = "离开";
        PermissionRequest permissionRequest = new PermissionRequest();
        permissionRequest.strings = permissionStrings;
        permissionRequest.permissions = strArr;
        permissionRequest.grantedCallback = new ResultCallback() {
            @Override // app.callback2.ResultCallback
            public void onResult(Object obj) {
                ArrayList arrayList = new ArrayList();
                String faultLongitude = ((RepairOrderDetailBean) NavigationPermissionListener.this.fragment.viewModel.getOrderDetail().getValue()).getFaultLongitude();
                String faultLatitude = ((RepairOrderDetailBean) NavigationPermissionListener.this.fragment.viewModel.getOrderDetail().getValue()).getFaultLatitude();
                // Coordinates are passed to the navigator in units of 1e-5 degrees
                arrayList.add(new ZHDestinationInfo(((RepairOrderDetailBean) NavigationPermissionListener.this.fragment.viewModel.getOrderDetail().getValue()).getFaultAddress(), new Point(!TextUtils.isEmpty(faultLongitude) ? new BigDecimal(faultLongitude).multiply(new BigDecimal(100000)).intValue() : 0, !TextUtils.isEmpty(faultLatitude) ? new BigDecimal(((RepairOrderDetailBean) NavigationPermissionListener.this.fragment.viewModel.getOrderDetail().getValue()).getFaultLatitude()).multiply(new BigDecimal(100000)).intValue() : 0)));
                ZHNaviCompositeOption zHNaviCompositeOption = new ZHNaviCompositeOption();
                zHNaviCompositeOption.setDest(arrayList);
                // The fragment's returnToMain flag is set before navigation starts.
                NavigationPermissionListener.this.fragment.returnToMain = true;
                Logger2.info("ln", ((RepairOrderDetailBean) NavigationPermissionListener.this.fragment.viewModel.getOrderDetail().getValue()).getFaultAddress());
                Logger2.info("ln", ((RepairOrderDetailBean) NavigationPermissionListener.this.fragment.viewModel.getOrderDetail().getValue()).getFaultLatitude());
                Logger2.info("ln", ((RepairOrderDetailBean) NavigationPermissionListener.this.fragment.viewModel.getOrderDetail().getValue()).getFaultLongitude());
                // There are three cases. If the manager is initialized and logged in, route
                // planning opens directly. If it is initialized but not logged in,
                // NaviLauncher.startWithLogin runs. If it is not initialized, NaviLauncher.start
                // runs. Both launcher paths pass 2 and the fragment's navi callback.
                if (ZHNaviManager.getInstance().isInited()) {
                    if (ZHNaviManager.getInstance().isLogin()) {
                        ZHNaviManager.getInstance().presentRoutePlanViewWithOptions(NavigationPermissionListener.this.fragment.getActivity(), zHNaviCompositeOption);
                    } else {
                        new NaviLauncher().startWithLogin(NavigationPermissionListener.this.fragment.getActivity(), 2, NavigationPermissionListener.this.fragment.getNaviCallback(), zHNaviCompositeOption);
                    }
                } else {
                    new NaviLauncher().start(NavigationPermissionListener.this.fragment.getActivity(), 2, NavigationPermissionListener.this.fragment.getNaviCallback(), zHNaviCompositeOption);
                }
                // The dialog is closed only after navigation has been started.
                NavigationPermissionListener.this.dialog.dismiss();
            }
        };
        permissionRequest.rationaleCallback = new ResultCallback() {
            @Override // app.callback2.ResultCallback
            public void onResult(Object obj) {
                // Rationale and denied results end the same way as cancelling the dialog.
                NavigationPermissionListener.this.dialog.dismiss();
                Intent intent = new Intent(NavigationPermissionListener.this.fragment.requireActivity(), WorkOrderListActivity.class);
                intent.putExtra("ORDER_LIST_TYPE", 2);
                NavigationPermissionListener.this.fragment.requireActivity().startActivity(intent);
                NavigationPermissionListener.this.fragment.requireActivity().finish();
            }
        };
        permissionRequest.deniedCallback = new ResultCallback() {
            @Override // app.callback2.ResultCallback
            public void onResult(Object obj) {
                NavigationPermissionListener.this.dialog.dismiss();
                Intent intent = new Intent(NavigationPermissionListener.this.fragment.requireActivity(), WorkOrderListActivity.class);
                intent.putExtra("ORDER_LIST_TYPE", 2);
                NavigationPermissionListener.this.fragment.requireActivity().startActivity(intent);
                NavigationPermissionListener.this.fragment.requireActivity().finish();
            }
        };
        // The request runs against the fragment's host activity.
        permissionRequest.requestWithSupportFragment(this.fragment.getActivity());
    }
}
