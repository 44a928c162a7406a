/*
 * Runs a photo-capture screen for one repair order. The fragment arguments carry a group value
 * (9001, 9002 or 9003) and the order detail, and together they decide which picture sections are
 * built. Each section's adapter is filled from three sources: rows cached in the local picture
 * database, pictures the server lists (merged into that cache by the list observer), and new shots
 * saved by the camera callback. The view model holds the shared state: the order detail, the
 * current group, the adapter and position last tapped, and the latest coordinates. Button handlers
 * check GPS, position and required photos before calling view model requests. The LiveData results
 * of those requests mark photos submitted, start background uploads, upload track points and then
 * open the order list, while event bus events drive the finish-repair progress dialog and the
 * resend of the finish request.
 */
package com.welvivik.serverstation.modules.repair.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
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
import com.welvivik.serverstation.databinding.TakingPicturesFragmentBinding;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.framework.constant.PicConsts;
import com.welvivik.serverstation.framework.permission.SettingInfo;
import com.welvivik.serverstation.framework.permission.ZhPermission;
import com.welvivik.serverstation.framework.permission.callback.CallBack1;
import com.welvivik.serverstation.modules.bean.DTRepairPicInfo;
import com.welvivik.serverstation.modules.bean.RepairOrderDetailBean;
import com.welvivik.serverstation.modules.bean.UploadedPicBean;
import com.welvivik.serverstation.modules.dao.DB4RepairPic;
import com.welvivik.serverstation.modules.location.CheckLocationAccessUtil;
import com.welvivik.serverstation.modules.location.UploadPointsUtil;
import com.welvivik.serverstation.modules.location.event.ReUploadPointFinishEvent;
import com.welvivik.serverstation.modules.main.MainActivity;
import com.welvivik.serverstation.modules.orderlist.WorkOrderListActivity;
import com.welvivik.serverstation.modules.repair.adapter.TakingPicturesAdapter;
import com.welvivik.serverstation.modules.repair.event.RefreshPhotoLoadingProgressEvent;
import com.welvivik.serverstation.modules.repair.service.UploadPicIntentService;
import com.welvivik.serverstation.modules.repair.viewmodel.TakingPicturesViewModel;
import app.common.DeviceInfo;
import com.welvivik.serverstation.utils.BitmapUtils;
import com.welvivik.serverstation.utils.QujiaUtils;
import com.welvivik.serverstation.utils.ToastUtils;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.LoadingDialog;
import com.welvivik.serverstation.widget.dialog.PermissionDialog;
import com.welvivik.serverstation.framework.constant.OrderApplyConts;
import com.welvivik.serverstation.framework.constant.SubmitConsts;
import com.welvivik.serverstation.framework.base.ServerErrorCode;
import com.welvivik.serverstation.framework.constant.OrderListOptionConts;
import com.norrifen.zhnavimanager.ZHNaviManager;
import com.norrifen.zhnavimanager.bean.ZHDestinationInfo;
import com.norrifen.zhnavimanager.bean.ZHNaviCompositeOption;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 工单拍照界面
 */
public class TakingPicturesFragment extends TitlebarFragment {

    private static final String TAG = TakingPicturesFragment.class.getName();
    /**
     * Set in onCreateView before initData and initView run; every view in the screen is reached
     * only through it, so nothing here may touch views before inflation.
     */
    private TakingPicturesFragmentBinding binding;

    /**
     * Scoped to this fragment by ViewModelProvider(this). Both the camera and permission callbacks
     * read the current adapter and position from it, so those callbacks depend on the pic click
     * handler having stored them first.
     */
    private TakingPicturesViewModel mViewModel;

    private ConfirmDialog confirmDepartDialog;
    private PermissionDialog permissionDialog;

    /**
     * Built for groups 9001 and 9002. In 9002 it gets different constructor flags and is not put
     * into the view model's adapter map, but updatePicList still fills it with depart photos.
     */
    TakingPicturesAdapter departAdapter;
    private TakingPicturesAdapter arriveAdapter;

    /**
     * This adapter and the six below exist only for group 9003. The 9003 branch of updatePicList
     * dereferences all seven, so they must be built in initView before that method can run.
     */
    private TakingPicturesAdapter mainInfoAdapter;
    private TakingPicturesAdapter originalFaultAdapter;
    private TakingPicturesAdapter afterRemoveAdapter;
    private TakingPicturesAdapter otherAdapter;
    private TakingPicturesAdapter afterRepairAdapter;
    private TakingPicturesAdapter customerCareMealAdapter;
    private TakingPicturesAdapter drivingMaintenanceAdapter;
    /**
     * Expanded state of the driving-maintenance section. It is reset to collapsed in the 9003
     * setup and flipped by the section header click.
     */
    private boolean isShowDriving = false;

    /**
     * Both dialogs are created lazily on first show and then reused; their click listeners are
     * replaced on every show.
     */
    private ConfirmDialog mIgnoringBatteryDialog;
    private ConfirmDialog mAutomaticStartupDialog;
    /**
     * Seeded from the uploaded count of a finish-repair response and incremented once per
     * successful upload event, never going above dialogHasTextPhotoMaxNum.
     */
    private int dialogHasTextPhotoNum = 0;//拍照上传进度
    /**
     * Seeded from the needed count of the same response. When the counter reaches this value at
     * the finish event, the finish request is sent again.
     */
    private int dialogHasTextPhotoMaxNum = 0;//拍照上传进度

