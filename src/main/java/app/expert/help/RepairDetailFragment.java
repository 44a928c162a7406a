/*
 * Shows one repair work order and drives the engineer through its steps: depart, arrive, start
 * repair, take photos, pause or resume video and repair, bind a terminal and finish. onCreateView
 * reads the order id, wires every button to onClick and observes the RepairViewModel's LiveData;
 * onResume fetches the detail again, and each detail update reruns updateButtons and bindDetails
 * so the visible buttons follow the order status. Clicks either open TakingPicturesActivity with a
 * type code (9001, 9002 or 9003) plus the serialized detail, or call ApiClient services whose
 * callbacks get the view model, so replies come back through its LiveData observers here. A finish
 * reply with code 703 starts a trajectory point upload, and the UploadEvent of type 104 posted on
 * EventBus then calls finishRepair. Depart, start and restore first check whether a terminal is
 * bound (non-empty remarkText) and otherwise ask for confirmation.
 */
package app.expert.help;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvivik.location.bean.ZhLocationBean;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.bean.DTRepairPicInfo;
import com.welvivik.serverstation.modules.bean.OrderTypeBean;
import com.welvivik.serverstation.modules.bean.RepairOrderDetailBean;
import com.welvivik.serverstation.modules.bean.RepairResponseBean;
import com.welvivik.serverstation.modules.orderlist.WorkOrderListActivity;
import com.welvivik.serverstation.modules.repair.DeviceScanActivity;
import com.welvivik.serverstation.modules.repair.ExpertHelpActivity;
import com.welvivik.serverstation.modules.repair.TakingPicturesActivity;
import com.welvivik.serverstation.framework.constant.OrderApplyConts;
import com.sinotrukFwz.dms.R;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import d.y.u;

import app.ui.base.TitleBarFragment;
import app.permission2.PermissionRequest;
import app.permission2.PermissionStrings;
import app.callback2.ResultCallback;
import app.network.ApiClient;
import app.orderapply.ui.FaultListFragment;
import app.repair.adapter.SpinnerStringAdapter;
import app.repair.db.RepairPicDao;
import app.repair.order.BindRepairCallback;
import app.repair.order.CheckScanCallback;
import app.repair.order.GetAllFileCallback;
import app.repair.order.NeedBindCallback;
import app.repair.order.PauseVideoCallback;
import app.repair.order.RepairViewModel;
import app.repair.order.ResumeRepairCallback;
import app.repair.order.ResumeVideoCallback;
import app.location.LocationListener2;
import app.location.ZhLocationUtils;
import app.rescue.upload.LocationUtils;
import app.rescue.upload.RescuePointUploader;
import app.rescue.upload.event.UploadEvent;
import app.common.DeviceInfo;
import app.ui.binding.FragmentRepairDetailsBinding;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.LoadingDialog;
import app.ui.dialog.PermissionDialog;
import app.eventbus.EventBusManager;
import app.logging.Logger2;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

/**
 * 维修详情界面
 */

public class RepairDetailFragment extends TitleBarFragment implements View.OnClickListener {
    public static final String TAG = RepairDetailFragment.class.getName();
    /**
     * Set in onCreateView before any observer is registered, since every observer and click
     * handler writes into these views.
     */
    public FragmentRepairDetailsBinding binding;
    public RepairViewModel viewModel;
    /**
     * Reused by showConfirmDialog for all three unbound-terminal prompts; each call overwrites its
     * text and listener.
     */
    public ConfirmDialog confirmDialog;
    /**
     * Built on the first pause-repair click and reused; its listener is replaced with a new
     * SubmitRepairListener on every click.
     */
    public ConfirmDialog pauseDialog;
    /**
     * Separate from loadingDialog: the non-cancelable 上传中 dialog built on the first
     * showUploadingDialog call, dismissed by onRepairResult or by the type 104 upload event.
     */
    public LoadingDialog progressDialog;
    public FaultListFragment faultListFragment;

    /**
     * Created on the first location request and reused for later ones.
     */
    public ZhLocationUtils locationHelper;

    /**
     * Built once with a LocationSettingsListener bound to the activity of the first call; later
     * calls only show it again.
     */
    public PermissionDialog gpsDialog;

    public boolean isReady, isPaused;
    public boolean flagL = false, flagM = false, flagO = false;
    /**
     * Records which guarded button (depart, start repair or restore) was clicked last before the
     * unbound-terminal confirmation.
     */
    public int pendingActionId;
    /**
     * Holds a scanned terminal code until the next equipment list arrives; onDeviceListChanged
     * preselects it in the spinner and then resets it to empty, so one scan affects only one list
     * update.
     */
    public String selectedDevice = "";

    /**
     * Created on the first equipment list and reused; later lists replace its items in place.
     */
    public SpinnerStringAdapter deviceAdapter;

    /**
     * Time in milliseconds of the last accepted video pause/resume click, used to ignore clicks
     * less than 1500 ms apart.
     */
    public long lastClickTime = 0L;//记录上一次点击的时间

