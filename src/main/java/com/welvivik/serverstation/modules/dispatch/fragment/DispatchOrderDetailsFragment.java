/*
 * Shows one repair work order's details and lets the station accept it, reject it, or dispatch it
 * to repair staff. onCreateView inflates the binding, then initData binds the activity-scoped
 * DispatchOrderDetailsViewModel to the order ID from the arguments and starts the detail and
 * service-activity requests, and initView subscribes to the view model's LiveData. When the order
 * arrives, updateStatus picks which action panels show, updateView fills the fields and seeds
 * view-model state (order type, outing flag, car type, repair staff), and the car spinners are
 * rebuilt. All user choices live in the view model, where the click handlers and confirmation
 * dialogs read them before sending accept, reject or dispatch calls, and any success emission
 * closes the host activity.
 */
package com.welvivik.serverstation.modules.dispatch.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import app.logging.Logger2;
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.databinding.DispatchOrderDetailsFragmentBinding;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.modules.bean.ActivityListBean;
import com.welvivik.serverstation.modules.bean.DispatchOrderDetailsBean;
import com.welvivik.serverstation.modules.bean.OrderTypeBean;
import com.welvivik.serverstation.modules.bean.PersonnelBean;
import com.welvivik.serverstation.modules.bean.SvrCarBean;
import com.welvivik.serverstation.modules.dispatch.PersonnelListActivity;
import app.dispatch.adapter.CarSpinnerAdapter;
import com.welvivik.serverstation.modules.dispatch.viewmodel.DispatchOrderDetailsViewModel;
import com.welvivik.serverstation.modules.dispatch.viewmodel.PersonnelViewModel;
import dispatch.order.adapter.OrderTypeSpinnerAdapter;
import com.welvivik.serverstation.utils.TimeUtil;
import com.welvivik.serverstation.utils.ToastUtils;
import app.ui.dialog.ConfirmDialog;
import com.welvivik.serverstation.widget.dialog.OrderRejectDialog;
import com.welvivik.serverstation.framework.constant.OrderApplyConts;
import app.ui.dialog.ReasonInputDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One onClick switch handles every button that addListener registers with this fragment, while a
 * few views get their own lambdas.
 */
public class DispatchOrderDetailsFragment extends TitlebarFragment implements View.OnClickListener {
    static final String TAG = DispatchOrderDetailsFragment.class.getName();

    /**
     * Created in onCreateView; every view access in the observers, listeners and dialogs goes
     * through it, so none of them may run before inflation.
     */
    private DispatchOrderDetailsFragmentBinding binding;
    CarSpinnerAdapter carSpinnerAdapter;
    /**
     * Taken from the activity's ViewModelProvider, so it is shared with the host activity and
     * outlives this fragment's view; it holds the order ID, outing flag, car type, selected car
     * and both repair users.
     */
    DispatchOrderDetailsViewModel mViewModel;

    /**
     * Each dialog is created on first use and then reused, and every show call registers its click
     * listener again, replacing the previous one.
     */
    private ConfirmDialog mUsedCarDialog; //二手车类型外出提示
    private ConfirmDialog mAcceptOrderDialog;//接单确认
    private OrderRejectDialog mOrderRejectDialog;//拒单确认
    private ConfirmDialog mDispatchOrderDialog;//派工确认
    private ConfirmDialog mServiceActivityDialog;// 服务活动提示
    private ReasonInputDialog mRejectActivityDialog;//不参加活动原因

