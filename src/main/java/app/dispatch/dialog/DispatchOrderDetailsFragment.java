/*
 * Shows one repair work order and lets the user dispatch it, accept it or refuse it. On view
 * creation it reads the order id into the activity-scoped view model, starts the order-detail and
 * service-car requests, and subscribes to view-model LiveData. When the detail arrives,
 * onOrderChanged sets which action sections show from the status, fills the fields, restores
 * earlier choices into the view model, starts the activity and car searches, and builds the
 * car-type spinner, which then subscribes to the car list. The outing radio buttons, car type and
 * car selections are stored in the view model, and updateOutSectionVisibility derives the visible
 * sections from them. Clicks are checked, then confirmed in dialogs whose callback classes act on
 * this fragment, and any status code closes the host activity.
 */
package app.dispatch.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.bean.ActivityListBean;
import com.welvivik.serverstation.modules.bean.DispatchOrderDetailsBean;
import com.welvivik.serverstation.modules.bean.OrderTypeBean;
import com.welvivik.serverstation.modules.bean.PersonnelBean;
import com.welvivik.serverstation.modules.bean.SvrCarBean;
import com.welvivik.serverstation.modules.dispatch.PersonnelListActivity;
import com.welvivik.serverstation.framework.constant.OrderApplyConts;
import com.sinotrukFwz.dms.R;

import d.y.u;

import app.core.common.log.Logger;
import app.ui.binding.FragmentDispatchOrderDetailsBinding;
import app.network.ApiClient;
import app.ui.base.TitleBarFragment;
import app.dispatch.adapter.CarSpinnerAdapter;
import dispatch.order.service.DispatchOrderViewModel;
import dispatch.order.service.OrderDetailCallback;
import dispatch.order.service.PersonnelViewModel;
import dispatch.order.service.SearchSvrCarCallback;
import dispatch.order.adapter.OrderTypeSpinnerAdapter;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.ReasonInputDialog;
import app.ui.dialog.RejectDialog;

import java.util.List;
import java.util.Objects;

/**
 * One onClick serves every action button and icon, branching on view id; the dialogs and the
 * result launcher are kept as fields so callback classes can reach them.
 */