    /**
     * 扫描服务云终端的结果回调
     */
    public final ActivityResultLauncher<Intent> scanLauncher = registerForActivityResult(new StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        // Runs when DeviceScanActivity returns; a cancelled scan or a result without data leaves
        // selectedDevice untouched and sends nothing.
        @Override
        public void onActivityResult(ActivityResult result) {
            Intent data = result.getData();
            int resultCode = result.getResultCode();
            if (data != null && resultCode == Activity.RESULT_OK) {
                // The scanned text arrives in the "scanData" extra and is kept so the refreshed
                // equipment list can select it.
                selectedDevice = data.getStringExtra("scanData");
                // CheckScanCallback receives the view model, so the check reply is delivered
                // through the view model rather than to this fragment directly.
                CheckScanCallback callback = new CheckScanCallback(viewModel);
                ApiClient.getService().checkScan(selectedDevice).m(callback);
            }
        }
    });

    /**
     * Builds the view, ties the view model to this fragment and registers for EventBus before the
     * order detail is requested in onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentRepairDetailsBinding b = FragmentRepairDetailsBinding.inflate(inflater, container, false);
        this.binding = b;
        // ViewModelProvider(this) scopes the view model to this fragment, so its orderId and state
        // survive configuration changes.
        viewModel = new ViewModelProvider(this).get(RepairViewModel.class);

        // Needed so onEvent receives the upload-finished UploadEvent; the matching unregister is
        // in onDestroy.
        EventBusManager.register(this);

        Bundle bundle = this.getArguments();
        if (bundle != null) {//获取工单ID
            // Without arguments orderId is not set here, and onResume fetches with whatever value
            // the view model already holds.
            viewModel.orderId = bundle.getString("ORDER_RO_ID_KEY");
        }
        // Stays visible until the detail observer or the errorCode observer dismisses it.
        loadingDialog.show();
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

        // Observers are attached here, before the view is returned, so no LiveData value posted
        // after creation is missed.
        observeViewModel();
        return this.binding.getRoot();
    }

    /**
     * Each LiveData is created here if the view model left it null, so observe never runs on null.
     * Observers are bound to the fragment view's lifecycle.
     */
    private void observeViewModel() {
        //订单详情
        viewModel.getOrderDetail().observe(getViewLifecycleOwner(), this::onOrderDetailChanged);
        //完成维修结果
        if (viewModel.finishResult == null) {
            viewModel.finishResult = new MutableLiveData<>();
        }
        viewModel.finishResult.observe(getViewLifecycleOwner(), this::onRepairResult);
        //开始维修结果
        if (viewModel.startResult == null) {
            viewModel.startResult = new MutableLiveData<>();
        }
        viewModel.startResult.observe(getViewLifecycleOwner(), this::onBeginResult);
        if (viewModel.uploadedPics == null) {
            viewModel.uploadedPics = new MutableLiveData<>();
        }
        // UploadedPicsCallback, TrackResultCallback, ActionButtonCallback and
        // SuccessMessageCallback get this fragment so they can update its views and dialogs.
        viewModel.uploadedPics.observe(getViewLifecycleOwner(), new UploadedPicsCallback(this));
        //可选的服务云终端列表
        if (viewModel.equipmentList == null) {
            viewModel.equipmentList = new MutableLiveData<>();
        }
        viewModel.equipmentList.observe(getViewLifecycleOwner(), this::onDeviceListChanged);
        if (viewModel.pauseTrack == null) {
            viewModel.pauseTrack = new MutableLiveData<>();
        }
        viewModel.pauseTrack.observe(getViewLifecycleOwner(), new TrackResultCallback(this));
        if (viewModel.resumeTrack == null) {
            viewModel.resumeTrack = new MutableLiveData<>();
        }
        viewModel.resumeTrack.observe(getViewLifecycleOwner(), new ActionButtonCallback(this));
        if (viewModel.scanTrack == null) {
            viewModel.scanTrack = new MutableLiveData<>();
        }
        viewModel.scanTrack.observe(getViewLifecycleOwner(), new SuccessMessageCallback(this));

        if (viewModel.errorCode == null) {
            viewModel.errorCode = new MutableLiveData<>();
        }
        // Any errorCode value, for example 90000 posted by the bind-device click when its JSON
        // fails, dismisses the loading dialog and reports 网络异常 through u.F0.
        viewModel.errorCode.observe(getViewLifecycleOwner(), integer->{
            if(this.loadingDialog!=null) this.loadingDialog.dismiss();
            u.F0("网络异常");
        });

    }

    /**
     * Copies the fields later clicks need into the view model, then redraws; remarkText must be
     * set before updateButtons, which reads it to choose between the bound and unbound layouts.
     */
    public void onOrderDetailChanged(RepairOrderDetailBean bean) {
        loadingDialog.dismiss();
        // An order with no equipment number loads the selectable terminal list so the spinner can
        // offer a binding.
        if (TextUtils.isEmpty(bean.getEquipmentNo())) {
            viewModel.loadEquipmentList();
        }
        viewModel.vin = bean.getVin();
        // equipmentCode holds the order number, not an equipment number; it is what the pause,
        // resume, bind, confirm and expert-help calls send as roNo.
        viewModel.equipmentCode = bean.getRoNo();
        // A null pause flag becomes -1, which never equals 10041001, so the order is drawn as not
        // paused.
        viewModel.pauseRepairState = bean.getPauseRepair() == null ? -1 : bean.getPauseRepair().intValue();
        viewModel.pauseVideoState = bean.getPauseVideo() != null ? bean.getPauseVideo().intValue() : -1;
        // remarkText mirrors the bound equipment number, with "" meaning no terminal is bound;
        // every bound/unbound check in this class reads it.
        viewModel.remarkText = TextUtils.isEmpty(bean.getEquipmentNo()) ? "" : bean.getEquipmentNo();
        Logger2.debug(TAG, "orderDetail onChanged");
        updateButtons(bean);
        bindDetails(bean);
    }

    /**
     * Example: devices ["A","B"] with selectedDevice "B" becomes ["请选择","A","B"], and position 2
     * is selected; with no scan or an unknown code, position 0 (the placeholder) is selected.
     */
    public void onDeviceListChanged(List<String> devices) {
        // Inserts the placeholder into the list received from the LiveData itself, so the same
        // list object the observer was given now starts with 请选择.
        devices.add(0,"请选择");
        if (this.deviceAdapter == null) {
            this.deviceAdapter = new SpinnerStringAdapter(requireActivity());
            this.binding.spinnerDevice.setAdapter(this.deviceAdapter);
        }
        if (!devices.isEmpty()) {
            deviceAdapter.items.clear();
            deviceAdapter.items.addAll(devices);
            deviceAdapter.notifyDataSetChanged();
        }
        if(TextUtils.isEmpty(selectedDevice)) {
            this.binding.spinnerDevice.setSelection(0);
        } else {
            int pos = devices.indexOf(selectedDevice);
            if (pos != -1) {
                this.binding.spinnerDevice.setSelection(pos);
            } else {
                this.binding.spinnerDevice.setSelection(0);
            }
            // Clearing the scanned code here means a later list refresh falls back to the
            // placeholder instead of reselecting it.
            selectedDevice = "";
        }
        // A new listener is set on each update so it indexes into the current list rather than an
        // older one.
        this.binding.spinnerDevice.setOnItemSelectedListener(new StringSpinnerListener(this, devices));
    }

    /**
     * Codes 1 and 200 both count as a started repair; 500 only shows the server text; any other
     * code only dismisses the loading dialog.
     */
    public void onBeginResult(RepairResponseBean repairResponseBean) {
        loadingDialog.dismiss();
        if (repairResponseBean.getResultCode() == 1 || repairResponseBean.getResultCode() == 200) {
            Logger2.debug(TAG, "开始维修接口调用");
            u.F0(repairResponseBean.getResultStr());
            //跳转拍照界面
            Intent intent = new Intent(requireActivity(), TakingPicturesActivity.class);
            intent.putExtra("type", 9003);
            // The current detail is cast to Serializable for the extra, so RepairOrderDetailBean
            // must stay Serializable or this cast fails at runtime.
            intent.putExtra("repair_order_details", (Serializable) viewModel.getOrderDetail().getValue());
            requireActivity().startActivity(intent);
            // Refetching the detail lets the status change after starting redraw the buttons when
            // the observer fires.
            viewModel.fetchOrderDetail(viewModel.orderId);
        } else if (repairResponseBean.getResultCode() == 500) {
            u.F0(repairResponseBean.getResultStr());
        }
    }

    /**
     * Code 1 leaves the screen for the order list, 500, 506 and 507 report the server message or a
     * fallback text, and 703 starts the trajectory upload; any other code only closes the dialogs.
     */
    public void onRepairResult(RepairResponseBean bean) {
        if (this.loadingDialog != null) this.loadingDialog.dismiss();
        if (this.progressDialog != null) this.progressDialog.dismiss();

        if (bean.getResultCode() == 1) {
            u.F0("维修完成");
            RescuePointUploader uploader = RescuePointUploader.getInstance();
            String orderId = viewModel.getOrderDetail().getValue().getRoNo();

            //跳转到已完成
            Intent intent = new Intent(requireActivity(), WorkOrderListActivity.class);
            // List type 2 opens the finished orders tab (已完成), and finishing the host activity
            // keeps the user from coming back to this order.
            intent.putExtra("ORDER_LIST_TYPE", 2);
            requireActivity().startActivity(intent);
            requireActivity().finish();
        } else if (bean.getResultCode() == 500||bean.getResultCode() == 506||bean.getResultCode() == 507) {
            if(!TextUtils.isEmpty(bean.getMessage())){
                u.F0(bean.getMessage());
            }else {
                u.F0("维修完成失败！");
            }
        } else if (bean.getResultCode() == 703) {
            u.F0("提交成功，请等待轨迹点上传完毕！");
            //显示对话框
            this.showUploadingDialog();

            //开始补传
            RescuePointUploader uploader = RescuePointUploader.getInstance();
            // Type 104 is the tag that onEvent checks, and progressDialog is handed over so the
            // uploader can use the same dialog that onEvent later dismisses.
            uploader.startUpload(requireActivity(), bean.getData(),
                    viewModel.getOrderDetail().getValue().getRoNo(), progressDialog, 104);
        }
    }

    /**
     * Unregisters from EventBus on destroy, matching the register in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    /**
     * Subscribed on the main thread; only events with type 104, the tag given to startUpload in
     * onRepairResult, are handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadEvent event) {
        //轨迹点补传完毕的事件监听
        if (event != null && event.type == 104) {
            Logger2.debug("UploadPointsUtil", ">>>>>>> ReUploadPointFinishEvent");
            if (progressDialog != null) {
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
            }

            // An empty code closes the dialog but skips the finish call, so the order stays
            // unfinished until finish is tried again.
            if (!TextUtils.isEmpty(event.code)) {
                //查询本地保存的图片信息
                RepairPicDao repairPicDao = RepairPicDao.getInstance();
                String roId = viewModel.getOrderDetail().getValue().getRoId();
                List<DTRepairPicInfo> dtRepairPicInfos = null;
                try {
                    // Counts the locally saved photos of group 9003 (the type passed when opening
                    // TakingPicturesActivity for repair photos) for this order's roId; a failed
                    // query leaves the list null.
                    dtRepairPicInfos = x.getDb(repairPicDao.daoConfig).selector(DTRepairPicInfo.class).where("repairId", "=", roId)
                            .and("picGroupId", "=", 9003).findAll();
                } catch (Exception e) {
                    Logger2.error("e.a.e.d.c.c", e.getMessage());
                }
                // event.code must be numeric text because it goes through Integer.parseInt.
                // Example: 3 saved photos and code "2" call finishRepair(deviceId, 3, 2); a null
                // photo list counts as 0.
                viewModel.finishRepair(DeviceInfo.getDeviceId(requireActivity()), dtRepairPicInfos == null ? 0 : dtRepairPicInfos.size(), Integer.parseInt(event.code));
            }
        }
    }

    /**
     * Each pause reloads the fault list for the current vin held by the view model.
     */
    @Override
    public void onPause() {
        super.onPause();
        faultListFragment.loadByVin(viewModel.vin);
    }

    /**
     * Refetches on every resume, including the return from TakingPicturesActivity, so status
     * changes made there show up in the buttons.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger2.debug("onResume", "请求工单详情");
        viewModel.fetchOrderDetail(viewModel.orderId);
    }

    /**
     * 显示"轨迹点上传中..."弹框
     */
    public final void showUploadingDialog() {
        // Built only once and then reused, so later uploads show the same non-cancelable dialog
        // again.
        if (this.progressDialog == null) {
            this.progressDialog = new LoadingDialog(requireActivity(), R.style.myStyle);
            progressDialog.message = "上传中";
            progressDialog.setCancelable(false);
        }
        this.progressDialog.show();
    }

    /**
     * Dispatches by view id; depart, start repair and restore first check the bound terminal,
     * while arrive and take-picture open the photo screen directly.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_depart: {//点击出发之前判断是否绑定了服务云终端
                pendingActionId = R.id.btn_depart;
                // Empty remarkText means no terminal is bound, so the user must confirm before the
                // order goes on without one.
                if (TextUtils.isEmpty(viewModel.remarkText)) {//未绑定服务云终端
                    this.showConfirmDialog("当前未绑定服务云终端，是否确认出发？", "出发");
                } else {
                    if (viewModel.getOrderDetail().getValue() != null) {
                        // The note typed in etNote is copied into the detail before it is
                        // serialized, so the photo screen receives the current text.
                        viewModel.getOrderDetail().getValue().setRemark(binding.etNote.getText().toString());
                        Intent intent = new Intent(requireActivity(), TakingPicturesActivity.class);
                        intent.putExtra("type", 9001);
                        intent.putExtra("repair_order_details", (Serializable) viewModel.getOrderDetail().getValue());
                        requireActivity().startActivity(intent);
                    }
                }
            }
            break;
            // Arrive does not check the terminal binding and opens the photo screen with type
            // 9002.
            case R.id.btn_arrive: {
                if (viewModel.getOrderDetail().getValue() != null) {
                    viewModel.getOrderDetail().getValue().setRemark(binding.etNote.getText().toString());
                    Intent intent = new Intent(requireActivity(), TakingPicturesActivity.class);
                    intent.putExtra("type", 9002);
                    intent.putExtra("repair_order_details", (Serializable) viewModel.getOrderDetail().getValue());
                    requireActivity().startActivity(intent);
                }
            }
            break;
            case R.id.btn_repair_begin: {//点击开始维修之前判断是否绑定了服务云终端
                pendingActionId = R.id.btn_repair_begin;
                if (TextUtils.isEmpty(viewModel.remarkText)) {//未绑定服务云终端
                    this.showConfirmDialog("当前未绑定服务云终端，是否确认开始维修？", "开始");
                } else {
                    requestLocationPermission(new LocationListener2() {
                        @Override
                        public void onLocation(ZhLocationBean location) {
                            Logger2.info("LocationService", ">>>>>> locationResult" + " : " + "index" + " :  ; " + location.lat + " ; " + location.lon + " ; " + "精度 : " + location.radius + " ; locationType:" + location.locType);
                            // Latitude or longitude equal to 0 or Double.MIN_VALUE is taken as no
                            // fix, and the start is dropped before any server call.
                            if (location.lat == 0 || location.lon == 0 || location.lon == Double.MIN_VALUE || location.lat == Double.MIN_VALUE) {
                                u.F0("未获取到位置信息");
                                return;
                            }
                            viewModel.latitude = location.lat;
                            viewModel.longitude = location.lon;

                            if (viewModel.getOrderDetail().getValue() != null) {
                                //预约单只能在预约时间前两个小时内开始维修
                                if (viewModel.getOrderDetail().getValue().getIsOut() == OrderApplyConts.ORDER_OUT_NO && viewModel.getOrderDetail().getValue().getRoType() == OrderApplyConts.ORDER_TYPE_APPOINTMENT) {
                                    Long time = viewModel.getOrderDetail().getValue().getReserveTime();
                                    long inter = 1000 * 60 * 60 * 2; //2个小时ms
                                    if (time != null && time - System.currentTimeMillis() > inter) {
                                        u.F0("只有在预约时间前2小时内才能开始维修");
                                        return;
                                    }
                                }
                                viewModel.getOrderDetail().getValue().setRemark(binding.etNote.getText().toString());
                                // Dismissed by onBeginResult once startResult is posted, or by the
                                // errorCode observer.
                                loadingDialog.show();
                                //开始维修
                                viewModel.startRepair(DeviceInfo.getDeviceId(requireActivity()));
                            }
                        }

                        @Override
                        public void onFailed() {
                            u.F0("未获取到位置信息");
                            Logger2.info("LocationService", "定位失败回调");
                        }
                    });
                }
            }
            break;
            case R.id.btn_repair_finish: {
                // The view model goes to GetAllFileCallback, so the finish result reaches
                // onRepairResult through finishResult.
                u.E(viewModel.orderId, new GetAllFileCallback(viewModel));
                loadingDialog.show();
            }
            break;
            case R.id.iv_phone: {
                // %S upper-cases the argument, which leaves a numeric phone number unchanged;
                // ACTION_DIAL only opens the dialer and needs no call permission.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(String.format("tel:%S", binding.tvRepairMobile.getText())));
                startActivity(intent);
            }
            break;
            case R.id.iv_message: {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(String.format("smsto:%S", binding.tvRepairMobile.getText())));
                startActivity(intent);
            }
            break;
            case R.id.btn_pause_video: {

                // Example: a click 1000 ms after the last accepted one is ignored and does not
                // move lastClickTime; one at 1500 ms or later is accepted and restarts the window.
                if((System.currentTimeMillis() - lastClickTime)>=1500){
                    lastClickTime = System.currentTimeMillis();
                    // While pauseVideoState equals 10041001 the button reads 继续录像 (see
                    // updateButtons), so this click resumes video; any other state pauses it.
                    if (viewModel.pauseVideoState == 10041001) {
                        ResumeVideoCallback callback = new ResumeVideoCallback(viewModel);
                        ApiClient.getService().resumeVideo(viewModel.equipmentCode).m(callback);
                        loadingDialog.show();
                    } else {
                        PauseVideoCallback callback = new PauseVideoCallback(viewModel);
                        ApiClient.getService().pauseVideo(viewModel.equipmentCode).m(callback);
                        loadingDialog.show();
                    }
                }

            }
            break;
            case R.id.btn_pause_repair: {
                if (pauseDialog == null) {
                    pauseDialog = new ConfirmDialog(getContext(), R.style.myStyle);
                }
                // All fields are set before show on each click, so the reused dialog never keeps
                // text from an earlier use.
                pauseDialog.setCancelable(true);
                pauseDialog.title="";
                pauseDialog.content="是否暂停当前维修？";
                pauseDialog.confirmText="暂停";
                pauseDialog.cancelText="取消";
                pauseDialog.showCancel=true;
                pauseDialog.show();

                //点击"暂停"
                pauseDialog.listener = new SubmitRepairListener(this);
            }
            break;
            case R.id.btn_repair_restore: {
                pendingActionId = R.id.btn_repair_restore;
                if (TextUtils.isEmpty(viewModel.remarkText)) {//未绑定服务云终端
                    this.showConfirmDialog("当前未绑定服务云终端，是否确认恢复维修？", "恢复");
                } else {
                    // Restore with a bound terminal calls resumeRepair at once; unbound, the
                    // request goes through the confirmation dialog instead.
                    ResumeRepairCallback callback = new ResumeRepairCallback(viewModel);
                    ApiClient.getService().resumeRepair(viewModel.equipmentCode).m(callback);
                    loadingDialog.show();
                }
            }
            break;
            case R.id.iv_scan_device:
                //扫描服务云终端
                String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

                PermissionStrings multiStrings = new PermissionStrings();
                multiStrings.permissionMessage = getActivity().getString(R.string.msg_chec_permission,
                        "相机权限、位置权限");
                multiStrings.confirmText = "我知道了";
                multiStrings.cancelText = "离开";

                PermissionRequest request = new PermissionRequest();
                request.permissions = permissions;
                request.strings = multiStrings;
                request.grantedCallback = new ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        // The granted list is not used; granting is enough to launch the scanner.
                        List<String> permissions = (List<String>) result;
                        Intent intent = new Intent(requireActivity(), DeviceScanActivity.class);
                        scanLauncher.launch(intent, null);
                    }
                };
                request.requestWithSupportFragment(getActivity());
                break;
            case R.id.btn_bind_device: {
                // selectHint equal to the placeholder 请选择, which onDeviceListChanged puts at
                // position 0, means no terminal was picked, so binding is refused before any
                // request.
                if (TextUtils.equals(viewModel.selectHint, "请选择")) {
                    showToast("请选择要绑定的服务云终端");
                    return;
                } else {
                    loadingDialog.show();
                    // The bind body sends the order number from equipmentCode as roNo and the
                    // chosen spinner text as equipmentNo.
                    JSONObject object = new JSONObject();
                    try {
                        object.put("roNo", viewModel.equipmentCode);
                        object.put("equipmentNo", viewModel.selectHint);
                    } catch (JSONException e) {
                        // Posting 90000 to errorCode lets its observer dismiss the loading dialog
                        // shown just above; break then skips the request.
                        viewModel.errorCode.setValue(90000);
                        Logger2.error("e.a.e.d.q.f.g", "bindRepair onFailed" + e.toString());
                        break;
                    }
                    String json = object.toString();
                    BindRepairCallback callback = new BindRepairCallback(viewModel);
                    // Uses the OkHttp 3 form of RequestBody.create, with the media type first and
                    // the JSON string second.
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                    ApiClient.getService().bindRepair(body).m(callback);
                }
            }
            break;
            case R.id.iv_expert_help: {
                Intent intent = new Intent(requireActivity(), ExpertHelpActivity.class);
                // The expert-help screen receives the order number held in equipmentCode under the
                // "roNo" key.
                intent.putExtra("roNo", viewModel.equipmentCode);
                requireActivity().startActivity(intent);
            }
            break;
            // Taking pictures uses type 9003, the same group that onEvent counts when finishing
            // the repair.
            case R.id.btn_take_pic: {
                if (viewModel.getOrderDetail().getValue() != null) {
                    viewModel.getOrderDetail().getValue().setRemark(binding.etNote.getText().toString());
                    Intent intent = new Intent(requireActivity(), TakingPicturesActivity.class);
                    intent.putExtra("type", 9003);
                    intent.putExtra("repair_order_details", (Serializable) viewModel.getOrderDetail().getValue());
                    requireActivity().startActivity(intent);
                }
            }
            break;
        }
    }

    /**
     * Shows the shared confirm dialog with the given text and button label; its listener is
     * replaced on every call.
     */
    public final void showConfirmDialog(String s, String confirmText) {
        if (this.confirmDialog == null) {
            this.confirmDialog = new ConfirmDialog(getContext(), R.style.myStyle);
        }
        this.confirmDialog.setCancelable(true);
        this.confirmDialog.title="";
        this.confirmDialog.content=s;
        this.confirmDialog.confirmText=confirmText;
        this.confirmDialog.cancelText="取消";
        this.confirmDialog.showCancel=true;
        this.confirmDialog.show();
        this.confirmDialog.listener = new ConfirmDialog.Listener2() {
            @Override
            public void onCancel() {
                RepairDetailFragment.this.confirmDialog.dismiss();
            }
            @Override
            public void onConfirm() {
                // 未绑定服务云终端时确认继续操作
                NeedBindCallback callback = new NeedBindCallback(viewModel);
                // Confirming sends confirmWithoutBind for this order whichever guarded button
                // opened the dialog; NeedBindCallback carries the reply back through the view
                // model.
                ApiClient.getService().confirmWithoutBind(viewModel.equipmentCode).m(callback);
                loadingDialog.show();
            }
        };
    }

    /**
     * Asks for fine and coarse location, and only after they are granted goes on to
     * requestLocation with the same listener.
     */
    public final void requestLocationPermission(LocationListener2 listener) {
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        PermissionStrings multiStrings = new PermissionStrings();
        multiStrings.permissionMessage = this.requireActivity().getString(R.string.msg_chec_permission,
                "位置信息");
        multiStrings.confirmText = "我知道了";
        multiStrings.cancelText = "离开";

        PermissionRequest request = new PermissionRequest();
        request.strings = multiStrings;
        request.permissions = permissions;
        request.grantedCallback = (Object o) -> {
            List<String> it = (List<String>) o;
            this.requestLocation(listener, it);
        };
        request.requestWithSupportFragment(this.requireActivity());
    }

    /**
     * With location services on, one request goes to the shared ZhLocationUtils and the result
     * reaches the listener; with them off, the GPS dialog is shown and no location request is
     * made.
     */
    public void requestLocation(LocationListener2 listener, List<String> granted) {
        if (LocationUtils.isLocationEnabled(this.requireActivity())) {//如果GPS打开,请求一次定位
            if(locationHelper==null) {
                this.locationHelper = new ZhLocationUtils();
            }
            locationHelper.start(requireActivity(),0,listener);
        } else {//如果GPS未打开,提示打开
            FragmentActivity activity = this.requireActivity();
            if (this.gpsDialog == null) {
                // The dialog cannot be cancelled, so the user must go through
                // LocationSettingsListener to leave it.
                this.gpsDialog = new PermissionDialog(activity, "请打开GPS，并设置GPS定位模式为：高精度定位模式"+"（GPS、WLAN、蓝牙或移动网络）", "", "");
                this.gpsDialog.setCancelable(Boolean.FALSE);
                this.gpsDialog.listener = new LocationSettingsListener(this, activity);
            }
            this.gpsDialog.showDialog();
        }

    }

    /**
     * 更新按键可用状态
     *
     * @param orderDetail
     */

    public final void updateButtons(RepairOrderDetailBean orderDetail) {
        // Sets the terminal-binding area first and then the action buttons for the current status;
        // the state fields it reads are set in onOrderDetailChanged just before.
        Logger2.debug(TAG, "orderDetail status" + orderDetail.getStatus());

        // The bound/unbound layout here is applied for every status; the ARRIVE branch below locks
        // the binding controls again even when nothing is bound.
        if (TextUtils.isEmpty(viewModel.remarkText)) {//如果未绑定，显示下拉框，可以绑定
            binding.tvEquipmentNo.setVisibility(View.GONE);
            binding.spinnerDevice.setVisibility(View.VISIBLE);
            binding.btnBindDevice.setClickable(true);
            binding.btnBindDevice.setBackgroundResource(R.drawable.bg_btn_bind_device);
            binding.ivScanDevice.setClickable(true);
        } else {//如果已绑定，则不能点击
            binding.tvEquipmentNo.setText(orderDetail.getEquipmentNo());
            binding.tvEquipmentNo.setVisibility(View.VISIBLE);
            binding.spinnerDevice.setVisibility(View.GONE);
            binding.btnBindDevice.setClickable(false);
            binding.btnBindDevice.setBackgroundResource(R.drawable.bg_btn_bind_device_unclick);
            binding.ivScanDevice.setClickable(false);
        }

        // In the dispatching status a null or unknown isOut value matches neither branch, so the
        // action buttons keep their previous visibility.
        if (OrderApplyConts.ORDER_STATUS_DISPATCHING == orderDetail.getStatus()) {
            if (orderDetail.getIsOut() != null && orderDetail.getIsOut() == OrderApplyConts.ORDER_OUT_YES) {
                binding.btnDepart.setVisibility(View.VISIBLE);
                binding.btnArrive.setVisibility(View.GONE);
                binding.btnRepairBegin.setVisibility(View.GONE);
                binding.llRepairFinish.setVisibility(View.GONE);
            } else if (orderDetail.getIsOut() != null && orderDetail.getIsOut() == OrderApplyConts.ORDER_OUT_NO) {
                binding.btnDepart.setVisibility(View.GONE);
                binding.btnArrive.setVisibility(View.GONE);
                binding.btnRepairBegin.setVisibility(View.VISIBLE);
                binding.llRepairFinish.setVisibility(View.GONE);
            }
        } else if (OrderApplyConts.ORDER_STATUS_RECEIVED == orderDetail.getStatus()) {
            binding.btnDepart.setVisibility(View.GONE);
            binding.btnArrive.setVisibility(View.VISIBLE);
            binding.btnRepairBegin.setVisibility(View.GONE);
            binding.llRepairFinish.setVisibility(View.GONE);
            //控制“绑定云终端”和扫码显示
            if (TextUtils.isEmpty(viewModel.remarkText)){
                this.binding.llEquipment.setVisibility(View.GONE);
            } else {
                this.binding.llEquipment.setVisibility(View.VISIBLE);
            }
        } else if (OrderApplyConts.ORDER_STATUS_DEPART == orderDetail.getStatus()) {
            binding.btnDepart.setVisibility(View.GONE);
            binding.btnArrive.setVisibility(View.GONE);
            binding.btnRepairBegin.setVisibility(View.VISIBLE);
            binding.llRepairFinish.setVisibility(View.GONE);
        } else if (OrderApplyConts.ORDER_STATUS_ARRIVE == orderDetail.getStatus()) {
            binding.btnDepart.setVisibility(View.GONE);
            binding.btnArrive.setVisibility(View.GONE);
            binding.btnRepairBegin.setVisibility(View.GONE);

            binding.tvEquipmentNo.setVisibility(View.VISIBLE);
            binding.spinnerDevice.setVisibility(View.GONE);
            binding.btnBindDevice.setClickable(false);
            binding.btnBindDevice.setBackgroundResource(R.drawable.bg_btn_bind_device_unclick);
            binding.ivScanDevice.setClickable(false);

            if (viewModel.pauseRepairState == 10041001) {
                binding.llRepairFinish.setVisibility(View.GONE);
                binding.btnRepairRestore.setVisibility(View.VISIBLE);
            } else {
                binding.llRepairFinish.setVisibility(View.VISIBLE);
                binding.btnRepairRestore.setVisibility(View.GONE);
            }

            // Without a bound terminal, pause repair and pause video are greyed out, while photos
            // and finish stay usable and expert help is hidden.
            if(TextUtils.isEmpty(viewModel.remarkText)){//没有绑定设备,暂停维修和暂停录像置灰
                binding.btnPauseRepair.setClickable(false);
                binding.btnPauseRepair.setBackgroundResource(R.drawable.bg_btn_bind_device_unclick);
                binding.btnPauseVideo.setClickable(false);
                binding.btnPauseVideo.setBackgroundResource(R.drawable.bg_btn_bind_device_unclick);
                binding.btnTakePic.setClickable(true);
                binding.btnTakePic.setBackgroundResource(R.drawable.shape_button_accept_bg);
                binding.btnRepairFinish.setClickable(true);
                binding.btnRepairFinish.setBackgroundResource(R.drawable.shape_button_refuse_bg);
                binding.btnRepairFinish.setTextColor(getResources().getColor(R.color.app_color_e60012));
                binding.ivExpertHelp.setVisibility(View.GONE);
            }else{
                binding.btnPauseVideo.setClickable(true);
                binding.btnPauseVideo.setBackgroundResource(R.drawable.shape_button_accept_bg);
                // While video is in the 10041001 state, photos, pause repair and finish are all
                // greyed out until video is resumed.
                if (viewModel.pauseVideoState == 10041001) {
                    binding.btnPauseVideo.setText("继续录像");
                    binding.btnTakePic.setClickable(false);
                    binding.btnTakePic.setBackgroundResource(R.drawable.bg_btn_bind_device_unclick);
                    binding.btnPauseRepair.setClickable(false);
                    binding.btnPauseRepair.setBackgroundResource(R.drawable.bg_btn_bind_device_unclick);
                    binding.btnRepairFinish.setClickable(false);
                    binding.btnRepairFinish.setBackgroundResource(R.drawable.bg_btn_bind_device_unclick);
                    binding.btnRepairFinish.setTextColor(getResources().getColor(R.color.white));
                } else {
                    binding.btnPauseVideo.setText("暂停录像");
                    binding.btnTakePic.setClickable(true);
                    binding.btnTakePic.setBackgroundResource(R.drawable.shape_button_accept_bg);
                    binding.btnPauseRepair.setClickable(true);
                    binding.btnPauseRepair.setBackgroundResource(R.drawable.shape_button_accept_bg);
                    binding.btnRepairFinish.setClickable(true);
                    binding.btnRepairFinish.setBackgroundResource(R.drawable.shape_button_refuse_bg);
                    binding.btnRepairFinish.setTextColor(getResources().getColor(R.color.app_color_e60012));
                }
                // Expert help is hidden while repair is paused and shown otherwise.
                if (viewModel.pauseRepairState == 10041001) {//暂停维修
                    binding.ivExpertHelp.setVisibility(View.GONE);
                } else {
                    binding.ivExpertHelp.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Fills the detail views from the bean; null text fields become "", while null dates and
     * unmatched codes leave the previous text in place.
     */
    public final void bindDetails(RepairOrderDetailBean orderDetail) {
        //维修信息
        binding.tvRepairUser.setText(orderDetail.getRepairUser() != null ? orderDetail.getRepairUser() : "");
        binding.tvRepairMobile.setText(orderDetail.getRepairMobile() != null ? orderDetail.getRepairMobile() : "");
        binding.tvRoNum.setText(orderDetail.getRoNo() != null ? orderDetail.getRoNo() : "");
        binding.tvVin.setText(orderDetail.getVin() != null ? orderDetail.getVin() : "");
        binding.tvWarrantyStartDate.setText(orderDetail.getWarrantStartDate() != null ? orderDetail.getWarrantStartDate() : "");
        binding.tvGuaranteeRemark.setText(orderDetail.getGuaranteeRemark() != null ? orderDetail.getGuaranteeRemark() : "");
        binding.tvGuaranteeRemarkAll.setText(orderDetail.getGuaranteeRemark() != null ? orderDetail.getGuaranteeRemark() : "");

        // The short and full remark views swap on click, so one tap expands the remark and another
        // collapses it; the listeners are set again on each update.
        binding.tvGuaranteeRemark.setOnClickListener(v -> {
            binding.tvGuaranteeRemark.setVisibility(View.GONE);
            binding.tvGuaranteeRemarkAll.setVisibility(View.VISIBLE);
        });

        binding.tvGuaranteeRemarkAll.setOnClickListener(v -> {
            binding.tvGuaranteeRemark.setVisibility(View.VISIBLE);
            binding.tvGuaranteeRemarkAll.setVisibility(View.GONE);
        });

        //客户信息
        binding.tvCustName.setText(orderDetail.getCustName() != null ? orderDetail.getCustName() : "");
        binding.tvCustMobile.setText(orderDetail.getMobilePhone() != null ? orderDetail.getMobilePhone() : "");

        if (orderDetail.getReportRepairDate() != null) {
            binding.tvRepairTime.setText(u.J(orderDetail.getReportRepairDate()));
        }
        //工单状态
        int orderStatusIndex = this.viewModel.orderTypes.indexOf(new OrderTypeBean(orderDetail.getStatus() != null ? orderDetail.getStatus() : 0));
        if (orderStatusIndex != -1) {
            binding.tvWorkOrderStatus.setText(this.viewModel.orderTypes.get(orderStatusIndex).code_cn_desc);
        }

        if (orderDetail.getAssignDate() != null) {//首次派单时间
            binding.tvDispatchTime.setText(u.J(orderDetail.getAssignDate()));
        }

        //维修类型
        int isOutIndex = this.viewModel.repairTypes.indexOf(new OrderTypeBean(orderDetail.getIsOut() != null ? orderDetail.getIsOut() : 0));
        if (isOutIndex != -1) {
            binding.tvOut.setText(this.viewModel.repairTypes.get(isOutIndex).code_cn_desc);
        }

        // Car type, car list, app mileage and depart/arrive times are shown only for outings;
        // otherwise all four rows are hidden.
        if (orderDetail.getIsOut() != null && orderDetail.getIsOut() == OrderApplyConts.ORDER_OUT_YES) {//如果外出,需要显示的内容
            if (orderDetail.getCarType() != null) {//车型
                int carTypeIndex = this.viewModel.faultTypes.indexOf(new OrderTypeBean(orderDetail.getCarType()));
                if (carTypeIndex != -1) {
                    binding.tvCarType.setText(this.viewModel.faultTypes.get(carTypeIndex).code_cn_desc);
                }
            }
            // The car number row appears only for the self-provided car type; any other car type
            // hides it.
            if (orderDetail.getCarType() != null && orderDetail.getCarType() == OrderApplyConts.ORDER_CAR_TYPE_SELF_PROVIDED) {
                binding.tvCarNum.setText(orderDetail.getOutCarName() != null ? orderDetail.getOutCarName() : "");
                binding.llCarList.setVisibility(View.VISIBLE);
            } else {
                binding.llCarList.setVisibility(View.GONE);
            }

            if (orderDetail.getAppMileage() != null) {//app录入里程
                binding.tvAppMileage.setText(orderDetail.getAppMileage());
                binding.llAppMileage.setVisibility(View.VISIBLE);
            } else {
                binding.llAppMileage.setVisibility(View.GONE);
            }

            binding.llOutTime.setVisibility(View.VISIBLE);
            //服务工程师出发时间
            if (orderDetail.getGoDate() != null) {
                binding.tvDepartTime.setText(u.J(orderDetail.getGoDate()));
            }
            //服务工程师到达时间
            if (orderDetail.getArriveDate() != null) {
                binding.tvArriveTime.setText(u.J(orderDetail.getArriveDate()));
            }
        } else {
            binding.llCarType.setVisibility(View.GONE);
            binding.llCarList.setVisibility(View.GONE);
            binding.llAppMileage.setVisibility(View.GONE);
            binding.llOutTime.setVisibility(View.GONE);
        }

        if (orderDetail.getStartedDate() != null) {//服务工程师开始维修时间
            binding.tvRepairBeginTime.setText(u.J(orderDetail.getStartedDate()));

        }

        if (orderDetail.getFinishedDate() != null) {//服务工程师结束维修时间
            binding.tvRepairEndTime.setText(u.J(orderDetail.getFinishedDate()));
        }
        //故障信息
        binding.tvFaultAddress.setText(orderDetail.getFaultAddress() != null ? orderDetail.getFaultAddress() : "");
        binding.tvFaultDesc.setText(orderDetail.getRepairDocument() != null ? orderDetail.getRepairDocument() : "");
        binding.etNote.setText(orderDetail.getRemark() != null ? orderDetail.getRemark() : "");

        // IS_STOP "10041001" is shown as 是, "10041002" as 否, and any other value, including null,
        // as "--".
        if ("10041001".equals(orderDetail.getIS_STOP())) {
            binding.tvIsStop.setText("是");
        } else if ("10041002".equals(orderDetail.getIS_STOP())) {
            binding.tvIsStop.setText("否");
        } else {
            binding.tvIsStop.setText("--");
        }
        //bigCust相关字段处理
        if(!TextUtils.isEmpty(orderDetail.getBigCustName())){
            binding.llCustomName.setVisibility(View.VISIBLE);
            binding.llCustomType.setVisibility(View.VISIBLE);
            binding.llCustomService.setVisibility(View.VISIBLE);
            binding.tvCustomName.setText(orderDetail.getBigCustName());
            binding.tvCustomService.setText(orderDetail.getServiceRequirement());
            List<OrderTypeBean> list = MyApplication.application.rescueOrderTypes;
            if(list!=null&&list.size()>0) {
                int index = list.indexOf(new OrderTypeBean(orderDetail.getCustType()));
                if (index != -1) {
                    binding.tvCustomType.setText(list.get(index).code_cn_desc);
                }
            }
        }else {
            binding.llCustomName.setVisibility(View.GONE);
            binding.llCustomType.setVisibility(View.GONE);
            binding.llCustomService.setVisibility(View.GONE);
        }

    }


}