    /**
     * initData must run before initView because the observers registered there dereference
     * mViewModel, which initData assigns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DispatchOrderDetailsFragmentBinding.inflate(inflater, container, false);
        initData();
        initView();
        return binding.getRoot();
    }

    private void initData() {
        mViewModel = new ViewModelProvider(requireActivity()).get(DispatchOrderDetailsViewModel.class);
        //从参数获取roID
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The order ID is only overwritten when arguments exist; without them the requests
            // below use whatever ID the shared view model already holds.
            mViewModel.setRoId(bundle.getString("ORDER_RO_ID_KEY"));
        }

        // Both requests use the same order ID; their results come back through the LiveData
        // observed in initView, not as return values.
        mViewModel.getOrderDetail(mViewModel.getRoId());//通过RO_ID获得工单详情
        mViewModel.checkServiceActivityStatus(mViewModel.getRoId());
        // The loading dialog stays up until the work-order observer or the failure observer
        // dismisses it.
        loadingDialog.show();
    }

    private void initView() {
        // Each work-order emission dismisses loading, sets panel visibility, fills fields, then
        // asks for the service-activity list and the service car list and rebuilds the car-type
        // spinner.
        mViewModel.getmWorkOrder().observe(requireActivity(), workOrderBean -> {
            loadingDialog.dismiss();
            Logger2.info(TAG, "WorkOrder Changed");
            updateStatus(workOrderBean);
            updateView(workOrderBean);
            // Called with 10 and 1 plus the order's business type and VIN; the answer arrives
            // through getServiceActivity below and may open the activity dialog.
            mViewModel.searchActivityList(10, 1,
                    workOrderBean.getBussinessType(),
                    workOrderBean.getVin()
            );
            mViewModel.searchSvrCarList();
            // Runs after updateView because updateView may copy the car type from the assignment
            // record, which setCarType uses to preselect the spinner.
            setCarType();
        });
        addListener();

        mViewModel.getmServiceActivity().observe(requireActivity(), serviceActivityStatus -> {
            // Only the exact value "doActivity" produces the warning toast; any other value,
            // including null, is just logged.
            if ("doActivity".equals(serviceActivityStatus)) {
                ToastUtils.showLong("车有相应服务活动未完成，会导致工单无法结算！");
                Logger2.info(TAG, "ServiceActivity: " + serviceActivityStatus);
            } else {
                Logger2.info(TAG, "ServiceActivity: " + serviceActivityStatus);
            }
        });
        //派工、接单(成功)
        mViewModel.getmDispatchObservable().observe(requireActivity(), successCode -> {
            loadingDialog.dismiss();
            // 90001, 90002 and 90003 pick the dispatch, accept and reject success toasts; any
            // other code shows no toast but still closes the screen.
            if (successCode == DispatchOrderDetailsViewModel.DISPATCH_SUCCESS_CODE) {
                ToastUtils.showLong("派工成功！");
            } else if (successCode == DispatchOrderDetailsViewModel.ACCEPT_ORDER_SUCCESS_CODE) {
                ToastUtils.showLong("接单成功！");
            } else if (successCode == DispatchOrderDetailsViewModel.REJECT_ORDER_SUCCESS_CODE) {
                ToastUtils.showLong("拒绝接单成功！");
            }
            // Every emission ends the host activity, so the list screen is shown after a
            // successful action.
            requireActivity().finish();
        });

        mViewModel.getServiceActivity().observe(requireActivity(), activityListBean -> {
            Logger2.debug(TAG, activityListBean.toString());
            // The dialog needs a non-zero total and a non-empty row list; when several activities
            // are open, only the first row's name is shown.
            if (activityListBean.getTotal() != 0 && activityListBean.getRows() != null && activityListBean.getRows().size() != 0) {
                //获得服务活动列表中第一个子项
                ActivityListBean.RowsBean rowsBean = activityListBean.getRows().get(0);
                showServiceActivityDialog(rowsBean.getACTIVITY_NAME());
            } else {
                Logger2.debug(TAG, "没有未完成的活动");
            }
        });
        //（失败）
        mViewModel.getmFailedObservable().observe(requireActivity(), integer -> loadingDialog.dismiss());
    }

    /**
     * Null strings become "", and code fields are turned into labels by indexOf with a new
     * OrderTypeBean built from the code, so lookups rely on OrderTypeBean equality matching on
     * that code; when a code is not found the label keeps its previous text.
     */
    private void updateView(DispatchOrderDetailsBean workOrderBean) {
        binding.tvRepairUser.setText(workOrderBean.getRepairUser() != null ? workOrderBean.getRepairUser() : "");
        binding.tvRepairMobile.setText(workOrderBean.getRepairMobile() != null ? workOrderBean.getRepairMobile() : "");
        binding.tvRoNum.setText(workOrderBean.getRoNo() != null ? workOrderBean.getRoNo() : "");
        binding.tvVin.setText(workOrderBean.getVin() != null ? workOrderBean.getVin() : "");

        // When the warranty date is null the view is not cleared, so it keeps the layout's default
        // text.
        if (workOrderBean.getWarrantStartDate() != null) {
            binding.tvWarrantyStartDate.setText(TimeUtil.getDate_yyyyMMddHHmm(workOrderBean.getWarrantStartDate()));
        }
        binding.tvGuaranteeRemark.setText(workOrderBean.getGuaranteeRemark() != null ? workOrderBean.getGuaranteeRemark() : "");
        binding.tvGuaranteeRemarkAll.setText(workOrderBean.getGuaranteeRemark() != null ? workOrderBean.getGuaranteeRemark() : "");

        // The short and full remark views toggle each other: tapping the short one shows the full
        // text, tapping the full one shows the short text again.
        binding.tvGuaranteeRemark.setOnClickListener(v -> {
            binding.tvGuaranteeRemark.setVisibility(View.GONE);
            binding.tvGuaranteeRemarkAll.setVisibility(View.VISIBLE);
        });
        binding.tvGuaranteeRemarkAll.setOnClickListener(v -> {
            binding.tvGuaranteeRemark.setVisibility(View.VISIBLE);
            binding.tvGuaranteeRemarkAll.setVisibility(View.GONE);
        });

        // A null source is looked up as 0; indexOf returns -1 when no entry matches, and the label
        // is then left unchanged.
        int indexSource = mViewModel.getOrderSourceList().indexOf(
                new OrderTypeBean(workOrderBean.getFromType() != null ? workOrderBean.getFromType() : 0)
        );
        if (indexSource != -1) binding.tvWorkOrderSource
                .setText(mViewModel.getOrderSourceList().get(indexSource).getCode_cn_desc());


        int indexType = mViewModel.getOrderTypeList().indexOf(
                new OrderTypeBean(workOrderBean.getRoType() != null ? workOrderBean.getRoType() : 0)
        );
        // Stored so the "out yes" radio listener can block outings for the used-car order type.
        mViewModel.setRoType(workOrderBean.getRoType());//记录类型
        if (indexType != -1) binding.tvWorkOrderType
                .setText(mViewModel.getOrderTypeList().get(indexType).getCode_cn_desc());

        //自建工单类型
        if (workOrderBean.getRoType() != null && workOrderBean.getRoType() == 80581002) {
            binding.llSelfBuildType.setVisibility(View.VISIBLE);

            int indexSelfBuild = mViewModel.getOrderSelfBuildList().indexOf(
                    new OrderTypeBean(workOrderBean.getSelfBuildType() != null ? workOrderBean.getSelfBuildType() : 0)
            );
            if (indexSelfBuild != -1) binding.tvWorkOrderSelfBuildType
                    .setText(mViewModel.getOrderSelfBuildList().get(indexSelfBuild).getCode_cn_desc());
        } else {
            binding.llSelfBuildType.setVisibility(View.GONE);
        }

        //预约时间
        if (workOrderBean.getReserveTime() != null) {
            binding.tvReserveTime.setText(TimeUtil.getDate_yyyyMMddHHmm(workOrderBean.getReserveTime()));
        }
        //接修时间
        if (workOrderBean.getReportRepairDate() != null) {
            binding.tvRepairTime.setText(TimeUtil.getDate_yyyyMMddHHmm(workOrderBean.getReportRepairDate()));
        }

        //工单状态
        int indexStatus = mViewModel.getOrderStatusList().indexOf(
                new OrderTypeBean(workOrderBean.getStatus() != null ? workOrderBean.getStatus() : 0)
        );
        if (indexStatus != -1) binding.tvWorkOrderStatus.setText(mViewModel.getOrderStatusList().get(indexStatus).getCode_cn_desc());


        // Three paths set the outing state. With isOut 10041001 the yes radio is checked and the
        // car type and out car are copied for spinner preselection; with 10041002 the no radio is
        // checked; a code missing from the list, or a missing record, is treated as no and stored
        // as 10041002.
        if (workOrderBean.getTsBuRoAssignPO() != null && workOrderBean.getTsBuRoAssignPO().getIsOut() != null) {
            mViewModel.setIsOut(workOrderBean.getTsBuRoAssignPO().getIsOut());

            int indexOut = mViewModel.getOrderOutList().indexOf(new OrderTypeBean(mViewModel.getIsOut()));

            if (indexOut != -1) {
                if (OrderApplyConts.ORDER_OUT_YES == mViewModel.getOrderOutList().get(indexOut).getCode_id()) {
                    Logger2.info(TAG, "out yes!!!");
                    // Because addListener has already attached change listeners, checking a radio
                    // here also runs them, so isOut is stored and updateOut runs, or the used-car
                    // dialog appears for order type 12121008.
                    binding.rbOutYes.setChecked(true);
                    binding.rbOutNo.setChecked(false);

                    if (workOrderBean.getTsBuRoAssignPO().getCarType() != null) {
                        mViewModel.setCarType(workOrderBean.getTsBuRoAssignPO().getCarType());
                    }
                    if (workOrderBean.getTsBuRoAssignPO() != null && workOrderBean.getTsBuRoAssignPO().getOutCar() != null) {
                        mViewModel.setOutCar(workOrderBean.getTsBuRoAssignPO().getOutCar());
                    }

                } else if (OrderApplyConts.ORDER_OUT_NO == mViewModel.getOrderOutList().get(indexOut).getCode_id()) {
                    Logger2.info(TAG, "out no!!!");
                    binding.rbOutYes.setChecked(false);
                    binding.rbOutNo.setChecked(true);
                }
            } else {
                Logger2.info(TAG, "out no!!!");
                binding.rbOutYes.setChecked(false);
                binding.rbOutNo.setChecked(true);
                // An unrecognised outing code is normalised to 10041002 so the dispatch checks in
                // onClick skip the car-type and car requirements.
                mViewModel.setIsOut(OrderApplyConts.ORDER_OUT_NO);
            }
        } else {
            Logger2.info(TAG, "out no!!!");
            binding.rbOutYes.setChecked(false);
            binding.rbOutNo.setChecked(true);
            mViewModel.setIsOut(OrderApplyConts.ORDER_OUT_NO);
            // Called directly here so the car rows are hidden even when the no radio was already
            // checked and no change listener fired.
            updateOut();
            // For the two special source codes, when the order says no later outing is needed
            // (getSideOutIn 10041002), both radios are locked on "no".
            if (workOrderBean.getFromType() != null
                    && (workOrderBean.getFromType() == 80581001
                    || workOrderBean.getFromType() == 80581003) //来源为400或者智慧重汽
                    && workOrderBean.getSideOutIn() != null
                    && workOrderBean.getSideOutIn() == 10041002)//且后续无需出车
            {
                binding.rbOutYes.setClickable(false);
                binding.rbOutNo.setClickable(false);
            }
        }

        // The main repair user is rebuilt from the order so that dispatch validation, which
        // requires it non-null, passes without re-picking; the name and phone each fill two
        // constructor slots.
        if (!TextUtils.isEmpty(workOrderBean.getMainRepairUserName())) {
            binding.tvMainRepairUser.setText(workOrderBean.getMainRepairUserName());

            mViewModel.setMainRepairUser(new PersonnelBean(workOrderBean.getMainRepairUser()
                    , workOrderBean.getMainRepairUserName()
                    , workOrderBean.getMainRepairUserName()
                    , workOrderBean.getMainRepairUserPhone()
                    , workOrderBean.getMainRepairUserPhone()
            ));


        } else {
            binding.tvMainRepairUser.setText("");
        }
        if (!TextUtils.isEmpty(workOrderBean.getAdditionalUserName())) {
            binding.tvDeputyRepairUser.setText(workOrderBean.getAdditionalUserName());
            // Only the joined name is checked for emptiness, while the person object is taken from
            // the first entry of getAdditionalUserList.
            mViewModel.setDeputyRepairUser(new PersonnelBean(workOrderBean.getAdditionalUserList().get(0).getEmpId()
                    , workOrderBean.getAdditionalUserList().get(0).getEmployeeName()
                    , workOrderBean.getAdditionalUserList().get(0).getEmployeeName()
                    , workOrderBean.getAdditionalUserList().get(0).getMobile()
                    , workOrderBean.getAdditionalUserList().get(0).getMobile()
            ));
            //显示删除副维修人按钮
            binding.tvDeputyRepairUserDelete.setVisibility(View.VISIBLE);
        } else {
            binding.tvDeputyRepairUser.setText("");
        }


        //	故障位置
        binding.tvFaultLocation.setText(workOrderBean.getFaultAddress() != null ? workOrderBean.getFaultAddress() : "");
        //	故障描述
        binding.tvFaultDesc.setText(workOrderBean.getRepairDocument() != null ? workOrderBean.getRepairDocument() : "");

        // IS_STOP is compared as a string: "10041001" shows 是, "10041002" shows 否, and anything
        // else, null included, shows "--".
        if ("10041001".equals(workOrderBean.getIS_STOP())) {
            binding.tvIsStop.setText("是");
        } else if ("10041002".equals(workOrderBean.getIS_STOP())) {
            binding.tvIsStop.setText("否");
        } else {
            binding.tvIsStop.setText("--");
        }

        // 工单来源为大客户才有
        if (!TextUtils.isEmpty(workOrderBean.getBigCustName())) {
            binding.llCustomName.setVisibility(View.VISIBLE);
            binding.llCustomType.setVisibility(View.VISIBLE);
            binding.llCustomService.setVisibility(View.VISIBLE);
            binding.tvCustomName.setText(workOrderBean.getBigCustName());
            binding.tvCustomService.setText(workOrderBean.getServiceRequirement());
            List<OrderTypeBean> bigCustomTypeList = MyApplication.getApplication().getBigCustomTypeList();
            if (bigCustomTypeList != null && bigCustomTypeList.size() > 0) {
                int index = bigCustomTypeList.indexOf(new OrderTypeBean(workOrderBean.getCustType()));
                if (index != -1) {
                    binding.tvCustomType.setText(bigCustomTypeList.get(index).getCode_cn_desc());
                }
            }


        } else {
            binding.llCustomName.setVisibility(View.GONE);
            binding.llCustomType.setVisibility(View.GONE);
            binding.llCustomService.setVisibility(View.GONE);
        }
    }


