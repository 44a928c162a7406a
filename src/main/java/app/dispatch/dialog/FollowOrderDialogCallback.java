/*
 * Handles the follow-up order confirm dialog. Cancel only closes it. Confirm builds an
 * AddFollowOrderRequestBean from the view model's state (work order id, main repairer, optional
 * assistant, tab, and car type), serialises it with the view model's Gson, and posts it as a JSON
 * body. AddFollowOrderCallback handles the reply. The loading dialog opens and the dispatch dialog
 * closes as soon as the request is queued, without waiting for the response.
 */
package app.dispatch.dialog;

import com.welvivik.serverstation.modules.bean.AddFollowOrderRequestBean;
import com.google.gson.Gson;

import dispatch.order.service.AddFollowOrderCallback;
import dispatch.order.service.DispatchOrderViewModel;
import app.network.ApiClient;
import app.ui.dialog.ConfirmDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 补单对话框回调
 */
public class FollowOrderDialogCallback implements ConfirmDialog.Listener2 {
    public final DispatchOrderDetailsFragment fragment;

    public FollowOrderDialogCallback(DispatchOrderDetailsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 取消补单时调用
     */
    @Override
    public void onCancel() {
        fragment.dispatchDialog.dismiss(); // 关闭弹窗
    }

    /**
     * 确认补单时调用
     */
    @Override
    public void onConfirm() {
        DispatchOrderViewModel viewModel = fragment.viewModel;
        // 提交补单信息
        AddFollowOrderRequestBean bean = new AddFollowOrderRequestBean();
        bean.setRoId(viewModel.vin); // 设置工单ID
        // otherPersonnel must be set before confirming; its id, name and mobile become the
        // repairer fields.
        bean.setRepairUser(viewModel.otherPersonnel.getEmpId()); // 维修人ID
        bean.setRepairUserName(viewModel.otherPersonnel.getEmployeeName()); // 维修人名字
        bean.setRepairPhone(viewModel.otherPersonnel.getMobile()); // 维修人手机号
        // With no assistant, both assistant fields are sent as empty strings.
        if (viewModel.selectedPersonnel == null) { // 无协助人
            bean.setAdditionalUserName("");
            bean.setAdditionalUser("");
        } else { // 设置协助人名字和ID
            bean.setAdditionalUserName(viewModel.selectedPersonnel.getEmployeeName());
            bean.setAdditionalUser(viewModel.selectedPersonnel.getEmpId());
        }

        bean.setIsOut(viewModel.tabIndex);
        // The car type is sent only for tab value 10041001 with a filter chosen, where -1 means no
        // filter.
        if (viewModel.tabIndex == 10041001 && viewModel.filterType != -1) {
            bean.setCarType(viewModel.filterType);

            // The plate is added only for filter type 45061001, when a car is selected and its id
            // is non-empty.
            if (viewModel.filterType == 45061001)
                if (viewModel.selectedSvrCar != null && !viewModel.selectedSvrCar.getCarId().isEmpty())
                    bean.setOutCar(viewModel.selectedSvrCar.getLinceNo()); // 选择车辆车牌号
        }

        // 认证码
        bean.setAuthCode("newVersion");
        Gson gson = viewModel.gson;
        String jsonStr = gson.toJson(bean);
        AddFollowOrderCallback callback = new AddFollowOrderCallback(viewModel);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        ApiClient.getApiService().addFollowOrder(requestBody).m(callback);
        fragment.loadingDialog.show();
        fragment.dispatchDialog.dismiss();
    }
}