public class DispatchOrderDetailsFragment extends TitleBarFragment implements View.OnClickListener {
    public static final String TAG = DispatchOrderDetailsFragment.class.getName();
    public FragmentDispatchOrderDetailsBinding binding;
    public DispatchOrderViewModel viewModel;
    public CarSpinnerAdapter carAdapter;
    /**
     * Each dialog is created on first use and then reused; every show sets its text and listener
     * again.
     */
    public ConfirmDialog dispatchDialog, acceptDialog, reminderDialog, activityDialog;
    public ReasonInputDialog reasonInputDialog;
    public RejectDialog rejectDialog;
    /**
     * AndroidX requires registration before the fragment is started, which a field initializer
     * satisfies. The main and deputy user pickers share this launcher and are told apart only by
     * result code.
     */
    public final ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    Intent data = result.getData();
                    int resultCode = result.getResultCode();
                    // A result with no data intent changes nothing, so backing out of the picker
                    // keeps the current choice.
                    if (data != null) {
                        // Result code 0 fills the main repair user (stored in otherPersonnel) and
                        // code 1 fills the deputy (stored in selectedPersonnel); any other code is
                        // ignored.
                        if (resultCode == 0) {
                            viewModel.otherPersonnel = (PersonnelBean) data.getSerializableExtra("user");
                            binding.tvMainRepairUser.setText(viewModel.otherPersonnel.getEmployeeName());
                        } else if (resultCode == 1) {
                            viewModel.selectedPersonnel = (PersonnelBean) data.getSerializableExtra("user");
                            binding.tvDeputyRepairUser.setText(viewModel.selectedPersonnel.getEmployeeName());
                            // The delete link is shown only while a deputy is set; its click
                            // handler hides it again.
                            binding.tvDeputyRepairUserDelete.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dispatch_order_details_fragment, container, false);
        // The binding is built by hand, so the argument order must match the binding constructor
        // exactly; each lookup throws at inflation if the layout lacks that id.
        binding = new FragmentDispatchOrderDetailsBinding((LinearLayout) root,
                (Button) findRequiredView(root, R.id.btn_accept),
                (Button) findRequiredView(root, R.id.btn_dispatch),
                (Button) findRequiredView(root, R.id.btn_refuse),
                (Button) findRequiredView(root, R.id.btn_refuse_dispatch),
                (ImageView) findRequiredView(root, R.id.iv_deputy_repair_user),
                (ImageView) findRequiredView(root, R.id.iv_main_repair_user_add),
                (ImageView) findRequiredView(root, R.id.iv_message),
                (ImageView) findRequiredView(root, R.id.iv_phone),
                (LinearLayout) findRequiredView(root, R.id.ll_accept),
                (LinearLayout) findRequiredView(root, R.id.ll_appointment_time),
                (LinearLayout) findRequiredView(root, R.id.ll_car_list),
                (LinearLayout) findRequiredView(root, R.id.ll_car_type),
                (LinearLayout) findRequiredView(root, R.id.ll_custom_name),
                (LinearLayout) findRequiredView(root, R.id.ll_custom_service),
                (LinearLayout) findRequiredView(root, R.id.ll_custom_type),
                (LinearLayout) findRequiredView(root, R.id.ll_dispatch),
                (LinearLayout) findRequiredView(root, R.id.ll_dispatch_order),
                (LinearLayout) findRequiredView(root, R.id.ll_self_build_type),
                (RadioButton) findRequiredView(root, R.id.rb_out_no),
                (RadioButton) findRequiredView(root, R.id.rb_out_yes),
                (RadioGroup) findRequiredView(root, R.id.rg_out),
                (Spinner) findRequiredView(root, R.id.spinner_car_type),
                (Spinner) findRequiredView(root, R.id.spinner_svr_car_list),
                (TextView) findRequiredView(root, R.id.tv_custom_name),
                (TextView) findRequiredView(root, R.id.tv_custom_service),
                (TextView) findRequiredView(root, R.id.tv_custom_type),
                (TextView) findRequiredView(root, R.id.tv_deputy_repair_user),
                (TextView) findRequiredView(root, R.id.tv_deputy_repair_user_delete),
                (TextView) findRequiredView(root, R.id.tv_fault_desc),
                (TextView) findRequiredView(root, R.id.tv_fault_location),
                (TextView) findRequiredView(root, R.id.tv_guarantee_remark),
                (TextView) findRequiredView(root, R.id.tv_guarantee_remark_all),
                (TextView) findRequiredView(root, R.id.tv_is_stop),
                (TextView) findRequiredView(root, R.id.tv_main_repair_user),
                (TextView) findRequiredView(root, R.id.tv_repair_Mobile),
                (TextView) findRequiredView(root, R.id.tv_repair_time),
                (TextView) findRequiredView(root, R.id.tv_repair_user),
                (TextView) findRequiredView(root, R.id.tv_reserve_time),
                (TextView) findRequiredView(root, R.id.tv_ro_num),
                (TextView) findRequiredView(root, R.id.tv_vin),
                (TextView) findRequiredView(root, R.id.tv_warranty_start_date),
                (TextView) findRequiredView(root, R.id.tv_work_order_self_build_type),
                (TextView) findRequiredView(root, R.id.tv_work_order_source),
                (TextView) findRequiredView(root, R.id.tv_work_order_status),
                (TextView) findRequiredView(root, R.id.tv_work_order_type));
        // Scoping to the activity lets this fragment, the callback classes and other fragments of
        // the same activity share one model.
        viewModel = new ViewModelProvider(requireActivity()).get(DispatchOrderViewModel.class);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The order id is stored in the vin field and used as the key for both requests;
            // without arguments the model keeps whatever vin it already held.
            viewModel.vin = bundle.getString("ORDER_RO_ID_KEY");
        }
        // Both requests run asynchronously and their callbacks write into the view model; the
        // observers registered below still render the results, because LiveData hands its latest
        // value to a newly added observer.
        ApiClient.getApiService().queryOrderDetail(viewModel.vin).enqueue(new OrderDetailCallback(viewModel));
        ApiClient.getApiService().querySvrCarList(viewModel.vin).enqueue(new SearchSvrCarCallback(viewModel));

        // The loading dialog is closed by whichever arrives first: the order detail, a status code
        // or an error event.
        loadingDialog.show();