    /**
     * Chooses the action panels from the status. Null status only shows a toast and leaves
     * visibility as it was. 12151006 or 12151002 shows dispatch, with the refuse-dispatch button
     * only for sources 80581001 and 80581003. 12151001 shows accept for those sources and dispatch
     * otherwise. Any other status hides all four panels.
     */
    private void updateStatus(DispatchOrderDetailsBean workOrderBean) {
        // 如果工单状态为空，则提示
        if (workOrderBean.getStatus() == null) {
            ToastUtils.showLong("工单数据异常！");
        }
        // 已派工、已接单
        else if (12151006 == workOrderBean.getStatus() || 12151002 == workOrderBean.getStatus()) {
            Logger2.info(TAG, "updateStatus: 已接单或者已派工！");
            binding.llDispatch.setVisibility(View.VISIBLE);
            if (workOrderBean.getFromType() != null && (workOrderBean.getFromType() == 80581001 || workOrderBean.getFromType() == 80581003)) {
                binding.btnRefuseDispatch.setVisibility(View.VISIBLE);
            } else {
                binding.btnRefuseDispatch.setVisibility(View.GONE);
            }

            binding.llAccept.setVisibility(View.GONE);
            binding.llAppointmentTime.setVisibility(View.GONE);
            binding.llDispatchOrder.setVisibility(View.VISIBLE);
        }
        // 已保存的
        else if (12151001 == workOrderBean.getStatus()) {
            Logger2.info(TAG, "updateStatus: 已保存！");
            if (workOrderBean.getFromType() != null && (workOrderBean.getFromType() == 80581001 || workOrderBean.getFromType() == 80581003)) {
                Logger2.info(TAG, "updateStatus: 已保存且工单来源是400或者智慧重汽！");
                binding.llDispatch.setVisibility(View.GONE);
                binding.llAccept.setVisibility(View.VISIBLE);
                binding.llAppointmentTime.setVisibility(View.VISIBLE);
                binding.llDispatchOrder.setVisibility(View.GONE);

                // The title changes only in this accept mode; the other branches keep the titlebar
                // as it was.
                getTitlebar().setTitle("接单详情");
            } else {
                Logger2.info(TAG, "updateStatus: 已保存且工单来源非400或者智慧重汽！");
                binding.llDispatch.setVisibility(View.VISIBLE);
                binding.llAccept.setVisibility(View.GONE);
                binding.llAppointmentTime.setVisibility(View.GONE);
                binding.llDispatchOrder.setVisibility(View.VISIBLE);
            }

        }

        // 其他状态
        else {
            Logger2.info(TAG, "updateStatus: 其他！");
            binding.llDispatch.setVisibility(View.GONE);
            binding.llAccept.setVisibility(View.GONE);
            binding.llAppointmentTime.setVisibility(View.GONE);
            binding.llDispatchOrder.setVisibility(View.GONE);
        }
    }

