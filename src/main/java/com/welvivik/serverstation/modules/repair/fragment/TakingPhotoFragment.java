/*
 * Drives the photo-taking screen of one repair order through one of three stages chosen by the
 * "type" argument: 9001 shows the depart photos, 9002 shows depart and arrive photos, and 9003
 * shows the repair sections. Each section is a TakingPhotoAdapter in a three-column grid that
 * shares the camera and permission launchers. A captured photo is compressed, stamped with a
 * corrected time and the latest location fix, and uploaded through TakingPhotoViewModel. Every
 * refreshed server picture list rebuilds all adapters and sets the has* flags that gate the
 * depart, arrive and finish buttons. Departing goes through a timed reverse-geocode, a
 * confirmation, battery and auto-start prompts and an optional navigation launch, while the
 * response observers move the user to the order list.
 */
package com.welvivik.serverstation.modules.repair.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.eventbus.EventBusManager;
import app.logging.Logger2;
import com.welvivik.location.GeoReverseCallBack;
import com.welvivik.location.ReverseGeoCodeUtils;
import com.welvivik.location.ZhLocationCallback;
import com.welvivik.location.ZhLocationUtils;
import com.welvivik.location.bean.ReverseCodeBean;
import com.welvivik.location.bean.ZhLocationBean;
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.databinding.FragmentTakingPhotoBinding;
import com.welvivik.serverstation.databinding.ItemOrderTypeBinding;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.framework.constant.PicConsts;
import com.welvivik.serverstation.framework.permission.SettingInfo;
import com.welvivik.serverstation.framework.permission.ZhPermission;
import com.welvivik.serverstation.framework.permission.callback.CallBack1;
import com.welvivik.serverstation.framework.permission.utils.CollectionUtils;
import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import com.welvivik.serverstation.modules.bean.DTRepairPicInfo;
import com.welvivik.serverstation.modules.bean.IllegalAppBean;
import com.welvivik.serverstation.modules.bean.OrderTypeBean;
import com.welvivik.serverstation.modules.bean.RepairOrderDetailBean;
import com.welvivik.serverstation.modules.bean.UploadedPicBean;
import com.welvivik.serverstation.modules.home.viewmodel.HomeViewModel;
import com.welvivik.serverstation.modules.location.CheckLocationAccessUtil;
import com.welvivik.serverstation.modules.location.UploadPointsUtil;
import com.welvivik.serverstation.modules.location.event.ReUploadPointFinishEvent;
import com.welvivik.serverstation.modules.login.model.LoginRepository;
import com.welvivik.serverstation.modules.main.MainActivity;
import com.welvivik.serverstation.modules.orderlist.WorkOrderListActivity;
import com.welvivik.serverstation.modules.repair.adapter.TakingPhotoAdapter;
import com.welvivik.serverstation.modules.repair.model.RepairRepository;
import com.welvivik.serverstation.modules.repair.viewmodel.TakingPhotoViewModel;
import app.common.DeviceInfo;
import com.welvivik.serverstation.utils.BitmapUtils;
import app.common.PhotoLogger;
import com.welvivik.serverstation.utils.QujiaUtils;
import com.welvivik.serverstation.utils.SharedPrefrenceUtils;
import com.welvivik.serverstation.utils.ToastUtils;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.LoadingDialog;
import com.welvivik.serverstation.widget.dialog.PermissionDialog;
import com.welvivik.serverstation.framework.constant.OrderApplyConts;
import com.welvivik.serverstation.framework.constant.SubmitConsts;
import com.welvivik.serverstation.framework.base.ServerErrorCode;
import com.welvivik.serverstation.framework.constant.OrderListOptionConts;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norrifen.zhnavimanager.ZHNaviManager;
import com.norrifen.zhnavimanager.bean.ZHDestinationInfo;
import com.norrifen.zhnavimanager.bean.ZHNaviCompositeOption;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class TakingPhotoFragment extends TitlebarFragment {

    /**
     * Shared state for the whole screen: the order detail, the current stage, the adapter and cell
     * last tapped, and the latest latitude and longitude; the camera callback reads all of these
     * back when a photo returns.
     */
    TakingPhotoViewModel mViewModel;
    /**
     * initView creates only the adapters for the current stage and leaves the rest null;
     * updatePicList relies on this by touching only the adapters of that same stage.
     */
    private TakingPhotoAdapter departAdapter;
    private TakingPhotoAdapter arriveAdapter;
    private TakingPhotoAdapter mainInfoAdapter;
    private TakingPhotoAdapter originalFaultAdapter;
    private TakingPhotoAdapter afterRemoveAdapter;
    private TakingPhotoAdapter otherAdapter;
    private TakingPhotoAdapter afterRepairAdapter;
    private TakingPhotoAdapter customerCareMealAdapter;
    private TakingPhotoAdapter drivingMaintenanceAdapter;

    private FragmentTakingPhotoBinding binding;

    private PermissionDialog permissionDialog;
    private final static String TAG = TakingPhotoFragment.class.getName();
    /**
     * Expanded or collapsed state of the driving-maintenance section; it starts collapsed in stage
     * 9003 and is flipped by its header click.
     */
    private boolean isShowDriving = false;
    private ZhLocationUtils mLocationUtils;
    /**
     * Counts failed or rejected location fixes across both location callbacks, so only the first
     * five failures show a toast and later ones stay silent.
     */
    private int errorCount = 0;

    /**
     * Each has* flag turns true when the server list holds the matching picture type code, and the
     * three confirm buttons refuse to proceed until their flags are set. A refresh only ever sets
     * them; the delete callback is what clears them all before reloading.
     */
    private boolean hasDepartGroup = false;
    private boolean hasDepartServiceStation = false;
    private boolean hasDepartOdometer = false;
    private boolean hasArriveGroup = false;
    private boolean hasArriveOdometer = false;
    private boolean hasRepairCar = false;
    private boolean hasRepairVin = false;
    private boolean hasRepairOdometer = false;
    private boolean hasRepairCarNamePlate = false;
    private boolean hasAfterRepair = false;
    private HomeViewModel homeViewModel;
    /**
     * Shown while track points are re-uploaded after a finish response of 703, and dismissed
     * either by the finish observer or by the flag-103 event.
     */
    private LoadingDialog picUploadLoadingDialog;
    private ConfirmDialog confirmDepartDialog;
    //处理消息的handler
    private final Handler mChangeTipsHandler = new Handler(Looper.getMainLooper());
    /**
     * Countdown length in seconds; time counts down from it one second per tick and is restored to
     * it after every result or timeout.
     */
    private static final int COUNTDOWN_TIME_DURATION = 20;
    private int time = COUNTDOWN_TIME_DURATION;
    /**
     * Set by the reverse-geocode callback and consumed by the next countdown tick, which then
     * closes the loading dialog and resets the countdown.
     */
    private boolean hasResult = false;
    /**
     * True only while a depart geocode is pending; once the countdown times out it turns false, so
     * a late geocode answer is ignored instead of opening the confirmation dialog.
     */
    private boolean isReverse = false;
    private ReverseGeoCodeUtils reverseGeoCodeUtils = new ReverseGeoCodeUtils();
    /**
     * Number of recognition polls made for the current photo; it is capped at six and reset when a
     * new cell is tapped or the recognition result is no longer pending.
     */
    int requestTimes = 0;
    private Runnable mPollRunnable;
    private ConfirmDialog mIgnoringBatteryDialog;
    private ConfirmDialog mAutomaticStartupDialog;
    /**
     * Retries the tap on the stored adapter and cell when the runtime permission is granted, so
     * the user does not have to tap again; a refusal only shows a toast.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
            result -> {
                if (result) {
                    Toast.makeText(requireActivity(), "权限申请成功", Toast.LENGTH_SHORT).show();
                    // 权限被授予，可以执行相机操作
                    mViewModel.getCurrentPicAdapter().clickPicItem(mViewModel.getCurrentPosition());
                } else {
                    Toast.makeText(requireActivity(), "权限已拒绝", Toast.LENGTH_SHORT).show();
                }
            });

    /**
     * Receives the camera result; the adapter and cell set in onPicClickListener tell it which
     * section and picture type the new photo belongs to.
     */
    private final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    Intent data = result.getData();
                    if (data != null || result.getResultCode() == -1) {
                        // A result code of -1 is Activity.RESULT_OK. A non-OK result with no data
                        // intent skips both the success and the failure branch and only writes the
                        // closing log lines.
                        if (result.getResultCode() == -1) {
                            Toast.makeText(requireActivity(), "拍照成功", Toast.LENGTH_SHORT).show();
                            if (mViewModel.getCurrentPicAdapter() != null) {
                                DTRepairPicInfo picInfo = new DTRepairPicInfo();
                                picInfo.setDeviceId(DeviceInfo.getDeviceId(requireActivity()));
                                picInfo.setRepairId(mViewModel.getmOrderDetail().getValue().getRoId());
                                picInfo.setRepairCode(mViewModel.getmOrderDetail().getValue().getRoNo());
                                picInfo.setPicGroupId(mViewModel.getCurrentPicType());
                                // The picture type code comes from the adapter's code list at its
                                // current position, so cell 0 of the depart grid takes the first
                                // code in DEPART_PIC_TYPE.
                                picInfo.setPicTypeCode(mViewModel.getCurrentPicAdapter().getPicTypeCodeList().get(mViewModel.getCurrentPicAdapter().getCurrentPosition()));
                                // The type prefix is "Z_" only when the device time is set
                                // manually and no time difference is stored; it travels with the
                                // upload and the logs.
                                String type = getPhotoTimeType();
                                picInfo.setTimestamp(getPhotoNameForTime());
                                Logger2.info(TAG, mViewModel.getmOrderDetail().getValue().getRoId() + "----拍照成功，保存时间----" + type + picInfo.getTimestamp());
                                PhotoLogger.debug(TAG, mViewModel.getmOrderDetail().getValue().getRoId() + "----拍照成功，保存时间----" + type + picInfo.getTimestamp());
                                picInfo.setLongitude(mViewModel.getLongitude());
                                picInfo.setLatitude(mViewModel.getLatitude());
                                // The captured file must be read into compressed bytes before
                                // deleteCurrentFile removes it at the next step; reversing these
                                // two calls would leave nothing to read.
                                byte[] picData = BitmapUtils.getCompressImageBytes(mViewModel.getCurrentPicAdapter().getCurrentPicFile().getAbsolutePath());
                                picInfo.setPicData(picData);

                                // A new photo starts as neither submitted nor uploaded; pictures
                                // rebuilt from the server list later carry 1 for both.
                                picInfo.setIsSubmit(SubmitConsts.TO_SUBMIT);
                                picInfo.setIsUploaded(SubmitConsts.UPLOAD);
                                mViewModel.getCurrentPicAdapter().deleteCurrentFile();
                                mViewModel.uploadPic(picInfo, DeviceInfo.getDeviceId(requireActivity()), mViewModel.getCurrentPicAdapter().getFileTypeDetail(), type);
                                // The dialog stays open until an observer such as mPicList or
                                // mFailedObserver dismisses it.
                                loadingDialog.updateMessage("正在上传照片...");
                                loadingDialog.show();
                            }
                        } else {
                            Toast.makeText(requireActivity(), "拍照失败", Toast.LENGTH_SHORT).show();
                            Logger2.info(TAG, mViewModel.getmOrderDetail().getValue().getRoId() + "----拍照失败----");
                            PhotoLogger.debug(TAG, mViewModel.getmOrderDetail().getValue().getRoId() + "----拍照失败----");
                        }
                    }
                    // Runs for every camera result, including a cancelled capture with no data, so
                    // the log always shows where the callback ended.
                    Logger2.info(TAG, mViewModel.getmOrderDetail().getValue().getRoId() + "----拍照onActivityResult结束----");
                    PhotoLogger.debug(TAG, mViewModel.getmOrderDetail().getValue().getRoId() + "----拍照onActivityResult结束----");
                }
            }
    );

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before initData, because initData already toggles the
        // fault-liability views.
        binding = FragmentTakingPhotoBinding.inflate(inflater, container, false);

        // Order matters: initData puts the order detail into the view model, initView reads it,
        // and the location stream starts only after the permission request has been made.
        initData();
        initView();
        checkLocationPermission();
        startContinuousPositioning();
        return binding.getRoot();
    }

    private void initData() {
        // Both view models are scoped to this fragment, so their LiveData and state are dropped
        // together with it.
        mViewModel = new ViewModelProvider(this).get(TakingPhotoViewModel.class);
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        // Registration is paired with the unregister in onDestroy; onEvent receives
        // ReUploadPointFinishEvent only between the two.
        EventBusManager.register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The arguments carry the stage number, the serialized order detail and the fault code
            // mark; the mark is copied onto the detail so later checks can read it from the view
            // model.
            int picType = bundle.getInt("type");
            mViewModel.setCurrentPicType(picType);
            RepairOrderDetailBean orderDetailBean = (RepairOrderDetailBean) bundle.getSerializable("repair_order_details");
            orderDetailBean.setKeyFaultCodeMark(bundle.getInt("KEY_FAULT_CODE_MARK"));
            mViewModel.getmOrderDetail().setValue(orderDetailBean);
        }
        // Starts the periodic network-time request only when automatic time is off, and looks up
        // the repair-man roles for the spinner.
        getNetWorkTime();

        getRepairRole();

        // An order whose fault code mark is 10041001 shows the fault-liability spinner, and
        // finishing then also needs a liability choice.
        if (mViewModel.getmOrderDetail().getValue().getKeyFaultCodeMark() == 10041001) {
            binding.rlView.setVisibility(View.VISIBLE);
            binding.rlFaultLiability.setVisibility(View.VISIBLE);
            getFaultLiability();
        } else {
            binding.rlView.setVisibility(View.GONE);
            binding.rlFaultLiability.setVisibility(View.GONE);
        }
    }

    private void initView() {

        binding.tvRoNum.setText(mViewModel.getmOrderDetail().getValue().getRoNo());
        binding.tvCarNum.setText(mViewModel.getmOrderDetail().getValue().getVin());

        getTitlebar().setTitle("工单拍照");
        String groupName, limitHint, spanText;
        // Stage 9001 shows only the depart section; its confirm-depart button stays visible and
        // drives the geocode flow.
        if (TakingPhotoViewModel.TAKING_PIC_TYPE_DEPART == mViewModel.getCurrentPicType()) {
            binding.llDepart.setVisibility(View.VISIBLE);
            binding.llArrive.setVisibility(View.GONE);
            binding.llRepair.setVisibility(View.GONE);
            // Three fixed cells named by the view model; updatePicList places a server picture in
            // cell i when its code is entry i of DEPART_PIC_TYPE.
            departAdapter = new TakingPhotoAdapter(requireActivity(), 3, Arrays.asList(mViewModel.getDepartPicNames()), true, false, false, 10041001);
            departAdapter.setPicTypeCodeList(PicConsts.DEPART_PIC_TYPE);
            setRecyclerView(departAdapter, binding.rvPicDepart);
        } else if (TakingPhotoViewModel.TAKING_PIC_TYPE_ARRIVE == mViewModel.getCurrentPicType()) {
            binding.llDepart.setVisibility(View.VISIBLE);
            binding.llArrive.setVisibility(View.VISIBLE);
            binding.llRepair.setVisibility(View.GONE);
            // In stage 9002 the depart photos are still shown but confirm-depart is hidden,
            // leaving confirm-arrive as the only action.
            binding.btnConfirmDepart.setVisibility(View.GONE);
            departAdapter = new TakingPhotoAdapter(requireActivity(), 3, Arrays.asList(mViewModel.getDepartPicNames()), false, false, true, 10041001);
            departAdapter.setPicTypeCodeList(PicConsts.DEPART_PIC_TYPE);
            setRecyclerView(departAdapter, binding.rvPicDepart);
            arriveAdapter = new TakingPhotoAdapter(requireActivity(), 2, Arrays.asList(mViewModel.getArrivePicNames()), true, false, false, 10041001);
            arriveAdapter.setPicTypeCodeList(PicConsts.ARRIVE_PIC_TYPE);
            setRecyclerView(arriveAdapter, binding.rvPicArrive);
        } else if (TakingPhotoViewModel.TAKING_PIC_TYPE_REPAIR_BEGIN == mViewModel.getCurrentPicType()) {
            // Asks the server whether the customer-care section applies; mCustomerCareObserver
            // shows or hides llCustomerCareMeal when the answer arrives.
            mViewModel.stationIsCustomerCare2(mViewModel.getmOrderDetail().getValue().getRoId());
            binding.llDepart.setVisibility(View.GONE);
            binding.llArrive.setVisibility(View.GONE);
            binding.llRepair.setVisibility(View.VISIBLE);
            mainInfoAdapter = new TakingPhotoAdapter(requireActivity(), 4, Arrays.asList(mViewModel.getMainInfoPicNames()), true, false, false, 10041001);
            mainInfoAdapter.setPicTypeCodeList(PicConsts.REPAIR_MAIN_INFO_PIC_TYPE);
            setRecyclerView(mainInfoAdapter, binding.rvPicMainInfo);

            // Open-ended sections start with no names and allow up to 50 pictures; updatePicList
            // appends to them rather than placing pictures by index.
            originalFaultAdapter = new TakingPhotoAdapter(requireActivity(), 50, new ArrayList<>(), true, true, false, 10041002);
            originalFaultAdapter.setPicTypeCodeList(PicConsts.REPAIR_ORIGINAL_FAULT_PIC_TYPE);
            setRecyclerView(originalFaultAdapter, binding.rvPicOriginalFault);

            afterRemoveAdapter = new TakingPhotoAdapter(requireActivity(), 50, new ArrayList<>(), true, true, false, 10041002);
            afterRemoveAdapter.setPicTypeCodeList(PicConsts.REPAIR_AFTER_REMOVE_PIC_TYPE);
            setRecyclerView(afterRemoveAdapter, binding.rvPicAfterRemove);

            otherAdapter = new TakingPhotoAdapter(requireActivity(), 50, new ArrayList<>(), true, true, false, 10041002);
            otherAdapter.setPicTypeCodeList(PicConsts.REPAIR_OTHER_PIC_TYPE);
            setRecyclerView(otherAdapter, binding.rvPicOther);

            groupName = "*修复后照片";
            limitHint = "（最多上传50张）";
            spanText = groupName + limitHint;
            // Colours only the character range from 0 to 1, the leading asterisk, red to mark the
            // after-repair photos as required.
            SpannableString textSpanned1 = new SpannableString(spanText);
            textSpanned1.setSpan(new ForegroundColorSpan(Color.RED),
                    0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.tvNameAfterRepair.setText(textSpanned1);
            afterRepairAdapter = new TakingPhotoAdapter(requireActivity(), 50, new ArrayList<>(), true, true, false, 10041002);
            afterRepairAdapter.setPicTypeCodeList(PicConsts.REPAIR_AFTER_REPAIR_TYPE);
            setRecyclerView(afterRepairAdapter, binding.rvPicAfterRepair);

            customerCareMealAdapter = new TakingPhotoAdapter(requireActivity(), 1, Arrays.asList(mViewModel.getCustomerCareMealPicNames()), true, false, false, 10041001);
            customerCareMealAdapter.setPicTypeCodeList(PicConsts.REPAIR_CUSTOMER_CARE_TYPE);
            setRecyclerView(customerCareMealAdapter, binding.rvPicCustomerCareMeal);

            // The driving-maintenance grid starts hidden with the down arrow, in step with
            // isShowDriving being false.
            isShowDriving = false;
            binding.ivDrivingMaintenance.setImageResource(R.drawable.icon_down);
            binding.rvPicDrivingMaintenance.setVisibility(View.GONE);
            drivingMaintenanceAdapter = new TakingPhotoAdapter(requireActivity(), 2, Arrays.asList(mViewModel.getDrivingMaintenancePicNames()), true, false, false, 10041001);
            drivingMaintenanceAdapter.setPicTypeCodeList(PicConsts.REPAIR_DRIVING_MAINTENANCE_TYPE);
            setRecyclerView(drivingMaintenanceAdapter, binding.rvPicDrivingMaintenance);
        }
        // Every new server picture list rebuilds all sections from scratch, so this observer is
        // the single place where adapters and has* flags pick up uploads and deletions.
        mViewModel.getmPicList().observe(requireActivity(), uploadedPicBeans -> {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (uploadedPicBeans == null) {
                Logger2.debug(TAG, "mPicList 照片数据为空!");
                return;
            }
            // Each UploadedPicBean becomes a DTRepairPicInfo marked submitted and uploaded; the
            // non-empty URL it receives is what later allows deleting it on the server.
            List<DTRepairPicInfo> newPicList = new ArrayList<>();
            DTRepairPicInfo newPicInfo;
            for (UploadedPicBean picBean : uploadedPicBeans) {
                newPicInfo = new DTRepairPicInfo();
                newPicInfo.setRepairCode(mViewModel.getmOrderDetail().getValue().getRoNo());
                newPicInfo.setRepairId(picBean.getBillId());
                newPicInfo.setDeviceId(picBean.getPhoneUniqueNumber());
                newPicInfo.setPicTypeCode(picBean.getBillType());
                newPicInfo.setUrl("http://files.example:8000/dmscloud.file/file/billFilesDownload/"
                        + picBean.getBillType() + "/" + picBean.getFileUploadInfoId());
                newPicInfo.setFileUploadId(picBean.getFileUploadInfoId());
                newPicInfo.setIsSubmit(SubmitConsts.SUBMITTED);
                newPicInfo.setIsUploaded(SubmitConsts.UPLOAD_SUCCESS);

                // The group id follows the first constant list holding the code; a code in none of
                // the three lists leaves the group id unset.
                if (PicConsts.DEPART_PIC_TYPE.contains(picBean.getBillType())) {
                    newPicInfo.setPicGroupId(TakingPhotoViewModel.TAKING_PIC_TYPE_DEPART);
                } else if (PicConsts.ARRIVE_PIC_TYPE.contains(picBean.getBillType())) {
                    newPicInfo.setPicGroupId(TakingPhotoViewModel.TAKING_PIC_TYPE_ARRIVE);
                } else if (PicConsts.REPAIR_PIC_TYPE.contains(picBean.getBillType())) {
                    newPicInfo.setPicGroupId(TakingPhotoViewModel.TAKING_PIC_TYPE_REPAIR_BEGIN);
                }
                newPicInfo.setIsCheck(picBean.getIsCheck());
                // Recognition fields (finish, error, code and message) are copied only when
                // isCheck equals 10041001; otherwise they stay empty on the new object.
                if (picBean.getIsCheck() != null && picBean.getIsCheck() == 10041001) {
                    newPicInfo.setIsFinish(picBean.getIsFinish());
                    newPicInfo.setIsError(picBean.getIsError());
                    newPicInfo.setErrorCode(picBean.getErrorCode());
                    newPicInfo.setErrorMsg(picBean.getErrorMsg());
                }
                // Polling applies only to the picture whose code matches the last tapped cell. If
                // its recognition is checked and isFinish equals 10041002, getAllPic is repeated
                // every 5 seconds while requestTimes stays below 6, at most six polls over about
                // 30 seconds.
                if(mViewModel.getCurrentPicAdapter() != null){
                    if (newPicInfo.getPicTypeCode().equals(mViewModel.getCurrentPicAdapter().getPicTypeCodeList().get(mViewModel.getCurrentPicAdapter().getCurrentPosition()))) {
                        if(newPicInfo.getIsCheck()!=null && newPicInfo.getIsCheck() == 10041001) {
                            if (newPicInfo.getIsFinish() != null) {
                                if (newPicInfo.getIsFinish() == 10041002) {
                                    //照片识别中
                                    mChangeTipsHandler.removeCallbacks(mPollRunnable);
                                    mPollRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            if (requestTimes < 6) { //每5秒请求一次，最多请求6次
                                                mViewModel.getAllPic(mViewModel.getmOrderDetail().getValue().getRoId());
                                                requestTimes++;
                                                mChangeTipsHandler.postDelayed(this, 5000);
                                            }
                                        }
                                    };
                                    mChangeTipsHandler.postDelayed(mPollRunnable, 5000);
                                } else {
                                    // Any other isFinish value ends the wait for this cell, so the
                                    // next pending result starts again from zero polls.
                                    requestTimes = 0;
                                }
                            }
                        }
                    }
                }

                newPicList.add(newPicInfo);

                // Sets the has* flags by type code. For example, a list holding 10421135 and
                // 10421137 but not 10421136 lets confirm-depart pass its first check and stop on
                // the missing service-station photo.
                if (newPicInfo.getPicTypeCode() == 10421135) {
                    hasDepartGroup = true;
                }
                if (newPicInfo.getPicTypeCode() == 10421136) {
                    hasDepartServiceStation = true;
                }
                if (newPicInfo.getPicTypeCode() == 10421137) {
                    hasDepartOdometer = true;
                }
                if (newPicInfo.getPicTypeCode() == 10421138) {
                    hasArriveGroup = true;
                }
                if (newPicInfo.getPicTypeCode() == 10421139) {
                    hasArriveOdometer = true;
                }
                if (newPicInfo.getPicTypeCode() == 10421142) {
                    hasRepairVin = true;
                }
                if (newPicInfo.getPicTypeCode() == 10421140) {
                    hasRepairCar = true;
                }
                if (newPicInfo.getPicTypeCode() == 10421143) {
                    hasRepairOdometer = true;
                }
                if (newPicInfo.getPicTypeCode() == 10421141) {
                    hasRepairCarNamePlate = true;
                }
                if (newPicInfo.getPicTypeCode() == 10421147) {
                    hasAfterRepair = true;
                }
            }
            Logger2.debug(TAG, "同步服务端的照片，并加载缓存的图片！");
            updatePicList(newPicList);
        });
        // Result code 1 or 200 counts as a successful departure: it starts the track-point upload
        // for this order and then offers navigation. Codes 500 and 506 show the server message,
        // and any other code only closes the loading dialog.
        mViewModel.getmDepartObserver().observe(requireActivity(), repairResponseBean -> {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (repairResponseBean.getResultCode() == 1 || repairResponseBean.getResultCode() == ServerErrorCode.SUCCESS) {
                ToastUtils.showLong(repairResponseBean.getResultStr());
                //开始定位上传轨迹点
                UploadPointsUtil.getInstance().depart(requireActivity(),mViewModel.getmOrderDetail().getValue().getRoNo(),mViewModel.getmOrderDetail().getValue().getRoId());//开始轨迹上传服务
                //启动导航对话框
                showOpenNavigationDialog();
            } else if (repairResponseBean.getResultCode() == 500 || repairResponseBean.getResultCode() == 506) {
                ToastUtils.showLong(repairResponseBean.getMessage());
            }
        });
        // A successful arrival tells the track-point upload about the arrival, then replaces this
        // screen with the order list of type 2.
        mViewModel.getmArriveObserver().observe(requireActivity(), repairResponseBean -> {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (repairResponseBean.getResultCode() == 1 || repairResponseBean.getResultCode() == ServerErrorCode.SUCCESS) {
                ToastUtils.showLong(repairResponseBean.getResultStr());
                UploadPointsUtil.getInstance().afterArrive(requireActivity(),mViewModel.getmOrderDetail().getValue().getRoNo());
                //跳转到工单列表
                Intent intent = new Intent(requireActivity(), WorkOrderListActivity.class);
                intent.putExtra("ORDER_LIST_TYPE", OrderListOptionConts.ORDER_LIST_REPAIR);
                requireActivity().startActivity(intent);
                requireActivity().finish();
            } else if (repairResponseBean.getResultCode() == 500 || repairResponseBean.getResultCode() == 506) {
                ToastUtils.showLong(repairResponseBean.getMessage());
            }
        });
        // The stored repair-man role is cleared before the result is checked, so it is reset even
        // after a failed finish.
        mViewModel.getMfinishRepairObserver().observe(requireActivity(), repairResponseBean -> {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (picUploadLoadingDialog != null) picUploadLoadingDialog.dismiss();
            //清除角色选择
            SharedPrefrenceUtils.saveInt(requireActivity(), "repair_role", 0);
            // Code 1 stops the track upload and fetches the package name list; the getPackageInfos
            // observer then decides between reporting apps and going to the order list.
            if (repairResponseBean.getResultCode() == 1) {
                ToastUtils.showLong("维修完成");
                UploadPointsUtil.getInstance().endRepairSuccess(mViewModel.getmOrderDetail().getValue().getRoNo());//停止轨迹上传服务
                homeViewModel.getPackageNameList();
            } else if (repairResponseBean.getResultCode() == 500 || repairResponseBean.getResultCode() == 506||repairResponseBean.getResultCode() == 507) {
                if(!TextUtils.isEmpty(repairResponseBean.getMessage())){
                    ToastUtils.showLong(repairResponseBean.getMessage());
                }else {
                    ToastUtils.showLong("维修完成失败！");
                }
            }else if (repairResponseBean.getResultCode() == 703) {
                //弹出提示框
                ToastUtils.showLong("提交成功，请等待轨迹点上传完毕！");
                showUploadLoadingDialog();
                UploadPointsUtil.getInstance().endRepairFailure(requireActivity(), repairResponseBean.getData(),mViewModel.getmOrderDetail().getValue().getRoNo(),picUploadLoadingDialog,103);//结束维修失败
            }
        });
        mViewModel.getmFailedObserver().observe(requireActivity(), s -> {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        });
        mViewModel.getmCustomerCareObserver().observe(requireActivity(), hasCustomerCare -> {
            if (hasCustomerCare) {
                binding.llCustomerCareMeal.setVisibility(View.VISIBLE);
            } else {
                binding.llCustomerCareMeal.setVisibility(View.GONE);
            }
        });
        // Compares every installed application against every package name from the server. Matches
        // are reported through saveIllegalApp, whose success or failure observer then opens the
        // order list; with no match the order list opens at once.
        homeViewModel.getPackageInfos().observe(requireActivity(), strings -> {
            IllegalAppBean illegalAppBean = new IllegalAppBean();
            illegalAppBean.setRoNo(mViewModel.getmOrderDetail().getValue().getRoNo());
            List<IllegalAppBean.AppInfoBean> appInfoList = new ArrayList<>();
            List<ApplicationInfo> applicationInfoList = getActivity().getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
            for (ApplicationInfo applicationInfo : applicationInfoList) {
                for (String msg : strings) {
                    if (applicationInfo.packageName.equals(msg)) {
                        Log.e("当前包的信息", msg);
                        IllegalAppBean.AppInfoBean appInfoBean = new IllegalAppBean.AppInfoBean();
                        appInfoBean.setAppName(msg);
                        appInfoList.add(appInfoBean);
                    }
                }
            }
            if (CollectionUtils.isNotEmpty(appInfoList)) {
                illegalAppBean.setIllegalAppList(appInfoList);
                homeViewModel.saveIllegalApp(illegalAppBean);
            } else {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                Intent intent = new Intent(requireActivity(), WorkOrderListActivity.class);
                intent.putExtra("ORDER_LIST_TYPE", OrderListOptionConts.ORDER_LIST_REPAIR);
                requireActivity().startActivity(intent);
                requireActivity().finish();
            }
        });
        homeViewModel.getIllegalAppInfo().observe(requireActivity(), s -> {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            Intent intent = new Intent(requireActivity(), WorkOrderListActivity.class);
            intent.putExtra("ORDER_LIST_TYPE", OrderListOptionConts.ORDER_LIST_REPAIR);
            requireActivity().startActivity(intent);
            requireActivity().finish();
        });
        homeViewModel.getmFailedObservable().observe(requireActivity(), integer -> {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            Intent intent = new Intent(requireActivity(), WorkOrderListActivity.class);
            intent.putExtra("ORDER_LIST_TYPE", OrderListOptionConts.ORDER_LIST_REPAIR);
            requireActivity().startActivity(intent);
            requireActivity().finish();
        });
        // The first full picture load runs only after all observers are attached, and its result
        // closes the dialog shown here.
        addListener();
        mViewModel.getAllPic(mViewModel.getmOrderDetail().getValue().getRoId());
        loadingDialog.show();
    }

    /**
     * Clears every adapter of the current stage and routes each picture to the first section whose
     * code list contains it: fixed sections place it by index and open ones append it. Each
     * adapter is notified once at the end.
     */
    private void updatePicList(List<DTRepairPicInfo> newPicList) {
        if (TakingPhotoViewModel.TAKING_PIC_TYPE_DEPART == mViewModel.getCurrentPicType()) {
            departAdapter.clearPic();
            for (DTRepairPicInfo picInfo : newPicList) {
                if (updatePicInfoList(departAdapter, picInfo, PicConsts.DEPART_PIC_TYPE, false)) {
                    continue;
                }
            }
            departAdapter.notifyDataSetChanged();
        } else if (TakingPhotoViewModel.TAKING_PIC_TYPE_ARRIVE == mViewModel.getCurrentPicType()) {
            departAdapter.clearPic();
            arriveAdapter.clearPic();
            for (DTRepairPicInfo picInfo : newPicList) {
                if (updatePicInfoList(departAdapter, picInfo, PicConsts.DEPART_PIC_TYPE, false)) {
                    continue;
                } else if (updatePicInfoList(arriveAdapter, picInfo, PicConsts.ARRIVE_PIC_TYPE, false)) {
                    continue;
                }
            }
            departAdapter.notifyDataSetChanged();
            arriveAdapter.notifyDataSetChanged();
        } else if (TakingPhotoViewModel.TAKING_PIC_TYPE_REPAIR_BEGIN == mViewModel.getCurrentPicType()) {
            mainInfoAdapter.clearPic();
            originalFaultAdapter.clearPic();
            afterRemoveAdapter.clearPic();
            otherAdapter.clearPic();
            afterRepairAdapter.clearPic();
            customerCareMealAdapter.clearPic();
            drivingMaintenanceAdapter.clearPic();
            for (DTRepairPicInfo picInfo : newPicList) {
                // The section order in this chain decides where a code goes; a code found in two
                // lists lands only in the earlier section.
                if (updatePicInfoList(mainInfoAdapter, picInfo, PicConsts.REPAIR_MAIN_INFO_PIC_TYPE, false)) {
                    continue;
                } else if (updatePicInfoList(originalFaultAdapter, picInfo, PicConsts.REPAIR_ORIGINAL_FAULT_PIC_TYPE, true)) {
                    continue;
                } else if (updatePicInfoList(afterRemoveAdapter, picInfo, PicConsts.REPAIR_AFTER_REMOVE_PIC_TYPE, true)) {
                    continue;
                } else if (updatePicInfoList(otherAdapter, picInfo, PicConsts.REPAIR_OTHER_PIC_TYPE, true)) {
                    continue;
                } else if (updatePicInfoList(afterRepairAdapter, picInfo, PicConsts.REPAIR_AFTER_REPAIR_TYPE, true)) {
                    continue;
                } else if (updatePicInfoList(customerCareMealAdapter, picInfo, PicConsts.REPAIR_CUSTOMER_CARE_TYPE, false)) {
                    continue;
                } else if (updatePicInfoList(drivingMaintenanceAdapter, picInfo, PicConsts.REPAIR_DRIVING_MAINTENANCE_TYPE, false)) {
                    continue;
                }
            }

            mainInfoAdapter.notifyDataSetChanged();
            originalFaultAdapter.notifyDataSetChanged();
            afterRemoveAdapter.notifyDataSetChanged();
            otherAdapter.notifyDataSetChanged();
            afterRepairAdapter.notifyDataSetChanged();
            customerCareMealAdapter.notifyDataSetChanged();
            drivingMaintenanceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Checks run in a fixed order: required photos first, then GPS, then a location fix, and only
     * then the server call or geocode; each failure shows a toast and stops.
     */
    private void addListener() {
        binding.btnConfirmDepart.setOnClickListener(v -> {
            if (!hasDepartGroup) {
                ToastUtils.showLong("服务车、技师和服务站合照不能为空！");
                return;
            }else if (!hasDepartServiceStation) {
                ToastUtils.showLong("服务站照片不能为空！");
                return;
            }else if (!hasDepartOdometer) {
                ToastUtils.showLong("里程表照片不能为空！");
                return;
            }
            if(!CheckLocationAccessUtil.isOpenGPS(requireActivity())){
                showGPSDialog(requireActivity());
                ToastUtils.showLong("请打开GPS！");
                return;
            }
            // A coordinate of -1 is treated as no fix yet; the location callback replaces it once
            // a usable fix arrives.
            if(mViewModel.getLongitude() == -1 || mViewModel.getLatitude() ==-1){
                ToastUtils.showLong("正在获取位置信息，请稍候！");
                return;
            }
            // The countdown starts before the geocode, and isReverse must be true before the
            // request goes out, or a fast callback would be ignored.
            startCountDown();
            loadingDialog.show();
            isReverse = true;
            reverseGeoCodeUtils.startGeoReverse(mViewModel.getLatitude(), mViewModel.getLongitude(), reverseCallBack);
        });
        binding.btnConfirmArrive.setOnClickListener(v -> {
            if (!hasArriveGroup) {
                ToastUtils.showLong("服务车、技师和故障车合照不能为空！");
                return;
            }else if (!hasArriveOdometer) {
                ToastUtils.showLong("里程表照片不能为空！");
                return;
            }
            if (!CheckLocationAccessUtil.isOpenGPS(requireActivity())) {
                showGPSDialog(requireActivity());
                return;
            }
            if(mViewModel.getLongitude() == -1 || mViewModel.getLatitude() ==-1){
                ToastUtils.showLong("正在获取位置信息，请稍候！");
                return;
            }
            // Arrival skips the geocode confirmation and posts straight away with the device id;
            // mArriveObserver handles the answer.
            mViewModel.orderArrive(DeviceInfo.getDeviceId(requireActivity()));
            loadingDialog.updateMessage("加载中");
            loadingDialog.show();
        });
        binding.btnRepairFinish.setOnClickListener(v -> {
            if (!hasRepairCar) {
                ToastUtils.showLong("整车45度照片不能为空！");
                return;
            }else if (!hasRepairVin) {
                ToastUtils.showLong("车架号照片不能为空！");
                return;
            }else if (!hasRepairOdometer) {
                ToastUtils.showLong("里程表照片不能为空！");
                return;
            }else if (!hasRepairCarNamePlate) {
                ToastUtils.showLong("车辆铭牌照片不能为空！");
                return;
            }else if (!hasAfterRepair) {
                ToastUtils.showLong("修复后照片不能为空");
                return;
            }
            // A role of 0 is the "please select" placeholder, so a role restored from preferences
            // or picked in the spinner is required.
            if (repairManRole == 0) {
                ToastUtils.showLong("请选择报修人员角色");
                return;
            }
            if (mViewModel.getmOrderDetail().getValue().getKeyFaultCodeMark() == 10041001 && faultLiability == 0) {
                ToastUtils.showLong("请选择故障责任");
                return;
            }

            // The regular finish passes 0 as the last argument; onEvent passes the parsed forceEnd
            // value instead.
            mViewModel.orderFinishRepair(DeviceInfo.getDeviceId(requireActivity()), 0);
            loadingDialog.updateMessage("加载中");
            loadingDialog.show();
        });
        binding.llTvDrivingMaintenance.setOnClickListener(v -> {
            // XOR with true flips the flag, and the arrow icon and grid visibility follow its new
            // value.
            isShowDriving ^= true;
            if (isShowDriving) {
                binding.ivDrivingMaintenance.setImageResource(R.drawable.icon_up);
                binding.rvPicDrivingMaintenance.setVisibility(View.VISIBLE);
            } else {
                binding.ivDrivingMaintenance.setImageResource(R.drawable.icon_down);
                binding.rvPicDrivingMaintenance.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Each tick runs one second after the last. With time at 20, the dialog shows 20 down to 1,
     * and the next tick finds 0 and times out about 20 seconds after the start; a geocode result
     * ends it early on the following tick.
     */
    private void startCountDown() {
        Runnable mChangeTipsRunnable = new Runnable() {
            @Override
            public void run() {
                // The timeout does not stop the geocode request; clearing isReverse is what makes
                // a later answer do nothing.
                if (time == 0) {
                    ToastUtils.showLong("网络异常，请重新打开移动数据开关或重启手机！");
                    loadingDialog.dismiss();
                    isReverse = false;
                    time = COUNTDOWN_TIME_DURATION;
                } else {
                    if (hasResult) {
                        loadingDialog.dismiss();
                        time = COUNTDOWN_TIME_DURATION;
                        isReverse = false;
                        hasResult = false;
                    } else {
                        // The post-decrement shows the current second and then lowers the counter,
                        // so the first message reads 20s.
                        loadingDialog.updateMessage("正在解析位置信息（" + (time--) + "s）");
                        mChangeTipsHandler.postDelayed(this, 1000);
                    }
                }
            }
        };
        //开始倒计时
        mChangeTipsHandler.post(mChangeTipsRunnable);
    }

    /**
     * Both outcomes act only while a depart geocode is pending and set hasResult so the countdown
     * closes the dialog; success also asks the user to confirm departure at the resolved address.
     */
    GeoReverseCallBack reverseCallBack = new GeoReverseCallBack() {
        @Override
        public void onReverseGeoCodeSuccess(ReverseCodeBean codeBean) {
            if (isReverse) {
                showUsedCarDialog(codeBean.address);
                hasResult = true;
            }
        }

        @Override
        public void onReverseGeoCodeFail(String text) {
            if (isReverse) {
                ToastUtils.showLong(text);
                hasResult = true;
            }
        }
    };

    /**
     * 判断当前App是否已被忽略电池优化
     */
    private boolean isIgnoringBatteryOptimizations() {
        // Starts as false, so a missing PowerManager reads as not exempt; the callers check for
        // API level M first, the level that introduced this query.
        boolean isIgnoring = false;
        PowerManager powerManager = (PowerManager) requireActivity().getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(requireActivity().getPackageName());
        }
        Logger2.debug(TAG, "isIgnoring: " + isIgnoring);
        return isIgnoring;
    }

    /**
     * 请求忽略电池优化
     */
    public void requestIgnoreBatteryOptimizations() {
        // Opens the system request to exempt this package from battery optimization; any launch
        // exception is caught and only printed, leaving the screen as it was.
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + requireActivity().getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks for the picture's code in the list with equals on boxed Integers. For a code equal to
     * picTypeList.get(2), a fixed section calls setPicInfo at cell 2 and an open section appends.
     * A true result stops the caller's chain for this picture.
     */
    private boolean updatePicInfoList(TakingPhotoAdapter takingPicturesAdapter, DTRepairPicInfo picInfo, List<Integer> picTypeList, boolean isAdd) {
        for (int i = 0; i < picTypeList.size(); i++) {
            if (picInfo.getPicTypeCode().equals(picTypeList.get(i))) {
                if (isAdd) {
                    takingPicturesAdapter.addPicInfo(picInfo);
                } else {
                    takingPicturesAdapter.setPicInfo(picInfo, i);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Every section gets the same three-column grid, the shared camera and permission launchers,
     * and a click listener bound to its own adapter.
     */
    private void setRecyclerView(TakingPhotoAdapter takingPicturesAdapter, RecyclerView rv) {
        rv.setLayoutManager(new GridLayoutManager(requireActivity(), 3));
        rv.setHasFixedSize(true);
        rv.setAdapter(takingPicturesAdapter);
        takingPicturesAdapter.setResultLauncher(resultLauncher);
        takingPicturesAdapter.setRequestPermissionLauncher(requestPermissionLauncher);
        takingPicturesAdapter.setOnPicClickListener(new TakingPhotoAdapter.OnPhotoClickListener() {
            @Override
            public void onPicClickListener(View view, int position) {

                // A photo may only be taken with GPS on and a location fix, because the upload
                // stamps the photo with the view model's coordinates.
                if (!CheckLocationAccessUtil.isOpenGPS(requireActivity())) {
                    showGPSDialog(requireActivity());
                    return;
                }
                if(mViewModel.getLongitude() == -1 || mViewModel.getLatitude() ==-1){
                    ToastUtils.showLong("正在获取位置信息，请稍候！");
                    return;
                }
                Logger2.info(TAG, "----开始拍照----" + mViewModel.getmOrderDetail().getValue().getRoId());
                PhotoLogger.debug(TAG, "----开始拍照----" + mViewModel.getmOrderDetail().getValue().getRoId());
                // The position and adapter are stored in the view model because the camera result
                // arrives later, in resultLauncher, and must know which cell it fills.
                mViewModel.setCurrentPosition(position);
                takingPicturesAdapter.clickPicItem(position);
                // A new photo restarts the recognition poll count for the new cell.
                requestTimes = 0;

                mViewModel.setCurrentPicAdapter(takingPicturesAdapter);
            }

            @Override
            public void onPhotoDeleteListener(View view, int position) {
                // Only pictures with a URL, the ones rebuilt from the server list, are deleted
                // remotely; tapping delete on a picture without a URL does nothing here.
                DTRepairPicInfo picInfo = takingPicturesAdapter.getPicInfoList().get(position);
                if (!TextUtils.isEmpty(picInfo.getUrl())) {
                    RepairRepository.deleteFile(picInfo.getPicTypeCode(), picInfo.getFileUploadId(), new HttpCallback<String>() {
                        @Override
                        public void onSuccess(Call call, String response) {

                            Logger2.debug(TAG, "onSuccess: " + response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Only a resultCode of 200 counts as a successful delete; a reply
                                // without resultCode shows no toast but still triggers the reload.
                                if (jsonObject.has("resultCode")) {
                                    if (jsonObject.getInt("resultCode") == ServerErrorCode.SUCCESS) {
                                        ToastUtils.showLong("删除服务端照片成功！");
                                    } else {
                                        ToastUtils.showLong("删除服务端照片失败！");
                                    }
                                }
                                // All flags are cleared before the reload so that the next
                                // mPicList refresh sets them again only for pictures still on the
                                // server.
                                hasDepartGroup = false;
                                hasDepartServiceStation = false;
                                hasDepartOdometer = false;
                                hasArriveGroup = false;
                                hasArriveOdometer = false;
                                hasRepairCar = false;
                                hasRepairVin = false;
                                hasRepairOdometer = false;
                                hasRepairCarNamePlate = false;
                                hasAfterRepair = false;
                                mViewModel.getAllPic(mViewModel.getmOrderDetail().getValue().getRoId());
                            } catch (JSONException e) {
                                Logger2.error(TAG, "JsonSyntaxException" + e.toString());
                                ToastUtils.showShort("服务器数据错误，请联系管理员");
                                // The picture list is reloaded even when the reply cannot be
                                // parsed or the call fails, so the grid always reflects the server
                                // state.
                                mViewModel.getAllPic(mViewModel.getmOrderDetail().getValue().getRoId());
                            }
                        }

                        @Override
                        public void onFailed(Call call, Throwable t) {

                            Logger2.error(TAG, "onFailed: " + t.toString());
                            ToastUtils.showLong("删除照片失败！");
                            mViewModel.getAllPic(mViewModel.getmOrderDetail().getValue().getRoId());
                        }
                    });
                }
            }
        });
    }

    /**
     * The dialog is created once and reused, but its message and listener are set again on each
     * call so it always shows the latest address.
     */
    private void showUsedCarDialog(String address) {
        if (confirmDepartDialog == null) {
            confirmDepartDialog = new ConfirmDialog(requireActivity(), R.style.myStyle);
        }
        confirmDepartDialog.setCancelable(false);
        confirmDepartDialog.setMessage("", "当前地址为" + address + "，是否确认出发？", "是", "否", true);
        confirmDepartDialog.show();
        confirmDepartDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void confirmMethod() {
                // From API level M on, departing requires the battery exemption; without it the
                // battery dialog opens and this confirmation stays open.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!isIgnoringBatteryOptimizations()) {
                        showIgnoringBatteryDialog();
                        ToastUtils.showLong("外出工单需设置忽略电池优化！");
                        return;
                    }
                }
                showAutomaticStartupDialog();
                confirmDepartDialog.dismiss();
            }

            @Override
            public void cancelMethod() {
                confirmDepartDialog.dismiss();
            }
        });
    }

    /**
     * The upload dialog is created once, cannot be cancelled and keeps the same message; later
     * calls only show it again.
     */
    private void showUploadLoadingDialog() {
        if (picUploadLoadingDialog == null) {
            picUploadLoadingDialog = new LoadingDialog(requireActivity(), R.style.myStyle);
            picUploadLoadingDialog.setMessage("上传中");
            picUploadLoadingDialog.setCancelable(false);
        }
        picUploadLoadingDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLocationUtils != null) mLocationUtils.stopLocation();
        mChangeTipsHandler.removeCallbacksAndMessages(null);
        EventBusManager.unregister(this);
        if (getNetWorkTimer != null) {
            getNetWorkTimer.cancel();
            getNetWorkTimer = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReUploadPointFinishEvent refreshRepairDetailList) {
        if (refreshRepairDetailList != null) {
            if (refreshRepairDetailList.flag == 103) {
                Logger2.debug("UploadPointsUtil", ">>>>>>> " + "ReUploadPointFinishEvent");
                if (picUploadLoadingDialog != null) {
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            picUploadLoadingDialog.dismiss();
                        }
                    });
                }
                // A non-empty forceEnd is parsed as an integer and sent with a new finish request;
                // an empty one ends the flow with the dialog closed.
                if (!TextUtils.isEmpty(refreshRepairDetailList.forceEnd))
                    mViewModel.orderFinishRepair(DeviceInfo.getDeviceId(requireActivity()), Integer.parseInt(refreshRepairDetailList.forceEnd));
            }
        }
    }

    //开始连续定位
    private void startContinuousPositioning() {
        // Requests repeated fixes with 2000 as the interval argument. A fix is rejected when it is
        // null or a coordinate is 0 or Double.MIN_VALUE; rejections and failures share errorCount,
        // so the sixth failure onward shows no toast.
        if (mLocationUtils == null) {
            mLocationUtils = new ZhLocationUtils();
        }
        mLocationUtils.startLocation(requireActivity(), 2000, new ZhLocationCallback() {
            @Override
            public void onSuccess(ZhLocationBean zhLocationBean) {
                Logger2.info(TAG, ">>>>>> locationResult : ; " + (zhLocationBean != null ? zhLocationBean.lat : "定位bean为空") + " ; " + (zhLocationBean != null ? zhLocationBean.lon : "定位bean为空") + " ; " + (zhLocationBean != null ? "精度 : " + zhLocationBean.radius : "定位bean为空") + " ; locationType:" + (zhLocationBean != null ? zhLocationBean.locType : "定位bean为空"));

                if (zhLocationBean == null || zhLocationBean.lat == 0 || zhLocationBean.lon == 0 ||zhLocationBean.lon== Double.MIN_VALUE ||  zhLocationBean.lat == Double.MIN_VALUE) {
                    if (errorCount < 5) {
                        ToastUtils.showLong("获取经纬度失败");
                    }
                    errorCount++;
                    return;
                }
                // Only accepted fixes overwrite the stored coordinates, so after a bad fix the
                // view model keeps the previous good one.
                mViewModel.setLatitude(zhLocationBean.lat);
                mViewModel.setLongitude(zhLocationBean.lon);

            }

            @Override
            public void onFailure() {
                Logger2.info(TAG, "定位失败回调");
                if (errorCount < 5) {
                    ToastUtils.showLong("获取经纬度失败");
                }
                errorCount++;
            }
        });

    }

    //权限申请
    private void checkLocationPermission() {
        // Asks for fine and coarse location with custom explanation texts; once granted, GPS being
        // off still opens the GPS dialog.
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        SettingInfo settingInfo = new SettingInfo();
        settingInfo.setMessage(requireActivity().getString(R.string.msg_chec_permission, "位置信息"));
        settingInfo.setPositiveText("我知道了");
        settingInfo.setNegativeText("离开");
        ZhPermission.getInstance()
                .prepare()
                .setSettingInfo(settingInfo)
                .setPermissions(permissions)
                .setGranted(strings -> {
                    if (!CheckLocationAccessUtil.isOpenGPS(requireActivity())) {
                        showGPSDialog(requireActivity());
                    }
                })
                .request(requireActivity());

    }

    /**
     * The dialog is built once and keeps the activity from its first call. Its positive button
     * opens the location settings, and its negative button closes the whole activity, since the
     * screen needs a location fix.
     */
    private void showGPSDialog(final Activity activity) {
        String message = "请打开GPS，并设置GPS定位模式为：高精度定位模式（GPS、WLAN、蓝牙或移动网络）";
        if (permissionDialog == null) {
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
     * The battery dialog has only a confirm button, which sends the user to the exemption request
     * on API level M and above.
     */
    private void showIgnoringBatteryDialog() {
        if (mIgnoringBatteryDialog == null) {
            mIgnoringBatteryDialog = new ConfirmDialog(requireActivity(), R.style.myStyle);
        }
        mIgnoringBatteryDialog.setCancelable(false);
        mIgnoringBatteryDialog.setMessage("提示", "外出工单需设置忽略电池优化！", "去设置", "", false);
        mIgnoringBatteryDialog.show();
        mIgnoringBatteryDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void confirmMethod() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestIgnoreBatteryOptimizations();
                }
                mIgnoringBatteryDialog.dismiss();
            }

            @Override
            public void cancelMethod() {
                mIgnoringBatteryDialog.dismiss();
            }
        });
    }

    /**
     * Confirm opens the device's auto-start settings and does not depart; only the ignore button
     * goes on to orderDepart.
     */
    private void showAutomaticStartupDialog() {
        if (mAutomaticStartupDialog == null) {
            mAutomaticStartupDialog = new ConfirmDialog(requireActivity(), R.style.myStyle);
        }
        mAutomaticStartupDialog.setCancelable(false);
        mAutomaticStartupDialog.setMessage("提示", "外出工单需开启“自启动”服务，如已开启，请忽略！", "去开启", "忽略", true);
        mAutomaticStartupDialog.show();
        mAutomaticStartupDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void confirmMethod() {
                try {
                    gotoWhiteListSetting();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mAutomaticStartupDialog.dismiss();
            }

            @Override
            public void cancelMethod() {
                mAutomaticStartupDialog.dismiss();
                // For orders of roType 12121003 with a reserve time, departure is blocked more
                // than 2 hours (7,200,000 ms) early. A reservation 3 hours ahead gives 10,800,000
                // ms, which is over the limit; a null reserve time is never blocked.
                if(mViewModel.getmOrderDetail().getValue().getRoType() == OrderApplyConts.ORDER_TYPE_APPOINTMENT){
                    //判断是否有时间限制
                    Long reserveTime = mViewModel.getmOrderDetail().getValue().getReserveTime();
                    if (reserveTime != null && ((reserveTime - System.currentTimeMillis()) > (2 * 60 * 60 * 1000))) {
                        //预约时间距离超过2小时
                        ToastUtils.showLong("只有在预约时间前2小时内才能外出开始");
                        return;
                    }
                }
                mViewModel.orderDepart(DeviceInfo.getDeviceId(requireActivity()));
                loadingDialog.updateMessage("加载中");
                loadingDialog.show();
            }
        });
    }

    /**
     * Starts the package's launcher intent; a package with no launcher entry yields a null intent.
     */
    private void showActivity(String packageName) {
        Intent intent = requireActivity().getPackageManager().getLaunchIntentForPackage(packageName);
        startActivity(intent);
    }

    /**
     * Targets an explicit component by package and class name, for settings screens that have no
     * public action.
     */
    private void showActivity(String packageName, String activityDir) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, activityDir));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Maps the lower-cased Build.BRAND to a tag, with two brand strings sharing the first tag and
     * two sharing the second; any other brand returns an empty string, and gotoWhiteListSetting
     * then opens nothing.
     */
    public String checkPhoneFirm() {
        String phoneState = Build.BRAND.toLowerCase();
        String phoneFirm = "";
        Log.e("phoneState", "phoneState: " + phoneState);
        switch (phoneState) {
            case "huawei":
            case "honor":
                phoneFirm = "isHuawei";
                break;
            case "xiaomi":
            case "redmi":
                phoneFirm = "isXiaomi";
                break;
            case "oppo":
                phoneFirm = "isOppo";
                break;
            case "vivo":
                phoneFirm = "isVivo";
                break;
            case "meizu":
                phoneFirm = "isMeizu";
                break;
            case "samsung":
                phoneFirm = "isSamsung";
                break;
            case "letv":
                phoneFirm = "isLetv";
                break;
            case "smartisan":
                phoneFirm = "isSmartisan";
                break;
        }
        return phoneFirm;
    }


    /**
     * Opens the auto-start management screen for the tag. Only the first tag and the Samsung tag
     * catch a launch exception and try a second target; the other branches have a single target.
     */
    public void gotoWhiteListSetting() {
        String phoneFirm = checkPhoneFirm();
        Log.e("phoneFirm", "phoneFirm: " + phoneFirm);

        if (phoneFirm.equals("isHuawei")) {
            try {
                showActivity("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
            } catch (Exception e) {
                showActivity("com.android.settings", "com.android.settings.Settings$AppAndNotificationDashboardActivity");
            }
        } else if (phoneFirm.equals("isXiaomi")) {
            showActivity("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        } else if (phoneFirm.equals("isOppo")) {
            showActivity("com.coloros.phonemanager", "com.coloros.phonemanager.FakeActivity");
        } else if (phoneFirm.equals("isVivo")) {
            showActivity("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity");
        } else if (phoneFirm.equals("isMeizu")) {
            showActivity("com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity");
        } else if (phoneFirm.equals("isSamsung")) {
            //三星
            try {
                showActivity("com.samsung.android.sm_cn");
            } catch (Exception e) {
                showActivity("com.samsung.android.sm");
            }
        } else if (phoneFirm.equals("isLetv")) {
            showActivity("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity");
        } else if (phoneFirm.equals("isSmartisan")) {
            showActivity("com.smartisanos.security");
        }
    }

    /**
     * Set just before navigation is launched; onResume then leaves for MainActivity, so returning
     * from navigation closes this screen.
     */
    boolean isOpenNavigation = false;

    @Override
    public void onResume() {
        super.onResume();
        if (isOpenNavigation) {
            startActivity(new Intent(requireActivity(), MainActivity.class));
            getActivity().finish();
        }
    }

    /**
     * A new dialog is built on each call. Refused permissions, never-ask and the cancel button all
     * lead to the order list; only the granted path launches navigation.
     */
    private void showOpenNavigationDialog() {
        ConfirmDialog customDialog = new ConfirmDialog(requireActivity(), R.style.myStyle);
        customDialog.setCancelable(false);
        customDialog.setMessage("", "是否启动一键导航？", "启动", "否", true);
        customDialog.show();
        customDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void confirmMethod() {

                String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                };
                SettingInfo settingInfo = new SettingInfo();
                settingInfo.setMessage(getActivity().getString(R.string.msg_chec_permission_location, "后台定位权限"));
                settingInfo.setPositiveText("我知道了");
                settingInfo.setNegativeText("离开");
                ZhPermission.getInstance()
                        .prepare()
                        .setSettingInfo(settingInfo)
                        .setPermissions(permissions).setGranted(new CallBack1<List<String>>() {
                            @Override
                            public void onCallBack(List<String> strings) {
                                ArrayList<ZHDestinationInfo> destinationInfos = new ArrayList<>();
                                String longitude=mViewModel.getmOrderDetail().getValue().getFaultLongitude();
                                String latitude=mViewModel.getmOrderDetail().getValue().getFaultLatitude();
                                int longitudeResult=0;
                                int latitudeResult=0;
                                if(!TextUtils.isEmpty(longitude)){
                                    // The fault coordinates are decimal strings scaled by 100000
                                    // and truncated to int: "39.908721" gives 3990872.1, stored as
                                    // 3990872. An empty string leaves 0. BigDecimal keeps the
                                    // scaling free of float rounding.
                                    longitudeResult=new BigDecimal(longitude).multiply(new BigDecimal(100000)).intValue();
                                }
                                if(!TextUtils.isEmpty(latitude)){
                                    latitudeResult=new BigDecimal(mViewModel.getmOrderDetail().getValue().getFaultLatitude()).multiply(new BigDecimal(100000)).intValue();
                                }
                                Point point = new Point(longitudeResult, latitudeResult);
                                ZHDestinationInfo destinationInfo = new ZHDestinationInfo(mViewModel.getmOrderDetail().getValue().getFaultAddress(), point);
                                destinationInfos.add(destinationInfo);
                                ZHNaviCompositeOption naviCompositeOption = new ZHNaviCompositeOption();
                                naviCompositeOption.setDest(destinationInfos);

                                isOpenNavigation = true;
                                Logger2.info("ln",mViewModel.getmOrderDetail().getValue().getFaultAddress());
                                Logger2.info("ln",mViewModel.getmOrderDetail().getValue().getFaultLatitude());
                                Logger2.info("ln",mViewModel.getmOrderDetail().getValue().getFaultLongitude());
                                // Navigation opens directly only when the navigation manager is
                                // initialised and logged in; otherwise QujiaUtils initialises or
                                // logs in first and receives the same route options.
                                if (ZHNaviManager.getInstance().isInited()) {
                                    if (ZHNaviManager.getInstance().isLogin()) {
                                        ZHNaviManager.getInstance().presentRoutePlanViewWithOptions(getActivity(), naviCompositeOption);
                                    } else {
                                        new QujiaUtils().loginDaoHang(getActivity(), 2, getLoadingDialog(), naviCompositeOption);
                                    }
                                } else {
                                    new QujiaUtils().initDaoHang(getActivity(), 2, getLoadingDialog(), naviCompositeOption);
                                }
                                customDialog.dismiss();
                            }
                        }).setRefused(new CallBack1<List<String>>() {
                            @Override
                            public void onCallBack(List<String> strings) {
                                customDialog.dismiss();
                                Intent intent = new Intent(requireActivity(), WorkOrderListActivity.class);
                                intent.putExtra("ORDER_LIST_TYPE", OrderListOptionConts.ORDER_LIST_REPAIR);
                                requireActivity().startActivity(intent);
                                requireActivity().finish();
                            }
                        }).setNeverAsk(new CallBack1<List<String>>() {
                            @Override
                            public void onCallBack(List<String> strings) {
                                customDialog.dismiss();
                                Intent intent = new Intent(requireActivity(), WorkOrderListActivity.class);
                                intent.putExtra("ORDER_LIST_TYPE", OrderListOptionConts.ORDER_LIST_REPAIR);
                                requireActivity().startActivity(intent);
                                requireActivity().finish();
                            }
                        }).request(getActivity());

            }

            @Override
            public void cancelMethod() {
                customDialog.dismiss();
                Intent intent = new Intent(requireActivity(), WorkOrderListActivity.class);
                intent.putExtra("ORDER_LIST_TYPE", OrderListOptionConts.ORDER_LIST_REPAIR);
                requireActivity().startActivity(intent);
                requireActivity().finish();
            }
        });
    }

    /**
     * Created only when automatic time is off and cancelled in onDestroy.
     */
    private Timer getNetWorkTimer;

    /**
     * 判断手机系统时间是否自动设置
     */
    public boolean isSetAutoTime( ) {
        // A missing AUTO_TIME setting defaults to 0 and counts as manual time.
        int isAuto = Settings.Global.getInt(getActivity().getContentResolver(), Settings.Global.AUTO_TIME, 0);
        Logger2.info(TAG, mViewModel.getmOrderDetail().getValue().getRoId() + "----自动设置时间----：" + isAuto);
        PhotoLogger.debug(TAG, mViewModel.getmOrderDetail().getValue().getRoId() + "----自动设置时间----：" + isAuto);
        return isAuto == 1;
    }

    /**
     * 获取网络时间
     */
    public void getNetWorkTime( ) {
        // With manual time, the first request runs at once and then repeats 30 seconds after each
        // run, on the Timer's own thread rather than the main thread.
        if (!isSetAutoTime()) {
            getNetWorkTimer = new Timer();
            getNetWorkTimer.schedule(new TimerTask() {
                @Override
                public void run( ) {
                    mViewModel.getNetTimeStamp(getActivity(), mViewModel.getmOrderDetail().getValue().getRoId());
                }
            }, 0, 30 * 1000);
        }
    }

    private void getRepairRole( ) {
        // Loads the role dictionary of type 10002 as a JSON list. A network failure falls back to
        // five built-in roles, while an empty reply only shows a toast and a parse error is only
        // logged, leaving the spinner without entries.
        LoginRepository.getDictsbyType(10002, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                try {
                    if (!TextUtils.isEmpty(response)) {
                        //数据转换
                        List<OrderTypeBean> list = new Gson().fromJson(response, new TypeToken<List<OrderTypeBean>>() {
                        }.getType());
                        initRepairRole(list);
                    } else {
                        ToastUtils.showShort("字典数据为空");
                    }
                } catch (Exception e) {
                    Logger2.error(TAG, e.toString());
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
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
     * 0 means no role has been chosen; the finish button rejects it.
     */
    private int repairManRole = 0;//报修人员角色

    /**
     * Puts a "please select" entry with code 0 in front, so spinner positions are dictionary index
     * plus one. A stored role selects its matching entry, and a stored 0 selects the placeholder
     * and leaves the role at 0.
     */
    private void initRepairRole(List<OrderTypeBean> list) {
        List<OrderTypeBean> typeList = new ArrayList<>();
        OrderTypeBean orderTypeBean = new OrderTypeBean();
        orderTypeBean.setCode_id(0);
        orderTypeBean.setCode_cn_desc("请选择");
        typeList.add(orderTypeBean);
        typeList.addAll(list);
        binding.spinnerRepairRole.setAdapter(new MyAdapter(typeList));
        int role = SharedPrefrenceUtils.getInt(requireActivity(), "repair_role", 0);
        for (int i = 0; i < typeList.size(); i++) {
            if (role == typeList.get(i).getCode_id()) {
                repairManRole = role;
                if (mViewModel.getmOrderDetail().getValue() != null) {
                    mViewModel.getmOrderDetail().getValue().setRepairManRole(repairManRole);
                }
                binding.spinnerRepairRole.setSelection(i, true);
            }
        }
        // 设置触摸监听器，标记用户已进行操作
        binding.spinnerRepairRole.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isUserClicked = true;
                v.performClick(); // Call performClick to handle accessibility
                return false; // 不拦截触摸事件，让系统继续处理其它事件
            }
        });
        binding.spinnerRepairRole.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Until the user touches the spinner, the selection fired by setSelection is
                // ignored, so restoring a role does not save it again or post an event.
                if (!isUserClicked) {
                    return;
                }
                OrderTypeBean repairRoleTypeBean = typeList.get(position);
                repairManRole = repairRoleTypeBean.getCode_id();
                // A user's choice is saved in preferences and on the order detail, and a
                // ReUploadPointFinishEvent with flag 305 is posted.
                SharedPrefrenceUtils.saveInt(requireActivity(), "repair_role", repairManRole);
                EventBusManager.post(new ReUploadPointFinishEvent("305", OrderListOptionConts.FLAG_REPAIR_ROLE));
                mViewModel.getmOrderDetail().getValue().setRepairManRole(repairManRole);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * 0 is the placeholder entry; when the fault mark requires a liability, finishing is refused
     * while it stays 0.
     */
    private int faultLiability = 0;// 故障责任

    /**
     * Builds the placeholder plus the app-wide liability list. With no touch guard, the selection
     * of position 0 sets liability 0 on the order detail, and every later choice writes its code
     * there.
     */
    private void getFaultLiability( ) {
        List<OrderTypeBean> typeList = new ArrayList<>();
        List<OrderTypeBean> faultLiabilityTypeList = MyApplication.getApplication().getFaultLiabilityTypeList();
        OrderTypeBean orderTypeBean = new OrderTypeBean();
        orderTypeBean.setCode_id(0);
        orderTypeBean.setCode_cn_desc("请选择");
        typeList.add(orderTypeBean);
        if (CollectionUtils.isNotEmpty(typeList) && CollectionUtils.isNotEmpty(faultLiabilityTypeList)) {
            typeList.addAll(faultLiabilityTypeList);
        }
        binding.spinnerFaultLiability.setAdapter(new MyAdapter(typeList));
        binding.spinnerFaultLiability.setSelection(0);
        binding.spinnerFaultLiability.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                OrderTypeBean faultLiabilityTypeBean = typeList.get(position);
                faultLiability = faultLiabilityTypeBean.getCode_id();
                mViewModel.getmOrderDetail().getValue().setFaultLiability(faultLiability);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private boolean isUserClicked = false; // 标记用户是否进行了操作

    /**
     * Spinner adapter that inflates a new item view on every call and tags its text with the
     * entry's code id; getItem and getItemId return fixed values, and the listeners read the
     * chosen entry from their own list.
     */
    private class MyAdapter extends BaseAdapter {
        List<OrderTypeBean> orderTypeList = new ArrayList<>();

        public MyAdapter(List list) {
            orderTypeList = list;
        }

        @Override
        public int getCount( ) {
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            ItemOrderTypeBinding binding = ItemOrderTypeBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(binding);
            viewHolder.itemText.setText(orderTypeList.get(i).getCode_cn_desc());
            viewHolder.itemText.setTag(orderTypeList.get(i).getCode_id());
            return binding.getRoot();
        }
    }

    /**
     * With automatic time it returns the device time. Otherwise it applies the stored time_differ
     * string: "-1500" drops its first character and gives now minus 1500, while "2000" gives now
     * plus 2000. With no stored value it returns the device time unchanged.
     */
    public Long getPhotoNameForTime( ) {
        if (isSetAutoTime()) {
            return System.currentTimeMillis();
        } else {
            String differ = SharedPrefrenceUtils.getString(getActivity(), "time_differ");
            Logger2.info(TAG, mViewModel.getmOrderDetail().getValue().getRoId() + "----保存的时间相差值----：" + differ);
            PhotoLogger.debug(TAG, mViewModel.getmOrderDetail().getValue().getRoId() + "----保存的时间相差值----：" + differ);
            if (!TextUtils.isEmpty(differ)) {
                if (differ.contains("-")) {
                    long curTime = System.currentTimeMillis();
                    curTime = curTime - Long.parseLong(differ.substring(1, differ.length()));
                    return curTime;
                } else {
                    long curTime = System.currentTimeMillis();
                    curTime = curTime + Long.parseLong(differ);
                    return curTime;
                }
            } else {
                return System.currentTimeMillis();
            }
        }
    }

    /**
     * "Z_" marks a timestamp that is plain manual device time with no stored correction; in every
     * other case the prefix is empty.
     */
    public String getPhotoTimeType( ) {
        if (isSetAutoTime()) {
            return "";
        } else {
            String differ = SharedPrefrenceUtils.getString(getActivity(), "time_differ");
            if (!TextUtils.isEmpty(differ)) {
                return "";
            } else {
                return "Z_";
            }
        }
    }

    /**
     * Holds the item text view for MyAdapter; it is built for each new item view and not kept as a
     * tag.
     */
    public class ViewHolder {

        TextView itemText;

        public ViewHolder(ItemOrderTypeBinding binding) {
            itemText = binding.text1;
        }
    }
}