        //监听工单详情数据回调
        viewModel.getOrderDetail().observe(requireActivity(), this::onOrderChanged);
        binding.btnDispatch.setOnClickListener(this);//派发
        binding.btnAccept.setOnClickListener(this);//接受工单
        binding.btnRefuse.setOnClickListener(this);//拒绝工单
        // Both refuse buttons open the same reject dialog in onClick.
        binding.btnRefuseDispatch.setOnClickListener(this);//拒绝工单
        binding.ivPhone.setOnClickListener(this);
        binding.ivMessage.setOnClickListener(this);
        binding.ivMainRepairUserAdd.setOnClickListener(this);
        binding.ivDeputyRepairUser.setOnClickListener(this);
        // Clearing the deputy resets the model first, then empties the text and hides the link,
        // matching what the picker result set.
        binding.tvDeputyRepairUserDelete.setOnClickListener(v -> {
            viewModel.resetPersonnel(null);
            binding.tvDeputyRepairUser.setText("");
            binding.tvDeputyRepairUserDelete.setVisibility(View.GONE);
        });

        // The page index check comes before isChecked, so when getPageIndex() returns 12121008 any
        // check change on this button opens the warning dialog and never sets the tab index.
        binding.rbOutYes.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (viewModel.getPageIndex() == 12121008) {
                showSecondHandWarning();
            } else if (isChecked) {
                // 10041001 is the value the yes button records; updateOutSectionVisibility and the
                // dispatch checks compare against it.
                viewModel.setTabIndex(10041001);
                updateOutSectionVisibility();
            }
        });
        binding.rbOutNo.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                viewModel.setTabIndex(10041002);
                updateOutSectionVisibility();
            }
        });

        // Each LiveData is created here if the model lacks it, so observe is never called on null;
        // statusCode, errorEvent and svrCarList follow the same pattern.
        if (viewModel.searchResult == null) viewModel.searchResult = new MutableLiveData<>();
        viewModel.searchResult.observe(requireActivity(), result -> {
            // Only the result "doActivity" produces a user message; every result is logged.
            if ("doActivity".equals(result)) {
                u.F0("车有相应服务活动未完成，会导致工单无法结算！");
                Logger.info(TAG, "ServiceActivity: " + result);
            } else {
                Logger.info(TAG, "ServiceActivity: " + result);
            }
        });
        if (viewModel.statusCode == null) viewModel.statusCode = new MutableLiveData<>();
        // Every status code dismisses the loading dialog and finishes the host activity; the three
        // known codes only choose which message appears first.
        viewModel.statusCode.observe(requireActivity(), code -> {
            loadingDialog.dismiss();
            if (code == 90001) {
                u.F0("派工成功！");
            } else if (code == 90002) {
                u.F0("接单成功！");
            } else if (code == 90003) {
                u.F0("拒绝接单成功！");
            }
            requireActivity().finish();
        });
        // The list comes from searchActivities, which onOrderChanged starts once per order detail.
        viewModel.getActivityList().observe(requireActivity(), this::showUnfinishedActivityDialog);
        if (viewModel.errorEvent == null) viewModel.errorEvent = new MutableLiveData<>();
        // On an error the loading dialog closes and a network message appears, but the screen
        // stays open so the user can retry.
        viewModel.errorEvent.observe(requireActivity(), code -> {
            loadingDialog.dismiss();
            u.F0("网络异常");
        });
        return binding.rootView;
    }

    //查找布局中必需的控件，缺失时抛出异常
    private static View findRequiredView(View root, int id) {
        // Failing here with the resource name makes a layout mismatch visible at inflation instead
        // of as a later null dereference.
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    /**
     * Preselects the install type whose code_id equals the current filter type; a filter type of
     * -1 or no match leaves index 0. For example, codes [A, 45061001, B] with filter 45061001 give
     * selection 1; if codes repeat, the last match wins.
     */
    public final void setupCarTypeSpinner() {
        OrderTypeSpinnerAdapter orderAdapter = new OrderTypeSpinnerAdapter(requireActivity(), viewModel.installTypes);
        int selectIndex = 0;
        if ((viewModel.getFilterType() != -1)) {
            for (int i = 0; i < viewModel.installTypes.size(); i++) {
                if (viewModel.getFilterType() == viewModel.installTypes.get(i).code_id) {
                    selectIndex = i;
                }
            }
        }
        binding.spinnerCarType.setPrompt("请选择");
        binding.spinnerCarType.setAdapter(orderAdapter);
        // Spinner reports its initial selection once laid out, so the listener also runs for this
        // preset index and writes that item's code into filterType.
        binding.spinnerCarType.setSelection(selectIndex);
        binding.spinnerCarType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // The chosen item's code becomes the filter type, and the outing sections are
                // refreshed so the car list appears or hides at once.
                viewModel.filterType = viewModel.installTypes.get(pos).code_id;
                updateOutSectionVisibility();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Logger.info(TAG, "onNothingSelected");
            }
        });
        // The car list is observed only from here, so the car spinner is built after the first
        // order detail has arrived.
        if (viewModel.svrCarList == null)
            viewModel.svrCarList = new MutableLiveData<>();
        viewModel.svrCarList.observe(requireActivity(), this::onCarListChanged);
        //车牌号下拉框
    }

    /**
     * Rebuilds the car spinner on each list change. A placeholder with an empty car id goes first,
     * and the dispatch check rejects it. If searchText (the saved outing car) is set, the entry
     * with that licence number is preselected; for example [X, Y] with searchText "Y" becomes
     * [placeholder, X, Y] with selection 2.
     */
    public void onCarListChanged(List<SvrCarBean> list) {
        Logger.info(TAG, "SvrCarBeanList Changed");
        //首项为“请选择”占位
        SvrCarBean hint = new SvrCarBean();
        hint.setCarId("");
        hint.setLinceNo("请选择");
        int selectIndex = 0;
        // The placeholder is inserted into the delivered list object itself, not a copy, so every
        // index shifts by one.
        list.add(0, hint);
        carAdapter = new CarSpinnerAdapter(requireActivity(), list);
        if (!TextUtils.isEmpty(viewModel.searchText)) {
            for (int i = 0; i < list.size(); i++) {
                if (viewModel.searchText.equals(list.get(i).getLinceNo())) {
                    selectIndex = i;
                }
            }
        }
        binding.spinnerSvrCarList.setPrompt("请选择");
        binding.spinnerSvrCarList.setAdapter(carAdapter);
        binding.spinnerSvrCarList.setSelection(selectIndex);
        // Reacting to the chosen car is delegated to SvrCarSelectedListener, which is handed this
        // fragment.
        binding.spinnerSvrCarList.setOnItemSelectedListener(new SvrCarSelectedListener(this));
    }

    /**
     * The warning dialog hides its cancel button, so in practice confirm is the only exit.
     */
    public final void showSecondHandWarning() {
        if (reminderDialog == null) {
            reminderDialog = new ConfirmDialog(requireActivity(), R.style.myStyle);
        }
        reminderDialog.setCancelable(false);
        reminderDialog.title = "提示";
        reminderDialog.content = "二手车类型工单不可进行外出救援";
        reminderDialog.confirmText = "知道了";
        reminderDialog.cancelText = "取消";
        reminderDialog.showCancel = false;
        reminderDialog.show();
        // The listener is replaced on every call, so the newest one handles the buttons.
        reminderDialog.listener = new ConfirmDialog.ButtonListener() {
            @Override
            public void onCancel() {
                // Cancel clears both radio buttons, leaving no outing choice selected.
                binding.rbOutYes.setChecked(false);
                binding.rbOutNo.setChecked(false);
                reminderDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                binding.rbOutYes.setChecked(false);
                // Checking the no button also fires its own listener, which records the no value
                // and refreshes the sections; tabIndex is set directly as well.
                binding.rbOutNo.setChecked(true);
                viewModel.tabIndex = 10041002;
                reminderDialog.dismiss();
            }
        };
    }

    /**
     * With tabIndex 10041001 the car-type row shows, and the car list shows only when the filter
     * type is 45061001. Any other tabIndex hides both.
     */
    public final void updateOutSectionVisibility() {
        if (viewModel.tabIndex == 10041001) {
            binding.llCarType.setVisibility(View.VISIBLE);
            if (viewModel.getFilterType() == 45061001) {
                binding.llCarList.setVisibility(View.VISIBLE);
            } else {
                binding.llCarList.setVisibility(View.GONE);
            }
        } else {
            binding.llCarType.setVisibility(View.GONE);
            binding.llCarList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_phone:
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed; the SMS icon uses the same displayed number.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(String.format("tel:%S", binding.tvRepairMobile.getText()))));
                break;
            case R.id.iv_message:
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(String.format("smsto:%S", binding.tvRepairMobile.getText()))));
                break;
            case R.id.btn_dispatch:
                // Checks run in order: detail loaded, main repair user set and, when going out, a
                // car type chosen and, for type 45061001, a real car whose id is not the
                // placeholder's empty id. Each failure shows a message and stops before the
                // confirm dialog.
                if (viewModel.getOrderDetail().getValue() == null) {
                    u.F0("未获取到工单详情！");
                    return;
                }
                if (viewModel.otherPersonnel == null) {
                    u.F0("主维修人不能为空！");
                    return;
                }

                if (viewModel.tabIndex == 10041001) {
                    if (viewModel.getFilterType() == -1) {
                        u.F0("请选择备车类型！");
                        return;
                    } else if (viewModel.getFilterType() == 45061001
                            && (viewModel.selectedSvrCar == null || viewModel.selectedSvrCar.getCarId().isEmpty())) {
                        u.F0("请选择服务车辆！");
                        return;
                    }
                }
                dispatchDialog();
                break;
            case R.id.btn_refuse:
            case R.id.btn_refuse_dispatch:
                // The reject dialog gets viewModel.inspectTypes on first creation only and is
                // reused after that.
                if (rejectDialog == null) {
                    rejectDialog = new RejectDialog(requireActivity(), R.style.myStyle, viewModel.inspectTypes);
                }
                rejectDialog.setCancelable(false);
                rejectDialog.title = "拒绝原因";
                rejectDialog.content = "拒绝原因：";
                rejectDialog.confirmText = "确认";
                rejectDialog.cancelText = "取消";
                rejectDialog.showCancel = true;
                rejectDialog.show();
                // RejectDialogCallback gets this fragment so it can act on the chosen reason.
                rejectDialog.callback = new RejectDialogCallback(this);
                break;
            case R.id.btn_accept:
                if (acceptDialog == null) {
                    acceptDialog = new ConfirmDialog(requireActivity(), R.style.myStyle);
                }
                acceptDialog.setCancelable(false);
                // requireNonNull throws NullPointerException if the order detail has not arrived
                // yet, because this branch does no prior check.
                String content = "是否确认要接工单\n【"
                        + Objects.requireNonNull(viewModel.getOrderDetail().getValue()).roNo + "】?";
                acceptDialog.title = "";
                acceptDialog.content = content;
                acceptDialog.confirmText = "确定";
                acceptDialog.cancelText = "取消";
                acceptDialog.showCancel = true;
                acceptDialog.show();
                acceptDialog.listener = new AcceptDialogCallback(this);
                break;
            case R.id.iv_main_repair_user_add:
                // Each picker is sent the person held in the other slot under no_select_user: the
                // deputy when picking the main user, and the main user when picking the deputy.
                Intent intent = new Intent(requireActivity(), PersonnelListActivity.class);
                intent.putExtra("main_or_additional", PersonnelViewModel.STATE_IDLE);
                PersonnelBean selectedPersonnel = viewModel.selectedPersonnel;
                if (selectedPersonnel != null) {
                    intent.putExtra("no_select_user", selectedPersonnel);
                }
                // No launch options are needed; the result comes back through
                // activityResultLauncher's callback above.
                activityResultLauncher.launch(intent, null);
                break;
            case R.id.iv_deputy_repair_user:
                Intent intent2 = new Intent(requireActivity(), PersonnelListActivity.class);
                intent2.putExtra("main_or_additional", PersonnelViewModel.STATE_LOADING);
                PersonnelBean otherPersonnel = viewModel.otherPersonnel;
                if (otherPersonnel != null) {
                    intent2.putExtra("no_select_user", otherPersonnel);
                }
                activityResultLauncher.launch(intent2, null);
                break;
            default:
                break;
        }
    }

    /**
     * Reached only after onClick has checked that the order detail and the main repair user are
     * both set, so the dereferences below have values.
     */
    private void dispatchDialog() {
        if (dispatchDialog == null) {
            dispatchDialog = new ConfirmDialog(requireActivity(), R.style.myStyle);
        }
        dispatchDialog.setCancelable(false);
        String content = "是否确认将工单【"
                        + Objects.requireNonNull(viewModel.getOrderDetail().getValue()).roNo
                        + "】派工给主维修人【"
                        + viewModel.otherPersonnel.getEmployeeName() + "】?";
        dispatchDialog.title = "";
        dispatchDialog.content = content;
        dispatchDialog.confirmText = "确定";
        dispatchDialog.cancelText = "取消";
        dispatchDialog.showCancel = true;
        dispatchDialog.show();
        dispatchDialog.listener = new DispatchDialogCallback(this);
    }

    /**
     * The order matters: bindOrderDetails restores tabIndex, filterType and searchText before
     * setupCarTypeSpinner preselects from them and starts observing the car list, which preselects
     * using searchText.
     */
    public void onOrderChanged(DispatchOrderDetailsBean orderDetailsBean) {
        loadingDialog.dismiss();
        Logger.info(TAG, "WorkOrder Changed");
        updateStatusViews(orderDetailsBean);
        bindOrderDetails(orderDetailsBean);
        // The activity search uses the order's business type and vin; its result arrives through
        // getActivityList().
        viewModel.searchActivities(10, 1, orderDetailsBean.bussinessType, orderDetailsBean.vin);
        viewModel.searchSvrCars();
        setupCarTypeSpinner();
    }

    /**
     * Saved, dispatched and accepted states show the dispatch area. A saved order from the 400
     * source or ORDER_SOURCE_WISDOM_APP instead shows the accept area, the appointment time and a
     * new title. Dispatched or accepted orders from those sources also show the refuse-dispatch
     * button, and any other status hides all four sections.
     */
    public final void updateStatusViews(DispatchOrderDetailsBean order) {
        if (order.status == null) {
            // A null status only shows a message, so section visibility stays as the layout left
            // it.
            u.F0("工单数据异常！");
        } else if (12151006 == order.status || 12151002 == order.status) {//已派工，已接单
            Logger.info(TAG, "updateStatus: 已接单或者已派工！");
            binding.llDispatch.setVisibility(View.VISIBLE);
            if (order.fromType == OrderApplyConts.ORDER_SOURCE_400 || order.fromType == OrderApplyConts.ORDER_SOURCE_WISDOM_APP) { //工单来源
                binding.btnRefuseDispatch.setVisibility(View.VISIBLE);
            } else binding.btnRefuseDispatch.setVisibility(View.GONE);
            binding.llAccept.setVisibility(View.GONE);
            binding.llAppointmentTime.setVisibility(View.GONE);
            binding.llDispatchOrder.setVisibility(View.VISIBLE);
        } else if (12151001 == order.status) {// 已保存
            Logger.info(TAG, "updateStatus: 已保存！");
            if (order.fromType == OrderApplyConts.ORDER_SOURCE_400 || order.fromType == OrderApplyConts.ORDER_SOURCE_WISDOM_APP) { //工单来源
                Logger.info(TAG, "updateStatus: 已保存且工单来源是400或者示例平台！");
                binding.llDispatch.setVisibility(View.GONE);
                binding.llAccept.setVisibility(View.VISIBLE);
                binding.llAppointmentTime.setVisibility(View.VISIBLE);
                binding.llDispatchOrder.setVisibility(View.GONE);
                // The title is changed only in this branch and is not reset by the others.
                getTitleBar().setTitle("接单详情");
            } else {
                Logger.info(TAG, "updateStatus: 已保存且工单来源非400或者示例平台！");
                binding.llDispatch.setVisibility(View.VISIBLE);
                binding.llAccept.setVisibility(View.GONE);
                binding.llAppointmentTime.setVisibility(View.GONE);
                binding.llDispatchOrder.setVisibility(View.VISIBLE);
            }
        } else {
            Logger.info(TAG, "updateStatus: 其他！");
            binding.llDispatch.setVisibility(View.GONE);
            binding.llAccept.setVisibility(View.GONE);
            binding.llAppointmentTime.setVisibility(View.GONE);
            binding.llDispatchOrder.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a dialog only when the result has rows; it shows only the first row's ACTIVITY_NAME,
     * however many rows there are.
     */
    public void showUnfinishedActivityDialog(ActivityListBean bean) {
        Logger.debug(TAG, bean.toString());
        if (bean.getTotal() == 0 || bean.getRows() == null || bean.getRows().size() == 0) {
            Logger.debug(TAG, "没有未完成的活动");
        } else {
            String activityName = bean.getRows().get(0).ACTIVITY_NAME;
            if (activityDialog == null)
                activityDialog = new ConfirmDialog(requireActivity(), R.style.myStyle);
            activityDialog.setCancelable(false);
            activityDialog.title = "是否参加以下未完成活动";
            activityDialog.content = activityName;
            activityDialog.confirmText = "参加";
            activityDialog.cancelText = "不参加";
            activityDialog.showCancel = true;
            activityDialog.show();
            // StartActivityDialogCallback receives this fragment to act on the join or decline
            // choice.
            activityDialog.listener = new StartActivityDialogCallback(this);
        }
    }

    /**
     * Fills every detail field and restores the outing choice, car type, saved car and repair
     * users into the view model, so a previously saved assignment passes dispatch validation
     * without being picked again.
     */
    public final void bindOrderDetails(DispatchOrderDetailsBean order) {
        //车主信息
        String s = "";
        binding.tvRepairUser.setText(order.repairUser == null ? s : order.repairUser);
        binding.tvRepairMobile.setText(order.repairMobile == null ? s : order.repairMobile);
        //车辆信息
        binding.tvRoNum.setText(order.roNo == null ? s : order.roNo);
        binding.tvVin.setText(order.vin == null ? s : order.vin);
        if (order.warrantStartDate != null)
            binding.tvWarrantyStartDate.setText(u.J(order.warrantStartDate));
        binding.tvGuaranteeRemark.setText(order.guaranteeRemark == null ? s : order.guaranteeRemark);
        binding.tvGuaranteeRemarkAll.setText(order.guaranteeRemark == null ? s : order.guaranteeRemark);
        // The two remark views hold the same text; tapping either one swaps which is visible.
        binding.tvGuaranteeRemark.setOnClickListener(v -> {
            binding.tvGuaranteeRemark.setVisibility(View.GONE);
            binding.tvGuaranteeRemarkAll.setVisibility(View.VISIBLE);
        });
        binding.tvGuaranteeRemarkAll.setOnClickListener(v -> {
            binding.tvGuaranteeRemark.setVisibility(View.VISIBLE);
            binding.tvGuaranteeRemarkAll.setVisibility(View.GONE);
        });

        //工单信息
        int index = viewModel.orderTypes.indexOf(new OrderTypeBean((order.fromType == null) ? 0 : order.fromType));
        if ((index != -1)) {
            binding.tvWorkOrderSource.setText(viewModel.orderTypes.get(index).code_cn_desc);
        }
        int index2 = viewModel.serviceTypes.indexOf(new OrderTypeBean((order.roType == null) ? 0 : order.roType));
        // pageIndex is set to the order's roType on every bind.
        viewModel.pageIndex = order.roType;
        if ((index2 != -1)) {
            binding.tvWorkOrderType.setText(viewModel.serviceTypes.get(index2).code_cn_desc);
        }
        // The self-build type row appears only for roType 80581002, and its text comes from
        // repairTypes.
        if (order.roType != null && order.roType == 80581002) {
            binding.llSelfBuildType.setVisibility(View.VISIBLE);
            int index3 = viewModel.repairTypes.indexOf(new OrderTypeBean((order.selfBuildType == null) ? 0 : order.selfBuildType));
            if ((index3 != -1)) {
                binding.tvWorkOrderSelfBuildType.setText(viewModel.repairTypes.get(index3).code_cn_desc);
            }
        } else {
            binding.llSelfBuildType.setVisibility(View.GONE);
        }
        if (order.reserveTime != null)
            binding.tvReserveTime.setText(u.J(order.reserveTime));
        if (order.reportRepairDate != null)
            binding.tvRepairTime.setText(u.J(order.reportRepairDate));
        // The order status text is looked up in faultTypes by the status code.
        int index4 = viewModel.faultTypes.indexOf(new OrderTypeBean((order.status == null) ? 0 : order.status));
        if ((index4 != -1)) {
            binding.tvWorkOrderStatus.setText(viewModel.faultTypes.get(index4).code_cn_desc);
        }
        // With no assignment record or no isOut value, the choice defaults to no. For orders from
        // the two listed sources whose sideOutIn is 10041002, both radio buttons are also made
        // unclickable.
        if (order.tsBuRoAssignPO == null || order.tsBuRoAssignPO.isOut == null) {
            Logger.info(TAG, "out no!!!");
            binding.rbOutYes.setChecked(false);
            binding.rbOutNo.setChecked(true);
            viewModel.tabIndex = 10041002;
            updateOutSectionVisibility();
            if (order.fromType == OrderApplyConts.ORDER_SOURCE_400 || order.fromType == OrderApplyConts.ORDER_SOURCE_WISDOM_APP) {
                if (order.sideOutIn != null && order.sideOutIn == 10041002) {
                    binding.rbOutYes.setClickable(false);
                    binding.rbOutNo.setClickable(false);
                }
            }
        } else {

            // A saved isOut found in rescueTypes restores yes or no; for yes it also restores the
            // car type and the saved car licence as searchText. A code that is not found falls
            // back to no.
            viewModel.tabIndex = order.tsBuRoAssignPO.isOut;
            int tem = viewModel.rescueTypes.indexOf(new OrderTypeBean(viewModel.tabIndex));
            if ((tem != -1)) {
                if (10041001 == viewModel.rescueTypes.get(tem).code_id) {
                    Logger.info(TAG, "out yes!!!");
                    binding.rbOutYes.setChecked(true);
                    binding.rbOutNo.setChecked(false);
                    if (order.tsBuRoAssignPO.carType != null) {
                        viewModel.filterType = order.tsBuRoAssignPO.carType;
                    }
                    if (order.tsBuRoAssignPO != null && order.tsBuRoAssignPO.outCar != null)
                        viewModel.searchText = order.tsBuRoAssignPO.outCar;
                } else if (10041002 == viewModel.rescueTypes.get(tem).code_id) {
                    Logger.info(TAG, "out no!!!");
                    binding.rbOutYes.setChecked(false);
                    binding.rbOutNo.setChecked(true);
                }
            } else {
                Logger.info(TAG, "out no!!!");
                binding.rbOutYes.setChecked(false);
                binding.rbOutNo.setChecked(true);
                viewModel.tabIndex = 10041002;
            }
        }

        // The main repair user is rebuilt from the order's own fields and stored in
        // otherPersonnel, the slot that the dispatch check reads.
        if (!TextUtils.isEmpty(order.mainRepairUserName)) {
            binding.tvMainRepairUser.setText(order.mainRepairUserName);
            viewModel.otherPersonnel = new PersonnelBean(order.mainRepairUser, order.mainRepairUserName, order.mainRepairUserName, order.mainRepairUserPhone, order.mainRepairUserPhone);
        } else {
            binding.tvMainRepairUser.setText("");
        }
        if (!TextUtils.isEmpty(order.additionalUserName)) {
            binding.tvDeputyRepairUser.setText(order.additionalUserName);
            // The text uses additionalUserName, but the stored deputy is built from the first
            // entry of additionalUserList.
            viewModel.selectedPersonnel = new PersonnelBean(order.additionalUserList.get(0).empId, order.additionalUserList.get(0).employeeName, order.additionalUserList.get(0).employeeName, order.additionalUserList.get(0).mobile, order.additionalUserList.get(0).mobile);
            binding.tvDeputyRepairUserDelete.setVisibility(View.VISIBLE);
        } else {
            binding.tvDeputyRepairUser.setText("");
        }
        binding.tvFaultLocation.setText(order.faultAddress == null ? s : order.faultAddress);
        binding.tvFaultDesc.setText(order.repairDocument == null ? s : order.repairDocument);

        // IS_STOP is compared as a string: 10041001 shows yes, 10041002 shows no, and anything
        // else, including null, shows "--".
        if ("10041001".equals(order.IS_STOP)) {
            binding.tvIsStop.setText("是");
        } else if ("10041002".equals(order.IS_STOP)) {
            binding.tvIsStop.setText("否");
        } else {
            binding.tvIsStop.setText("--");
        }

        // The three big-customer rows appear only when a customer name exists. The type is looked
        // up in the application-wide rescueOrderTypes and skipped if that list is null or empty.
        if (!TextUtils.isEmpty(order.bigCustName)) {
            binding.llCustomName.setVisibility(View.VISIBLE);
            binding.llCustomType.setVisibility(View.VISIBLE);
            binding.llCustomService.setVisibility(View.VISIBLE);
            binding.tvCustomName.setText(order.bigCustName);
            binding.tvCustomService.setText(order.serviceRequirement);

            List<OrderTypeBean> rescueOrderTypes = MyApplication.application.rescueOrderTypes;
            if (rescueOrderTypes != null && rescueOrderTypes.size() > 0) {
                int index8 = rescueOrderTypes.indexOf(new OrderTypeBean((order.custType)));
                if ((index8 != -1)) {
                    binding.tvCustomType.setText(rescueOrderTypes.get(index8).code_cn_desc);
                }
            }
        } else {
            binding.llCustomName.setVisibility(View.GONE);
            binding.llCustomType.setVisibility(View.GONE);
            binding.llCustomService.setVisibility(View.GONE);
        }

    }
}
