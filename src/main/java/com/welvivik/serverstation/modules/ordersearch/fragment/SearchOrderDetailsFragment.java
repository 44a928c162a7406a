/*
 * Shows the details of one repair order. initData reads the order id from the fragment arguments,
 * asks the view model to fetch the detail and shows the loading dialog. initView then observes the
 * detail and failure LiveData; either one dismisses the dialog, and a detail value is written into
 * the views by updateView. updateView turns numeric codes into text by looking them up in code
 * lists held by the view model, and it shows or hides the optional rows. The titlebar action and
 * two icons open other activities with the loaded order, its VIN or its order number. initData
 * must run before initView, because initView uses mViewModel.
 */
package com.welvivik.serverstation.modules.ordersearch.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.logging.Logger2;
import com.welvivik.serverstation.databinding.SearchOrderDetailsFragmentBinding;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.modules.bean.OrderTypeBean;
import com.welvivik.serverstation.modules.bean.RepairOrderDetailBean;
import com.welvivik.serverstation.modules.ordersearch.OrderPicListActivity;
import com.welvivik.serverstation.modules.ordersearch.viewmodel.SearchOrderDetailsViewModel;
import com.welvivik.serverstation.modules.orderselect.PartsWarrantyActivity;
import com.welvivik.serverstation.modules.orderselect.TripTrackActivity;
import com.welvivik.serverstation.utils.TimeUtil;
import com.welvivik.serverstation.framework.constant.OrderApplyConts;

import java.io.Serializable;
import java.util.List;

/**
 * Fragment that renders a fetched RepairOrderDetailBean into a view-binding layout.
 */
public class SearchOrderDetailsFragment extends TitlebarFragment {

    private static final String TAG = SearchOrderDetailsFragment.class.getName();

    private SearchOrderDetailsViewModel mViewModel;

    /**
     * Holds the inflated layout; it is assigned in onCreateView before any method below touches a
     * view.
     */
    private SearchOrderDetailsFragmentBinding binding;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SearchOrderDetailsFragmentBinding.inflate(inflater, container, false);

        initData();

        initView();