    /**
     * The car-type row shows only when isOut is 10041001, and the car-list row additionally needs
     * car type 45061001. For example, isOut 10041001 with car type 45061001 shows both rows,
     * another car type shows only the type row, and isOut 10041002 hides both.
     */
    private void updateOut() {
        if (mViewModel.getIsOut() == OrderApplyConts.ORDER_OUT_YES) { //10041001是
            binding.llCarType.setVisibility(View.VISIBLE);
            if (mViewModel.getCarType() == OrderApplyConts.ORDER_CAR_TYPE_SELF_PROVIDED) {
                binding.llCarList.setVisibility(View.VISIBLE);
            } else {
                binding.llCarList.setVisibility(View.GONE);
            }
        } else {
            binding.llCarType.setVisibility(View.GONE);
            binding.llCarList.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the car-type spinner and registers the service-car observer; the preselected index is
     * the matching code's position, or 0 when the car type is -1 or matches nothing, and with
     * duplicate codes the last match wins.
     */
    private void setCarType() {
        OrderTypeSpinnerAdapter carTypeAdapter = new OrderTypeSpinnerAdapter(requireActivity(), mViewModel.getCarTypeList());

        int selectCarTypeIndex = 0;
        if (mViewModel.getCarType() != -1) {
            for (int i = 0; i < mViewModel.getCarTypeList().size(); i++) {
                if (mViewModel.getCarType() == mViewModel.getCarTypeList().get(i).getCode_id()) {
                    selectCarTypeIndex = i;
                }
            }
        }
        binding.spinnerCarType.setPrompt("请选择");
        binding.spinnerCarType.setAdapter(carTypeAdapter);
        // A Spinner reports its initial selection to its listener once laid out, so the view
        // model's car type then becomes the code at selectCarTypeIndex, the first entry when
        // nothing matched.
        binding.spinnerCarType.setSelection(selectCarTypeIndex);
        binding.spinnerCarType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same getCarTypeList the adapter was built from, so the
                // stored code matches what the user sees.
                mViewModel.setCarType(mViewModel.getCarTypeList().get(position).getCode_id());
                updateOut();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Logger2.info(TAG, "onNothingSelected");
            }
        });

