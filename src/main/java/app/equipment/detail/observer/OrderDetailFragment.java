/*
 * Shows the details of one repair order. onCreateView looks up every child view, wraps them in a
 * binding, copies the order number from the fragment arguments into the view model, and starts a
 * detail request whose callback is built on that view model, showing the loading dialog meanwhile.
 * Each time the view model's order-detail LiveData emits, bindOrderDetail dismisses the dialog,
 * fills the text fields, maps numeric codes to display text through the view model's type lists,
 * and shows or hides optional rows. The title-bar button and two icon handlers read the latest
 * detail, or the VIN that bindOrderDetail stores in the view model, to start other activities. A
 * separate observer reacts to the view model's errorCode LiveData.
 */
package app.equipment.detail.observer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.bean.OrderTypeBean;
import com.welvivik.serverstation.modules.bean.RepairOrderDetailBean;
import com.welvivik.serverstation.modules.ordersearch.OrderPicListActivity;
import com.welvivik.serverstation.modules.orderselect.PartsWarrantyActivity;
import com.welvivik.serverstation.modules.orderselect.TripTrackActivity;
import com.welvivik.serverstation.framework.constant.OrderApplyConts;
import com.sinotrukFwz.dms.R;

import d.y.u;

import app.logging.Logger2;
import app.ui.binding.OrderDetailBinding;
import app.ui.base.TitleBarFragment;
import app.network.ApiClient;
import app.ui.dialog.LoadingDialog;
import e.a.e.d.repair.order.data.OrderDetailCallback;
import e.a.e.d.repair.order.data.OrderDetailViewModel;

import java.io.Serializable;
import java.util.List;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

/**
 * @ClassName OrderDetailFragment
 **/
public class OrderDetailFragment extends TitleBarFragment {

    public static final String TAG = OrderDetailFragment.class.getName();

    public OrderDetailViewModel viewModel;
    public OrderDetailBinding binding;

    /**
     * Gives code that holds only a fragment reference access to the loadingDialog field the
     * fragment inherits.
     */
    public static LoadingDialog loadingDialogOf(OrderDetailFragment fragment) {
        return fragment.loadingDialog;
    }

