/*
 * Shows one repair work order and moves it through depart, arrive, start, pause and resume, photos
 * and finish. The order-detail LiveData is the hub: onResume requests it, and its observer caches
 * ids, copies pause and equipment flags into the ViewModel, then calls updateStatus and
 * updateView. onClick either opens TakingPicturesActivity with the cached detail or fires a
 * ViewModel request whose answer returns through an observer set up in initView. Finishing is a
 * chain: fetch photos, check required types and the reporter role, submit, then report matching
 * installed apps and leave, or wait for track points to be re-uploaded.
 */
package com.welvivik.serverstation.modules.repair.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.eventbus.EventBusManager;
import app.logging.Logger2;
import com.welvivik.location.ZhLocationCallback;
import com.welvivik.location.ZhLocationUtils;
import com.welvivik.location.bean.ZhLocationBean;
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.databinding.FragmentRepairDetailsBinding;
import com.welvivik.serverstation.databinding.ItemOrderTypeBinding;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.framework.permission.SettingInfo;
import com.welvivik.serverstation.framework.permission.ZhPermission;
import com.welvivik.serverstation.framework.permission.callback.CallBack1;
import com.welvivik.serverstation.framework.permission.utils.CollectionUtils;
import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import com.welvivik.serverstation.modules.bean.DTRepairPicInfo;
import com.welvivik.serverstation.modules.bean.EquipmentTrackBean;
import com.welvivik.serverstation.modules.bean.IllegalAppBean;
import com.welvivik.serverstation.modules.bean.OrderTypeBean;
import com.welvivik.serverstation.modules.bean.RepairOrderDetailBean;
import com.welvivik.serverstation.modules.bean.RepairResponseBean;
import com.welvivik.serverstation.modules.bean.UploadedPicBean;
import com.welvivik.serverstation.modules.dao.DB4RepairPic;
import com.welvivik.serverstation.modules.home.viewmodel.HomeViewModel;
import com.welvivik.serverstation.modules.location.CheckLocationAccessUtil;
import com.welvivik.serverstation.modules.location.UploadPointsUtil;
import com.welvivik.serverstation.modules.location.event.ReUploadPointFinishEvent;
import com.welvivik.serverstation.modules.login.model.LoginRepository;
import com.welvivik.serverstation.modules.orderapply.FaultListFragment;
import com.welvivik.serverstation.modules.orderlist.WorkOrderListActivity;
import com.welvivik.serverstation.modules.repair.DeviceScanActivity;
import com.welvivik.serverstation.modules.repair.ExpertHelpActivity;
import com.welvivik.serverstation.modules.repair.TakingPicturesActivity;
import com.welvivik.serverstation.modules.repair.adapter.DeviceSpinnerAdapter;
import com.welvivik.serverstation.modules.repair.viewmodel.RepairDetailsViewModel;
import com.welvivik.serverstation.modules.repair.viewmodel.TakingPicturesViewModel;
import com.welvivik.serverstation.modules.repair.weicai.WeiCaiPhoneActivity;
import app.common.DeviceInfo;
import com.welvivik.serverstation.utils.SharedPrefrenceUtils;
import com.welvivik.serverstation.utils.TimeUtil;
import com.welvivik.serverstation.utils.ToastUtils;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.LoadingDialog;
import com.welvivik.serverstation.widget.dialog.PermissionDialog;
import com.welvivik.serverstation.framework.constant.OrderApplyConts;
import com.welvivik.serverstation.framework.base.ServerErrorCode;
import com.welvivik.serverstation.framework.constant.OrderListOptionConts;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * The fragment is its own click listener, so addListener routes every button to the one switch in
 * onClick. loadingDialog is used throughout but not declared here, so it is inherited from
 * TitlebarFragment and must exist before initData runs.
 */
public class RepairDetailsFragment extends TitlebarFragment implements View.OnClickListener {
    static final String TAG = RepairDetailsFragment.class.getName();
    private FragmentRepairDetailsBinding binding;
    RepairDetailsViewModel mViewModel;
    private HomeViewModel homeViewModel;
    //已选择的上传的图片类型及数量
    private int dialogHasTextPhotoNum = 0;
    //应该上传的图片类型及数量
    private int dialogHasTextPhotoMaxNum = 0;
    /**
     * These five flags are set to true by the picture-list observer when a fetched photo has the
     * matching bill type. The observer clears them first on every delivery, so each new fetch
     * replaces earlier results.
     */
    private boolean hasRepairCar = false; //维修车辆
    private boolean hasRepairVin = false; //车架号
    private boolean hasRepairOdometer = false; //里程表
    private boolean hasRepairCarNamePlate = false; //车辆铭牌
    private boolean hasAfterRepair = false; //修复后
    /**
     * Filled from the detail only when the detail has a non-empty assignId. It is then sent as the
     * "assignId" extra when btn_weicai opens WeiCaiPhoneActivity.
     */
    private String assignId; //调度id
    /**
     * Cached from every detail update and passed on only to WeiCaiPhoneActivity. The fault list
     * refresh in onPause reads the VIN from the ViewModel instead.
     */
    String Vin;
    /**
     * Read from the fragment arguments and stays 0 when they are missing. It is forwarded
     * unchanged as the KEY_FAULT_CODE_MARK extra to every activity this page launches.
     */
    private int keyFaultCodeMark;
    /**
     * Device id returned by the scanner. It starts as "" so the first device list selects the
     * "请选择" placeholder; a scan sets it, the next device list uses it to preselect that entry, and
     * the list observer then clears it again.
     */
    private String scanDeviceId = "";

    private ConfirmDialog bindEquipmentDialog; //绑定弹窗
    private ConfirmDialog pauseRepairDialog; //暂停维修弹窗
    /**
     * Created lazily by showUploadLoadingDialog and also handed to UploadPointsUtil in the 703
     * finish branch. The flag-104 event handler dismisses it.
     */
    private LoadingDialog picUploadLoadingDialog; //轨迹点上传请求弹窗

    /**
     * Set from outside through setFaultListFragment. onPause dereferences it, so it must be set
     * before this fragment first pauses.
     */
    private FaultListFragment faultListFragment;
    /**
     * Code of the chosen reporter role, where 0 means the "请选择" placeholder. The finish check
     * refuses to submit while it is 0, and the value is restored from the "repair_role" preference
     * when the spinner is built.
     */
    private int repairManRole = 0; //报修人员角色
    private PermissionDialog permissionDialog;
    /**
     * Remembers whether depart, start repair or restore opened the bind-confirm dialog. The
     * needBind observer reads it to know which action to continue once the server answers with
     * code "0".
     */
    private int clickId; //记录点击的按钮id

