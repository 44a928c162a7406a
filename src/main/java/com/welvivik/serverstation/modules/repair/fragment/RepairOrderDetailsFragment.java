/*
 * Shows one repair order and moves it through its steps: depart, arrive, start repair, take photos
 * and finish. The arguments give the order id, and onResume asks the view model for the detail.
 * The detail observer chooses which buttons show and fills the fields. Start repair first needs
 * permission, GPS and a location fix before it calls the view model, and finish repair first
 * checks the local photo table. A finish result can start a background photo upload that reports
 * progress back as EventBus events; once every photo is counted, the fragment submits finish
 * again, so the counters and the upload dialog are shared across those callbacks.
 */
package com.welvivik.serverstation.modules.repair.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.eventbus.EventBusManager;
import app.logging.Logger2;
import com.welvivik.location.ZhLocationCallback;
import com.welvivik.location.ZhLocationUtils;
import com.welvivik.location.bean.ZhLocationBean;
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.databinding.RepairOrderDetailsFragmentBinding;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.framework.constant.PicConsts;
import com.welvivik.serverstation.framework.permission.SettingInfo;
import com.welvivik.serverstation.framework.permission.ZhPermission;
import com.welvivik.serverstation.modules.bean.DTRepairPicInfo;
import com.welvivik.serverstation.modules.bean.OrderTypeBean;
import com.welvivik.serverstation.modules.bean.RepairOrderDetailBean;
import com.welvivik.serverstation.modules.dao.DB4RepairPic;
import com.welvivik.serverstation.modules.location.CheckLocationAccessUtil;
import com.welvivik.serverstation.modules.location.UploadPointsUtil;
import com.welvivik.serverstation.modules.location.event.ReUploadPointFinishEvent;
import com.welvivik.serverstation.modules.orderapply.FaultListFragment;
import com.welvivik.serverstation.modules.orderlist.WorkOrderListActivity;
import com.welvivik.serverstation.modules.repair.TakingPicturesActivity;
import com.welvivik.serverstation.modules.repair.event.RefreshPhotoLoadingProgressEvent;
import com.welvivik.serverstation.modules.repair.service.UploadPicIntentService;
import com.welvivik.serverstation.modules.repair.viewmodel.RepairOrderDetailsViewModel;
import com.welvivik.serverstation.modules.repair.viewmodel.TakingPicturesViewModel;
import app.common.DeviceInfo;
import com.welvivik.serverstation.utils.TimeUtil;
import com.welvivik.serverstation.utils.ToastUtils;
import app.ui.dialog.LoadingDialog;
import com.welvivik.serverstation.widget.dialog.PermissionDialog;
import com.welvivik.serverstation.framework.constant.OrderApplyConts;
import com.welvivik.serverstation.framework.constant.SubmitConsts;
import com.welvivik.serverstation.framework.base.ServerErrorCode;
import com.welvivik.serverstation.framework.constant.OrderListOptionConts;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener so that the single onClick method serves all seven views registered
 * in addListener.
 */
public class RepairOrderDetailsFragment extends TitlebarFragment implements View.OnClickListener {

    private static final String TAG = RepairOrderDetailsFragment.class.getName();

    /**
     * Built on the first call to showGPSDialog and reused afterwards, so repeated taps show the
     * same dialog instead of new ones.
     */
    private PermissionDialog permissionDialog;

    /**
     * Created lazily inside the permission-granted callback of startLocation and reused for later
     * fixes.
     */
    private ZhLocationUtils mLocationUtils;
    private RepairOrderDetailsFragmentBinding binding;
    private RepairOrderDetailsViewModel mViewModel;
    /**
     * Read from the arguments and passed unchanged to every TakingPicturesActivity launch; it
     * stays 0 when there are no arguments.
     */
    private int keyFaultCodeMark;

    /**
     * Set from outside through setFaultListFragment. onPause dereferences it, so it must be set
     * before the fragment first pauses.
     */
    private FaultListFragment faultListFragment;

    /**
     * 照片上传进度Dialog
     */
    private LoadingDialog picUploadLoadingDialog;
    //照片上传进度Dialog显示的已上传条数
    private int dialogHasTextPhotoNum = 0;
    //照片上传进度Dialog显示的最大条数
    private int dialogHasTextPhotoMaxNum = 0;