        return binding.getRoot();
    }

    private void initData() {

        mViewModel = new ViewModelProvider(this).get(SearchOrderDetailsViewModel.class);

        Bundle bundle = getArguments();
        if (bundle != null) {

            // With no arguments the id is left as the view model already holds it, and the fetch
            // below still runs with that id.
            mViewModel.setRoId(bundle.getString("ORDER_RO_ID_KEY"));
        }

        mViewModel.getOrderDetail(mViewModel.getRoId());

        loadingDialog.show();

    }

    private void initView() {
        getTitlebar().showRightText("工单照片", view -> {
            Logger2.debug(TAG, "orderDetail 工单照片");
            Intent intent = new Intent(requireActivity(), OrderPicListActivity.class);
            // Passes whatever detail is currently loaded to the photo list, which is null if no
            // result has arrived yet.
            intent.putExtra("repair_order_details", (Serializable) mViewModel.getmOrderDetail().getValue());
            requireActivity().startActivity(intent);
        });


        // Both observers are tied to the fragment view's lifecycle, not to the activity's
        // lifecycle.
        mViewModel.getmOrderDetail().observe(getViewLifecycleOwner(), repairOrderDetailBean -> {

            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            Logger2.debug(TAG, "orderDetail onChanged");
            updateView(repairOrderDetailBean);
        });



        addListener();


        // A failure only dismisses the dialog and leaves the views unchanged.
        mViewModel.getmFailedObservable().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });

    }

    /**
     * Most text fields fall back to an empty string when the bean value is null. Coded and date
     * fields are set only on a match or a non-null value, so otherwise they keep their previous
     * text.
     */
    private void updateView(RepairOrderDetailBean orderDetail) {

        binding.tvRepairUser.setText(orderDetail.getRepairUser() != null ? orderDetail.getRepairUser() : "");
        binding.tvRepairMobile.setText(orderDetail.getRepairMobile() != null ? orderDetail.getRepairMobile() : "");
        binding.tvRoNum.setText(orderDetail.getRoNo() != null ? orderDetail.getRoNo() : "");
        binding.tvVin.setText(orderDetail.getVin() != null ? orderDetail.getVin() : "");
        // Kept in the view model so the VIN icon listener can send it to the warranty screen.
        mViewModel.setVin(orderDetail.getVin() != null ? orderDetail.getVin() : "");
        binding.tvWarrantyStartDate.setText(orderDetail.getWarrantStartDate() != null ? orderDetail.getWarrantStartDate() : "");
        binding.tvGuaranteeRemark.setText(orderDetail.getGuaranteeRemark() != null ? orderDetail.getGuaranteeRemark() : "");
        // Both views hold the same remark, and tapping either one swaps which of the two is
        // visible.
        binding.tvGuaranteeRemarkAll.setText(orderDetail.getGuaranteeRemark() != null ? orderDetail.getGuaranteeRemark() : "");

        binding.tvGuaranteeRemark.setOnClickListener(v -> {
            binding.tvGuaranteeRemark.setVisibility(View.GONE);
            binding.tvGuaranteeRemarkAll.setVisibility(View.VISIBLE);
        });
        binding.tvGuaranteeRemarkAll.setOnClickListener(v -> {
            binding.tvGuaranteeRemark.setVisibility(View.VISIBLE);
            binding.tvGuaranteeRemarkAll.setVisibility(View.GONE);
        });


        // indexOf matches through OrderTypeBean's equals against a bean built from the code, and a
        // null code is looked up as 0. For example, a fromType of null searches for 0, and when
        // nothing matches (index -1) the source text is not touched.
        int index = mViewModel.getOrderSourceList().indexOf(new OrderTypeBean(orderDetail.getFromType() != null ? orderDetail.getFromType() : 0));

        if (index != -1) {
            binding.tvWorkOrderSource.setText(mViewModel.getOrderSourceList().get(index).getCode_cn_desc());
        }

        index = mViewModel.getOrderTypeList().indexOf(new OrderTypeBean(orderDetail.getRoType() != null ? orderDetail.getRoType() : 0));

        if (index != -1) {
            binding.tvWorkOrderType.setText(mViewModel.getOrderTypeList().get(index).getCode_cn_desc());
        }

        binding.tvCustName.setText(orderDetail.getCustName() != null ? orderDetail.getCustName() : "");
        binding.tvCustMobile.setText(orderDetail.getMobilePhone() != null ? orderDetail.getMobilePhone() : "");

        // Null timestamps are skipped rather than formatted, and the same rule applies to every
        // date below.
        if (orderDetail.getReportRepairDate() != null) {
            binding.tvRepairTime.setText(TimeUtil.getDate_yyyyMMddHHmm(orderDetail.getReportRepairDate()));
        }
        index = mViewModel.getOrderStatusList().indexOf(new OrderTypeBean(orderDetail.getStatus() != null ? orderDetail.getStatus() : 0));

        if (index != -1) {
            binding.tvWorkOrderStatus.setText(mViewModel.getOrderStatusList().get(index).getCode_cn_desc());
        }

        if (orderDetail.getAssignDate() != null) {
            binding.tvDispatchTime.setText(TimeUtil.getDate_yyyyMMddHHmm(orderDetail.getAssignDate()));
        }

        index = mViewModel.getOrderOutList().indexOf(new OrderTypeBean(orderDetail.getIsOut() != null ? orderDetail.getIsOut() : 0));

        if (index != -1) {
            binding.tvOut.setText(mViewModel.getOrderOutList().get(index).getCode_cn_desc());
        }

        binding.tvOutMileage.setText(orderDetail.getOutMileage() != null ? orderDetail.getOutMileage() : "");

        // With a null car type, neither the car type text nor the car list row's visibility is
        // changed.
        if (orderDetail.getCarType() != null) {
            index = mViewModel.getCarTypeList().indexOf(new OrderTypeBean(orderDetail.getCarType()));
            if (index != -1) {
                binding.tvCarType.setText(mViewModel.getCarTypeList().get(index).getCode_cn_desc());
            }
            // The car number row is shown only for car type 45061001 with a non-empty outCarName,
            // and it is hidden otherwise.
            if (orderDetail.getCarType() == OrderApplyConts.ORDER_CAR_TYPE_SELF_PROVIDED && !TextUtils.isEmpty(orderDetail.getOutCarName())) {
                binding.tvCarNum.setText(orderDetail.getOutCarName());
                binding.llCarList.setVisibility(View.VISIBLE);
            } else {
                binding.llCarList.setVisibility(View.GONE);
            }
        }

        // The app mileage row is shown only when isOut equals 10041001, and a null isOut hides it.
        if (orderDetail.getIsOut() != null && orderDetail.getIsOut() == OrderApplyConts.ORDER_OUT_YES) {
            binding.tvAppMileage.setText(orderDetail.getAppMileage() != null ? orderDetail.getAppMileage() : "");
            binding.llAppMileage.setVisibility(View.VISIBLE);
        } else {
            binding.llAppMileage.setVisibility(View.GONE);
        }

        if (orderDetail.getGoDate() != null) {
            binding.tvDepartTime.setText(TimeUtil.getDate_yyyyMMddHHmm(orderDetail.getGoDate()));
        }
        if (orderDetail.getArriveDate() != null) {
            binding.tvArriveTime.setText(TimeUtil.getDate_yyyyMMddHHmm(orderDetail.getArriveDate()));
        }
        if (orderDetail.getStartedDate() != null) {
            binding.tvRepairBeginTime.setText(TimeUtil.getDate_yyyyMMddHHmm(orderDetail.getStartedDate()));
        }
        if (orderDetail.getFinishedDate() != null) {
            binding.tvRepairEndTime.setText(TimeUtil.getDate_yyyyMMddHHmm(orderDetail.getFinishedDate()));
        }
        binding.tvFaultLocation.setText(orderDetail.getFaultAddress() != null ? orderDetail.getFaultAddress() : "");
        binding.tvFaultDesc.setText(orderDetail.getRepairDocument() != null ? orderDetail.getRepairDocument() : "");
        binding.tvNote.setText(orderDetail.getRemark() != null ? orderDetail.getRemark() : "");

        // Calling equals on the literal keeps this null-safe, so a null IS_STOP, like any other
        // unknown value, shows "--".
        if ("10041001".equals(orderDetail.getIS_STOP())) {
            binding.tvIsStop.setText("是");
        } else if ("10041002".equals(orderDetail.getIS_STOP())) {
            binding.tvIsStop.setText("否");
        } else {
            binding.tvIsStop.setText("--");
        }

        // The three big-customer rows appear together only when a big customer name is present.
        if (!TextUtils.isEmpty(orderDetail.getBigCustName())) {
            binding.llCustomName.setVisibility(View.VISIBLE);
            binding.llCustomType.setVisibility(View.VISIBLE);
            binding.llCustomService.setVisibility(View.VISIBLE);
            binding.tvCustomName.setText(orderDetail.getBigCustName());
            binding.tvCustomService.setText(orderDetail.getServiceRequirement());
            List<OrderTypeBean> bigCustomTypeList = MyApplication.getApplication().getBigCustomTypeList();
            // The type label comes from the application-wide list, and when that list is null or
            // empty the type text is left as is.
            if (bigCustomTypeList != null && bigCustomTypeList.size() > 0) {
                int typeIndex = bigCustomTypeList.indexOf(new OrderTypeBean(orderDetail.getCustType()));
                if (typeIndex != -1) {
                    binding.tvCustomType.setText(bigCustomTypeList.get(typeIndex).getCode_cn_desc());
                }
            }
        } else {
            binding.llCustomName.setVisibility(View.GONE);
            binding.llCustomType.setVisibility(View.GONE);
            binding.llCustomService.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the two icon clicks. They read the view model when tapped, so they use whatever detail
     * was loaded last.
     */
    private void addListener() {
        binding.ivVin.setOnClickListener(view -> {
            Intent intent = new Intent(requireActivity(), PartsWarrantyActivity.class);
            intent.putExtra("vin", mViewModel.getVin());
            startActivity(intent);

        });
        binding.ivAppMileage.setOnClickListener(view -> {
            Intent intent = new Intent(requireActivity(), TripTrackActivity.class);
            // Before any detail is loaded, the track screen starts without a woCode extra.
            if (mViewModel.getmOrderDetail().getValue() != null) {
                intent.putExtra("woCode", mViewModel.getmOrderDetail().getValue().getRoNo());
            }
            startActivity(intent);
        });
    }
}