    /**
     * Registered in a field initializer because an AndroidX result launcher must be registered
     * before the fragment reaches the CREATED state. It is launched for DeviceScanActivity only
     * after camera permission is granted.
     */
    private final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>(){
        @Override
        public void onActivityResult(ActivityResult result) {
            Intent data = result.getData();
            int resultCode = result.getResultCode();
            // A cancelled scan, or one that returns no intent, is ignored and leaves scanDeviceId
            // unchanged. A successful scan stores the "scanData" string and asks the ViewModel to
            // validate it; the answer arrives in the check-equipment observer.
            if (data != null && resultCode == Activity.RESULT_OK) {
                scanDeviceId = data.getStringExtra("scanData");
                mViewModel.checkScanEquipment(scanDeviceId);
            }
        }
    });

    /**
     * Created on the first location request that gets permission with GPS on, then reused for
     * every later request.
     */
    private ZhLocationUtils mLocationUtils;
    /**
     * Created by the first device list; later lists only replace its contents through
     * updateDeviceList.
     */
    private DeviceSpinnerAdapter adapter;
    /**
     * Tells a touch-driven role selection apart from the programmatic setSelection in
     * initRepairRole. The spinner's touch listener sets it to true, and the flag-305 event sets it
     * back to false before the role list is rebuilt.
     */
    private boolean isUserClicked = false;

    /**
     * Minimum gap in milliseconds between two accepted video pause/resume clicks. For example, a
     * click 1000 ms after the last accepted one is dropped, while a click at 1500 ms or later is
     * handled.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1500; // 快速点击间隔
    private long lastClickTime = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated first because initData and initView both reach into it. The role
        // spinner is filled later, when the dictionary request answers.
        binding = FragmentRepairDetailsBinding.inflate(inflater, container, false);
        // initData must run before initView, because it creates mViewModel and homeViewModel that
        // initView attaches its observers to.
        initData();
        initView();
        return binding.getRoot();
    }

    private void initData() {
        // Both ViewModels are obtained with this fragment as the owner, so they are scoped to this
        // fragment rather than shared with the activity.
        mViewModel = new ViewModelProvider(this).get(RepairDetailsViewModel.class);
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        // Registered here for onEvent and unregistered in onDestroy. This covers both the flag-104
        // upload result and the flag-305 role change.
        EventBusManager.register(this);
        Bundle bundle = getArguments();
        // Without arguments no roId is set on the ViewModel and keyFaultCodeMark stays 0.
        if (bundle != null) {
            mViewModel.setRoId(bundle.getString("ORDER_RO_ID_KEY"));
            keyFaultCodeMark = bundle.getInt("KEY_FAULT_CODE_MARK");
        }
        //加载工单详情
        loadingDialog.show();

        // The loading dialog shown just before this stays up until the order-detail observer
        // dismisses it. The detail itself is first requested in onResume, not here.
        getRepairRole();
    }

    /**
     * Loads the reporter-role dictionary of type 10002. On success the JSON is parsed and used; on
     * failure a fixed list of five roles is used instead. Either way initRepairRole rebuilds the
     * spinner. An empty response only shows a toast and leaves the spinner as it was.
     */
    private void getRepairRole() {
        LoginRepository.getDictsbyType(10002, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                try {
                    if (!TextUtils.isEmpty(response)) {
                        // The anonymous TypeToken subclass keeps the generic List<OrderTypeBean>
                        // type at runtime, so Gson builds OrderTypeBean elements instead of plain
                        // maps.
                        List<OrderTypeBean> repairRoleTypeList = new Gson().fromJson(response, new TypeToken<List<OrderTypeBean>>() {
                        }.getType());
                        initRepairRole(repairRoleTypeList);
                    } else {
                        ToastUtils.showShort("字典数据为空");
                    }
                } catch (Exception e) {
                    // The catch covers both parsing and the spinner setup inside initRepairRole. A
                    // failure is only logged, so the role spinner can stay empty with no message
                    // to the user.
                    Logger2.error(TAG, e.toString());
                }

            }

            @Override
            public void onFailed(Call call, Throwable t) {
                // The fallback codes have to be the same codes the server list would give. A role
                // already saved under "repair_role" is matched against these codes to be restored.
                List<OrderTypeBean> repairRoleTypeList = new ArrayList<>();
                repairRoleTypeList.add(new OrderTypeBean(100021001, "车主"));
                repairRoleTypeList.add(new OrderTypeBean(100021002, "司机"));
                repairRoleTypeList.add(new OrderTypeBean(100021003, "车队管理人员"));
                repairRoleTypeList.add(new OrderTypeBean(100021004, "经销商"));
                repairRoleTypeList.add(new OrderTypeBean(100021005, "其他"));
                initRepairRole(repairRoleTypeList);

            }
        });
    }

    /**
     * Puts a placeholder with code 0 in front of the given roles, sets the adapter and restores
     * the saved role. For example, a saved role of 100021002 against [placeholder, 100021001,
     * 100021002, …] matches index 2: repairManRole becomes 100021002 and the spinner selects index
     * 2. A saved code that is not in the list selects nothing and leaves repairManRole as it was.
     */
    private void initRepairRole(List<OrderTypeBean> repairRoleTypeList) {
        List<OrderTypeBean> typeList = new ArrayList<>();
        //首项为“请选择”
        OrderTypeBean orderTypeBean = new OrderTypeBean();
        orderTypeBean.setCode_id(0);
        orderTypeBean.setCode_cn_desc("请选择");
        typeList.add(orderTypeBean);
        typeList.addAll(repairRoleTypeList);
        // A new adapter is made on every call, so a rebuild after a flag-305 event replaces the
        // previous list completely.
        binding.spinnerRepairRole.setAdapter(new MyAdapter(typeList));
        int role = SharedPrefrenceUtils.getInt(requireActivity(), "repair_role", 0);
        for (int i = 0; i < typeList.size(); i++) {
            if (role == typeList.get(i).getCode_id()) {
                repairManRole = role;
                // This can run before the order detail has loaded, since it follows an
                // asynchronous dictionary request. In that case the role is kept only in
                // repairManRole and is not copied into the detail here.
                if (mViewModel.getmOrderDetail().getValue() != null) {
                    mViewModel.getmOrderDetail().getValue().setRepairManRole(repairManRole);
                }
                // This programmatic selection still fires onItemSelected. The isUserClicked guard
                // drops it, so restoring a role neither saves it again nor posts another
                // role-change event.
                binding.spinnerRepairRole.setSelection(i, true);
            }
        }
        // Returning false lets the spinner handle the touch normally and open its drop-down. The
        // touch only marks the next selection as made by the user.
        binding.spinnerRepairRole.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isUserClicked = true;
                v.performClick();
                return false;
            }
        });
        binding.spinnerRepairRole.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                if (!isUserClicked) {
                    return;
                }
                // The bean is read from typeList by position rather than through the adapter's
                // getItem. Position 0 is the placeholder, so choosing it sets repairManRole back
                // to 0, which the finish check rejects.
                OrderTypeBean repairRoleTypeBean = typeList.get(position);
                repairManRole = repairRoleTypeBean.getCode_id();
                // The saved role survives until the finish result observer clears it to 0. Next a
                // flag-305 ReUploadPointFinishEvent is posted; every registered subscriber
                // receives it, and this fragment's own onEvent resets isUserClicked and reloads
                // the role list.
                SharedPrefrenceUtils.saveInt(requireActivity(), "repair_role", repairManRole);
                //通知角色变更
                EventBusManager.post(new ReUploadPointFinishEvent("305", OrderListOptionConts.FLAG_REPAIR_ROLE));
                if (mViewModel.getmOrderDetail().getValue() != null) {
                    mViewModel.getmOrderDetail().getValue().setRepairManRole(repairManRole);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Click listeners are attached first, then every LiveData observer. All observers use the
     * activity as their lifecycle owner, so they stay registered for the activity's lifetime
     * rather than this fragment's view.
     */
    private void initView() {
        addListener();

        //维修详情信息
        mViewModel.getmOrderDetail().observe(requireActivity(), new Observer<RepairOrderDetailBean>() {
            // This observer is the central refresh, fired after onResume, after a bind succeeds
            // and after repair starts. It dismisses the loading dialog, caches the ids, triggers
            // the follow-up requests, pushes the flags into the ViewModel and redraws the page.
            @Override
            public void onChanged(RepairOrderDetailBean repairOrderDetailBean) {
                loadingDialog.dismiss();
                Vin = repairOrderDetailBean.getVin();
                RoId = repairOrderDetailBean.getRoId();

                // Only an order with no bound equipment needs the list of bindable devices. The
                // list arrives in the device-list observer.
                if (TextUtils.isEmpty(repairOrderDetailBean.getEquipmentNo())) {
                    //获取展示可绑定设备
                    mViewModel.getValidEquipmentByDealerCode();
                }

                // The WeiCai check runs only when there is an assignId; its answer toggles
                // btnWeicai through the isWeiCai observer.
                if (!TextUtils.isEmpty(repairOrderDetailBean.getAssignId())) {
                    assignId = repairOrderDetailBean.getAssignId();
                    //获取是否是委托单
                    mViewModel.getIsWeiCai(repairOrderDetailBean.getAssignId());
                }

                //设置属性值，判断点击按钮时可用
                mViewModel.setVin(repairOrderDetailBean.getVin());
                // These setters must come before updateStatus, which reads bound equipment and the
                // pause flags back from the ViewModel rather than from the bean.
                mViewModel.setRoNo(repairOrderDetailBean.getRoNo());
                // A null pause flag becomes -1. That value never equals 10041001, the code that
                // updateStatus and the video button treat as paused, so a missing flag counts as
                // running.
                mViewModel.setIsPauseRepair(repairOrderDetailBean.getPauseRepair() == null ? -1 : repairOrderDetailBean.getPauseRepair());
                mViewModel.setIsPauseVideo(repairOrderDetailBean.getPauseVideo() == null ? -1 : repairOrderDetailBean.getPauseVideo());
                // A missing equipment number is stored as "". updateStatus and onClick read an
                // empty value as "no equipment bound", which routes depart, start and restore
                // through the bind-confirm dialog.
                mViewModel.setBoundEquipment(TextUtils.isEmpty(repairOrderDetailBean.getEquipmentNo()) ? "" : repairOrderDetailBean.getEquipmentNo());

                //更新订单状态展示
                Logger2.debug(TAG, "orderDetail onChanged");
                updateStatus(repairOrderDetailBean);
                //更新详情展示
                updateView(repairOrderDetailBean);
            }
        });

        mViewModel.isWeiCai().observe(requireActivity(), new Observer<String>() {
            @Override
            public void onChanged(String data) {
                // Only the value "1" shows the WeiCai button; every other value hides it.
                if (data.equals("1")) {
                    binding.btnWeicai.setVisibility(View.VISIBLE);
                } else {
                    binding.btnWeicai.setVisibility(View.GONE);
                }
            }
        });

        // Final stage of finishing. It dismisses both loading dialogs and clears the saved role,
        // whatever the result code is.
        mViewModel.getmFinishRepairObservable().observe(requireActivity(), new Observer<RepairResponseBean>() {
            @Override
            public void onChanged(RepairResponseBean repairResponseBean) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (picUploadLoadingDialog != null) {
                    picUploadLoadingDialog.dismiss();
                }
                //结束维修清空保存在本地的repairRole
                SharedPrefrenceUtils.saveInt(requireActivity(), "repair_role", 0);

                // Code 1 means finished: it shows a toast, tells UploadPointsUtil, and starts the
                // installed-app check whose observers end the page. Codes 500, 506 and 507 show
                // the server message or a default text. Code 703 starts the track-point re-upload.
                // Any other code only closes the dialogs.
                if (repairResponseBean.getResultCode() == 1) {
                    ToastUtils.showLong("维修完成");
                    UploadPointsUtil.getInstance().endRepairSuccess(mViewModel.getmOrderDetail().getValue().getRoNo());
                    //上传非法应用信息
                    homeViewModel.getPackageNameList();
                } else if (repairResponseBean.getResultCode() == 500 || repairResponseBean.getResultCode() == 506 || repairResponseBean.getResultCode() == 507) {
                    if (!TextUtils.isEmpty(repairResponseBean.getMessage())) {
                        ToastUtils.showLong(repairResponseBean.getMessage());
                    } else {
                        ToastUtils.showLong("维修完成失败！");
                    }
                } else if (repairResponseBean.getResultCode() == 703) {
                    //提交结束维修请求返回 携带校验循迹点参数 补传点
                    ToastUtils.showLong("提交成功，请等待轨迹点上传完毕！");
                    //展示上传进度loading
                    showUploadLoadingDialog();
                    // Flag 104 passed here is the flag onEvent waits for. When that event arrives,
                    // onEvent closes this same upload dialog and, if a forceEnd value came back,
                    // submits the finish again.
                    UploadPointsUtil.getInstance().endRepairFailure(requireActivity(), repairResponseBean.getData(), mViewModel.getmOrderDetail().getValue().getRoNo(), picUploadLoadingDialog, 104);
                }
            }
        });

        // Result of start repair. Code 1 or 200 opens the photo page with type 9003, the same page
        // btn_take_pic opens, and requests a fresh detail so the buttons switch to the in-repair
        // layout. Code 500 shows the server text, and other codes only close the loading dialog.
        mViewModel.getStartRepairObserver().observe(requireActivity(), new Observer<RepairResponseBean>() {
            @Override
            public void onChanged(RepairResponseBean repairResponseBean) {
                loadingDialog.dismiss();
                if (repairResponseBean.getResultCode() == 1 || repairResponseBean.getResultCode() == ServerErrorCode.SUCCESS) {
                    Logger2.debug(TAG, "开始维修接口调用");
                    ToastUtils.showLong(repairResponseBean.getResultStr());
                    //成功后拉起拍照页
                    Intent intent = new Intent(requireActivity(), TakingPicturesActivity.class);
                    intent.putExtra("type", TakingPicturesViewModel.TAKING_PIC_TYPE_REPAIR_BEGIN);
                    // putExtra with a Serializable cast only works if RepairOrderDetailBean
                    // implements Serializable; otherwise the cast throws at runtime. The receiving
                    // page gets its own copy of the detail, including the remark copied from the
                    // note field.
                    intent.putExtra("repair_order_details", (Serializable) mViewModel.getmOrderDetail().getValue());
                    intent.putExtra("KEY_FAULT_CODE_MARK", keyFaultCodeMark);
                    requireActivity().startActivity(intent);
                    //刷新工单详情
                    mViewModel.getOrderDetail(mViewModel.getRoId());
                } else if (repairResponseBean.getResultCode() == 500) {
                    ToastUtils.showLong(repairResponseBean.getResultStr());
                }
            }
        });
        // Second stage of finishing, fired after btn_repair_finish calls getAllPic. The returned
        // photos set the type flags, and then the checks below decide whether the finish request
        // is sent.
        mViewModel.getmPicList().observe(requireActivity(), new Observer<List<UploadedPicBean>>() {
            @Override
            public void onChanged(List<UploadedPicBean> uploadedPicBeans) {
                // The flags are cleared first, so only this fetch counts. A null list sets no
                // flags, so the checks fail.
                hasRepairCar = false;
                hasRepairVin = false;
                hasRepairOdometer = false;
                hasRepairCarNamePlate = false;
                hasAfterRepair = false;
                if (uploadedPicBeans != null) {
                    for (UploadedPicBean picBean : uploadedPicBeans) {
                        // Five bill types are recorded, but only the VIN, odometer and
                        // after-repair photos are required below. The vehicle and nameplate flags
                        // do not block finishing.
                        if (picBean.getBillType() == 10421140) {
                            hasRepairCar = true;
                        }

                        if (picBean.getBillType() == 10421142) {
                            hasRepairVin = true;
                        }

                        if (picBean.getBillType() == 10421143) {
                            hasRepairOdometer = true;
                        }

                        if (picBean.getBillType() == 10421141) {
                            hasRepairCarNamePlate = true;
                        }

                        if (picBean.getBillType() == 10421147) {
                            hasAfterRepair = true;
                        }
                    }
                }
                //结束维修之前需要检查角色和图片
                if (mViewModel.getmOrderDetail().getValue() != null) {
                    // The note text is copied into the detail before the checks, so the finish
                    // request carries the latest remark. The checks run in a fixed order (VIN
                    // photo, odometer photo, after-repair photo, role); the first one that fails
                    // shows a toast, closes the loading dialog and stops.
                    mViewModel.getmOrderDetail().getValue().setRemark(binding.etNote.getText().toString());
                    //车架号照片要操作非空
                    if (!hasRepairVin) {
                        ToastUtils.showLong("车架号照片不能为空");
                        loadingDialog.dismiss();
                        return;
                    }

                    //里程表照片要操作非空
                    if (!hasRepairOdometer) {
                        ToastUtils.showLong("里程表照片不能为空");
                        loadingDialog.dismiss();
                        return;
                    }

                    //修复后照片要操作非空
                    if (!hasAfterRepair) {
                        ToastUtils.showLong("修复后照片不能为空");
                        loadingDialog.dismiss();
                        return;
                    }

                    if (repairManRole == 0) {
                        ToastUtils.showLong("请选择报修人员角色");
                        loadingDialog.dismiss();
                        return;
                    }

                    // The picture count and forceEnd are sent as 0 on this path. Only the
                    // re-upload path in onEvent sends real values.
                    mViewModel.orderFinishRepair(DeviceInfo.getDeviceId(requireActivity()), 0, 0);
                }
            }
        });

        // The placeholder is inserted at index 0 of the list the ViewModel delivered, so every
        // device shifts up by one. The "请选择" text doubles as the marker btn_bind_device checks
        // for.
        mViewModel.getDeviceListObserver().observe(requireActivity(), strings -> {
            //将“请选择”这一项添加到设备下拉列表第一个位置
            strings.add(0, "请选择");
            if (adapter == null) {
                adapter = new DeviceSpinnerAdapter(requireActivity());
                binding.spinnerDevice.setAdapter(adapter);
            }
            adapter.updateDeviceList(strings);
            //当需要绑定的设备为通过扫描获取时，需要在spinner中展示而不是未绑定
            if (TextUtils.isEmpty(scanDeviceId)) {
                //默认选第一项
                binding.spinnerDevice.setSelection(0);
            } else {
                // For example, a scanned id "D2" in [请选择, D1, D2] gives index 2 and that device is
                // preselected. An id that is not in the list falls back to the placeholder at 0.
                int index = strings.indexOf(scanDeviceId);
                if (index == -1) {
                    binding.spinnerDevice.setSelection(0);
                } else {
                    binding.spinnerDevice.setSelection(index);
                }
                // Cleared after one use, so a later device list starts again at the placeholder.
                scanDeviceId = "";
            }
            // The listener is replaced on every delivery so it reads from the latest list. The
            // selected text, placeholder included, is stored with setDevice, and binding reads it
            // back from there.
            binding.spinnerDevice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Log.d(TAG, "onItemClick: " + strings.get(position));
                    mViewModel.setDevice(strings.get(position));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    Logger2.debug(TAG, "onNothingSelected!");
                }
            });

        });

        //绑定设备成功返回值
        mViewModel.getEquipmentBindResponseObserver().observe(requireActivity(), new Observer<EquipmentTrackBean>() {
            // Codes "0" and "1" both show the server message, but only "1" requests a fresh
            // detail. That refresh then shows the bound equipment number instead of the spinner.
            @Override
            public void onChanged(EquipmentTrackBean equipmentTrackBean) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (equipmentTrackBean != null) {
                    if (TextUtils.equals("0", equipmentTrackBean.getCode())) {
                        alert(equipmentTrackBean.getMsg());
                    } else if (TextUtils.equals("1", equipmentTrackBean.getCode())) {
                        alert(equipmentTrackBean.getMsg());
                        //绑定成功刷新列表
                        mViewModel.getOrderDetail(mViewModel.getRoId());
                    }
                }
            }
        });

        //出发、开始维修或恢复维修时 先做绑定设备的操作
        mViewModel.getEquipmentneedBindResponseObserver().observe(requireActivity(), new Observer<EquipmentTrackBean>() {
            // Code "0" continues the action that opened the confirm dialog, as recorded in
            // clickId. Code "1" shows the message and stops, and other codes do nothing beyond
            // closing the loading dialog.
            @Override
            public void onChanged(EquipmentTrackBean equipmentTrackBean) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (equipmentTrackBean != null) {
                    if (TextUtils.equals("0", equipmentTrackBean.getCode())) {
                        // The depart branch repeats what onClick does when equipment is bound: it
                        // saves the remark and opens the photo page with type 9001.
                        if (clickId == R.id.btn_depart) {
                            //跳转出发页,跳转前保存备注信息
                            if (mViewModel.getmOrderDetail().getValue() != null) {
                                mViewModel.getmOrderDetail().getValue().setRemark(binding.etNote.getText().toString());
                                Intent intent = new Intent(requireActivity(), TakingPicturesActivity.class);
                                intent.putExtra("type", TakingPicturesViewModel.TAKING_PIC_TYPE_DEPART);
                                //将工单详情传递
                                intent.putExtra("repair_order_details", (Serializable) mViewModel.getmOrderDetail().getValue());
                                intent.putExtra("KEY_FAULT_CODE_MARK", keyFaultCodeMark);
                                requireActivity().startActivity(intent);
                            }
                        } else if (clickId == R.id.btn_repair_begin) {
                            //开始维修
                            startLocation(new ZhLocationCallback() {
                                // This callback is the same as the one in onClick's start branch;
                                // a change to the start-repair rules has to be made in both
                                // places.
                                @Override
                                public void onSuccess(ZhLocationBean zhLocationBean) {
                                    Logger2.info("LocationService", ">>>>>> locationResult : index :  ; " + (zhLocationBean != null ? zhLocationBean.lat : "定位bean为空") + " ; " + (zhLocationBean != null ? zhLocationBean.lon : "定位bean为空") + " ; " + (zhLocationBean != null ? "精度 : " + zhLocationBean.radius : "定位bean为空") + " ; locationType:" + (zhLocationBean != null ? zhLocationBean.locType : "定位bean为空"));
                                    // A fix counts as valid only if both coordinates are neither 0
                                    // nor Double.MIN_VALUE (the smallest positive double).
                                    // Anything else shows "未获取到位置信息" and sends no request.
                                    if (zhLocationBean != null && zhLocationBean.lat != 0 && zhLocationBean.lon != 0 && zhLocationBean.lon != Double.MIN_VALUE && zhLocationBean.lat != Double.MIN_VALUE) {
                                        mViewModel.setLatitude(zhLocationBean.lat);
                                        mViewModel.setLongitude(zhLocationBean.lon);
                                        //上面获取地理位置，这里获取备注和调用开始维修接口
                                        if (mViewModel.getmOrderDetail().getValue() != null) {
                                            //非外出预约的单子，判断当前时间是否超出了预约时间2小时之外,超出后不允许点击【开始维修】按钮。
                                            if (mViewModel.getmOrderDetail().getValue().getIsOut() == OrderApplyConts.ORDER_OUT_NO && mViewModel.getmOrderDetail().getValue().getRoType() == OrderApplyConts.ORDER_TYPE_APPOINTMENT) {
                                                //拿到预计维修时间
                                                Long reserveTime = mViewModel.getmOrderDetail().getValue().getReserveTime();
                                                // The time rule applies only when isOut is 10041002
                                                // and roType is 12121003, and only if there is a
                                                // reserve time.
                                                if (reserveTime != null) {
                                                    // 2*60*60*1000 is 7,200,000 ms and fits in an int.
                                                    // For a reservation at 15:00, pressing at 12:30
                                                    // leaves 2.5 h and is refused, while 13:10 leaves 1
                                                    // h 50 min and goes ahead. A reservation already in
                                                    // the past gives a negative difference and is always
                                                    // allowed.
                                                    if (reserveTime - System.currentTimeMillis() > 2 * 60 * 60 * 1000) {
                                                        ToastUtils.showLong("只有在预约时间前2小时内才能开始维修");
                                                        return;
                                                    }
                                                }
                                            }
                                            // The remark is saved and the loading dialog shown
                                            // only after every check has passed. The start-repair
                                            // observer closes the dialog.
                                            mViewModel.getmOrderDetail().getValue().setRemark(binding.etNote.getText().toString());
                                            loadingDialog.show();
                                            //开始维修
                                            mViewModel.orderStartRepair(DeviceInfo.getDeviceId(requireActivity()));
                                        }
                                    } else {
                                        ToastUtils.showLong("未获取到位置信息");
                                    }
                                }

                                @Override
                                public void onFailure() {
                                    ToastUtils.showLong("未获取到位置信息");
                                    Logger2.info("LocationService", "定位失败回调");
                                }
                            });
                        } else if (clickId == R.id.btn_repair_restore) {
                            //恢复维修
                            mViewModel.resumeRepair(mViewModel.getRoNo());
                            // The restore request is sent before the loading dialog is shown. Only
                            // the observers that answer requests close it again; nothing here
                            // dismisses it.
                            loadingDialog.show();
                        }
                    } else if (TextUtils.equals("1", equipmentTrackBean.getCode())) {
                        alert(equipmentTrackBean.getMsg());
                    }
                }
            }
        });

        //扫码设备校验结果
        mViewModel.getCheckEquipmentResponseObserver().observe(requireActivity(), new Observer<EquipmentTrackBean>() {
            // Only code "0" gives the user feedback. The scanned id stays in scanDeviceId until a
            // device list arrives, which then preselects it.
            @Override
            public void onChanged(EquipmentTrackBean equipmentTrackBean) {
                if (TextUtils.equals("0", equipmentTrackBean.getCode())) {
                    alert(equipmentTrackBean.getMsg());
                }

            }
        });
        //获取手机安装的第三方包名列表
        homeViewModel.getPackageInfos().observe(requireActivity(), stringList -> {

            // Reads the order number from the loaded detail, so this observer expects the detail
            // to be present. It arrives only after a successful finish has asked for the
            // package-name list.
            IllegalAppBean illegalAppBean = new IllegalAppBean();
            illegalAppBean.setRoNo(mViewModel.getmOrderDetail().getValue().getRoNo());
            List<IllegalAppBean.AppInfoBean> appInfoList = new ArrayList<>();
            // Lists the installed applications as the package manager reports them. Each one is
            // compared with every name in the received list.
            List<ApplicationInfo> infoList = this.getActivity().getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
            //匹配已安装的非法应用
            for (ApplicationInfo p : infoList){
                for (String a :stringList){
                    if (p.packageName.equals(a)){
                        Log.e("当前包的信息",a);
                        IllegalAppBean.AppInfoBean appInfoBean =new IllegalAppBean.AppInfoBean();
                        appInfoBean.setAppName(a);
                        appInfoList.add(appInfoBean);
                    }
                }
            }
            //如果有非法应用就上传
            if (CollectionUtils.isNotEmpty(appInfoList)) {
                // With matches, the list is uploaded and the page waits for the success or failure
                // observer below. With none, it goes straight to the order list. All three paths
                // open WorkOrderListActivity with ORDER_LIST_TYPE 2 and finish this activity.
                illegalAppBean.setIllegalAppList(appInfoList);
                homeViewModel.saveIllegalApp(illegalAppBean);
            } else {
                //如果没有非法应用就跳转
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                Intent intent = new Intent(requireActivity(), WorkOrderListActivity.class);
                intent.putExtra("ORDER_LIST_TYPE", OrderListOptionConts.ORDER_LIST_REPAIR);
                requireActivity().startActivity(intent);
                requireActivity().finish();
            }

        });

        //上传成功后跳转到列表页面
        homeViewModel.getIllegalAppInfo().observe(requireActivity(), s -> {
            // Fires when the illegal-app upload succeeds. It leaves for the order list exactly as
            // the no-match path does.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            //跳转工单列表页面
            Intent intent = new Intent(requireActivity(), WorkOrderListActivity.class);
            intent.putExtra("ORDER_LIST_TYPE", OrderListOptionConts.ORDER_LIST_REPAIR);
            requireActivity().startActivity(intent);
            requireActivity().finish();

        });

        //上传失败跳转到列表页面
        homeViewModel.getmFailedObservable().observe(requireActivity(), integer -> {
            // An upload failure still leaves for the list, so a failed report never keeps the user
            // on a finished order.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            //跳转工单列表页面
            Intent intent = new Intent(requireActivity(), WorkOrderListActivity.class);
            intent.putExtra("ORDER_LIST_TYPE", OrderListOptionConts.ORDER_LIST_REPAIR);
            requireActivity().startActivity(intent);
            requireActivity().finish();
        });

        //请求失败关闭加载框
        mViewModel.getmFailedObservable().observe(requireActivity(), integer -> {
            // A failed ViewModel request only closes the loading dialog. No message is shown and
            // nothing is retried here.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Setting a click listener also makes each view clickable. Because this runs before any
     * updateStatus call, the setClickable(false) calls there are what later block clicks.
     */
    private void addListener() {
        binding.btnDepart.setOnClickListener(this);
        binding.btnArrive.setOnClickListener(this);
        binding.btnRepairBegin.setOnClickListener(this);
        binding.btnTakePic.setOnClickListener(this);
        binding.btnRepairFinish.setOnClickListener(this);
        binding.ivPhone.setOnClickListener(this);
        binding.ivMessage.setOnClickListener(this);
        binding.btnPauseVideo.setOnClickListener(this);
        binding.btnPauseRepair.setOnClickListener(this);
        binding.btnRepairRestore.setOnClickListener(this);
        binding.ivScanDevice.setOnClickListener(this);
        binding.btnBindDevice.setOnClickListener(this);
        binding.ivExpertHelp.setOnClickListener(this);
        binding.btnWeicai.setOnClickListener(this);
    }

    /**
     * Set from each detail update and sent as ORDER_RO_ID_KEY to WeiCaiPhoneActivity. onResume and
     * the finish flow use mViewModel.getRoId() instead.
     */
    String RoId;

    /**
     * 更新订单状态展示
     *
     * @param repairOrderDetailBean 订单详情
     */
    private void updateStatus(RepairOrderDetailBean repairOrderDetailBean) {
        // First sets up the equipment area from the bound state: the spinner plus enabled bind and
        // scan when nothing is bound, otherwise the equipment number with both disabled. Then the
        // status code picks the visible buttons. A status not handled below leaves every button as
        // it was before.
        Logger2.debug(TAG, "orderDetail status" + repairOrderDetailBean.getStatus());
        if (TextUtils.isEmpty(mViewModel.getBoundEquipment())) {
            binding.tvEquipmentNo.setVisibility(View.GONE);
            binding.spinnerDevice.setVisibility(View.VISIBLE);
            //绑定操作、扫码操作可用
            binding.btnBindDevice.setClickable(true);
            binding.ivScanDevice.setClickable(true);
            binding.btnBindDevice.setBackgroundResource(R.drawable.bg_btn_bind_device);
        } else {
            binding.tvEquipmentNo.setText(repairOrderDetailBean.getEquipmentNo());
            binding.tvEquipmentNo.setVisibility(View.VISIBLE);
            binding.spinnerDevice.setVisibility(View.GONE);
            //绑定操作、扫码操作不可用
            binding.btnBindDevice.setClickable(false);
            binding.ivScanDevice.setClickable(false);
            binding.btnBindDevice.setBackgroundResource(R.drawable.bg_btn_bind_device_unclick);
        }
        // The status codes are read through the existing comments: 12151006 waits to depart,
        // 12151007 waits to arrive, 12151008 waits to start and 12151009 is in repair. While
        // waiting to depart, isOut decides whether the next step is depart or start repair.
        if (12151006 == repairOrderDetailBean.getStatus()) {
            //已派工, 待出发
            if (repairOrderDetailBean.getIsOut() != null && repairOrderDetailBean.getIsOut() == OrderApplyConts.ORDER_OUT_YES) {
                //外出维修
                binding.btnDepart.setVisibility(View.VISIBLE);
                // Only the depart button shows. Arrive, start and the repair-finish bar stay
                // hidden until the status changes.
                binding.btnArrive.setVisibility(View.GONE);
                binding.btnRepairBegin.setVisibility(View.GONE);
                binding.llRepairFinish.setVisibility(View.GONE);
            } else if (repairOrderDetailBean.getIsOut() != null && repairOrderDetailBean.getIsOut() == OrderApplyConts.ORDER_OUT_NO) {
                //不外出维修
                binding.btnDepart.setVisibility(View.GONE);
                // Orders that are not out-of-station skip depart and arrive and go straight to
                // start repair.
                binding.btnArrive.setVisibility(View.GONE);
                binding.btnRepairBegin.setVisibility(View.VISIBLE);
                binding.llRepairFinish.setVisibility(View.GONE);
            }

        } else if (12151007 == repairOrderDetailBean.getStatus()) {
            //已出发, 待到达--只显示 到达按钮,已绑定设备时显示设备布局
            binding.btnDepart.setVisibility(View.GONE);
            // llEquipment visibility is changed only in this status. Every other status keeps
            // whatever it was set to before.
            binding.btnArrive.setVisibility(View.VISIBLE);
            binding.btnRepairBegin.setVisibility(View.GONE);
            binding.llRepairFinish.setVisibility(View.GONE);

            if (TextUtils.isEmpty(mViewModel.getBoundEquipment())) {
                binding.llEquipment.setVisibility(View.GONE);
            } else {
                binding.llEquipment.setVisibility(View.VISIBLE);
            }

        } else if (12151008 == repairOrderDetailBean.getStatus()) {
            //已到达, 待开始维修--只显示 开始维修按钮
            binding.btnDepart.setVisibility(View.GONE);
            binding.btnArrive.setVisibility(View.GONE);
            binding.btnRepairBegin.setVisibility(View.VISIBLE);
            binding.llRepairFinish.setVisibility(View.GONE);
        } else if (12151009 == repairOrderDetailBean.getStatus()) {
            //维修中(分为 继续维修 暂停维修两种状态)
            binding.rlRepairRole.setVisibility(View.VISIBLE);
            //去掉所有按钮
            binding.btnDepart.setVisibility(View.GONE);
            // In repair, the status buttons are all hidden and the pause flag picks between the
            // restore button and the bottom bar.
            binding.btnArrive.setVisibility(View.GONE);
            binding.btnRepairBegin.setVisibility(View.GONE);
            // A paused repair brings back the spinner and enables bind and scan even when
            // equipment is bound. This overrides what the top of the method set, so a device can
            // be chosen before restoring.
            if (mViewModel.getIsPauseRepair() == 10041001) {
                //暂停维修中--不展示底部按钮，展示恢复维修按钮，展示绑定设备选择布局
                binding.llRepairFinish.setVisibility(View.GONE);
                binding.btnRepairRestore.setVisibility(View.VISIBLE);
                binding.tvEquipmentNo.setVisibility(View.GONE);
                binding.spinnerDevice.setVisibility(View.VISIBLE);
                //绑定操作、扫码操作可用
                binding.btnBindDevice.setClickable(true);
                binding.ivScanDevice.setClickable(true);
                binding.btnBindDevice.setBackgroundResource(R.drawable.bg_btn_bind_device);
            } else {
                //维修中--展示底部按钮，按钮的状态根据录像的状态来判定
                binding.llRepairFinish.setVisibility(View.VISIBLE);
                // While repairing, the equipment number replaces the spinner and binding is locked
                // again. This matches the bound case at the top of the method.
                binding.btnRepairRestore.setVisibility(View.GONE);
                binding.tvEquipmentNo.setText(repairOrderDetailBean.getEquipmentNo());
                binding.tvEquipmentNo.setVisibility(View.VISIBLE);
                binding.spinnerDevice.setVisibility(View.GONE);
                //绑定操作、扫码操作不可用
                binding.btnBindDevice.setClickable(false);
                binding.ivScanDevice.setClickable(false);
                binding.btnBindDevice.setBackgroundResource(R.drawable.bg_btn_bind_device_unclick);
            }

            // With no equipment bound, repair and video cannot be paused, but photos and finishing
            // stay available, and expert help is hidden. With equipment bound, the video state
            // decides the rest.
            if (TextUtils.isEmpty(mViewModel.getBoundEquipment())) {
                //暂停维修--不可用
                binding.btnPauseRepair.setClickable(false);
                binding.btnPauseRepair.setBackgroundResource(R.drawable.bg_btn_bind_device_unclick);
                //暂停录像--不可用
                binding.btnPauseVideo.setClickable(false);
                binding.btnPauseVideo.setBackgroundResource(R.drawable.bg_btn_bind_device_unclick);
                //维修中--展示拍照按钮 以及 结束维修按钮
                binding.btnTakePic.setClickable(true);
                binding.btnTakePic.setBackgroundResource(R.drawable.shape_button_accept_bg);
                binding.btnRepairFinish.setClickable(true);
                binding.btnRepairFinish.setBackgroundResource(R.drawable.shape_button_refuse_bg);
                binding.btnRepairFinish.setTextColor(getResources().getColor(R.color.app_color_e60012));
                binding.ivExpertHelp.setVisibility(View.GONE);
            } else {
                //暂停录像--可用
                binding.btnPauseVideo.setClickable(true);
                binding.btnPauseVideo.setBackgroundResource(R.drawable.shape_button_accept_bg);
                // While video is paused, photos, pausing the repair and finishing are all locked.
                // Finishing therefore needs the video to be running.
                if (mViewModel.getIsPauseVideo() == 10041001) {
                    //暂停录像，展示继续录像,暂停维修--不可用  拍照、结束维修--不可用
                    binding.btnPauseVideo.setText("继续录像");

                    binding.btnTakePic.setClickable(false);
                    binding.btnTakePic.setBackgroundResource(R.drawable.bg_btn_bind_device_unclick);

                    binding.btnPauseRepair.setClickable(false);
                    binding.btnPauseRepair.setBackgroundResource(R.drawable.bg_btn_bind_device_unclick);

                    binding.btnRepairFinish.setClickable(false);
                    binding.btnRepairFinish.setBackgroundResource(R.drawable.bg_btn_bind_device_unclick);
                    binding.btnRepairFinish.setTextColor(getResources().getColor(R.color.white));

                } else {
                    // 录像中，展示暂停录像,暂停维修--可用  拍照、结束维修--可用
                    binding.btnPauseVideo.setText("暂停录像");

                    binding.btnTakePic.setClickable(true);
                    binding.btnTakePic.setBackgroundResource(R.drawable.shape_button_accept_bg);

                    binding.btnPauseRepair.setClickable(true);
                    binding.btnPauseRepair.setBackgroundResource(R.drawable.shape_button_accept_bg);

                    binding.btnRepairFinish.setClickable(true);
                    binding.btnRepairFinish.setBackgroundResource(R.drawable.shape_button_refuse_bg);
                    binding.btnRepairFinish.setTextColor(getResources().getColor(R.color.app_color_e60012));

                }

                // Expert help shows only for a bound, running repair.
                if (mViewModel.getIsPauseRepair() == 10041001) {
                    binding.ivExpertHelp.setVisibility(View.GONE);
                } else {
                    binding.ivExpertHelp.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * @param repairOrderDetailBean 订单详情
     */
    private void updateView(RepairOrderDetailBean repairOrderDetailBean) {
        // Text fields get "" when the value is null. Date fields are written only when the date is
        // present, so a missing date keeps whatever text the view already had.
        binding.tvRepairUser.setText(repairOrderDetailBean.getRepairUser() != null ? repairOrderDetailBean.getRepairUser() : "");
        binding.tvRepairMobile.setText(repairOrderDetailBean.getRepairMobile() != null ? repairOrderDetailBean.getRepairMobile() : "");

        binding.tvRoNum.setText(repairOrderDetailBean.getRoNo() != null ? repairOrderDetailBean.getRoNo() : "");
        binding.tvVin.setText(repairOrderDetailBean.getVin() != null ? repairOrderDetailBean.getVin() : "");

        binding.tvWarrantyStartDate.setText(repairOrderDetailBean.getWarrantStartDate() != null ? repairOrderDetailBean.getWarrantStartDate() : "");

        binding.tvGuaranteeRemark.setText(repairOrderDetailBean.getGuaranteeRemark() != null ? repairOrderDetailBean.getGuaranteeRemark() : "");
        binding.tvGuaranteeRemarkAll.setText(repairOrderDetailBean.getGuaranteeRemark() != null ? repairOrderDetailBean.getGuaranteeRemark() : "");

        // The short and full guarantee-remark views swap on tap. The listeners are set again on
        // every update, replacing the previous ones.
        binding.tvGuaranteeRemark.setOnClickListener(v -> {
            binding.tvGuaranteeRemark.setVisibility(View.GONE);
            binding.tvGuaranteeRemarkAll.setVisibility(View.VISIBLE);
        });

        binding.tvGuaranteeRemarkAll.setOnClickListener(v -> {
            binding.tvGuaranteeRemark.setVisibility(View.VISIBLE);
            binding.tvGuaranteeRemarkAll.setVisibility(View.GONE);
        });

        binding.tvCustName.setText(repairOrderDetailBean.getCustName() != null ? repairOrderDetailBean.getCustName() : "");
        binding.tvCustMobile.setText(repairOrderDetailBean.getMobilePhone() != null ? repairOrderDetailBean.getMobilePhone() : "");

        if (repairOrderDetailBean.getReportRepairDate() != null) {
            binding.tvRepairTime.setText(TimeUtil.getDate_yyyyMMddHHmm(repairOrderDetailBean.getReportRepairDate()));
        }

        // indexOf compares with equals, so this lookup depends on how OrderTypeBean defines
        // equality for a bean built from a code alone. A null status is looked up as 0, and a miss
        // (-1) leaves the old text.
        int indexStatus = mViewModel.getOrderStatusList().indexOf(new OrderTypeBean(repairOrderDetailBean.getStatus() != null ? repairOrderDetailBean.getStatus() : 0));
        if (indexStatus != -1) {
            binding.tvWorkOrderStatus.setText(mViewModel.getOrderStatusList().get(indexStatus).getCode_cn_desc());
        }

        //派工时间
        if (repairOrderDetailBean.getAssignDate() != null) {
            binding.tvDispatchTime.setText(TimeUtil.getDate_yyyyMMddHHmm(repairOrderDetailBean.getAssignDate()));
        }

        int indexOut = mViewModel.getOrderOutList().indexOf(new OrderTypeBean(repairOrderDetailBean.getIsOut() != null ? repairOrderDetailBean.getIsOut() : 0));
        if (indexOut != -1) {
            binding.tvOut.setText(mViewModel.getOrderOutList().get(indexOut).getCode_cn_desc());
        }

        // The out-of-station fields are filled only when isOut is 10041001; any other value, null
        // included, takes the hiding branch.
        if (repairOrderDetailBean.getIsOut() != null && repairOrderDetailBean.getIsOut() == OrderApplyConts.ORDER_OUT_YES) {
            if (repairOrderDetailBean.getCarType() != null) {
                int indexCarType = mViewModel.getCarTypeList().indexOf(new OrderTypeBean(repairOrderDetailBean.getCarType()));
                if (indexCarType != -1) {
                    binding.tvCarType.setText(mViewModel.getCarTypeList().get(indexCarType).getCode_cn_desc());
                }
            }

            // The vehicle row shows only for car type 45061001, using the out-car name.
            if (repairOrderDetailBean.getCarType() != null && repairOrderDetailBean.getCarType() == OrderApplyConts.ORDER_CAR_TYPE_SELF_PROVIDED) {
                binding.tvCarNum.setText(repairOrderDetailBean.getOutCarName() != null ? repairOrderDetailBean.getOutCarName() : "");
                binding.llCarList.setVisibility(View.VISIBLE);
            } else {
                binding.llCarList.setVisibility(View.GONE);
            }

            // App mileage shows only when it is present; otherwise its row is hidden.
            if (repairOrderDetailBean.getAppMileage() != null) {
                binding.tvAppMileage.setText(repairOrderDetailBean.getAppMileage());
                binding.llAppMileage.setVisibility(View.VISIBLE);
            } else {
                binding.llAppMileage.setVisibility(View.GONE);
            }

            binding.llOutTime.setVisibility(View.VISIBLE);
            if (repairOrderDetailBean.getGoDate() != null) {
                binding.tvDepartTime.setText(TimeUtil.getDate_yyyyMMddHHmm(repairOrderDetailBean.getGoDate()));
            }

            if (repairOrderDetailBean.getArriveDate() != null) {
                binding.tvArriveTime.setText(TimeUtil.getDate_yyyyMMddHHmm(repairOrderDetailBean.getArriveDate()));
            }
        } else {
            //非外出 隐藏车辆类型、出发到达时间
            binding.llCarType.setVisibility(View.GONE);
            binding.llCarList.setVisibility(View.GONE);
            binding.llAppMileage.setVisibility(View.GONE);
            binding.llOutTime.setVisibility(View.GONE);
        }

        //服务信息
        //开始维修时间
        if (repairOrderDetailBean.getStartedDate() != null) {
            binding.tvRepairBeginTime.setText(TimeUtil.getDate_yyyyMMddHHmm(repairOrderDetailBean.getStartedDate()));
        }

        //结束维修时间
        if (repairOrderDetailBean.getFinishedDate() != null) {
            binding.tvRepairEndTime.setText(TimeUtil.getDate_yyyyMMddHHmm(repairOrderDetailBean.getFinishedDate()));
        }

        binding.tvFaultAddress.setText(repairOrderDetailBean.getFaultAddress() != null ? repairOrderDetailBean.getFaultAddress() : "");
        binding.tvFaultDesc.setText(repairOrderDetailBean.getRepairDocument() != null ? repairOrderDetailBean.getRepairDocument() : "");
        // Every detail update, including the one from onResume, overwrites the note field with the
        // stored remark. The click handlers copy the field into the detail before leaving the
        // page, so typed text survives the trip to another page.
        binding.etNote.setText(repairOrderDetailBean.getRemark() != null ? repairOrderDetailBean.getRemark() : "");

        // IS_STOP is compared as a string. Any value other than the two known codes, null
        // included, shows "--".
        if ("10041001".equals(repairOrderDetailBean.getIS_STOP())) {
            binding.tvIsStop.setText("是");
        } else if ("10041002".equals(repairOrderDetailBean.getIS_STOP())) {
            binding.tvIsStop.setText("否");
        } else {
            binding.tvIsStop.setText("--");
        }
        //客户信息
        if (!TextUtils.isEmpty(repairOrderDetailBean.getBigCustName())) {
            // The big-customer rows appear only when there is a big-customer name. The type is
            // looked up in the application-wide list, and a missing list or a miss leaves the type
            // text unchanged.
            binding.llCustomName.setVisibility(View.VISIBLE);
            binding.llCustomType.setVisibility(View.VISIBLE);
            binding.llCustomService.setVisibility(View.VISIBLE);

            binding.tvCustomName.setText(repairOrderDetailBean.getBigCustName());
            binding.tvCustomService.setText(repairOrderDetailBean.getServiceRequirement());

            List<OrderTypeBean> bigCustomTypeList = MyApplication.getApplication().getBigCustomTypeList();
            if (bigCustomTypeList != null && bigCustomTypeList.size() > 0) {
                int index = bigCustomTypeList.indexOf(new OrderTypeBean(repairOrderDetailBean.getCustType()));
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

    public void setFaultListFragment(FaultListFragment faultListFragment) {
        this.faultListFragment = faultListFragment;
    }

    /**
     * Each case either opens a page with the current detail or sends a ViewModel request and shows
     * the loading dialog. The answer then comes back through the observers set up in initView.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            //出发
            case R.id.btn_depart: {
                // clickId is set before the dialog is shown, so the needBind observer can continue
                // the depart once binding is confirmed.
                clickId = R.id.btn_depart;
                //根据是否绑定了设备 提出提示信息
                if (TextUtils.isEmpty(mViewModel.getBoundEquipment())) {
                    // With no equipment bound, confirming the dialog calls needBind. The needBind
                    // observer opens the depart page only if the server answers "0".
                    showbindEquipmentDialog("当前未绑定服务云终端，是否确认出发？", "出发");
                } else {
                    //跳转出发页,跳转前保存备注信息
                    if (mViewModel.getmOrderDetail().getValue() != null) {
                        mViewModel.getmOrderDetail().getValue().setRemark(binding.etNote.getText().toString());
                        intent = new Intent(requireActivity(), TakingPicturesActivity.class);
                        intent.putExtra("type", TakingPicturesViewModel.TAKING_PIC_TYPE_DEPART);
                        //将工单详情传递
                        intent.putExtra("repair_order_details", (Serializable) mViewModel.getmOrderDetail().getValue());
                        intent.putExtra("KEY_FAULT_CODE_MARK", keyFaultCodeMark);
                        requireActivity().startActivity(intent);
                    }
                }
            }
            break;

            //到达
            case R.id.btn_arrive: {
                //只存在外出维修时才有。
                if (mViewModel.getmOrderDetail().getValue() != null) {
                    // Arrive has no equipment check and does not set clickId; it only saves the
                    // remark and opens the photo page with type 9002.
                    mViewModel.getmOrderDetail().getValue().setRemark(binding.etNote.getText().toString());
                    intent = new Intent(requireActivity(), TakingPicturesActivity.class);
                    intent.putExtra("type", TakingPicturesViewModel.TAKING_PIC_TYPE_ARRIVE);
                    //将工单详情传递
                    intent.putExtra("repair_order_details", (Serializable) mViewModel.getmOrderDetail().getValue());
                    intent.putExtra("KEY_FAULT_CODE_MARK", keyFaultCodeMark);
                    requireActivity().startActivity(intent);
                }
            }
            break;

            //开始维修
            case R.id.btn_repair_begin: {
                // Start repair follows the same bind-confirm route as depart when no equipment is
                // bound. With equipment bound, it goes straight to location.
                clickId = R.id.btn_repair_begin;
                //根据是否绑定了设备 提出提示信息
                if (TextUtils.isEmpty(mViewModel.getBoundEquipment())) {
                    showbindEquipmentDialog("当前未绑定服务云终端，是否确认开始维修？", "开始");
                } else {
                    //获取经纬度信息
                    startLocation(new ZhLocationCallback() {
                        @Override
                        public void onSuccess(ZhLocationBean zhLocationBean) {
                            // This callback repeats the needBind observer's start branch: a valid
                            // fix, the reservation window check, then the remark and
                            // orderStartRepair.
                            Logger2.info("LocationService", ">>>>>> locationResult : index :  ; " + (zhLocationBean != null ? zhLocationBean.lat : "定位bean为空") + " ; " + (zhLocationBean != null ? zhLocationBean.lon : "定位bean为空") + " ; " + (zhLocationBean != null ? "精度 : " + zhLocationBean.radius : "定位bean为空") + " ; locationType:" + (zhLocationBean != null ? zhLocationBean.locType : "定位bean为空"));
                            if (zhLocationBean != null && zhLocationBean.lat != 0 && zhLocationBean.lon != 0 && zhLocationBean.lon != Double.MIN_VALUE && zhLocationBean.lat != Double.MIN_VALUE) {
                                mViewModel.setLatitude(zhLocationBean.lat);
                                mViewModel.setLongitude(zhLocationBean.lon);
                                //上面获取地理位置，这里获取备注和调用开始维修接口
                                if (mViewModel.getmOrderDetail().getValue() != null) {
                                    //非外出预约的单子，判断当前时间是否超出了预约时间2小时之外,超出后不允许点击【开始维修】按钮。
                                    if (mViewModel.getmOrderDetail().getValue().getIsOut() == OrderApplyConts.ORDER_OUT_NO && mViewModel.getmOrderDetail().getValue().getRoType() == OrderApplyConts.ORDER_TYPE_APPOINTMENT) {
                                        //拿到预计维修时间
                                        Long reserveTime = mViewModel.getmOrderDetail().getValue().getReserveTime();
                                        if (reserveTime != null) {
                                            if (reserveTime - System.currentTimeMillis() > 2 * 60 * 60 * 1000) {
                                                ToastUtils.showLong("只有在预约时间前2小时内才能开始维修");
                                                return;
                                            }
                                        }
                                    }
                                    mViewModel.getmOrderDetail().getValue().setRemark(binding.etNote.getText().toString());
                                    loadingDialog.show();
                                    //开始维修
                                    mViewModel.orderStartRepair(DeviceInfo.getDeviceId(requireActivity()));
                                }
                            } else {
                                ToastUtils.showLong("未获取到位置信息");
                            }
                        }

                        @Override
                        public void onFailure() {
                            ToastUtils.showLong("未获取到位置信息");
                            Logger2.info("LocationService", "定位失败回调");
                        }
                    });
                }
            }
            break;

            //拍照
            case R.id.btn_take_pic: {
                //跳转拍照页,跳转前保存备注信息
                if (mViewModel.getmOrderDetail().getValue() != null) {
                    mViewModel.getmOrderDetail().getValue().setRemark(binding.etNote.getText().toString());
                    intent = new Intent(requireActivity(), TakingPicturesActivity.class);
                    intent.putExtra("type", TakingPicturesViewModel.TAKING_PIC_TYPE_REPAIR_BEGIN);
                    //将工单详情传递
                    intent.putExtra("repair_order_details", (Serializable) mViewModel.getmOrderDetail().getValue());
                    intent.putExtra("KEY_FAULT_CODE_MARK", keyFaultCodeMark);
                    requireActivity().startActivity(intent);
                }
            }
            break;

            //结束维修
            case R.id.btn_repair_finish: {
                //结束维修这里先调用下拍照信息之后再调用接口
                mViewModel.getAllPic(mViewModel.getRoId());
                // The loading dialog stays up through the photo fetch. It is closed by the first
                // failed check in the picture observer, or by the finish-result observer.
                loadingDialog.show();
            }
            break;

            case R.id.iv_phone: {
                // %S converts the number to upper case, which leaves digits unchanged. The number
                // is taken from the displayed text, so it is "" until a detail has loaded.
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse(String.format("tel:%S", binding.tvRepairMobile.getText())));
                startActivity(intent);
            }
            break;

            case R.id.iv_message: {
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(String.format("smsto:%S", binding.tvRepairMobile.getText())));
                startActivity(intent);
            }
            break;

            case R.id.btn_pause_video: {
                // Clicks within FAST_CLICK_DELAY_TIME of the last accepted click are dropped
                // silently. lastClickTime moves only when a click is accepted.
                if ((System.currentTimeMillis() - lastClickTime) >= FAST_CLICK_DELAY_TIME) {
                    lastClickTime = System.currentTimeMillis();
                    // The choice uses the pause-video flag from the most recent detail. A stale
                    // detail can therefore send the opposite request until the next refresh.
                    if (mViewModel.getIsPauseVideo() == 10041001) {
                        //暂停录像状态，点击继续录像
                        mViewModel.resumeVideo(mViewModel.getRoNo());
                        loadingDialog.show();
                    } else {
                        //录像中状态，点击暂停录像
                        mViewModel.pauseVideo(mViewModel.getRoNo());
                        loadingDialog.show();
                    }
                }
            }
            break;

            case R.id.btn_pause_repair: {
                // Pausing asks for confirmation first; pauseRepair is sent only from the dialog's
                // confirm button.
                showPauseRepairDialog();
            }
            break;

            case R.id.btn_repair_restore: {
                // Restore follows the same bind-confirm route as depart and start when no
                // equipment is bound.
                clickId = R.id.btn_repair_restore;
                //根据是否绑定了设备 提出提示信息
                if (TextUtils.isEmpty(mViewModel.getBoundEquipment())) {
                    showbindEquipmentDialog("当前未绑定服务云终端，是否确认恢复维修？", "恢复");
                } else {
                    //恢复维修
                    mViewModel.resumeRepair(mViewModel.getRoNo());
                    loadingDialog.show();
                }
            }
            break;

            case R.id.iv_scan_device: {
                //权限
                String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                SettingInfo settingInfo = new SettingInfo();
                settingInfo.setMessage(getActivity().getString(R.string.msg_chec_permission, "相机权限、位置权限"));
                settingInfo.setPositiveText("我知道了");
                settingInfo.setNegativeText("离开");
                // The scanner opens only from the granted callback. No callback is set here for a
                // refusal.
                ZhPermission.getInstance().prepare()
                        .setPermissions(permissions)
                        .setSettingInfo(settingInfo).setGranted(new CallBack1<List<String>>() {
                            @Override
                            public void onCallBack(List<String> data) {
                                resultLauncher.launch(new Intent(requireActivity(), DeviceScanActivity.class));
                            }
                        })
                        .request(getActivity());
            }
            break;

            case R.id.btn_bind_device: {
                // Binding is refused while the placeholder is the selected device. Otherwise the
                // selected text is sent as the device id.
                if (TextUtils.equals(mViewModel.getDevice(), "请选择")) {
                    alert("请选择要绑定的服务云终端");
                } else {
                    //绑定设备操作
                    loadingDialog.show();
                    mViewModel.bindRepair(mViewModel.getRoNo(), mViewModel.getDevice());
                }
            }
            break;

            case R.id.iv_expert_help: {
                //请求专家协助项
                intent = new Intent(requireActivity(), ExpertHelpActivity.class);
                intent.putExtra("roNo", mViewModel.getRoNo());
                requireActivity().startActivity(intent);
            }
            break;
            case R.id.btn_weicai: {
                // Passes the cached ids and VIN to WeiCaiPhoneActivity, then finishes this
                // activity so the user does not come back to this page.
                intent = new Intent(requireActivity(), WeiCaiPhoneActivity.class);
                intent.putExtra("assignId", assignId);
                intent.putExtra("ORDER_RO_ID_KEY", RoId);
                intent.putExtra("ORDER_RO_NO_KEY", mViewModel.getRoNo());
                intent.putExtra("ORDER_DETAILS_VIN_KEY", Vin);
                intent.putExtra("KEY_FAULT_CODE_MARK", keyFaultCodeMark);
                requireActivity().startActivity(intent);
                requireActivity().finish();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //添加一个刷新
        Logger2.debug("onResume", "请求工单详情");
        // Runs on every return to the page, including coming back from the photo pages. This is
        // how a status change made there shows up here.
        mViewModel.getOrderDetail(mViewModel.getRoId());
    }

    @Override
    public void onPause() {
        // faultListFragment.loadData runs each time this fragment pauses, with the VIN held in the
        // ViewModel.
        super.onPause();
        //刷新故障码
        faultListFragment.loadData(mViewModel.getVin());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This matches the register call in initData, so events stop reaching a destroyed
        // fragment.
        EventBusManager.unregister(this);
    }

    private void showUploadLoadingDialog() {
        if (picUploadLoadingDialog == null) {
            // The dialog cannot be cancelled, which keeps the user on the page until the flag-104
            // event dismisses it.
            picUploadLoadingDialog = new LoadingDialog(requireActivity(), R.style.myStyle);
            picUploadLoadingDialog.setMessage("上传中");
            picUploadLoadingDialog.setCancelable(false);
        }
        picUploadLoadingDialog.show();
    }

    private void showbindEquipmentDialog(String content, String okStr) {
        // One dialog is reused. Its message, button text and listener are set again on every call,
        // so the latest action's text is what shows.
        if (bindEquipmentDialog == null) {
            bindEquipmentDialog = new ConfirmDialog(getContext(), R.style.myStyle);
        }
        bindEquipmentDialog.setCancelable(true);
        bindEquipmentDialog.setMessage("", content, okStr, "取消", true);
        bindEquipmentDialog.show();

        bindEquipmentDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void confirmMethod() {
                // needBind runs whatever the clicked action was. The observer uses clickId to
                // continue, and the loading dialog covers the wait.
                mViewModel.needBind(mViewModel.getRoNo());
                loadingDialog.show();
            }

            @Override
            public void cancelMethod() {
                bindEquipmentDialog.dismiss();
            }
        });
    }

    private void showPauseRepairDialog() {
        // Reused like the bind dialog. Confirming sends pauseRepair, and the refreshed detail then
        // switches the page to the paused layout.
        if (pauseRepairDialog == null) {
            pauseRepairDialog = new ConfirmDialog(getContext(), R.style.myStyle);
        }
        pauseRepairDialog.setCancelable(true);
        pauseRepairDialog.setMessage("", "是否暂停当前维修？", "暂停", "取消", true);
        pauseRepairDialog.show();

        pauseRepairDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void confirmMethod() {
                mViewModel.pauseRepair(mViewModel.getRoNo());
                loadingDialog.show();
            }

            @Override
            public void cancelMethod() {
                pauseRepairDialog.dismiss();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReUploadPointFinishEvent refreshRepairDetailList) {
        // Flag 104 marks the end of a track-point re-upload started by a 703 finish result. Flag
        // 305 marks a changed reporter role. Other flags are ignored.
        if (refreshRepairDetailList != null && refreshRepairDetailList.flag == 104) {
            Logger2.debug("UploadPointsUtil", ">>>>>>> ReUploadPointFinishEvent");
            if (picUploadLoadingDialog != null) {
                //切换到主线程 更新UI
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With ThreadMode.MAIN this already runs on the main thread, so
                        // runOnUiThread executes the dismiss at once.
                        picUploadLoadingDialog.dismiss();
                    }
                });
            }

            // A non-empty forceEnd sends the finish again. It carries the number of photos stored
            // locally for this order in picture group 9003, together with forceEnd, which must be
            // an integer string or parseInt throws. Without forceEnd, only the dialog is closed.
            if (!TextUtils.isEmpty(refreshRepairDetailList.forceEnd)) {
                //重新上传成功 提交结束维修请求
                List<DTRepairPicInfo> picInfos = DB4RepairPic.getInstance().getAllPicByRepairIdAndPicGroupId(mViewModel.getmOrderDetail().getValue().getRoId(), TakingPicturesViewModel.TAKING_PIC_TYPE_REPAIR_BEGIN);
                mViewModel.orderFinishRepair(DeviceInfo.getDeviceId(requireActivity()), picInfos == null ? 0 : picInfos.size(), Integer.parseInt(refreshRepairDetailList.forceEnd));
            }
        } else if (refreshRepairDetailList != null && refreshRepairDetailList.flag == OrderListOptionConts.FLAG_REPAIR_ROLE) {
            // Resetting isUserClicked first means the role restored during the rebuild is not
            // treated as a user choice.
            isUserClicked = false;
            getRepairRole();
        }
    }

    /**
     * 开始定位
     */
    private void startLocation(ZhLocationCallback zhLocationCallback) {
        // The callback runs only if permission is granted and GPS is on. If permission is refused
        // or GPS is off, the caller's callback is never invoked.
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        SettingInfo settingInfo = new SettingInfo();
        settingInfo.setMessage(requireActivity().getString(R.string.msg_chec_permission, "位置信息"));
        settingInfo.setPositiveText("我知道了");
        settingInfo.setNegativeText("离开");
        ZhPermission.getInstance().prepare()
                .setSettingInfo(settingInfo)
                .setPermissions(permissions).setGranted(strings -> {
                    if (CheckLocationAccessUtil.isOpenGPS(requireActivity())) {
                        if (mLocationUtils == null) {
                            mLocationUtils = new ZhLocationUtils();
                        }
                        mLocationUtils.startLocation(requireActivity(), zhLocationCallback);
                    } else {
                        // With GPS off, the user sees the settings dialog instead, and the action
                        // has to be pressed again afterwards.
                        showGPSDialog(requireActivity());
                    }
                })
                .request(requireActivity());
    }

    private void showGPSDialog(final Activity activity) {
        String message = "请打开GPS，并设置GPS定位模式为：高精度定位模式（GPS、WLAN、蓝牙或移动网络）";

        if (permissionDialog == null) {
            // Created once, so its listener keeps the activity from the first call. It cannot be
            // cancelled: the positive button opens the location settings, and the negative button
            // finishes the activity.
            permissionDialog = new PermissionDialog(activity, message, "", "");
            permissionDialog.setCancelable(false);
            permissionDialog.setOnDiaLogListener(new PermissionDialog.OnDialogListener() {
                @Override
                public void dialogPositiveListener() {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    activity.startActivity(intent);
                    permissionDialog.dismiss();
                }

                @Override
                public void dialogNegativeListener() {
                    permissionDialog.dismiss();
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
            });
        }
        permissionDialog.showDialog();
    }

    /**
     * Adapter for the reporter-role spinner. Each row shows the description text and carries the
     * role code as its tag. The constructor takes a raw List and stores it as the item list.
     */
    private class MyAdapter extends BaseAdapter {
        //下拉选项数据
        List<OrderTypeBean> orderTypeList = new ArrayList<>();

        public MyAdapter(List orderTypeList) {
            this.orderTypeList = orderTypeList;

        }

        @Override
        public int getCount() {
            return orderTypeList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A fresh row is inflated on every call and the recycled view argument is ignored.
            // Each call therefore builds a new view and a new ViewHolder.
            ItemOrderTypeBinding itemBinding = ItemOrderTypeBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(itemBinding);
            viewHolder.itemText.setText(orderTypeList.get(position).getCode_cn_desc());
            viewHolder.itemText.setTag(orderTypeList.get(position).getCode_id());
            return itemBinding.getRoot();

        }

    }

    /**
     * Only holds the text1 view of one inflated row. It is not stored on the row, so it lives only
     * for the duration of a getView call.
     */
    public class ViewHolder {
        TextView itemText;

        public ViewHolder(ItemOrderTypeBinding itemBinding) {
            this.itemText = itemBinding.text1;
        }

    }
}