    /**
     * The binding must exist before initData and initView run, because initView registers
     * listeners on its views. The loading dialog shown in initData is later closed by the detail
     * or failure observer.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RepairOrderDetailsFragmentBinding.inflate(inflater, container, false);
        initData();
        initView();
        return binding.getRoot();
    }

    private void initData() {
        // Scoped to this fragment, so the order id, VIN and coordinates stored in it last as long
        // as the fragment does.
        mViewModel = new ViewModelProvider(this).get(RepairOrderDetailsViewModel.class);
        // Paired with the unregister call in onDestroy; between the two calls, both onEvent
        // methods receive upload events.
        EventBusManager.register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments the order id is never set here, yet onResume still requests a
            // detail with whatever id the view model holds.
            mViewModel.setRoId(bundle.getString("ORDER_RO_ID_KEY"));
            keyFaultCodeMark = bundle.getInt("KEY_FAULT_CODE_MARK");
        }
        // Stays on screen until the detail observer or the failure observer dismisses it.
        loadingDialog.show();
    }

    private void initView() {
        addListener();
        // Runs on every detail refresh: the one from onResume and the one after start repair
        // succeeds. The VIN stored here is what onPause passes to the fault list.
        mViewModel.getmOrderDetail().observe(getViewLifecycleOwner(), details -> {
            loadingDialog.dismiss();
            Logger2.debug(TAG, "orderDetail onChanged");
            updateStatus(details);
            updateView(details);
            mViewModel.setVin(details.getVin());
        });

        // Receives the result of orderFinishRepair, which is called from the finish button, the
        // upload-complete event and the track-point event. Each listed result code takes its own
        // branch; any other code only closes the dialogs.
        mViewModel.getmFinishRepairObservable().observe(getViewLifecycleOwner(), responseBean -> {
            // Both dialogs are closed first, so each branch starts with none showing. The 200 and
            // 703 branches may reopen the upload dialog.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (picUploadLoadingDialog != null) {
                picUploadLoadingDialog.dismiss();
            }
            if (responseBean.getResultCode() == ServerErrorCode.SUCCESS) {
                //根据repair_id，PicType，查询DB4RepairPic更新提交状态
                List<DTRepairPicInfo> dbPicList = DB4RepairPic.getInstance().getAllPicByRepairIdAndPicGroupId(mViewModel.getmOrderDetail().getValue().getRoId(), TakingPicturesViewModel.TAKING_PIC_TYPE_REPAIR_BEGIN);
                for (DTRepairPicInfo dbPic : dbPicList) {
                    DB4RepairPic.getInstance().updateSubmitStateByID(dbPic.getPicID(), SubmitConsts.SUBMITTED);
                }

                // Uploads only when the server reports fewer uploaded photos than it needs. For
                // example, with need 5 and uploaded 3, the dialog reads 3/5 and the service is
                // asked to send the rest. When the two counts are equal, nothing more happens
                // here.
                if (responseBean.getNeedPicNum() > responseBean.getUploadedPicNum()) {
                    showUploadLoadingDialog();

                    // These values seed the progress counters. The
                    // RefreshPhotoLoadingProgressEvent handler increments from this starting
                    // point.
                    dialogHasTextPhotoNum = responseBean.getUploadedPicNum();
                    dialogHasTextPhotoMaxNum = responseBean.getNeedPicNum();
                    picUploadLoadingDialog.updateMessage("照片上传中：" + dialogHasTextPhotoNum + "/" + dialogHasTextPhotoMaxNum);

                    // Flag 104 is the value both event handlers compare against, so only events
                    // carrying it update this screen.
                    UploadPicIntentService.startActionUploadImage(requireActivity(), UploadPicIntentService.FLAG_FROM_REPAIR_DETAILS_FINISH,
                            mViewModel.getmOrderDetail().getValue().getRoId(), TakingPicturesViewModel.TAKING_PIC_TYPE_REPAIR_BEGIN, responseBean.getPicResult());
                }
            } else if (responseBean.getResultCode() == 1) {//维修完成
                ToastUtils.showLong("维修完成");
                // Reports the order number to the track-point uploader, then opens the order list
                // with type 2 and finishes this activity, so pressing back does not return here.
                UploadPointsUtil.getInstance().endRepairSuccess(mViewModel.getmOrderDetail().getValue().getRoNo());
                Intent intent = new Intent(requireActivity(), WorkOrderListActivity.class);
                intent.putExtra("ORDER_LIST_TYPE", OrderListOptionConts.ORDER_LIST_REPAIR);
                requireActivity().startActivity(intent);
                requireActivity().finish();
            } else if (responseBean.getResultCode() == 500 || responseBean.getResultCode() == 506) {
                if (!TextUtils.isEmpty(responseBean.getMessage())) {
                    ToastUtils.showLong(responseBean.getMessage());
                } else {
                    ToastUtils.showLong("维修完成失败！");
                }
            } else if (responseBean.getResultCode() == 703) {
                //请等待轨迹上传完毕
                ToastUtils.showLong("提交成功，请等待轨迹点上传完毕！");
                // The same dialog is handed to UploadPointsUtil together with flag 104. The
                // ReUploadPointFinishEvent handler later dismisses it and may resubmit finish.
                showUploadLoadingDialog();
                UploadPointsUtil.getInstance().endRepairFailure(requireActivity(), responseBean.getData(), mViewModel.getmOrderDetail().getValue().getRoNo(), picUploadLoadingDialog, 104);
            }
        });

        // Receives the result of orderStartRepair. On code 1 or 200 it opens the photo screen with
        // type 9003, the same type the take-picture button uses, then re-fetches the detail so the
        // buttons switch to the finish group.
        mViewModel.getStartRepairObserver().observe(getViewLifecycleOwner(), baseResult -> {
            loadingDialog.dismiss();
            if (baseResult.getResultCode() == 1 || baseResult.getResultCode() == ServerErrorCode.SUCCESS) {
                Logger2.debug(TAG, "开始维修接口调用");
                ToastUtils.showLong(baseResult.getResultStr());
                Intent intent = new Intent(requireActivity(), TakingPicturesActivity.class);
                intent.putExtra("type", TakingPicturesViewModel.TAKING_PIC_TYPE_REPAIR_BEGIN);
                intent.putExtra("repair_order_details", (Serializable) mViewModel.getmOrderDetail().getValue());
                intent.putExtra("KEY_FAULT_CODE_MARK", keyFaultCodeMark);
                requireActivity().startActivity(intent);
                mViewModel.getOrderDetail(mViewModel.getRoId());
            } else if (baseResult.getResultCode() == 500) {
                ToastUtils.showLong(baseResult.getResultStr());
            }
        });
        // A failed request only closes the loading dialog; no message is shown here.
        mViewModel.getmFailedObservable().observe(getViewLifecycleOwner(), integer -> {
            loadingDialog.dismiss();
        });
    }

    private void addListener() {
        binding.btnDepart.setOnClickListener(this);
        binding.btnArrive.setOnClickListener(this);
        binding.btnRepairBegin.setOnClickListener(this);
        binding.btnTakePic.setOnClickListener(this);
        binding.btnRepairFinish.setOnClickListener(this);
        binding.ivPhone.setOnClickListener(this);
        binding.ivMessage.setOnClickListener(this);
    }

    /**
     * Every branch sets all four action views, so exactly one action group is visible. An unlisted
     * status, or status 12151006 with an isOut matching neither value, leaves visibility
     * unchanged.
     */
    private void updateStatus(RepairOrderDetailBean details) {
        Logger2.debug(TAG, "orderDetail status" + details.getStatus());
        if (12151006 == details.getStatus()) {//1.出发 2.维修开始
            // Under status 12151006, isOut 10041001 shows the depart button, while 10041002 skips
            // depart and arrive and goes straight to repair begin.
            if (details.getIsOut() != null && details.getIsOut() == OrderApplyConts.ORDER_OUT_YES) {//出远单展示
                binding.btnDepart.setVisibility(View.VISIBLE);
                binding.btnArrive.setVisibility(View.GONE);
                binding.btnRepairBegin.setVisibility(View.GONE);
                binding.llRepairFinish.setVisibility(View.GONE);
            } else if (details.getIsOut() != null && details.getIsOut() == OrderApplyConts.ORDER_OUT_NO) {//近单展示
                binding.btnDepart.setVisibility(View.GONE);
                binding.btnArrive.setVisibility(View.GONE);
                binding.btnRepairBegin.setVisibility(View.VISIBLE);
                binding.llRepairFinish.setVisibility(View.GONE);
            }
        } else if (12151007 == details.getStatus()) {//已出发状态展示
            binding.btnDepart.setVisibility(View.GONE);
            binding.btnArrive.setVisibility(View.VISIBLE);
            binding.btnRepairBegin.setVisibility(View.GONE);
            binding.llRepairFinish.setVisibility(View.GONE);
        } else if (12151008 == details.getStatus()) {//已到达
            binding.btnDepart.setVisibility(View.GONE);
            binding.btnArrive.setVisibility(View.GONE);
            binding.btnRepairBegin.setVisibility(View.VISIBLE);
            binding.llRepairFinish.setVisibility(View.GONE);
        } else if (12151009 == details.getStatus()) {//已维修开始
            binding.btnDepart.setVisibility(View.GONE);
            binding.btnArrive.setVisibility(View.GONE);
            binding.btnRepairBegin.setVisibility(View.GONE);
            binding.llRepairFinish.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Text fields get an empty string in place of null. Date fields are written only when their
     * value is non-null, so a missing date keeps whatever the view already showed.
     */
    private void updateView(RepairOrderDetailBean details) {
        binding.tvRepairUser.setText(details.getRepairUser() != null ? details.getRepairUser() : "");
        binding.tvRepairMobile.setText(details.getRepairMobile() != null ? details.getRepairMobile() : "");
        binding.tvRoNum.setText(details.getRoNo() != null ? details.getRoNo() : "");
        binding.tvVin.setText(details.getVin() != null ? details.getVin() : "");
        binding.tvWarrantyStartDate.setText(details.getWarrantStartDate() != null ? details.getWarrantStartDate() : "");
        binding.tvGuaranteeRemark.setText(details.getGuaranteeRemark() != null ? details.getGuaranteeRemark() : "");
        binding.tvGuaranteeRemarkAll.setText(details.getGuaranteeRemark() != null ? details.getGuaranteeRemark() : "");
        // The short and full remark views hold the same text and swap visibility on tap. Their
        // listeners are set again on each refresh.
        binding.tvGuaranteeRemark.setOnClickListener(v -> {
            binding.tvGuaranteeRemark.setVisibility(View.GONE);
            binding.tvGuaranteeRemarkAll.setVisibility(View.VISIBLE);
        });
        binding.tvGuaranteeRemarkAll.setOnClickListener(v -> {
            binding.tvGuaranteeRemark.setVisibility(View.VISIBLE);
            binding.tvGuaranteeRemarkAll.setVisibility(View.GONE);
        });
        binding.tvCustName.setText(details.getCustName() != null ? details.getCustName() : "");
        binding.tvCustMobile.setText(details.getMobilePhone() != null ? details.getMobilePhone() : "");
        if (details.getReportRepairDate() != null) {
            binding.tvRepairTime.setText(TimeUtil.getDate_yyyyMMddHHmm(details.getReportRepairDate()));
        }
        // indexOf uses OrderTypeBean.equals to find a bean built from the status, with 0 when the
        // status is null. A miss returns -1 and leaves the text untouched; the same lookup pattern
        // serves isOut and car type below.
        int indexStatus = mViewModel.getOrderStatusList().indexOf(new OrderTypeBean((details.getStatus() != null) ? details.getStatus() : 0));
        if (indexStatus != -1) {
            binding.tvWorkOrderStatus.setText(mViewModel.getOrderStatusList().get(indexStatus).getCode_cn_desc());
        }
        if (details.getAssignDate() != null) {
            binding.tvDispatchTime.setText(TimeUtil.getDate_yyyyMMddHHmm(details.getAssignDate()));
        }
        int indexOrderOut = mViewModel.getOrderOutList().indexOf(new OrderTypeBean((details.getIsOut() != null) ? details.getIsOut() : 0));
        if (indexOrderOut != -1) {
            binding.tvOut.setText(mViewModel.getOrderOutList().get(indexOrderOut).getCode_cn_desc());
        }
        // Car type, car list, mileage and out times apply only when isOut is 10041001. Every other
        // value, including null, takes the else branch that hides those rows.
        if (details.getIsOut() != null && details.getIsOut() == OrderApplyConts.ORDER_OUT_YES) {
            if (details.getCarType() != null) {
                int indexCar = mViewModel.getCarTypeList().indexOf(new OrderTypeBean((details.getCarType() != null) ? details.getCarType() : 0));
                if (indexCar != -1) {
                    binding.tvCarType.setText(mViewModel.getCarTypeList().get(indexCar).getCode_cn_desc());
                }
            }
            // The car-number row shows only for car type 45061001. Other types, or a null type,
            // hide it.
            if (details.getCarType() != null && details.getCarType() == OrderApplyConts.ORDER_CAR_TYPE_SELF_PROVIDED) {
                binding.tvCarNum.setText(details.getOutCarName() != null ? details.getOutCarName() : "");
                binding.llCarList.setVisibility(View.VISIBLE);
            } else {
                binding.llCarList.setVisibility(View.GONE);
            }
            // The mileage row is visible only when a mileage value exists; it is never shown
            // empty.
            if (details.getAppMileage() != null) {
                binding.tvAppMileage.setText(details.getAppMileage());
                binding.llAppMileage.setVisibility(View.VISIBLE);
            } else {
                binding.llAppMileage.setVisibility(View.GONE);
            }

            // For out orders the time row is always visible. Depart and arrive times are filled in
            // only when the detail has them.
            binding.llOutTime.setVisibility(View.VISIBLE);
            if (details.getGoDate() != null) {
                binding.tvDepartTime.setText(TimeUtil.getDate_yyyyMMddHHmm(details.getGoDate()));
            }
            if (details.getArriveDate() != null) {
                binding.tvArriveTime.setText(TimeUtil.getDate_yyyyMMddHHmm(details.getArriveDate()));
            }
        } else {
            binding.llCarType.setVisibility(View.GONE);
            binding.llCarList.setVisibility(View.GONE);
            binding.llAppMileage.setVisibility(View.GONE);
            binding.llOutTime.setVisibility(View.GONE);
        }
        if (details.getStartedDate() != null) {
            binding.tvRepairBeginTime.setText(TimeUtil.getDate_yyyyMMddHHmm(details.getStartedDate()));
        }
        if (details.getFinishedDate() != null) {
            binding.tvRepairEndTime.setText(TimeUtil.getDate_yyyyMMddHHmm(details.getFinishedDate()));
        }

        binding.tvFaultAddress.setText(details.getFaultAddress() != null ? details.getFaultAddress() : "");
        binding.tvFaultDesc.setText(details.getRepairDocument() != null ? details.getRepairDocument() : "");
        binding.etNote.setText(details.getRemark() != null ? details.getRemark() : "");
    }

    /**
     * Must be called before this fragment first pauses, because onPause calls loadData on this
     * reference.
     */
    public void setFaultListFragment(FaultListFragment faultListFragment) {
        this.faultListFragment = faultListFragment;
    }

    @Override
    public void onClick(View view) {
        // Every action that opens TakingPicturesActivity first copies the note text into the
        // detail object, so the remark travels inside the serialized detail.
        switch (view.getId()) {
            case R.id.btn_depart:
                // Before the first detail arrives the value is null, and the tap does nothing.
                if (mViewModel.getmOrderDetail().getValue() != null) {
                    mViewModel.getmOrderDetail().getValue().setRemark(binding.etNote.getText().toString());
                    Intent intent = new Intent(requireActivity(), TakingPicturesActivity.class);
                    intent.putExtra("type", TakingPicturesViewModel.TAKING_PIC_TYPE_DEPART);
                    intent.putExtra("repair_order_details", (Serializable) mViewModel.getmOrderDetail().getValue());
                    intent.putExtra("KEY_FAULT_CODE_MARK", keyFaultCodeMark);
                    requireActivity().startActivity(intent);
                }
                break;
            case R.id.btn_arrive://到达
                if (mViewModel.getmOrderDetail().getValue() != null) {
                    mViewModel.getmOrderDetail().getValue().setRemark(binding.etNote.getText().toString());
                    Intent intent = new Intent(requireActivity(), TakingPicturesActivity.class);
                    intent.putExtra("type", TakingPicturesViewModel.TAKING_PIC_TYPE_ARRIVE);
                    intent.putExtra("repair_order_details", (Serializable) mViewModel.getmOrderDetail().getValue());
                    intent.putExtra("KEY_FAULT_CODE_MARK", keyFaultCodeMark);
                    requireActivity().startActivity(intent);
                }
                break;
            case R.id.btn_repair_begin://开始维修

                // A location is required before starting repair. The callback runs only after the
                // permission and GPS checks in startLocation, and start proceeds only on a usable
                // fix.
                startLocation(new ZhLocationCallback() {
                    @Override
                    public void onSuccess(ZhLocationBean zhLocationBean) {
                        Logger2.info("LocationService", ">>>>>> locationResult : index :  ; "
                                + (zhLocationBean != null ? zhLocationBean.lat : "定位bean为空")
                                + " ; " + (zhLocationBean != null ? zhLocationBean.lon : "定位bean为空")
                                + " ; " + (zhLocationBean != null ? ("精度 : " + zhLocationBean.radius) : "定位bean为空")
                                + " ; locationType:" + (zhLocationBean != null ? zhLocationBean.locType : "定位bean为空"));
                        // A null bean, or a latitude or longitude equal to 0 or Double.MIN_VALUE,
                        // counts as no fix. The request is then dropped with a toast.
                        if (zhLocationBean == null || zhLocationBean.lat == 0 || zhLocationBean.lon == 0 ||
                                zhLocationBean.lon == Double.MIN_VALUE || zhLocationBean.lat == Double.MIN_VALUE) {
                            ToastUtils.showLong("未获取到位置信息");
                            return;
                        }
                        // Both coordinates are stored in the view model before orderStartRepair is
                        // called below.
                        mViewModel.setLatitude(zhLocationBean.lat);
                        mViewModel.setLongitude(zhLocationBean.lon);

                        if (mViewModel.getmOrderDetail().getValue() != null) {
                            //预约单判断当前时间与预约时间的间隔
                            if (mViewModel.getmOrderDetail().getValue().getRoType() == OrderApplyConts.ORDER_TYPE_APPOINTMENT) {
                                Long reserveTime = mViewModel.getmOrderDetail().getValue().getReserveTime();
                                if (reserveTime != null) {
                                    // 2 * 3600 * 1000L is 7,200,000 ms, computed as a long.
                                    // Example: with reserveTime at 10:00 and now at 07:30, the
                                    // remaining 9,000,000 ms exceeds the limit and start is refused.
                                    // At 08:30 it goes ahead.
                                    long millis2Hour = 2 * 3600 * 1000L;
                                    if (reserveTime - System.currentTimeMillis() > millis2Hour) {
                                        ToastUtils.showLong("只有在预约时间前2小时内才能开始维修");
                                        return;
                                    }
                                }
                            }

                            mViewModel.getmOrderDetail().getValue().setRemark(binding.etNote.getText().toString());
                            loadingDialog.show();
                            // The device id is sent with the start request, and the result arrives
                            // through getStartRepairObserver.
                            mViewModel.orderStartRepair(DeviceInfo.getDeviceId(requireActivity()));//开启维修
                        }
                    }

                    @Override
                    public void onFailure() {
                        ToastUtils.showLong("未获取到位置信息");
                        Logger2.info("LocationService", "定位失败回调");
                    }
                });

                break;
            case R.id.btn_take_pic://拍摄
                if (mViewModel.getmOrderDetail().getValue() != null) {
                    mViewModel.getmOrderDetail().getValue().setRemark(binding.etNote.getText().toString());
                    Intent intent = new Intent(requireActivity(), TakingPicturesActivity.class);
                    intent.putExtra("type", TakingPicturesViewModel.TAKING_PIC_TYPE_REPAIR_BEGIN);
                    intent.putExtra("repair_order_details", (Serializable) mViewModel.getmOrderDetail().getValue());
                    intent.putExtra("KEY_FAULT_CODE_MARK", keyFaultCodeMark);
                    requireActivity().startActivity(intent);
                }
                break;
            case R.id.btn_repair_finish://完成维修
                if (mViewModel.getmOrderDetail().getValue() != null) {
                    mViewModel.getmOrderDetail().getValue().setRemark(binding.etNote.getText().toString());
                    //根据RO_ID查询类型9003的所有拍摄图片
                    List<DTRepairPicInfo> dbPicList = DB4RepairPic.getInstance().getAllPicByRepairIdAndPicGroupId(mViewModel.getmOrderDetail().getValue().getRoId(), TakingPicturesViewModel.TAKING_PIC_TYPE_REPAIR_BEGIN);
                    // Only a null list stops here. An empty list passes on and then fails the VIN
                    // photo check below.
                    if (null == dbPicList) {
                        ToastUtils.showLong("没有查询到相关照片");
                        return;
                    }
                    //检查车架号照片，里程照片，完成照片
                    boolean vinPicExists = false;
                    boolean mileagePicExists = false;
                    boolean complateRepairExists = false;
                    // Each photo sets at most one flag by matching its type code against fixed
                    // PicConsts entries. The checks below report only the first missing kind, in
                    // the order VIN, mileage, after-repair.
                    for (DTRepairPicInfo repairPicNow : dbPicList) {
                        if (PicConsts.REPAIR_MAIN_INFO_PIC_TYPE.get(1).equals(repairPicNow.getPicTypeCode())) {
                            vinPicExists = true;
                        } else if (PicConsts.REPAIR_MAIN_INFO_PIC_TYPE.get(2).equals(repairPicNow.getPicTypeCode())) {
                            mileagePicExists = true;
                        } else if (PicConsts.REPAIR_AFTER_REPAIR_TYPE.get(0).equals(repairPicNow.getPicTypeCode())) {
                            complateRepairExists = true;
                        }
                    }
                    if (!vinPicExists) {//维修完成提示车架号照片不能为空
                        ToastUtils.showLong("车架号照片不能为空");
                        return;
                    } else if (!mileagePicExists) {//维修完成提示里程表照片不能为空
                        ToastUtils.showLong("里程表照片不能为空");
                        return;
                    } else if (!complateRepairExists) {//维修完成提示修复后照片不能为空
                        ToastUtils.showLong("修复后照片不能为空");
                        return;
                    }
                    // Sends the local photo count with 0 as the last argument; the
                    // ReUploadPointFinishEvent path passes forceEnd in that position instead. The
                    // loading dialog is shown after the call, and the finish observer closes it.
                    mViewModel.orderFinishRepair(DeviceInfo.getDeviceId(requireActivity()), dbPicList.size(), 0);
                    loadingDialog.show();
                }
                break;
            case R.id.iv_phone:
                // %S upper-cases the text, which leaves a digit-only number unchanged. ACTION_DIAL
                // only fills in the dialer and does not place the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(String.format("tel:%S", binding.tvRepairMobile.getText()))));
                break;
            case R.id.iv_message:
                // The smsto URI opens a messaging app addressed to the same mobile number.
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(String.format("smsto:%S", binding.tvRepairMobile.getText()))));
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.debug("onResume", "请求工单详情");
        // Re-fetches on every resume, so coming back from the photo screen refreshes the status
        // and buttons.
        mViewModel.getOrderDetail(mViewModel.getRoId());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes the VIN saved by the detail observer; it is null until the first detail has
        // arrived.
        faultListFragment.loadData(mViewModel.getVin());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    //////////////////////////////////////EvenBus start//////////////////////////////////////////////

    private void showUploadLoadingDialog() {
        // Created once and reused. It is not cancelable, so the user cannot dismiss it while
        // uploads are running.
        if (picUploadLoadingDialog == null) {
            picUploadLoadingDialog = new LoadingDialog(requireActivity(), R.style.myStyle);
            picUploadLoadingDialog.setMessage("上传中");
            picUploadLoadingDialog.setCancelable(false);
        }
        picUploadLoadingDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshPhotoLoadingProgressEvent refreshPhotoLoadingProgressEvent) {
        if (refreshPhotoLoadingProgressEvent == null) {
            return;
        }
        if (refreshPhotoLoadingProgressEvent.getFlag() == UploadPicIntentService.FLAG_FROM_REPAIR_DETAILS_FINISH) {
            // The dialog is closed on failure or when no detail is loaded, but the counting and
            // finish checks below still run.
            if (mViewModel.getmOrderDetail().getValue() == null || !refreshPhotoLoadingProgressEvent.isSuccess()) {
                if (picUploadLoadingDialog != null) {
                    picUploadLoadingDialog.dismiss();
                }
            }

            if (refreshPhotoLoadingProgressEvent.isSuccess()) {
                Logger2.debug("UploadPicService", ">>>>>>> 更新dialog RefreshPhotoLoadingProgressEvent");
                // Each success adds one, capped at the maximum. Example: at 3/5, two successes
                // give 5/5, and a third stays at 5/5.
                if (++dialogHasTextPhotoNum > dialogHasTextPhotoMaxNum) dialogHasTextPhotoNum = dialogHasTextPhotoMaxNum;
                picUploadLoadingDialog.updateMessage("照片上传中：" + dialogHasTextPhotoNum + "/" + dialogHasTextPhotoMaxNum);
            }
            if (refreshPhotoLoadingProgressEvent.isFinish()) {
                //使用已上传数量判断是否全部上传完成
                if (dialogHasTextPhotoMaxNum == dialogHasTextPhotoNum) {
                    //全部上传完成后自动提交维修完成
                    List<DTRepairPicInfo> dbPicList = DB4RepairPic.getInstance().getAllPicByRepairIdAndPicGroupId(mViewModel.getmOrderDetail().getValue().getRoId(), TakingPicturesViewModel.TAKING_PIC_TYPE_REPAIR_BEGIN);
                    // Submits finish again with the current local photo count. The result returns
                    // through the finish observer, which closes the dialog.
                    mViewModel.orderFinishRepair(DeviceInfo.getDeviceId(requireActivity()), dbPicList.size(), 0);
                } else {
                    // When the count falls short and failures are above zero, the dialog stays
                    // open with a retry message. With no failures it closes and asks for a
                    // missing-photo pre-authorization.
                    if (refreshPhotoLoadingProgressEvent.getUploadPicFailNum() > 0) {
                        ToastUtils.showLong("照片上传异常，请重试！");
                    } else {
                        if (picUploadLoadingDialog != null) picUploadLoadingDialog.dismiss();
                        ToastUtils.showLong("照片上传异常，请填写照片缺失预授权！");
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReUploadPointFinishEvent refreshRepairDetailList) {
        if (refreshRepairDetailList == null) {
            return;
        }
        if (refreshRepairDetailList.flag == 104) {
            Logger2.debug("UploadPointsUtil", ">>>>>>> ReUploadPointFinishEvent");
            if (picUploadLoadingDialog != null) {
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        picUploadLoadingDialog.dismiss();
                    }
                });
            }
            if (!TextUtils.isEmpty(refreshRepairDetailList.forceEnd)) {
                List<DTRepairPicInfo> dbPicList = DB4RepairPic.getInstance().getAllPicByRepairIdAndPicGroupId(mViewModel.getmOrderDetail().getValue().getRoId(), TakingPicturesViewModel.TAKING_PIC_TYPE_REPAIR_BEGIN);
                // forceEnd is parsed as an int and sent as the last argument of finish. A
                // non-numeric value would throw NumberFormatException.
                mViewModel.orderFinishRepair(DeviceInfo.getDeviceId(requireActivity()), dbPicList == null ? 0 : dbPicList.size(), Integer.parseInt(refreshRepairDetailList.forceEnd));
            }
        }
    }

    //////////////////////////////////////EvenBus stop//////////////////////////////////////////////

    /**
     * 申请定位权限后开始定位
     *
     * @param callback 回调
     */
    private void startLocation(ZhLocationCallback callback) {
        // Requests fine and coarse location together. The SettingInfo texts are handed to
        // ZhPermission along with the permissions.
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        SettingInfo settingInfo = new SettingInfo();
        settingInfo.setMessage(requireActivity().getString(R.string.msg_chec_permission, "位置信息"));
        settingInfo.setPositiveText("我知道了");
        settingInfo.setNegativeText("离开");
        ZhPermission.getInstance()
                .prepare()
                .setSettingInfo(settingInfo)
                .setPermissions(permissions)
                .setGranted(grantedResult -> {
                    // GPS is checked only after permission is granted. If GPS is off, the dialog
                    // is shown and no location is started, so the user has to tap start again
                    // after enabling it.
                    if (CheckLocationAccessUtil.isOpenGPS(requireActivity())) {
                        if (mLocationUtils == null) mLocationUtils = new ZhLocationUtils();
                        mLocationUtils.startLocation(requireActivity(), callback);
                    } else {
                        showGPSDialog(requireActivity());
                    }
                })
                .request(requireActivity());
    }

    /**
     * Built only once, bound to the activity passed on the first call. The positive button opens
     * the location settings; the negative button closes the dialog and finishes the activity if it
     * is not already finishing.
     */
    private void showGPSDialog(Activity activity) {
        String content = "请打开GPS，并设置GPS定位模式为：高精度定位模式（GPS、WLAN、蓝牙或移动网络）";
        if (permissionDialog == null) {
            permissionDialog = new PermissionDialog(activity, content, "", "");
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
}