    /**
     * Created in startContinuousPositioning and stopped in onDestroy. It stays null only if
     * positioning never started.
     */
    private ZhLocationUtils mLocationUtils;
    /**
     * Counts failed location results across the fragment's life and is never reset. Only the first
     * five failures (counts 0 to 4) show a toast; later failures are silent.
     */
    private int errorCount = 0;
    /**
     * Null until showUploadLoadingDialog first runs, which happens on a finish response that still
     * needs uploads or on result code 703. Callers other than those paths must check for null.
     */
    private LoadingDialog picUploadLoadingDialog;
    /**
     * 动态权限申请结果
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    result -> {
                        // On grant, replays the tap on the adapter and position stored by the pic
                        // click handler, so capture continues without a second tap. The adapter is
                        // stored right after clickPicItem returns, which is before this
                        // asynchronous result can arrive.
                        if (result) {
                            // 权限已被授予
                            Toast.makeText(requireActivity(), "权限申请成功", Toast.LENGTH_SHORT).show();
                            mViewModel.getCurrentPicAdapter().clickPicItem(mViewModel.getCurrentPosition());
                        } else {
                            // 权限已被拒绝
                            Toast.makeText(requireActivity(), "权限已拒绝", Toast.LENGTH_SHORT).show();
                        }
                    });
    /**
     * 拍照结果处理
     */
    private final ActivityResultLauncher<Uri> requestCameraLauncher =
            registerForActivityResult(new ActivityResultContracts.TakePicture(),
                    new ActivityResultCallback<Boolean>() {
                        @Override
                        public void onActivityResult(Boolean result) {
                            // True only when the camera wrote a picture to the Uri the adapter
                            // launched with. The file is then read back through the current
                            // adapter's getCurrentPicFile, so that adapter must still be the one
                            // that started the capture.
                            if (result) {
                                Toast.makeText(requireActivity(), "拍照成功", Toast.LENGTH_SHORT).show();
                                // The current adapter stays null until some picture item has been
                                // tapped; in that case the shot is not recorded.
                                if (mViewModel.getCurrentPicAdapter() != null) {
                                    DTRepairPicInfo picInfo = new DTRepairPicInfo();
                                    picInfo.setDeviceId(DeviceInfo.getDeviceId(requireActivity()));
                                    picInfo.setRepairId(mViewModel.getmOrderDetail().getValue().getRoId());
                                    picInfo.setRepairCode(mViewModel.getmOrderDetail().getValue().getRoNo());
                                    picInfo.setPicGroupId(mViewModel.getCurrentPicType());
                                    // The type code comes from the adapter's own current position,
                                    // not the view model's, used as an index into its type-code
                                    // list. For example, position 2 in the depart adapter gives
                                    // DEPART_PIC_TYPE.get(2), so the slot order and the code list
                                    // order must match.
                                    picInfo.setPicTypeCode(mViewModel.getCurrentPicAdapter().getPicTypeCodeList().get(mViewModel.getCurrentPicAdapter().getCurrentPosition()));
                                    // This timestamp doubles as the server file name. The list
                                    // observer matches server entries against timestamp plus
                                    // ".jpg", so for timestamp 12345 the expected name is
                                    // "12345.jpg".
                                    picInfo.setTimestamp(mViewModel.getCurrentPicAdapter().getCurrentTimeStamp());
                                    // The pic click handler refuses taps while either coordinate
                                    // is -1, so these are the last coordinates stored by the
                                    // location callback.
                                    picInfo.setLongitude(mViewModel.getLongitude());
                                    picInfo.setLatitude(mViewModel.getLatitude());

                                    // Compressed image bytes are stored in the record itself. The
                                    // depart and arrive checks later treat non-null picData as
                                    // proof that a slot has a photo.
                                    byte[] bitmapBytes = BitmapUtils.getCompressImageBytes(mViewModel.getCurrentPicAdapter().getCurrentPicFile().getAbsolutePath());
                                    picInfo.setPicData(bitmapBytes);
                                    // Zero in both flags marks a local, unsent shot. The submit
                                    // flag turns to 1 only after a successful depart, arrive or
                                    // finish response, and background upload starts at that same
                                    // point.
                                    picInfo.setIsSubmit(SubmitConsts.TO_SUBMIT);
                                    picInfo.setIsUploaded(SubmitConsts.UPLOAD);

                                    // The save result is only logged. updatePic runs either way,
                                    // so the grid shows the shot regardless of the database
                                    // outcome.
                                    boolean isSuccess = DB4RepairPic.getInstance().savePhotoAndBindId(picInfo);
                                    Logger2.debug(TAG, "onActivityResult: save pic:" + isSuccess);
                                    mViewModel.getCurrentPicAdapter().updatePic(picInfo);
                                }
                            } else {
                                // The camera returns false when no picture was saved, for example
                                // when the user backs out of it. In that case no record is built.
                                Toast.makeText(requireActivity(), "拍照失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initData must run before initView, because initView reads the order number, VIN and
        // group that initData puts into the view model. The permission request also comes before
        // continuous positioning starts.
        binding = TakingPicturesFragmentBinding.inflate(inflater, container, false);
        initData();
        initView();
        checkLocationPermission();
        startContinuousPositioning();
        return binding.getRoot();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mViewModel = new ViewModelProvider(this).get(TakingPicturesViewModel.class);
        // Paired with the unregister call in onDestroy; the two onEvent subscribers below only
        // receive events while the fragment is registered.
        EventBusManager.register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing "type" key reads as 0, which matches none of the group branches in
            // initView or updatePicList, so no picture section is built.
            int picType = bundle.getInt("type");

            mViewModel.setCurrentPicType(picType);
            // Later code calls getValue().getRoId() with no null check, so the arguments must
            // carry this serializable order detail. The cached rows and the server sync call just
            // below both key on its roId.
            RepairOrderDetailBean orderDetailBean = (RepairOrderDetailBean) bundle.getSerializable("repair_order_details");
            mViewModel.getmOrderDetail().setValue(orderDetailBean);
        }
        //加载本地缓存的图片
        mViewModel.setExistPicInfoList(DB4RepairPic.getInstance().getAllPicByRepairId(mViewModel.getmOrderDetail().getValue().getRoId()));
        //同步服务端照片，并加载缓存的图片
        mViewModel.getAllPic(mViewModel.getmOrderDetail().getValue().getRoId());
    }

    /**
     * 初始化view
     */
    private void initView() {
        binding.tvRoNum.setText(mViewModel.getmOrderDetail().getValue().getRoNo());
        binding.tvCarNum.setText(mViewModel.getmOrderDetail().getValue().getVin());
        getTitlebar().setTitle("工单拍照");
        // Group 9001 shows only the depart section, with its confirm button, and registers that
        // single adapter in the view model map.
        if (TakingPicturesViewModel.TAKING_PIC_TYPE_DEPART == mViewModel.getCurrentPicType()) {//外出拍照
            binding.llDepart.setVisibility(View.VISIBLE);
            binding.llArrive.setVisibility(View.GONE);
            binding.llRepair.setVisibility(View.GONE);

            // The numeric argument differs by section: 3 here, 2 for arrive, 4 for main info, 1
            // for customer care, and 10 for the open-ended repair sections, matching the "at most
            // 10" label on the after-repair section.
            departAdapter = new TakingPicturesAdapter(requireActivity(), 3, Arrays.asList(mViewModel.getDepartPicNames()), true, false, false);
            // Slot index i in this adapter corresponds to DEPART_PIC_TYPE.get(i).
            // updatePicInfoList uses the same index to put a cached photo back into its slot.
            departAdapter.setPicTypeCodeList(PicConsts.DEPART_PIC_TYPE);
            setRecyclerView(departAdapter, binding.rvPicDepart);
            mViewModel.putPicAdapter("departAdapter", departAdapter);
        } else if (TakingPicturesViewModel.TAKING_PIC_TYPE_ARRIVE == mViewModel.getCurrentPicType()) {//到店拍照
            binding.llDepart.setVisibility(View.VISIBLE);
            binding.llArrive.setVisibility(View.VISIBLE);
            binding.llRepair.setVisibility(View.GONE);

            // In group 9002 the depart section is shown for reference: its confirm button is
            // hidden and only the arrive adapter is registered in the view model map.
            binding.btnConfirmDepart.setVisibility(View.GONE);

            departAdapter = new TakingPicturesAdapter(requireActivity(), 3, Arrays.asList(mViewModel.getDepartPicNames()), false, false, true);
            departAdapter.setPicTypeCodeList(PicConsts.DEPART_PIC_TYPE);
            setRecyclerView(departAdapter, binding.rvPicDepart);

            arriveAdapter = new TakingPicturesAdapter(requireActivity(), 2, Arrays.asList(mViewModel.getArrivePicNames()), true, false, false);
            arriveAdapter.setPicTypeCodeList(PicConsts.ARRIVE_PIC_TYPE);
            setRecyclerView(arriveAdapter, binding.rvPicArrive);
            mViewModel.putPicAdapter("arriveAdapter", arriveAdapter);
        } else if (TakingPicturesViewModel.TAKING_PIC_TYPE_REPAIR_BEGIN == mViewModel.getCurrentPicType()) {//维修拍照
            // Asks asynchronously whether the order's station uses customer care. The
            // customer-care observer later shows or hides that section, while its adapter is built
            // unconditionally below.
            mViewModel.stationIsCustomerCare2(mViewModel.getmOrderDetail().getValue().getRoId());
            binding.llDepart.setVisibility(View.GONE);
            binding.llArrive.setVisibility(View.GONE);
            binding.llRepair.setVisibility(View.VISIBLE);

            mainInfoAdapter = new TakingPicturesAdapter(requireActivity(), 4, Arrays.asList(mViewModel.getMainInfoPicNames()), true, false, false);
            mainInfoAdapter.setPicTypeCodeList(PicConsts.REPAIR_MAIN_INFO_PIC_TYPE);
            setRecyclerView(mainInfoAdapter, binding.rvPicMainInfo);
            mViewModel.putPicAdapter("mainInfoAdapter", mainInfoAdapter);

            // Starts with an empty name list. Cached photos are appended to it through addPicInfo,
            // because updatePicInfoList is called with isAdd true for this section and the other
            // open-ended repair sections.
            originalFaultAdapter = new TakingPicturesAdapter(requireActivity(), 10, new ArrayList<>(), true, true, false);
            originalFaultAdapter.setPicTypeCodeList(PicConsts.REPAIR_ORIGINAL_FAULT_PIC_TYPE);
            setRecyclerView(originalFaultAdapter, binding.rvPicOriginalFault);
            mViewModel.putPicAdapter("originalFaultAdapter", originalFaultAdapter);

            afterRemoveAdapter = new TakingPicturesAdapter(requireActivity(), 10, new ArrayList<>(), true, true, false);
            afterRemoveAdapter.setPicTypeCodeList(PicConsts.REPAIR_AFTER_REMOVE_PIC_TYPE);
            setRecyclerView(afterRemoveAdapter, binding.rvPicAfterRemove);
            mViewModel.putPicAdapter("afterRemoveAdapter", afterRemoveAdapter);

            otherAdapter = new TakingPicturesAdapter(requireActivity(), 10, new ArrayList<>(), true, true, false);
            otherAdapter.setPicTypeCodeList(PicConsts.REPAIR_OTHER_PIC_TYPE);
            setRecyclerView(otherAdapter, binding.rvPicOther);
            mViewModel.putPicAdapter("otherAdapter", otherAdapter);

            SpannableString textSpanned1 = new SpannableString("*修复后照片（最多上传10张）");
            // Colours only the leading "*" red to mark the section required. The finish-repair
            // click enforces this by requiring a photo with REPAIR_AFTER_REPAIR_TYPE.get(0).
            textSpanned1.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.tvNameAfterRepair.setText(textSpanned1);
            afterRepairAdapter = new TakingPicturesAdapter(requireActivity(), 10, new ArrayList<>(), true, true, false);
            afterRepairAdapter.setPicTypeCodeList(PicConsts.REPAIR_AFTER_REPAIR_TYPE);
            setRecyclerView(afterRepairAdapter, binding.rvPicAfterRepair);
            mViewModel.putPicAdapter("afterRepairAdapter", afterRepairAdapter);

            customerCareMealAdapter = new TakingPicturesAdapter(requireActivity(), 1, Arrays.asList(mViewModel.getCustomerCareMealPicNames()), true, false, false);
            customerCareMealAdapter.setPicTypeCodeList(PicConsts.REPAIR_CUSTOMER_CARE_TYPE);
            setRecyclerView(customerCareMealAdapter, binding.rvPicCustomerCareMeal);
            mViewModel.putPicAdapter("customerCareMealAdapter", customerCareMealAdapter);

            // The driving-maintenance list starts collapsed with the down arrow. Its adapter is
            // still built and filled, so expanding it shows photos that are already loaded.
            isShowDriving = false;
            binding.ivDrivingMaintenance.setImageResource(R.drawable.icon_down);
            binding.rvPicDrivingMaintenance.setVisibility(View.GONE);
            drivingMaintenanceAdapter = new TakingPicturesAdapter(requireActivity(), 2, Arrays.asList(mViewModel.getDrivingMaintenancePicNames()), true, false, false);
            drivingMaintenanceAdapter.setPicTypeCodeList(PicConsts.REPAIR_DRIVING_MAINTENANCE_TYPE);
            setRecyclerView(drivingMaintenanceAdapter, binding.rvPicDrivingMaintenance);
            mViewModel.putPicAdapter("drivingMaintenanceAdapter", drivingMaintenanceAdapter);
        }

        // Merges the server's picture list into the local cache. With no cached rows, every server
        // picture becomes a new record saved to the database. Otherwise, matching cached rows get
        // their server address updated and unmatched server pictures are appended as new records.
        // Both paths finish with updatePicList.
        mViewModel.getmPicList().observe(requireActivity(), list -> {
            // The cached list was loaded from the database in initData before the server request,
            // so this branch choice reflects what the device held when the screen opened.
            if (mViewModel.getExistPicInfoList() == null || mViewModel.getExistPicInfoList().isEmpty()) {
                List<DTRepairPicInfo> newPicList = new ArrayList<>();
                for (UploadedPicBean uploadedPicBean : list) {
                    DTRepairPicInfo newPicInfo = new DTRepairPicInfo();

                    newPicInfo.setRepairCode(mViewModel.getmOrderDetail().getValue().getRoNo());
                    newPicInfo.setRepairId(uploadedPicBean.getBillId());
                    newPicInfo.setDeviceId(uploadedPicBean.getPhoneUniqueNumber());
                    newPicInfo.setPicTypeCode(uploadedPicBean.getBillType());
                    // The timestamp is parsed from the file name, so "12345.jpg" gives 12345. A
                    // name without ".jpg" makes indexOf return -1 and substring throw, and a
                    // non-numeric prefix makes parseLong throw NumberFormatException.
                    newPicInfo.setTimestamp(Long.parseLong(uploadedPicBean.getFileName().substring(0, uploadedPicBean.getFileName().indexOf(".jpg"))));
                    // The download address is a fixed base followed by the bill type and the file
                    // upload id; the same form is rebuilt in both branches below.
                    newPicInfo.setUrl("http://files.example:8000/dmscloud.file/file/billFilesDownload/" + uploadedPicBean.getBillType() + "/" + uploadedPicBean.getFileUploadInfoId());
                    newPicInfo.setFileUploadId(uploadedPicBean.getFileUploadInfoId());
                    // Server pictures are recorded as already submitted and uploaded, unlike
                    // camera shots, which start at 0 for both flags.
                    newPicInfo.setIsSubmit(SubmitConsts.SUBMITTED);
                    newPicInfo.setIsUploaded(SubmitConsts.UPLOAD_SUCCESS);
                    //区分照片的groupId
                    if (PicConsts.DEPART_PIC_TYPE.contains(uploadedPicBean.getBillType())) {
                        // The group is taken from the first code list that contains the bill type:
                        // depart, then arrive, then repair. A code found in none of them is saved
                        // without a group id being set here.
                        newPicInfo.setPicGroupId(TakingPicturesViewModel.TAKING_PIC_TYPE_DEPART);
                    } else if (PicConsts.ARRIVE_PIC_TYPE.contains(uploadedPicBean.getBillType())) {
                        newPicInfo.setPicGroupId(TakingPicturesViewModel.TAKING_PIC_TYPE_ARRIVE);
                    } else if (PicConsts.REPAIR_PIC_TYPE.contains(uploadedPicBean.getBillType())) {
                        newPicInfo.setPicGroupId(TakingPicturesViewModel.TAKING_PIC_TYPE_REPAIR_BEGIN);
                    }
                    newPicList.add(newPicInfo);

                    //保存到本地数据库
                    DB4RepairPic.getInstance().savePhotoAndBindId(newPicInfo);
                }
                // Replaces the empty or null cached list with the rebuilt one, so that
                // updatePicList reads these records.
                mViewModel.setExistPicInfoList(newPicList);
            } else {
                //已存在本地照片，仅更新照片在服务器的地址
                LOOP:
                for (UploadedPicBean uploadedPicBean : list) {
                    // A server entry matches a cached row only when the bill type equals the row's
                    // type code and the file name equals its timestamp plus ".jpg". For example, a
                    // row with timestamp 12345 matches "12345.jpg" of the same type.
                    for (DTRepairPicInfo picInfo : mViewModel.getExistPicInfoList()) {
                        if (uploadedPicBean.getBillType().equals(picInfo.getPicTypeCode())
                                && uploadedPicBean.getFileName().equals(picInfo.getTimestamp() + ".jpg")) {
                            // Only the address and upload id change on a match; the cached image
                            // bytes and flags in memory are left as they were.
                            picInfo.setUrl("http://files.example:8000/dmscloud.file/file/billFilesDownload/" + uploadedPicBean.getBillType() + "/" + uploadedPicBean.getFileUploadInfoId());
                            picInfo.setFileUploadId(uploadedPicBean.getFileUploadInfoId());
                            //更新本地数据库
                            DB4RepairPic.getInstance().updateUrlByID(picInfo.getPicID(), picInfo.getUrl(), 1, picInfo.getFileUploadId());
                            // Jumps to the next server entry, so a matched entry never falls
                            // through to the new-record code below and cannot be added twice.
                            continue LOOP;
                        }
                    }

                    //有服务器新增的照片
                    DTRepairPicInfo newPicInfo = new DTRepairPicInfo();

                    // A server entry that matched no cached row is built exactly as in the
                    // empty-cache branch.
                    newPicInfo.setRepairCode(mViewModel.getmOrderDetail().getValue().getRoNo());
                    newPicInfo.setRepairId(uploadedPicBean.getBillId());
                    newPicInfo.setDeviceId(uploadedPicBean.getPhoneUniqueNumber());
                    newPicInfo.setPicTypeCode(uploadedPicBean.getBillType());
                    newPicInfo.setTimestamp(Long.parseLong(uploadedPicBean.getFileName().substring(0, uploadedPicBean.getFileName().indexOf(".jpg"))));
                    newPicInfo.setUrl("http://files.example:8000/dmscloud.file/file/billFilesDownload/" + uploadedPicBean.getBillType() + "/" + uploadedPicBean.getFileUploadInfoId());
                    newPicInfo.setFileUploadId(uploadedPicBean.getFileUploadInfoId());
                    newPicInfo.setIsSubmit(SubmitConsts.SUBMITTED);
                    newPicInfo.setIsUploaded(SubmitConsts.UPLOAD_SUCCESS);
                    if (PicConsts.DEPART_PIC_TYPE.contains(uploadedPicBean.getBillType())) {
                        newPicInfo.setPicGroupId(TakingPicturesViewModel.TAKING_PIC_TYPE_DEPART);
                    } else if (PicConsts.ARRIVE_PIC_TYPE.contains(uploadedPicBean.getBillType())) {
                        newPicInfo.setPicGroupId(TakingPicturesViewModel.TAKING_PIC_TYPE_ARRIVE);
                    } else if (PicConsts.REPAIR_PIC_TYPE.contains(uploadedPicBean.getBillType())) {
                        newPicInfo.setPicGroupId(TakingPicturesViewModel.TAKING_PIC_TYPE_REPAIR_BEGIN);
                    }
                    // Appends to the same list object the view model returned, so the following
                    // updatePicList call sees the new record without any setter.
                    mViewModel.getExistPicInfoList().add(newPicInfo);

                    //保存到本地数据库
                    DB4RepairPic.getInstance().savePhotoAndBindId(newPicInfo);
                }
            }

            Logger2.debug(TAG, "同步服务端的照片，并加载缓存的图片！");
            updatePicList();
        });
        //拍照照片列表变化
        mViewModel.getmLocalPicObserver().observe(requireActivity(), new Observer<String>() {
            @Override
            public void onChanged(String str) {
                // Any other string posted on this LiveData is ignored; only "local" triggers a
                // redraw from the cached list.
                if ("local".equals(str)) {
                    Logger2.debug(TAG, "加载本地缓存的图片！");
                    updatePicList();
                }
            }
        });

        //外出服务接口回调
        mViewModel.getmDepartObserver().observe(requireActivity(), responseBean -> {
            // Dismisses the loading dialog that the depart confirmation showed before sending the
            // request.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // Codes 1 and 200 both count as success. Codes 500 and 506 show the server message,
            // and any other code only closes the dialog.
            if (responseBean.getResultCode() == 1 || responseBean.getResultCode() == ServerErrorCode.SUCCESS) {
                ToastUtils.showLong(responseBean.getResultStr());
                // Marks every local photo of this order in the current group as submitted before
                // the upload service starts; the service is started with flag 101 and the same
                // order and group.
                List<DTRepairPicInfo> picInfoList = DB4RepairPic.getInstance().getAllPicByRepairIdAndPicGroupId(mViewModel.getmOrderDetail().getValue().getRoId(), mViewModel.getCurrentPicType());
                for (DTRepairPicInfo picInfo : picInfoList) {
                    //更新本地数据库
                    DB4RepairPic.getInstance().updateSubmitStateByID(picInfo.getPicID(), SubmitConsts.SUBMITTED);
                }
                //开启后台上传照片
                UploadPicIntentService.startActionUploadImage(requireActivity(), UploadPicIntentService.FLAG_FROM_DEPART, mViewModel.getmOrderDetail().getValue().getRoId(), mViewModel.getCurrentPicType());

                //上传外出轨迹点
                UploadPointsUtil.getInstance().depart(requireActivity(), mViewModel.getmOrderDetail().getValue().getRoNo(), mViewModel.getmOrderDetail().getValue().getRoId());
                // The navigation prompt decides where the screen goes next: it launches
                // navigation, or opens the order list on refusal or cancel.
                showOpenNavigationDialog();//外出成功后，提示用户启动导航
            } else if (responseBean.getResultCode() == 500||responseBean.getResultCode()==506) {
                ToastUtils.showLong(responseBean.getMessage());
            }
        });
        //到店服务接口回调
        mViewModel.getmArriveObserver().observe(requireActivity(), repairResponseBean -> {
            // The arrive result follows the same pattern as depart, but uses upload flag 102 and,
            // on success, goes straight to the order list.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // Only codes 1 and 200 count as success; for 500 and 506 the server message is shown
            // and the screen stays open.
            if (repairResponseBean.getResultCode() == 1 || repairResponseBean.getResultCode() == ServerErrorCode.SUCCESS) {
                ToastUtils.showLong(repairResponseBean.getResultStr());
                List<DTRepairPicInfo> picInfoList = DB4RepairPic.getInstance().getAllPicByRepairIdAndPicGroupId(mViewModel.getmOrderDetail().getValue().getRoId(), mViewModel.getCurrentPicType());
                for (DTRepairPicInfo picInfo : picInfoList) {
                    //更新本地数据库
                    DB4RepairPic.getInstance().updateSubmitStateByID(picInfo.getPicID(), SubmitConsts.SUBMITTED);
                }

                //开启后台上传照片
                UploadPicIntentService.startActionUploadImage(requireActivity(), UploadPicIntentService.FLAG_FROM_ARRIVE, mViewModel.getmOrderDetail().getValue().getRoId(), mViewModel.getCurrentPicType());
                // The after-arrive track point upload is started before the activity is closed two
                // steps later.
                UploadPointsUtil.getInstance().afterArrive(requireActivity(), mViewModel.getmOrderDetail().getValue().getRoNo());

                //进入到店列表
                Intent toWorkOrderList = new Intent(requireActivity(), WorkOrderListActivity.class);
                // Every exit path in this fragment opens the order list with list type 2 and
                // closes the current activity.
                toWorkOrderList.putExtra("ORDER_LIST_TYPE", OrderListOptionConts.ORDER_LIST_REPAIR);
                requireActivity().startActivity(toWorkOrderList);
                requireActivity().finish();
            } else if (repairResponseBean.getResultCode() == 500||repairResponseBean.getResultCode()==506) {
                ToastUtils.showLong(repairResponseBean.getMessage());
            }
        });
        //维修完成接口回调
        mViewModel.getMfinishRepairObserver().observe(requireActivity(), repairResponseBean -> {
            // Both dialogs are closed first, because this response can come either from the button
            // or from a resend after uploads finished.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (picUploadLoadingDialog != null) {
                picUploadLoadingDialog.dismiss();
            }
            // Code 200 marks the group's photos submitted. If the server still needs more pictures
            // than it has, the progress dialog is shown and uploads start. For example, need 5 and
            // uploaded 2 shows "2/5" and starts the service with flag 103. When the server already
            // has enough, nothing further happens in this branch.
            if (repairResponseBean.getResultCode() == ServerErrorCode.SUCCESS) {
                List<DTRepairPicInfo> picInfoList = DB4RepairPic.getInstance().getAllPicByRepairIdAndPicGroupId(mViewModel.getmOrderDetail().getValue().getRoId(), mViewModel.getCurrentPicType());
                for (DTRepairPicInfo picInfo : picInfoList) {
                    //更新本地数据库
                    DB4RepairPic.getInstance().updateSubmitStateByID(picInfo.getPicID(), SubmitConsts.SUBMITTED);
                }
                if (repairResponseBean.getNeedPicNum() > repairResponseBean.getUploadedPicNum()) {
                    showUploadLoadingDialog();
                    dialogHasTextPhotoNum = repairResponseBean.getUploadedPicNum();
                    dialogHasTextPhotoMaxNum = repairResponseBean.getNeedPicNum();
                    // picUploadLoadingDialog cannot be null here, because showUploadLoadingDialog
                    // has just created it if needed.
                    picUploadLoadingDialog.updateMessage("照片上传中：" + dialogHasTextPhotoNum + "/" + dialogHasTextPhotoMaxNum);

                    //开启后台上传照片
                    UploadPicIntentService.startActionUploadImage(requireActivity(), UploadPicIntentService.FLAG_FROM_REPAIR_FINISH, mViewModel.getmOrderDetail().getValue().getRoId(), mViewModel.getCurrentPicType(), repairResponseBean.getPicResult());
                }
            } else if (repairResponseBean.getResultCode() == 1) {
                // Code 1 means the repair finished: the success track point call runs and the
                // screen moves to the order list.
                ToastUtils.showLong("维修完成");
                UploadPointsUtil.getInstance().endRepairSuccess(mViewModel.getmOrderDetail().getValue().getRoNo());

                //进入到店列表
                Intent toWorkOrderList = new Intent(requireActivity(), WorkOrderListActivity.class);
                toWorkOrderList.putExtra("ORDER_LIST_TYPE", OrderListOptionConts.ORDER_LIST_REPAIR);
                requireActivity().startActivity(toWorkOrderList);
                requireActivity().finish();
            } else if (repairResponseBean.getResultCode() == 500||repairResponseBean.getResultCode()==506) {
                // For codes 500 and 506, an empty server message falls back to a generic failure
                // text.
                if (!TextUtils.isEmpty(repairResponseBean.getMessage())) {
                    ToastUtils.showLong(repairResponseBean.getMessage());
                } else {
                    ToastUtils.showLong("维修完成失败！");
                }
            } else if (repairResponseBean.getResultCode() == 703) {
                // For code 703, the progress dialog and flag 103 are passed to the track point
                // resend along with the response data. The ReUploadPointFinishEvent handler later
                // closes the dialog and may resend the finish request.
                ToastUtils.showLong("提交成功，请等待轨迹点上传完毕！");
                showUploadLoadingDialog();

                UploadPointsUtil.getInstance().endRepairFailure(requireActivity(), repairResponseBean.getData(), mViewModel.getmOrderDetail().getValue().getRoNo(), picUploadLoadingDialog, 103);

            }
        });
        //接口失败回调
        mViewModel.getmFailedObserver().observe(requireActivity(), resultCode -> {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // Only failure code 90010 still fills the grids from the cached list; other failure
            // codes just close the loading dialog.
            if (resultCode.equals(TakingPicturesViewModel.ORDER_PIC_FAIL_CODE)) {
                updatePicList();
            }
        });
        mViewModel.getmCustomerCareObserver().observe(requireActivity(), isCustomerCare -> {
            if (isCustomerCare) {
                binding.llCustomerCareMeal.setVisibility(View.VISIBLE);
            } else {
                binding.llCustomerCareMeal.setVisibility(View.GONE);
            }
        });

        // Listeners are attached last, after every adapter and observer exists, because the click
        // handlers read those adapters.
        addListener();
    }

    /**
     * 照片加载完成刷新照片列表
     */
    private void updatePicList() {
        // Places each cached record into the first adapter of the current group whose code list
        // contains its type code, then refreshes the adapters. Fixed-slot sections replace the
        // slot at the matching index, while open-ended sections append.
        if (mViewModel.getExistPicInfoList() != null && !mViewModel.getExistPicInfoList().isEmpty()) {
            if (TakingPicturesViewModel.TAKING_PIC_TYPE_DEPART == mViewModel.getCurrentPicType()) {
                for (DTRepairPicInfo picInfo : mViewModel.getExistPicInfoList()) {
                    updatePicInfoList(departAdapter, picInfo, PicConsts.DEPART_PIC_TYPE, false);
                }
                departAdapter.notifyDataSetChanged();
            } else if (TakingPicturesViewModel.TAKING_PIC_TYPE_ARRIVE == mViewModel.getCurrentPicType()) {
                for (DTRepairPicInfo picInfo : mViewModel.getExistPicInfoList()) {
                    // Depart is tried first, then arrive; a record whose code is in neither list
                    // is not shown.
                    if (!updatePicInfoList(departAdapter, picInfo, PicConsts.DEPART_PIC_TYPE, false)) {
                        if (updatePicInfoList(arriveAdapter, picInfo, PicConsts.ARRIVE_PIC_TYPE, false)) {
                        }
                    }
                }
                departAdapter.notifyDataSetChanged();
                arriveAdapter.notifyDataSetChanged();
            } else if (TakingPicturesViewModel.TAKING_PIC_TYPE_REPAIR_BEGIN == mViewModel.getCurrentPicType()) {
                if (mViewModel.getExistPicInfoList() != null && !mViewModel.getExistPicInfoList().isEmpty()) {
                    for (DTRepairPicInfo picInfo : mViewModel.getExistPicInfoList()) {
                        // The short-circuit || stops at the first adapter that accepts the record,
                        // so each record lands in at most one section, tried in this order.
                        if (updatePicInfoList(mainInfoAdapter, picInfo, PicConsts.REPAIR_MAIN_INFO_PIC_TYPE, false)
                                || updatePicInfoList(originalFaultAdapter, picInfo, PicConsts.REPAIR_ORIGINAL_FAULT_PIC_TYPE, true)
                                || updatePicInfoList(afterRemoveAdapter, picInfo, PicConsts.REPAIR_AFTER_REMOVE_PIC_TYPE, true)
                                || updatePicInfoList(otherAdapter, picInfo, PicConsts.REPAIR_OTHER_PIC_TYPE, true)
                                || updatePicInfoList(afterRepairAdapter, picInfo, PicConsts.REPAIR_AFTER_REPAIR_TYPE, true)
                                || updatePicInfoList(customerCareMealAdapter, picInfo, PicConsts.REPAIR_CUSTOMER_CARE_TYPE, false)
                                || updatePicInfoList(drivingMaintenanceAdapter, picInfo, PicConsts.REPAIR_DRIVING_MAINTENANCE_TYPE, false)) {
                        }
                    }
                }
                // All seven adapters are refreshed even if no record matched them; each was built
                // in the 9003 branch of initView.
                mainInfoAdapter.notifyDataSetChanged();
                originalFaultAdapter.notifyDataSetChanged();
                afterRemoveAdapter.notifyDataSetChanged();
                otherAdapter.notifyDataSetChanged();
                afterRepairAdapter.notifyDataSetChanged();
                customerCareMealAdapter.notifyDataSetChanged();
                drivingMaintenanceAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 添加监听
     */
    private void addListener() {
        //外出按钮点击
        binding.btnConfirmDepart.setOnClickListener(v -> {
            // The depart confirmation runs these gates in order: GPS on, coordinates present,
            // reverse geocoding succeeds, and the depart slot at index 2 is filled. Only after all
            // four does the address dialog appear.
            if (!CheckLocationAccessUtil.isOpenGPS(requireActivity())) {
                showGPSDialog(requireActivity());
                return;
            }

            // A coordinate of -1 is treated as not located yet. The location callback only
            // overwrites it with valid results.
            if (mViewModel.getLongitude() == -1 || mViewModel.getLatitude() == -1) {
                ToastUtils.showLong("正在获取位置信息，请稍候！");
                return;
            }

            ReverseGeoCodeUtils utils = new ReverseGeoCodeUtils();
            utils.startGeoReverse(mViewModel.getLatitude(), mViewModel.getLongitude(), new GeoReverseCallBack() {

                @Override
                public void onReverseGeoCodeSuccess(ReverseCodeBean reverseCodeBean) {
                    // Slot 2 counts as filled when it has either local image bytes or a server
                    // address. The toast names it the service vehicle odometer photo, and the
                    // index assumes the depart list has at least three entries.
                    if (departAdapter != null && (departAdapter.getPicInfoList().get(2).getPicData() != null
                            || !TextUtils.isEmpty(departAdapter.getPicInfoList().get(2).getUrl()))) {
                        showUsedCarDialog(reverseCodeBean.address);
                    } else {
                        ToastUtils.showLong("服务车里程表照片不能为空");
                    }
                }

                @Override
                public void onReverseGeoCodeFail(String errMsg) {
                    ToastUtils.showLong("未获取到位置信息");
                }
            });

        });
        //到店按钮点击
        binding.btnConfirmArrive.setOnClickListener(v -> {
            if (!CheckLocationAccessUtil.isOpenGPS(requireActivity())) {
                showGPSDialog(requireActivity());
                return;
            }

            if (mViewModel.getLongitude() == -1 || mViewModel.getLatitude() == -1) {
                ToastUtils.showLong("正在获取位置信息，请稍候！");
                return;
            }

            // Arrival requires slot 1 of the arrive adapter, checked the same way: local bytes or
            // a server address.
            if (arriveAdapter != null && (arriveAdapter.getPicInfoList().get(1).getPicData() != null
                    || !TextUtils.isEmpty(arriveAdapter.getPicInfoList().get(1).getUrl()))) {
                // Shown before the request and dismissed by the arrive observer or the failure
                // observer.
                loadingDialog.show();
                mViewModel.orderArrive(DeviceInfo.getDeviceId(requireActivity()));
            } else {
                ToastUtils.showLong("服务车里程表照片不能为空");
            }

        });
        //维修完成按钮点击
        binding.btnRepairFinish.setOnClickListener(v -> {
            // Validation reads the database rows of group 9003 rather than the adapters, so only
            // photos that were saved count. The else-if chain lets a single row set at most one
            // flag, and the first missing photo is reported in the order VIN, odometer,
            // after-repair.
            List<DTRepairPicInfo> picInfos = DB4RepairPic.getInstance().getAllPicByRepairIdAndPicGroupId(mViewModel.getmOrderDetail().getValue().getRoId(), TakingPicturesViewModel.TAKING_PIC_TYPE_REPAIR_BEGIN);
            if (picInfos != null) {
                boolean hasVinPic = false;
                boolean hasMileagePic = false;
                boolean hasRepairFinishPic = false;
                for (DTRepairPicInfo picInfo : picInfos) {
                    Logger2.debug(TAG, "addListener: " + picInfo.getPicTypeCode());
                    if (PicConsts.REPAIR_MAIN_INFO_PIC_TYPE.get(1).equals(picInfo.getPicTypeCode())) {
                        hasVinPic = true;
                    } else if (PicConsts.REPAIR_MAIN_INFO_PIC_TYPE.get(2).equals(picInfo.getPicTypeCode())) {
                        hasMileagePic = true;
                    } else if (PicConsts.REPAIR_AFTER_REPAIR_TYPE.get(0).equals(picInfo.getPicTypeCode())) {
                        hasRepairFinishPic = true;
                    }
                }

                if (!hasVinPic) {
                    ToastUtils.showLong("车架号照片不能为空");
                    return;
                }
                if (!hasMileagePic) {
                    ToastUtils.showLong("里程表照片不能为空");
                    return;
                }
                if (!hasRepairFinishPic) {
                    ToastUtils.showLong("修复后照片不能为空");
                    return;
                }

                // Sent with forceEnd 0. Only the ReUploadPointFinishEvent handler sends a non-zero
                // value parsed from the event.
                mViewModel.orderFinishRepair(DeviceInfo.getDeviceId(requireActivity()), 0);
                loadingDialog.show();
            } else {
                ToastUtils.showLong("没有查询到相关照片");
            }
        });
        //行驶检修展开
        binding.llTvDrivingMaintenance.setOnClickListener(v -> {
            // Flips the state and sets the arrow and visibility together, so the icon always
            // matches whether the list is shown.
            isShowDriving = !isShowDriving;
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
     * 检测当前应用是否在忽略电池优化的白名单中
     * 在忽略之中返回true，不在返回false
     */
    private boolean isIgnoringBatteryOptimizations() {
        boolean isIgnoring = false;
        // PowerManager.isIgnoringBatteryOptimizations exists from API 23. The only caller checks
        // the SDK version first; a null service leaves the result false.
        PowerManager powerManager = (PowerManager) requireActivity().getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(requireActivity().getPackageName());
        }
        Logger2.debug(TAG, "isIgnoring: " + isIgnoring);
        return isIgnoring;
    }

    /**
     * 去设置忽略电池优化界面（ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS权限，只能在android M以上使用）
     */
    public void requestIgnoreBatteryOptimizations() {
        // Any exception, such as a missing settings screen, is printed and swallowed, so the
        // caller just closes its dialog.
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + requireActivity().getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans picTypeList for the record's type code and uses the matching index as the slot. For
     * example, a code equal to picTypeList.get(1) with isAdd false calls setPicInfo(picInfo, 1).
     * It returns true on the first match and false when the code is absent, which lets callers
     * chain sections with ||.
     */
    private boolean updatePicInfoList(TakingPicturesAdapter takingPicturesAdapter, DTRepairPicInfo picInfo, List<Integer> picTypeList, boolean isAdd) {
        for (int i = 0; i < picTypeList.size(); i++) {
            if (picInfo.getPicTypeCode().equals(picTypeList.get(i))) {
                if (isAdd) {//多个的情况下
                    takingPicturesAdapter.addPicInfo(picInfo);
                } else {
                    takingPicturesAdapter.setPicInfo(picInfo, i);
                }
                return true;
            }
        }
        return false;
    }

    private void setRecyclerView(TakingPicturesAdapter takingPicturesAdapter, RecyclerView rv) {
        // Every section uses a fixed three-column grid. The launchers are handed to each adapter
        // so it can request permission or start the camera itself.
        rv.setLayoutManager(new GridLayoutManager(requireActivity(), 3));
        rv.setHasFixedSize(true);
        rv.setAdapter(takingPicturesAdapter);

        takingPicturesAdapter.setRequestCameraLauncher(requestCameraLauncher);
        takingPicturesAdapter.setRequestPermissionLauncher(requestPermissionLauncher);

        takingPicturesAdapter.setOnPicClickListener((view, position) -> {
            // Taps are refused until GPS is on and coordinates exist, which guarantees the camera
            // callback always records a real position.
            if (!CheckLocationAccessUtil.isOpenGPS(requireActivity())) {
                showGPSDialog(requireActivity());
                return;
            }
            if (mViewModel.getLongitude() == -1 || mViewModel.getLatitude() == -1) {
                ToastUtils.showLong("正在获取位置信息，请稍候！");
                return;
            }
            // The position is stored before clickPicItem so the permission callback can replay it
            // if clickPicItem asks for a permission.
            mViewModel.setCurrentPosition(position);

            takingPicturesAdapter.clickPicItem(position);
            // The adapter is recorded after the click. Both launcher callbacks read it, so a later
            // tap on another section redirects where the next result goes.
            mViewModel.setCurrentPicAdapter(takingPicturesAdapter);
        });
    }

    /**
     * 展示确认出发对话框
     */
    final void showUsedCarDialog(String currentAddress) {
        // One dialog is reused across clicks. The address text and listener are set again on each
        // call, so the latest reverse-geocoded address is shown.
        if (confirmDepartDialog == null) {
            confirmDepartDialog = new ConfirmDialog(requireActivity(), R.style.myStyle);
        }
        confirmDepartDialog.setCancelable(false);
        confirmDepartDialog.setMessage("", "当前地址为" + currentAddress + "，是否确认出发？", "是", "否", true);
        confirmDepartDialog.show();
        confirmDepartDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void confirmMethod() {
                //是否加入忽略电池优化白名单
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!isIgnoringBatteryOptimizations()) {
                        showIgnoringBatteryDialog();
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
     * 展示上传进度对话框
     */
    private void showUploadLoadingDialog() {
        // Created once with a generic message; later calls only show it, and progress text is set
        // through updateMessage.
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
        // Positioning is stopped and the bus unregistered here, in onDestroy, rather than when the
        // view is destroyed.
        if (mLocationUtils != null) {
            mLocationUtils.stopLocation();
        }
        EventBusManager.unregister(this);
    }

    /**
     * 重传照片后，接口回调
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshPhotoLoadingProgressEvent event) {
        if (event == null) {
            return;
        }
        // Only flag 103, used for finish-repair uploads, is handled; depart (101) and arrive (102)
        // upload events are ignored here.
        if (event.getFlag() == UploadPicIntentService.FLAG_FROM_REPAIR_FINISH) {
            // A failed upload, or a missing order detail, closes the progress dialog. The finish
            // branch below still runs if the same event is also marked finished.
            if (mViewModel.getmOrderDetail().getValue() == null || !event.isSuccess()) {
                if (picUploadLoadingDialog != null) {
                    picUploadLoadingDialog.dismiss();
                }
            }

            if (event.isSuccess()) {
                Logger2.debug("UploadPicService", ">>>>>>> 更新dialog RefreshPhotoLoadingProgressEvent");
                // The count is capped at the needed total, so with a maximum of 5 a sixth success
                // still shows "5/5".
                dialogHasTextPhotoNum++;
                if (dialogHasTextPhotoNum > dialogHasTextPhotoMaxNum) {
                    dialogHasTextPhotoNum = dialogHasTextPhotoMaxNum;
                }
                picUploadLoadingDialog.updateMessage("照片上传中：" + dialogHasTextPhotoNum + "/" + dialogHasTextPhotoMaxNum);
            }

            if (event.isFinish()) {
                // When the count reaches the total, the finish request is resent and its answer
                // returns through the finish observer. A shortfall with failures asks the user to
                // retry; a shortfall without failures closes the dialog and asks for a
                // missing-photo pre-authorization.
                if (dialogHasTextPhotoNum == dialogHasTextPhotoMaxNum) {
                    mViewModel.orderFinishRepair(DeviceInfo.getDeviceId(requireActivity()), 0);
                } else {
                    if (event.getUploadPicFailNum() > 0) {
                        ToastUtils.showLong("照片上传异常，请重试！");
                    } else {
                        if (picUploadLoadingDialog != null) {
                            picUploadLoadingDialog.dismiss();
                        }
                        ToastUtils.showLong("照片上传异常，请填写照片缺失预授权！");
                    }
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReUploadPointFinishEvent event) {
        if (event == null) {
            return;
        }
        // Handles only flag 103, which is the flag passed to endRepairFailure for a 703 response.
        // The dismissal is posted to the UI thread, although this subscriber is already declared
        // to run on the main thread.
        if (event.flag == 103) {
            Logger2.debug("UploadPointsUtil", ">>>>>>> ReUploadPointFinishEvent");

            if (picUploadLoadingDialog != null) {
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        picUploadLoadingDialog.dismiss();
                    }
                });
            }
            // An empty forceEnd means no resend. A non-empty value is parsed as an int, so a
            // non-numeric value throws NumberFormatException.
            if (!TextUtils.isEmpty(event.forceEnd)) {
                mViewModel.orderFinishRepair(DeviceInfo.getDeviceId(requireActivity()), Integer.parseInt(event.forceEnd));
            }
        }

    }

    /**
     * 开启连续定位
     */
    private void startContinuousPositioning() {
        // Reuses one utility instance. The 2000 argument is passed straight to startLocation, and
        // every valid result overwrites the view model coordinates that all gates read.
        if (mLocationUtils == null) {
            mLocationUtils = new ZhLocationUtils();
        }
        mLocationUtils.startLocation(requireActivity(), 2000, new ZhLocationCallback() {
            @Override
            public void onSuccess(ZhLocationBean locationResult) {
                Logger2.info(TAG, ">>>>>> locationResult : ; " + (locationResult == null ? "定位bean为空" : locationResult.lat)
                        + " ; " + (locationResult == null ? "定位bean为空" : locationResult.lon)
                        + " ; " + (locationResult == null ? "定位bean为空" : "精度 : " + locationResult.radius)
                        + " ; locationType:" + (locationResult == null ? "定位bean为空" : locationResult.locType));
                // A result counts as invalid when it is null, when either coordinate is exactly 0,
                // or when either equals Double.MIN_VALUE, the smallest positive double. Invalid
                // results leave the previous coordinates in place.
                if (locationResult == null || locationResult.lat == 0 || locationResult.lon == 0
                        || locationResult.lon == Double.MIN_VALUE || locationResult.lat == Double.MIN_VALUE) {
                    // Failures from both callbacks share one counter, so at most five toasts
                    // appear during the fragment's life.
                    if (errorCount < 5) {
                        ToastUtils.showLong("获取经纬度失败");
                    }
                    errorCount++;
                } else {
                    mViewModel.setLatitude(locationResult.lat);
                    mViewModel.setLongitude(locationResult.lon);
                }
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

    private void checkLocationPermission() {
        // The fine and coarse location permissions are requested through ZhPermission with a
        // settings prompt. When they are granted, the user is also asked to turn on GPS if it is
        // off.
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,};

        SettingInfo settingInfo = new SettingInfo();
        settingInfo.setMessage(requireActivity().getString(R.string.msg_chec_permission, "位置信息"));
        settingInfo.setPositiveText("我知道了");
        settingInfo.setNegativeText("离开");

        ZhPermission.getInstance().prepare()
                .setSettingInfo(settingInfo)
                .setPermissions(permissions)
                .setGranted(grantedPermissions -> {
                    if (!CheckLocationAccessUtil.isOpenGPS(requireActivity())) {
                        showGPSDialog(requireActivity());
                    }
                })
                .request(requireActivity());
    }

    /**
     * 显示开启GPS对话框
     */
    private void showGPSDialog(Activity activity) {
        // Built once, capturing the activity from the first call. The positive button opens system
        // location settings, and the negative button closes the dialog and finishes that activity.
        String message = "请打开GPS，并设置GPS定位模式为：高精度定位模式（GPS、WLAN、蓝牙或移动网络）";

        if (permissionDialog == null) {
            permissionDialog = new PermissionDialog(activity,
                    message, "", "");
            permissionDialog.setCancelable(false);
            permissionDialog.setOnDiaLogListener(new PermissionDialog.OnDialogListener() {
                @Override
                public void dialogPositiveListener() {
                    //跳转到系统设置界面
                    Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    activity.startActivity(locationIntent);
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
     * 弹出忽略电池优化对话框
     */
    private void showIgnoringBatteryDialog() {
        if (mIgnoringBatteryDialog == null) {
            mIgnoringBatteryDialog = new ConfirmDialog(requireActivity(), R.style.myStyle);
        }
        mIgnoringBatteryDialog.setCancelable(false);
        // The negative label is empty and the last flag differs from the other dialogs; confirm
        // opens the exemption request only on API 23 and above.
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
     * 弹出自动启动对话框
     */
    private void showAutomaticStartupDialog() {
        // Confirm only opens the maker-specific auto-start settings and sends nothing. The other
        // button ("忽略") is the path that continues to the depart request.
        if (mAutomaticStartupDialog == null) {
            mAutomaticStartupDialog = new ConfirmDialog(requireActivity(), R.style.myStyle);
        }
        mAutomaticStartupDialog.setCancelable(false);
        mAutomaticStartupDialog.setMessage("提示", "外出工单需开启\u201c自启动\u201d服务，如已开启，请忽略！",
                "去开启", "忽略", true);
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

                // Only for order type 12121003 with a reservation time: if that time is more than
                // two hours away, departure is refused. For example, three hours ahead is blocked,
                // one hour ahead is allowed, and a past time gives a negative difference, which is
                // allowed.
                if (mViewModel.getmOrderDetail().getValue().getRoType() == OrderApplyConts.ORDER_TYPE_APPOINTMENT) {
                    Long reserveTime = mViewModel.getmOrderDetail().getValue().getReserveTime();
                    if (reserveTime != null) {
                        // 距预约时间超过2小时则不允许外出
                        if (reserveTime - System.currentTimeMillis() > 2 * 60 * 60 * 1000L) {
                            ToastUtils.showLong("只有在预约时间前2小时内才能外出开始");
                            return;
                        }
                    }
                }

                // The result arrives in the depart observer, which also closes the loading dialog
                // shown here.
                mViewModel.orderDepart(DeviceInfo.getDeviceId(requireActivity()));
                loadingDialog.show();

            }
        });
    }

    private void showActivity(String packageName) {
        // Launches the default entry of a package. An exception thrown here makes the calling
        // branch fall back to its second target.
        Intent intent = requireActivity().getPackageManager().getLaunchIntentForPackage(packageName);
        startActivity(intent);
    }

    private void showActivity(String packageName, String activityDir) {
        Intent intent = new Intent();
        // Opens an explicit component in a new task; if the component does not exist,
        // startActivity throws.
        intent.setComponent(new ComponentName(packageName, activityDir));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public String checkPhoneFirm() {
        // Lowercases Build.BRAND and maps it to a tag, with two brand spellings sharing a tag in
        // two cases. An unknown brand returns an empty string, for which gotoWhiteListSetting
        // opens nothing.
        String phoneState = Build.BRAND;
        phoneState = phoneState.toLowerCase();
        Log.e("phoneState", "phoneState: " + phoneState);
        switch (phoneState) {
            case "huawei":
            case "honor":
                return "isHuawei";
            case "xiaomi":
            case "redmi":
                return "isXiaomi";
            case "oppo":
                return "isOppo";
            case "vivo":
                return "isVivo";
            case "meizu":
                return "isMeizu";
            case "samsung":
                return "isSamsung";
            case "letv":
                return "isLetv";
            case "smartisan":
                return "isSmartisan";
            default:
                return "";
        }
    }

    /**
     * 包含自启动相关设置
     */
    public void gotoWhiteListSetting() {
        String phoneFirm = checkPhoneFirm();
        Log.e("phoneFirm", "phoneFirm: " + phoneFirm);
        // Only two branches have a try/catch fallback to a second target; the others call
        // showActivity once.
        if (phoneFirm.equals("isHuawei")) {
            try {
                showActivity("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
            } catch (Exception e2) {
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
            try {
                showActivity("com.samsung.android.sm_cn");
            } catch (Exception e2) {
                showActivity("com.samsung.android.sm");
            }
        } else if (phoneFirm.equals("isLetv")) {
            showActivity("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity");
        } else if (phoneFirm.equals("isSmartisan")) {
            showActivity("com.smartisanos.security");
        }
    }

    /**
     * Set when navigation is launched, so that returning to this fragment sends the user to
     * MainActivity instead of back to the photo screen.
     */
    boolean isOpenNavigation = false;

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs on first display, but the flag is still false then, so only a return
        // after navigation triggers the jump.
        if (isOpenNavigation) {
            Intent intent = new Intent(requireActivity(), MainActivity.class);
            startActivity(intent);
            getActivity().finish();
        }
    }

    private void showOpenNavigationDialog() {
        // A new dialog is built on every call. Confirm asks for location, phone state and storage
        // permissions, while cancel, refusal or never-ask all go to the order list.
        ConfirmDialog dialog = new ConfirmDialog(requireActivity(), R.style.myStyle);
        dialog.setCancelable(false);
        dialog.setMessage("", "是否启动一键导航？", "启动", "否", true);
        dialog.show();
        dialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void confirmMethod() {

                String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

                SettingInfo settingInfo = new SettingInfo();
                settingInfo.setMessage(getActivity().getString(R.string.msg_chec_permission_location, "后台定位权限"));
                settingInfo.setPositiveText("我知道了");
                settingInfo.setNegativeText("离开");

                ZhPermission.getInstance().prepare()
                        .setSettingInfo(settingInfo)
                        .setPermissions(permissions)
                        .setGranted(new CallBack1<List<String>>() {
                            @Override
                            public void onCallBack(List<String> grantedPermissions) {
                                ArrayList<ZHDestinationInfo> destinationInfos = new ArrayList<>();
                                // Fault coordinates are strings converted to integer units of 1e-5
                                // degree by multiplying by 100000 and truncating. For example,
                                // "120.123456" becomes 12012345. The point takes longitude as x
                                // and latitude as y.
                                int longitude = new BigDecimal(mViewModel.getmOrderDetail().getValue().getFaultLongitude())
                                        .multiply(new BigDecimal(100000)).intValue();
                                int latitude = new BigDecimal(mViewModel.getmOrderDetail().getValue().getFaultLatitude())
                                        .multiply(new BigDecimal(100000)).intValue();
                                Point point = new Point(longitude, latitude);
                                ZHDestinationInfo destinationInfo = new ZHDestinationInfo(mViewModel.getmOrderDetail().getValue().getFaultAddress(), point);
                                destinationInfos.add(destinationInfo);

                                ZHNaviCompositeOption naviCompositeOption = new ZHNaviCompositeOption();
                                naviCompositeOption.setDest(destinationInfos);

                                // Set before the navigation is shown, so onResume redirects even
                                // if navigation is still initializing or logging in.
                                isOpenNavigation = true;
                                Logger2.info("ln", mViewModel.getmOrderDetail().getValue().getFaultAddress());
                                Logger2.info("ln", mViewModel.getmOrderDetail().getValue().getFaultLatitude());
                                Logger2.info("ln", mViewModel.getmOrderDetail().getValue().getFaultLongitude());
                                // With navigation already initialized and logged in, route
                                // planning opens directly; otherwise QujiaUtils initializes or
                                // logs in first, receiving the same options and the loading
                                // dialog.
                                if (ZHNaviManager.getInstance().isInited()) {
                                    if (ZHNaviManager.getInstance().isLogin()) {
                                        ZHNaviManager.getInstance().presentRoutePlanViewWithOptions(getActivity(), naviCompositeOption);
                                    } else {
                                        new QujiaUtils().loginDaoHang(getActivity(), 2, getLoadingDialog(), naviCompositeOption);
                                    }
                                } else {
                                    new QujiaUtils().initDaoHang(getActivity(), 2, getLoadingDialog(), naviCompositeOption);
                                }

                                dialog.dismiss();

                            }
                        })
                        .setRefused(new CallBack1<List<String>>() {
                            @Override
                            public void onCallBack(List<String> refusedPermissions) {
                                dialog.dismiss();
                                Intent toWorkOrderList = new Intent(requireActivity(), WorkOrderListActivity.class);
                                toWorkOrderList.putExtra("ORDER_LIST_TYPE", OrderListOptionConts.ORDER_LIST_REPAIR);
                                requireActivity().startActivity(toWorkOrderList);
                                requireActivity().finish();
                            }
                        })
                        .setNeverAsk(new CallBack1<List<String>>() {
                            @Override
                            public void onCallBack(List<String> neverAskPermissions) {
                                dialog.dismiss();
                                Intent toWorkOrderList = new Intent(requireActivity(), WorkOrderListActivity.class);
                                toWorkOrderList.putExtra("ORDER_LIST_TYPE", OrderListOptionConts.ORDER_LIST_REPAIR);
                                requireActivity().startActivity(toWorkOrderList);
                                requireActivity().finish();
                            }
                        })
                        .request(getActivity());
            }

            @Override
            public void cancelMethod() {
                dialog.dismiss();
                Intent toWorkOrderList = new Intent(requireActivity(), WorkOrderListActivity.class);
                toWorkOrderList.putExtra("ORDER_LIST_TYPE", OrderListOptionConts.ORDER_LIST_REPAIR);
                requireActivity().startActivity(toWorkOrderList);
                requireActivity().finish();
            }
        });
    }

}