        // Each emission inserts a placeholder with an empty car ID and "请选择" at index 0 of a
        // copy of the emitted list; dispatch rejects that empty ID when car type 45061001 is chosen.
        mViewModel.getmSvrCarBeanList().removeObservers(requireActivity());
        mViewModel.getmSvrCarBeanList().observe(requireActivity(), svrCarBeans -> {
            Logger2.info(TAG, "SvrCarBeanList Changed");
            ArrayList<SvrCarBean> carList = new ArrayList<>(svrCarBeans);

            SvrCarBean svrCarBean = new SvrCarBean();
            svrCarBean.setCarId("");
            svrCarBean.setLinceNo("请选择");
            carList.add(0, svrCarBean);

            carSpinnerAdapter = new CarSpinnerAdapter(requireActivity(), carList);
            int selectIndex = 0;
            // The saved out car is matched against licence numbers, not car IDs; with no saved car
            // or no match the placeholder at index 0 stays selected.
            if (!TextUtils.isEmpty(mViewModel.getOutCar())) {
                for (int i = 0; i < carList.size(); i++) {
                    if (mViewModel.getOutCar().equals(carList.get(i).getLinceNo())) {
                        selectIndex = i;
                    }
                }
            }
            binding.spinnerSvrCarList.setPrompt("请选择");
            binding.spinnerSvrCarList.setAdapter(carSpinnerAdapter);
            binding.spinnerSvrCarList.setSelection(selectIndex);
            binding.spinnerSvrCarList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    //getItem 为 itemBean对象，因为 CarSpinnerAdapter是自己创建的
                    mViewModel.setSelectCar((SvrCarBean) carSpinnerAdapter.getItem(position));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    Logger2.debug(TAG, "onNothingSelected!");
                    Logger2.info(TAG, "onNothingSelected");
                }
            });
        });
    }


    //点击事件
    private void addListener() {
        binding.btnDispatch.setOnClickListener(this);//传递this，表示监听事件出发调用onClick()方法
        binding.btnAccept.setOnClickListener(this);
        binding.btnRefuse.setOnClickListener(this);
        binding.btnRefuseDispatch.setOnClickListener(this);
        binding.ivPhone.setOnClickListener(this);
        binding.ivMessage.setOnClickListener(this);
        binding.ivMainRepairUserAdd.setOnClickListener(this);
        binding.ivDeputyRepairUser.setOnClickListener(this);

        //删除副维修人
        binding.tvDeputyRepairUserDelete.setOnClickListener(v -> {
            mViewModel.setDeputyRepairUser(null);
            binding.tvDeputyRepairUser.setText("");
            binding.tvDeputyRepairUserDelete.setVisibility(View.GONE);
        });

        binding.rbOutYes.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // For the used-car order type, any change to the yes radio, checked or unchecked,
            // opens the notice dialog instead of storing isOut.
            if (mViewModel.getRoType() == OrderApplyConts.ORDER_TYPE_USED_CAR) {
                //选择为二手车类型不能去外出救援
                showUsedCarDialog();
            } else if (isChecked) {
                mViewModel.setIsOut(OrderApplyConts.ORDER_OUT_YES);
                updateOut();
            }
        });
        binding.rbOutNo.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only the newly checked state acts; the unchecked callback from the paired radio is
            // ignored.
            if (isChecked) {
                mViewModel.setIsOut(OrderApplyConts.ORDER_OUT_NO);
                updateOut();
            }
        });

    }

    /**
     * The dialog can't be cancelled; "参加" only closes it, while "不参加" opens the reason dialog on
     * top and leaves this one open, so the reason dialog can close both or go back.
     */
    private void showServiceActivityDialog(String msg) {
        if (mServiceActivityDialog == null)
            mServiceActivityDialog = new ConfirmDialog(requireActivity(), R.style.myStyle);
        mServiceActivityDialog.setCancelable(false);
        mServiceActivityDialog.setMessage("是否参加以下未完成活动", msg, "参加", "不参加", true);
        mServiceActivityDialog.show();
        //单击了哪几个按钮
        mServiceActivityDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void confirmMethod() {
                mServiceActivityDialog.dismiss();
            }

            @Override
            public void cancelMethod() {
                showRejectActivityDialog();
            }
        });
    }

    //不参加原因弹窗
    private void showRejectActivityDialog() {
        // An empty reason keeps the dialog open with a toast; a reason is sent through
        // rejectRecord and both dialogs close, while cancel closes this one and shows the activity
        // dialog again.
        if (mRejectActivityDialog == null)
            mRejectActivityDialog = new ReasonInputDialog(requireActivity(), R.style.myStyle);
        mRejectActivityDialog.setCancelable(false);
        mRejectActivityDialog.setMessage("是否参加以下未完成活动", "不参加原因：", "确认", "取消", true);
        mRejectActivityDialog.show();

        mRejectActivityDialog.setOnDialogClickListener(new ReasonInputDialog.OnDialogClickListener() {
            @Override
            public void confirmMethod(String reason) {
                if (TextUtils.isEmpty(reason)) {
                    ToastUtils.showLong("请输入不参加原因！");
                } else {
                    mViewModel.rejectRecord(reason);
                    mRejectActivityDialog.dismiss();
                    mServiceActivityDialog.dismiss();
                }
            }

            @Override
            public void cancelMethod() {
                mRejectActivityDialog.dismiss();
                mServiceActivityDialog.show();
            }
        });
    }


    private void showOrderAcceptDialog() {
        if (mAcceptOrderDialog == null)
            mAcceptOrderDialog = new ConfirmDialog(requireActivity(), R.style.myStyle);
        mAcceptOrderDialog.setCancelable(false);
        // requireNonNull is expected to pass because the accept button is only visible after
        // updateStatus ran for a loaded order.
        mAcceptOrderDialog.setMessage("", "是否确认要接工单\n【" + Objects.requireNonNull(mViewModel.getmWorkOrder().getValue()).getRoNo() + "】?", "确定", "取消", true);
        mAcceptOrderDialog.show();
        //单击了哪几个按钮
        mAcceptOrderDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void confirmMethod() {
                // Loading stays visible until the dispatch observer (success, then finish) or the
                // failure observer dismisses it.
                mViewModel.receptServiceOrder(mViewModel.getRoId());//接单
                loadingDialog.show();
                mAcceptOrderDialog.dismiss();
            }

            @Override
            public void cancelMethod() {
                mAcceptOrderDialog.dismiss();
            }
        });
    }

    private void showOrderRejectDialog() {
        if (mOrderRejectDialog == null)
            mOrderRejectDialog = new OrderRejectDialog(requireActivity(), R.style.myStyle, mViewModel.getRejectTypeList());

        mOrderRejectDialog.setCancelable(false);
        mOrderRejectDialog.setMessage("拒绝原因", "拒绝原因：", "确认", "取消", true);
        mOrderRejectDialog.show();
        //单击了哪几个按钮
        mOrderRejectDialog.setOnDialogClickListener(new OrderRejectDialog.OnDialogClickListener() {
            @Override
            public void confirmMethod(OrderTypeBean reasonType, String reason) {
                // A non-empty reason sends the selected type's code and the text; the dialog is
                // not dismissed here, and on success the dispatch observer closes the whole
                // activity.
                if (!TextUtils.isEmpty(reason)) {
                    loadingDialog.show();
                    mViewModel.rejectServiceOrder(mViewModel.getRoId(), reasonType.getCode_id(), reason);//拒绝
                } else {
                    ToastUtils.showLong("拒绝原因不能为空！");
                }
            }

            @Override
            public void cancelMethod() {
                mOrderRejectDialog.dismiss();
            }
        });
    }

    private void showDispatchOrderDialog() {
        if (mDispatchOrderDialog == null)
            mDispatchOrderDialog = new ConfirmDialog(requireActivity(), R.style.myStyle);
        mDispatchOrderDialog.setCancelable(false);
        // getMainRepairUser is non-null here because onClick returns early for btn_dispatch when
        // it is null.
        mDispatchOrderDialog.setMessage("", "是否确认将工单【"
                + Objects.requireNonNull(mViewModel.getmWorkOrder().getValue()).getRoNo()
                + "】派工给主维修人【"
                + mViewModel.getMainRepairUser().getEmployeeName()
                + "】?", "确定", "取消", true);
        mDispatchOrderDialog.show();
        //单击了哪几个按钮
        mDispatchOrderDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void confirmMethod() {
                // Takes no arguments; the order, repair users, outing flag and car choices it
                // needs are the ones already stored in the view model.
                mViewModel.addFollowOrderSave(); //派工
                loadingDialog.show();
                mDispatchOrderDialog.dismiss();
            }

            @Override
            public void cancelMethod() {
                mDispatchOrderDialog.dismiss();
            }
        });
    }

    //二手车类型工单不可外出救援提示
    private void showUsedCarDialog() {
        if (mUsedCarDialog == null)
            mUsedCarDialog = new ConfirmDialog(requireActivity(), R.style.myStyle);
        mUsedCarDialog.setCancelable(false);
        // The final false argument differs from the other dialogs, which all pass true.
        mUsedCarDialog.setMessage("提示", "二手车类型工单不可进行外出救援", "知道了", "取消", false);
        mUsedCarDialog.show();
        //单击了哪几个按钮
        mUsedCarDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void confirmMethod() {
                // Confirm returns the form to "not going out" and stores 10041002 so the dispatch
                // checks skip the car requirements.
                binding.rbOutYes.setChecked(false);
                binding.rbOutNo.setChecked(true);
                mViewModel.setIsOut(OrderApplyConts.ORDER_OUT_NO);
                mUsedCarDialog.dismiss();
            }

            @Override
            public void cancelMethod() {
                // Cancel unchecks both radios and leaves the stored isOut unchanged.
                binding.rbOutYes.setChecked(false);
                binding.rbOutNo.setChecked(false);
                mUsedCarDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each button id maps to one action; unknown ids fall through to default and do nothing.
        switch (v.getId()) {

            case R.id.btn_dispatch:
                // Checks run in order and stop at the first failure: order loaded, main repair
                // user set, then for isOut 10041001 a car type other than -1, and for car type
                // 45061001 a chosen car with a non-empty ID. For example, going out with 45061001
                // while the placeholder is selected shows "请选择服务车辆！".
                if (mViewModel.getmWorkOrder().getValue() == null) {
                    ToastUtils.showLong("未获取到工单详情！");
                    return;
                }
                if (mViewModel.getMainRepairUser() == null) {
                    ToastUtils.showLong("主维修人不能为空！");
                    return;
                }
                if (mViewModel.getIsOut() == OrderApplyConts.ORDER_OUT_YES) {
                    if (mViewModel.getCarType() == -1) {
                        ToastUtils.showLong("请选择备车类型！");
                        return;
                    } else if (mViewModel.getCarType() == OrderApplyConts.ORDER_CAR_TYPE_SELF_PROVIDED
                            && (mViewModel.getSelectCar() == null
                            || mViewModel.getSelectCar().getCarId().isEmpty())) {
                        ToastUtils.showLong("请选择服务车辆！");
                        return;
                    }
                }
                showDispatchOrderDialog();
                break;
            case R.id.btn_accept:
                showOrderAcceptDialog();
                break;
            case R.id.btn_refuse:
            // Both refuse buttons open the same reject dialog, so a rejection sends the same
            // request from accept mode and dispatch mode.
            case R.id.btn_refuse_dispatch:
                showOrderRejectDialog();
                break;
            case R.id.iv_phone:
                //拨打报修电话
                startActivity(new Intent("android.intent.action.DIAL", Uri.parse(String.format("tel:%S", binding.tvRepairMobile.getText())))
                );
                break;
            case R.id.iv_message:
                //短信
                startActivity(new Intent("android.intent.action.SENDTO", Uri.parse(String.format("smsto:%S", binding.tvRepairMobile.getText()))));
                break;
            case R.id.iv_main_repair_user_add:
                // Asks the list screen for a main repair user and passes the current deputy under
                // "no_select_user" when one is set; the choice comes back through resultLauncher.
                Intent mainIntent = new Intent(requireActivity(), PersonnelListActivity.class);
                // 主维修人
                mainIntent.putExtra("main_or_additional", PersonnelViewModel.MAIN_REPAIR_USER);
                if (mViewModel.getDeputyRepairUser() != null)
                    mainIntent.putExtra("no_select_user", mViewModel.getDeputyRepairUser());
                resultLauncher.launch(mainIntent);
                break;
            case R.id.iv_deputy_repair_user:
                // Same flow for the deputy, passing the current main repair user as
                // "no_select_user".
                Intent deputyIntent = new Intent(requireActivity(), PersonnelListActivity.class);
                //    副维修人
                deputyIntent.putExtra("main_or_additional", PersonnelViewModel.ADDITIONAL_REPAIR_USER);
                if (mViewModel.getMainRepairUser() != null)
                    deputyIntent.putExtra("no_select_user", mViewModel.getMainRepairUser());
                resultLauncher.launch(deputyIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Registered when the field is initialised, since registerForActivityResult must be called
     * before the fragment reaches STARTED. Result code 0 sets the main repair user and 1 sets the
     * deputy, each read from the "user" extra; a result with no Intent data, such as a plain back
     * press, changes nothing.
     */
    private final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult  result) {
            Intent  intentData = result.getData();//获取ActivityResult携带的Intent数据
            int  resultCode = result.getResultCode(); // 获取ActivityResult的状态码
            if (intentData != null) {
                if (resultCode == 0) {
                    mViewModel.setMainRepairUser(
                            (PersonnelBean) intentData
                                    .getSerializableExtra("user")
                    );
                    // Reads the name back from the view model, so a missing "user" extra would
                    // leave a null user here.
                    binding.tvMainRepairUser.setText(mViewModel.getMainRepairUser().getEmployeeName());
                } else if (resultCode == 1) {
                    mViewModel.setDeputyRepairUser(
                            (PersonnelBean) intentData
                                    .getSerializableExtra("user")
                    );
                    binding.tvDeputyRepairUser.setText(mViewModel.getDeputyRepairUser().getEmployeeName());
                    // Shows the delete button so the newly chosen deputy can be removed again
                    // before dispatch.
                    binding.tvDeputyRepairUserDelete.setVisibility(View.VISIBLE);
                }
            }
        }
    });

}
