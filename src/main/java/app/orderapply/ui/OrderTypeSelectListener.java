/*
 * Reacts to a choice in the work-order-type spinner by mapping the position to an OrderTypeBean.
 * It then hides the service-activity and maintenance-fund sections, clears the earlier selections,
 * and shows the section the new type needs. Type 12121004 requests a service-activity list and
 * 12121007 a fund list through ApiClient, each with a callback that holds the view model. Type
 * 12121008 opens a UsedCarDialog. Each observer is kept in a field, so repeated selections only
 * issue new requests.
 */
package app.orderapply.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.welvivik.serverstation.modules.bean.OrderTypeBean;

import app.logging.Logger2;
import app.network.ApiClient;
import app.orderapply.dialog.UsedCarDialog;
import app.orderapply.ui.viewmodel.ActivityListCallback;
import app.orderapply.ui.viewmodel.FundListCallback;
import app.orderapply.OrderApplyViewModel;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.List;

/** 工单类型点击事件 */
public class OrderTypeSelectListener implements AdapterView.OnItemSelectedListener {

    private final OrderApplyFragment fragment;
    /**
     * This raw list of spinner entries is indexed directly by the position in onItemSelected, so
     * its order has to match the spinner's entries.
     */
    private final List orderTypes;
    /**
     * Created on the first 12121004 selection and reused afterwards; null until then.
     */
    private ActivityListObserver activityListObserver;
    /**
     * Created on the first 12121007 selection and reused afterwards; null until then.
     */
    private FundListObserver fundListObserver;

    public OrderTypeSelectListener(OrderApplyFragment fragment, List orderTypes) {
        this.fragment = fragment;
        this.orderTypes = orderTypes;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (orderTypes == null || orderTypes.size() == 0) {
            return;
        }
        OrderTypeBean bean = (OrderTypeBean) orderTypes.get(position);
        // A null entry returns before the reset below, so the sections and selections already
        // shown stay as they were.
        if (bean == null) {
            return;
        }
        fragment.binding.layoutServiceActivity.setVisibility(View.GONE);
        fragment.binding.lineServiceActivity.setVisibility(View.GONE);
        fragment.binding.layoutMaintenanceFund.setVisibility(View.GONE);
        fragment.binding.lineMaintenanceFund.setVisibility(View.GONE);

        // Clearing the ids to 0 and "0" keeps an earlier activity or fund choice from carrying
        // over to a different order type; OrderSubmitListener treats "0" as nothing chosen.
        fragment.selectedFoundationId = 0;
        fragment.selectedActivityId = "0";
        fragment.selectedFundId = "0";

        int id2 = bean.code_id;
        fragment.selectedFoundationId = id2;
        if (12121004 == id2) {
            fragment.binding.layoutServiceActivity.setVisibility(View.VISIBLE);
            fragment.binding.lineServiceActivity.setVisibility(View.VISIBLE);

            // 加载服务活动列表
            if (activityListObserver == null) {
                activityListObserver = new ActivityListObserver(fragment);
                fragment.viewModel.activityList.e(fragment.requireActivity(), activityListObserver);
            }
            // The activity list is requested only when a VIN has been typed. Without vinInfo the
            // business type is sent as 0. The observer above is attached only once.
            final String vin = fragment.binding.etVin.getText().toString().toUpperCase();           // 用户输入的车架号
            if (!TextUtils.isEmpty(vin)) {
                OrderApplyViewModel viewModel = fragment.viewModel;
                int bussinessType;
                if (fragment.vinInfo != null) {
                    bussinessType = fragment.vinInfo.getBUSSINESS_TYPE();
                } else {
                    bussinessType = 0;
                }
                HashMap<String, Object> params = new HashMap<>();
                params.clear();
                // Requests the first page of ten activities for this VIN, with fromCreateOrder
                // sent as 1.
                params.put("limit", 10);
                params.put("pageNum", 1);
                params.put("bussinessType", bussinessType);
                params.put("vin", vin);
                params.put("fromCreateOrder", 1);
                ActivityListCallback callback = new ActivityListCallback(viewModel);
                ApiClient.getApiService().getActivityList(params).enqueue(callback);
            }
        } else if (12121007 == id2) {
            fragment.binding.layoutMaintenanceFund.setVisibility(View.VISIBLE);
            fragment.binding.lineMaintenanceFund.setVisibility(View.VISIBLE);

            // 加载基金列表
            if (fundListObserver == null) {
                fundListObserver = new FundListObserver(fragment);
                fragment.viewModel.fundList.e(fragment.requireActivity(), fundListObserver);
            }
            final String vin = fragment.binding.etVin.getText().toString().toUpperCase();                               // 用户输入的车架号
            if (!TextUtils.isEmpty(vin)) {
                OrderApplyViewModel viewModel = fragment.viewModel;
                HashMap<String, Object> params = new HashMap<>();
                // The fund request uses the key "VIN" in capitals, unlike "vin" in the activity
                // request.
                params.put("VIN", vin);
                FundListCallback callback = new FundListCallback(viewModel);
                ApiClient.getApiService().getFundList(params).enqueue(callback);
            }
        } else if (12121008 == id2) {
            UsedCarDialog dialog = new UsedCarDialog();
            FragmentManager fm = fragment.getFragmentManager();
            // The commit is wrapped so that an IllegalStateException, thrown when the fragment's
            // state is already saved, is logged and the dialog is simply not shown.
            try {
                // 添加对话框并提交
                final FragmentTransaction fragmentTransaction = new d.p.d.a(fm);
                fragmentTransaction.add(dialog, "");
                fragmentTransaction.commit();
            } catch (IllegalStateException e) {
                Logger2.debug("ABSDIALOGFRAG", e.toString());
            }
        }
    }

    /**
     * An empty selection leaves the fields and sections unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