    // 查找必需的子视图，缺失时抛出异常
    private static <T extends View> T findRequiredView(View root, int id) {
        // The generic return is an unchecked cast, so asking for the wrong view type fails with a
        // ClassCastException at the caller's assignment, not here.
        T child = root.findViewById(id);
        if (child == null) {
            String resourceName = root.getResources().getResourceName(id);
            // Failing with the resource name means a layout missing any of the ids below breaks in
            // onCreateView, rather than leaving a null field in the binding that fails later.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return child;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_order_details_fragment, container, false);
        ImageView ivAppMileage = findRequiredView(view, R.id.iv_app_mileage);
        ImageView ivVin = findRequiredView(view, R.id.iv_vin);
        LinearLayout llAppMileage = findRequiredView(view, R.id.ll_app_mileage);
        LinearLayout llCarList = findRequiredView(view, R.id.ll_car_list);
        LinearLayout llCarType = findRequiredView(view, R.id.ll_car_type);
        LinearLayout llCustomName = findRequiredView(view, R.id.ll_custom_name);
        LinearLayout llCustomService = findRequiredView(view, R.id.ll_custom_service);
        LinearLayout llCustomType = findRequiredView(view, R.id.ll_custom_type);
        TextView tvAppMileage = findRequiredView(view, R.id.tv_app_mileage);
        TextView tvArriveTime = findRequiredView(view, R.id.tv_arrive_time);
        TextView tvCarNum = findRequiredView(view, R.id.tv_car_num);
        TextView tvCarType = findRequiredView(view, R.id.tv_car_type);
        TextView tvCustMobile = findRequiredView(view, R.id.tv_cust_mobile);
        TextView tvCustName = findRequiredView(view, R.id.tv_cust_name);
        TextView tvCustomName = findRequiredView(view, R.id.tv_custom_name);
        TextView tvCustomService = findRequiredView(view, R.id.tv_custom_service);
        TextView tvCustomType = findRequiredView(view, R.id.tv_custom_type);
        TextView tvDepartTime = findRequiredView(view, R.id.tv_depart_time);
        TextView tvDispatchTime = findRequiredView(view, R.id.tv_dispatch_time);
        TextView tvFaultDesc = findRequiredView(view, R.id.tv_fault_desc);
        TextView tvFaultLocation = findRequiredView(view, R.id.tv_fault_location);
        TextView tvGuaranteeRemark = findRequiredView(view, R.id.tv_guarantee_remark);
        TextView tvGuaranteeRemarkAll = findRequiredView(view, R.id.tv_guarantee_remark_all);
        TextView tvIsStop = findRequiredView(view, R.id.tv_is_stop);
        TextView tvNote = findRequiredView(view, R.id.tv_note);
        TextView tvOut = findRequiredView(view, R.id.tv_out);
        TextView tvOutMileage = findRequiredView(view, R.id.tv_out_mileage);
        TextView tvRepairBeginTime = findRequiredView(view, R.id.tv_repair_begin_time);
        TextView tvRepairEndTime = findRequiredView(view, R.id.tv_repair_end_time);
        TextView tvRepairMobile = findRequiredView(view, R.id.tv_repair_Mobile);
        TextView tvRepairTime = findRequiredView(view, R.id.tv_repair_time);
        TextView tvRepairUser = findRequiredView(view, R.id.tv_repair_user);
        TextView tvRoNum = findRequiredView(view, R.id.tv_ro_num);
        TextView tvVin = findRequiredView(view, R.id.tv_vin);
        TextView tvWarrantyStartDate = findRequiredView(view, R.id.tv_warranty_start_date);
        TextView tvWorkOrderSource = findRequiredView(view, R.id.tv_work_order_source);
        TextView tvWorkOrderStatus = findRequiredView(view, R.id.tv_work_order_status);
        TextView tvWorkOrderType = findRequiredView(view, R.id.tv_work_order_type);
        // The layout root must be a LinearLayout, or this cast throws. The arguments are
        // positional, so their order must match the binding constructor exactly.
        binding = new OrderDetailBinding((LinearLayout) view, ivAppMileage, ivVin,
                llAppMileage, llCarList, llCarType, llCustomName,
                llCustomService, llCustomType, tvAppMileage, tvArriveTime, tvCarNum,
                tvCarType, tvCustMobile, tvCustName, tvCustomName, tvCustomService,
                tvCustomType, tvDepartTime, tvDispatchTime, tvFaultDesc, tvFaultLocation,
                tvGuaranteeRemark, tvGuaranteeRemarkAll, tvIsStop, tvNote, tvOut,
                tvOutMileage, tvRepairBeginTime, tvRepairEndTime, tvRepairMobile, tvRepairTime,
                tvRepairUser, tvRoNum, tvVin, tvWarrantyStartDate, tvWorkOrderSource,
                tvWorkOrderStatus, tvWorkOrderType);

        // Scoping the view model to this fragment keeps orderNumber, orderId and the LiveData
        // across view recreation.
        viewModel = new ViewModelProvider(this).get(OrderDetailViewModel.class);

        Bundle bundle = getArguments();
        // Without arguments, orderNumber keeps whatever value the view model already held, and
        // that value is used for the request.
        if(bundle != null){
            viewModel.orderNumber = bundle.getString("ORDER_RO_ID_KEY");
        }

        String orderNumber = viewModel.orderNumber;
        OrderDetailCallback callback = new OrderDetailCallback(viewModel);
        // The request is sent on every onCreateView, including after view recreation. The result
        // reaches the UI only through the view model that the callback wraps.
        ApiClient.getInstance().getRepairOrderDetail(orderNumber).m(callback);
        // Shown after the request starts. bindOrderDetail dismisses it on the first emission.
        loadingDialog.show();

        getTitleBar().setRightButton("工单照片", (view1) -> {
            Logger2.debug(TAG, "orderDetail 工单照片");
            Intent intent = new Intent(requireActivity(), OrderPicListActivity.class);
            // If tapped before any detail has arrived, the extra is null.
            intent.putExtra("repair_order_details", (Serializable) viewModel.getOrderDetail().getValue());
            requireActivity().startActivity(intent);
        });

        // Bound to the view lifecycle, so a recreated view gets the current value again as soon as
        // it starts observing.
        viewModel.getOrderDetail().observe(getViewLifecycleOwner(), this::bindOrderDetail );

        binding.ivVin.setOnClickListener((v) -> {
            Intent partsWarrantyIntent = new Intent(requireActivity(), PartsWarrantyActivity.class);
            // getOrderId returns the VIN that bindOrderDetail writes into orderId; before the
            // first bind it is whatever orderId already held.
            partsWarrantyIntent.putExtra("vin", viewModel.getOrderId());
            startActivity(partsWarrantyIntent);
        });

        binding.ivAppMileage.setOnClickListener((v) -> {
            Intent tripTrackIntent = new Intent(requireActivity(), TripTrackActivity.class);
            // Without a loaded detail, the trip activity still starts, just without the woCode
            // extra.
            if (viewModel.getOrderDetail().getValue()!=null)
                tripTrackIntent.putExtra("woCode", viewModel.getOrderDetail().getValue().getRoNo());
            startActivity(tripTrackIntent);
        });

        // Created lazily so the observe call below always has a target. An existing instance is
        // reused, so earlier values stay observable after view recreation.
        if (viewModel.errorCode == null) {
            viewModel.errorCode = new MutableLiveData<>();
        }

        // The observer is tied to the view lifecycle, so it is removed when the view is destroyed.
        viewModel.errorCode.observe(getViewLifecycleOwner(), new RepairOrderObserver(this));

        return binding.rootView;
    }

    /**
     * Runs on every emission and dereferences the bean directly. Null strings are written as "",
     * which clears old text. Dates and code lookups are written only when present or matched, so
     * on a later emission those fields keep their previous text.
     */
    public void bindOrderDetail(RepairOrderDetailBean repairOrderDetailBean){
        if (loadingDialog != null)
            loadingDialog.dismiss();

        Logger2.debug(TAG, "orderDetail onChanged");

        binding.tvRepairUser.setText(repairOrderDetailBean.getRepairUser() != null ? repairOrderDetailBean.getRepairUser() : "");
        binding.tvRepairMobile.setText(repairOrderDetailBean.getRepairMobile() != null ? repairOrderDetailBean.getRepairMobile() : "");
        binding.tvRoNum.setText(repairOrderDetailBean.getRoNo() != null ? repairOrderDetailBean.getRoNo() : "");
        binding.tvVin.setText(repairOrderDetailBean.getVin() != null ? repairOrderDetailBean.getVin() : "");
        // Stores the VIN as orderId. The VIN icon handler passes this value on.
        this.viewModel.orderId = repairOrderDetailBean.getVin() != null ? repairOrderDetailBean.getVin() : "";
        binding.tvWarrantyStartDate.setText(repairOrderDetailBean.getWarrantStartDate() != null ? repairOrderDetailBean.getWarrantStartDate() : "");

        binding.tvGuaranteeRemark.setText(repairOrderDetailBean.getGuaranteeRemark() != null ? repairOrderDetailBean.getGuaranteeRemark() : "");
        //手动控制保内备注显示列表
        binding.tvGuaranteeRemarkAll.setText(repairOrderDetailBean.getGuaranteeRemark() != null ? repairOrderDetailBean.getGuaranteeRemark() : "");
        // The two views hold the same text, and a tap on either swaps which one is visible. The
        // listeners are set again on each bind, replacing the earlier ones.
        binding.tvGuaranteeRemark.setOnClickListener((v) -> {
            binding.tvGuaranteeRemark.setVisibility(View.GONE);
            binding.tvGuaranteeRemarkAll.setVisibility(View.VISIBLE);
        });
        binding.tvGuaranteeRemarkAll.setOnClickListener((v) -> {
            binding.tvGuaranteeRemark.setVisibility(View.VISIBLE);
            binding.tvGuaranteeRemarkAll.setVisibility(View.GONE);
        });

        // 工单来源绑定
        int index = this.viewModel.maintenanceOrderTypes.indexOf(new OrderTypeBean(repairOrderDetailBean.getFromType() != null ? repairOrderDetailBean.getFromType() : 0));
        // indexOf searches for an entry equal to a probe bean built from the code, so the match
        // depends on OrderTypeBean.equals. A null fromType is looked up as 0, and a code with no
        // match leaves the view's current text.
        if (index != -1) {
            binding.tvWorkOrderSource.setText(this.viewModel.maintenanceOrderTypes.get(index).code_cn_desc);
        }

        // The same lookup pattern, with roType against faultOrderTypes.
        index = this.viewModel.faultOrderTypes.indexOf(new OrderTypeBean(repairOrderDetailBean.getRoType() != null ? repairOrderDetailBean.getRoType() : 0));
        if (index != -1) {
            binding.tvWorkOrderType.setText(this.viewModel.faultOrderTypes.get(index).code_cn_desc);
        }

        binding.tvCustName.setText(repairOrderDetailBean.getCustName() != null ? repairOrderDetailBean.getCustName() : "");

        binding.tvCustMobile.setText(repairOrderDetailBean.getMobilePhone() != null ? repairOrderDetailBean.getMobilePhone() : "");

        // u.J is applied only to non-null dates. A null date leaves the view with the layout's
        // text or the value from an earlier emission.
        if (repairOrderDetailBean.getReportRepairDate() != null) {
            binding.tvRepairTime.setText(u.J(repairOrderDetailBean.getReportRepairDate()));
        }

        // The status code is looked up in repairOrderTypes, with the same null-to-0 fallback.
        index = this.viewModel.repairOrderTypes.indexOf(new OrderTypeBean(repairOrderDetailBean.getStatus() != null ? repairOrderDetailBean.getStatus() : 0));
        if (index != -1) {
            binding.tvWorkOrderStatus.setText(this.viewModel.repairOrderTypes.get(index).code_cn_desc);
        }

        if (repairOrderDetailBean.getAssignDate() != null) {
            binding.tvDispatchTime.setText(u.J(repairOrderDetailBean.getAssignDate()));
        }

        // The isOut code is mapped through warrantyOrderTypes. The same field also decides the
        // mileage row further down.
        index = this.viewModel.warrantyOrderTypes.indexOf(new OrderTypeBean(repairOrderDetailBean.getIsOut() != null ? repairOrderDetailBean.getIsOut() : 0));
        if (index != -1) {
            binding.tvOut.setText(this.viewModel.warrantyOrderTypes.get(index).code_cn_desc);
        }

        binding.tvOutMileage.setText(repairOrderDetailBean.getOutMileage() != null ? repairOrderDetailBean.getOutMileage() : "");

        // With a null car type, neither the type text nor the car-list visibility is touched.
        if (repairOrderDetailBean.getCarType() != null) {
            index = this.viewModel.serviceOrderTypes.indexOf(new OrderTypeBean(repairOrderDetailBean.getCarType()));
            if (index != -1) {
                binding.tvCarType.setText(this.viewModel.serviceOrderTypes.get(index).code_cn_desc);
            }

            // The car-list row appears only for the self-provided car type when an outside car
            // name is present. Any other type, or an empty name, hides it.
            if (repairOrderDetailBean.getCarType() == OrderApplyConts.ORDER_CAR_TYPE_SELF_PROVIDED && !TextUtils.isEmpty(repairOrderDetailBean.getOutCarName())) {
                binding.tvCarNum.setText(repairOrderDetailBean.getOutCarName());
                binding.llCarList.setVisibility(View.VISIBLE);
            } else {
                binding.llCarList.setVisibility(View.GONE);
            }
        }

        // The null check comes first because comparing a null boxed value with the constant would
        // throw on unboxing. Only the out-yes case shows the mileage row.
        if (repairOrderDetailBean.getIsOut() != null && repairOrderDetailBean.getIsOut() == OrderApplyConts.ORDER_OUT_YES) {
            binding.tvAppMileage.setText(repairOrderDetailBean.getAppMileage() != null ? repairOrderDetailBean.getAppMileage() : "");
            binding.llAppMileage.setVisibility(View.VISIBLE);
        } else {
            binding.llAppMileage.setVisibility(View.GONE);
        }

        if (repairOrderDetailBean.getGoDate() != null) {
            binding.tvDepartTime.setText(u.J(repairOrderDetailBean.getGoDate()));
        }

        if (repairOrderDetailBean.getArriveDate() != null) {
            binding.tvArriveTime.setText(u.J(repairOrderDetailBean.getArriveDate()));
        }

        if (repairOrderDetailBean.getStartedDate() != null) {
            binding.tvRepairBeginTime.setText(u.J(repairOrderDetailBean.getStartedDate()));
        }

        if (repairOrderDetailBean.getFinishedDate() != null) {
            binding.tvRepairEndTime.setText(u.J(repairOrderDetailBean.getFinishedDate()));
        }

        binding.tvFaultLocation.setText(repairOrderDetailBean.getFaultAddress() != null ? repairOrderDetailBean.getFaultAddress() : "");
        binding.tvFaultDesc.setText(repairOrderDetailBean.getRepairDocument() != null ? repairOrderDetailBean.getRepairDocument() : "");
        binding.tvNote.setText(repairOrderDetailBean.getRemark() != null ? repairOrderDetailBean.getRemark() : "");
        // Calling equals on the literal makes a null value fall through safely. The first literal
        // shows the yes label, the second the no label, and anything else, including null, shows
        // "--".
        if ("10041001".equals(repairOrderDetailBean.getIS_STOP())) {
            binding.tvIsStop.setText("是");
        } else if ("10041002".equals(repairOrderDetailBean.getIS_STOP())) {
            binding.tvIsStop.setText("否");
        } else {
            binding.tvIsStop.setText("--");
        }

        // The three big-customer rows are shown together when a customer name is present and
        // hidden together otherwise.
        if (!TextUtils.isEmpty(repairOrderDetailBean.getBigCustName())) {
            binding.llCustomName.setVisibility(View.VISIBLE);
            binding.llCustomType.setVisibility(View.VISIBLE);
            binding.llCustomService.setVisibility(View.VISIBLE);
            binding.tvCustomName.setText(repairOrderDetailBean.getBigCustName());
            binding.tvCustomService.setText(repairOrderDetailBean.getServiceRequirement());
            //客服工单类型
            List<OrderTypeBean> rescueOrderTypes = MyApplication.application.rescueOrderTypes;
            // The type list comes from the application object. The lookup is skipped when that
            // list is null or empty, leaving the type text unchanged.
            if (rescueOrderTypes != null && rescueOrderTypes.size() > 0) {
                index = rescueOrderTypes.indexOf(new OrderTypeBean(repairOrderDetailBean.getCustType()));
                if (index != -1) {
                    binding.tvCustomType.setText(rescueOrderTypes.get(index).code_cn_desc);
                }
            }
        } else {
            binding.llCustomName.setVisibility(View.GONE);
            binding.llCustomType.setVisibility(View.GONE);
            binding.llCustomService.setVisibility(View.GONE);
        }
    }
}
