/*
 * Handles the reason dialog shown when the user declines unfinished activities. Cancel closes it
 * and reopens the activity dialog. Submit needs a non-empty reason. It then posts a
 * RejectRecordRequestBean with the reason, the work order id, the VIN from the loaded order
 * details and the activity rows, and RejectRecordCallback handles the reply. Both dialogs close as
 * soon as the request is queued.
 */
package app.dispatch.dialog;

import android.text.TextUtils;

import com.welvivik.serverstation.modules.bean.ActivityListBean;
import com.welvivik.serverstation.modules.bean.DispatchOrderDetailsBean;
import com.welvivik.serverstation.modules.bean.RejectRecordRequestBean;

import d.y.u;

import dispatch.order.service.DispatchOrderViewModel;
import dispatch.order.service.RejectRecordCallback;
import app.network.ApiClient;
import app.ui.dialog.ReasonInputDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 活动不参加原因对话框回调
 */
public class RejectReasonDialogListener implements ReasonInputDialog.Listener2 {
    public final DispatchOrderDetailsFragment fragment;

    public RejectReasonDialogListener(DispatchOrderDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void dismissDialogs() { // 取消
        fragment.loadingDialog2.dismiss();
        fragment.activityDialog.show();
    }

    /**
     * 不参加理由弹窗提交按钮监听
     *
     * @param reason 不参加活动弹窗不参加原因
     */
    @Override
    public void submitReject(String reason) {
        // An empty or null reason returns before any request is built, leaving both dialogs as
        // they are.
        if (TextUtils.isEmpty(reason)) {
            u.F0("请输入不参加原因！");
            return;
        }
        // 提交不参加原因
        DispatchOrderViewModel viewModel = fragment.viewModel;
        RejectRecordRequestBean bean = new RejectRecordRequestBean();
        bean.setRejectReason(reason);
        // roId takes viewModel.vin, while the bean's vin field comes from the order details below.
        bean.setRoId(viewModel.vin);
        // The VIN is set only once details are loaded, and a null VIN inside them is sent as an
        // empty string.
        if (viewModel.getOrderDetails().d() != null) {
            bean.setVin(((DispatchOrderDetailsBean) viewModel.getOrderDetails().d()).vin != null
                    ? ((DispatchOrderDetailsBean) viewModel.getOrderDetails().d()).vin : "");
        }
        if (viewModel.getActivityList().getValue() != null
                && ((ActivityListBean) viewModel.getActivityList().getValue()).getRows() != null) {
            // The rows are serialised first, so they travel as a JSON string nested inside the
            // outer JSON body.
            bean.setRows(viewModel.gson.toJson(((ActivityListBean) viewModel.getActivityList().getValue()).getRows()));
        }
        String jsonStr = viewModel.gson.toJson(bean);
        RejectRecordCallback callback = new RejectRecordCallback(viewModel);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        ApiClient.getApiService().addRejectRecord(requestBody).m(callback);
        fragment.loadingDialog2.dismiss();
        fragment.activityDialog.dismiss();
    }
}
