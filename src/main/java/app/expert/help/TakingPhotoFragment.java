/*
 * Runs the photo screen of a repair order. It inflates a fixed layout and shows one of three photo
 * layouts, picked by the integer "type" argument (9001, 9002 or 9003), with each grid fed by a
 * RepairPhotoAdapter. A tap on a grid cell checks GPS and position, then stores that adapter in
 * viewModel.repository so the camera callback can build a DTRepairPicInfo, stamp it with a
 * possibly shifted time and upload it as a multipart form. Server photo lists come back through
 * viewModel.picList and are routed into the adapters by type code; the same pass raises the
 * has…Photo flags that gate the three action buttons. onCreateView has to run before any callback,
 * because it creates the ViewModel, adapters and observers they use; onDestroy stops location
 * updates, the event bus subscription and the poll timer.
 */
package app.expert.help;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.location.bean.ReverseCodeBean;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.bean.DTRepairPicInfo;
import com.welvivik.serverstation.modules.bean.OrderTypeBean;
import com.welvivik.serverstation.modules.bean.RepairOrderDetailBean;
import com.welvivik.serverstation.modules.bean.RepairResponseBean;
import com.welvivik.serverstation.modules.bean.UploadedPicBean;
import com.welvivik.serverstation.modules.location.event.StopCacheLocationServiceEvent;
import com.welvivik.serverstation.modules.location.event.StopLocationServiceEvent;
import com.welvivik.serverstation.modules.location.service.UpLoadLocationService;
import com.welvivik.serverstation.modules.location.service.UploadPointCacheService;
import com.welvivik.serverstation.modules.main.MainActivity;
import com.welvivik.serverstation.modules.orderlist.WorkOrderListActivity;
import com.sinotrukFwz.dms.R;

import d.y.u;

import app.eventbus.EventBusManager;
import app.logging.Logger2;
import app.location.ReverseCodeCallback;
import app.location.ReverseGeoCoder;
import app.location.ZhLocationUtils;
import app.ui.base.TitleBarFragment;
import app.ui.codes.ItemCodes;
import app.network.ApiClient;
import app.permission2.PermissionRequest;
import app.permission2.PermissionStrings;
import app.ui.binding.DetailFormBinding;
import app.ui.binding.ItemOrderTypeBinding;
import app.rescue.upload.LocationUtils;
import app.rescue.upload.RescuePointUploader;
import app.rescue.upload.event.UploadEvent;
import app.repair.adapter.RepairPhotoAdapter;
import app.repair.order.RepairOrderViewModel;
import app.repair.order.StationCustomerCareCallback;
import app.repair.order.UploadPicCallback;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.LoadingDialog;
import app.ui.dialog.PermissionDialog;
import app.common.DeviceInfo;
import app.common.ImageCompressor;
import app.common.PhotoLogger;
import app.modules.station.util.TraceLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Uses loadingDialog and getTitleBar() from TitleBarFragment. Helper objects such as
 * DepartConfirmListener, RetryRefreshTask, FetchNetworkTimeTask and CombinedLocationCallback are
 * built with this instance, and every field here is public.
 */
public class TakingPhotoFragment extends TitleBarFragment {
    public static final String TAG = TakingPhotoFragment.class.getName();
    /**
     * Created in onCreateView only when automatic time is off. It runs FetchNetworkTimeTask at
     * once and then every 30000 ms until onDestroy cancels it and clears the field.
     */
    public Timer pollTimer;
    /**
     * Scoped to this fragment through ViewModelProvider(this). It holds the order detail,
     * picGroupId, the last tapped adapter (repository), the tapped index, the coordinates and the
     * LiveData observed in onCreateView.
     */
    public RepairOrderViewModel viewModel;
    /**
     * Built by hand in onCreateView from views looked up one at a time; its root NestedScrollView
     * is the view that onCreateView returns.
     */
    public DetailFormBinding binding;
    /**
     * Created lazily, started in onCreateView with a 2000 interval and stopped in onDestroy, so a
     * recreated view reuses the same instance.
     */
    public ZhLocationUtils locationManager;
    /**
     * Departure confirmation dialog. It is created on the first successful reverse geocode, and
     * later successes reuse it with new text.
     */
    public ConfirmDialog confirmDialog;
    /**
     * Non-cancelable progress dialog shown while track points upload after result code 703.
     * onFinishRepairResult or a type-103 UploadEvent dismisses it.
     */
    public LoadingDialog uploadDialog;
    /**
     * Created once by showGpsDialog; its listener keeps the activity passed on that first call.
     */
    public PermissionDialog gpsDialog;
    public ConfirmDialog pendingDialog;
    public ConfirmDialog pendingPicDialog;
    /**
     * onCreateView creates only the adapters of the current picGroupId and leaves the rest null.
     * Any code that touches an adapter must sit under the same group check, as onPhotoListLoaded
     * does.
     */
    public RepairPhotoAdapter mainPhotoAdapter;
    public RepairPhotoAdapter stationPhotoAdapter;
    /**
     * Used only when picGroupId is 9003. Each of these seven adapters is given one of
     * ItemCodes.thirdGroup through ninthGroup as its picTypes.
     */
    public RepairPhotoAdapter arrivePhotoAdapter;
    public RepairPhotoAdapter departPhotoAdapter;
    public RepairPhotoAdapter maintenancePhotoAdapter;
    public RepairPhotoAdapter repairPhotoAdapter;
    public RepairPhotoAdapter afterRemovePhotoAdapter;
    public RepairPhotoAdapter originalFaultPhotoAdapter;
    public RepairPhotoAdapter otherPhotoAdapter;

    /**
     * Tracks whether the collapsible listSix grid (otherPhotoAdapter) is open. sectionSix clicks
     * toggle it, and building the 9003 layout resets it to false.
     */
    public boolean expanded = false;

    public int roleSpinnerPosition = 0;

    /**
     * onPhotoListLoaded sets these flags to true when the server list holds the matching type
     * code, and never sets them back to false. buttonTwo needs the first three flags, buttonOne
     * the next two, and buttonThree the remaining five.
     */
    public boolean hasServiceVehiclePhoto = false;
    public boolean hasStationPhoto             = false;
    public boolean hasMileagePhoto             = false;
    public boolean hasFaultVehiclePhoto        = false;
    public boolean hasMileageTablePhoto        = false;
    public boolean hasVehicleFrontPhoto        = false;
    public boolean hasFramePhoto               = false;
    public boolean hasMileageDetailPhoto       = false;
    public boolean hasPlatePhoto               = false;
    public boolean hasAfterRepairPhoto         = false;

    /**
     * Main-looper handler that runs both the one-second countdown ticks and the delayed 5000 ms
     * refresh on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * startCountdown decrements this once per tick. It is restored to 20 whenever the countdown
     * ends, whether by timeout or by a geocode callback.
     */
    public int countdownSeconds = 20; // 20秒倒计时
    public boolean locationReceived = false; // 标记是否收到回调
    /**
     * True only from a buttonTwo press until its countdown ends. Both geocode callbacks ignore
     * replies that arrive while it is false, for example after a timeout.
     */
    public boolean locating = false;
    public ReverseGeoCoder geocoder = new ReverseGeoCoder();

    /**
     * Reset to 0 on every photo tap, and when the tapped type's check result has a finish value
     * other than 10041002.
     */
    public int retryCount = 0;

    /**
     * Both launchers are registered as field initializers because AndroidX requires
     * activity-result registration before the fragment starts. setupPhotoList hands them to every
     * adapter, and onPermissionResult answers this one.
     */
    public final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onPermissionResult);

    /**
     * All photo adapters share this launcher. Its callback uploads the photo for whichever adapter
     * viewModel.repository points to, which is the one tapped last.
     */
    public final ActivityResultLauncher<Intent> cameraLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // A result without a data Intent skips both the upload and the failure toast;
                    // only the closing log lines run.
                    if (result.getData() != null) {
                        if (result.getResultCode() == Activity.RESULT_OK){
                            Toast.makeText(requireActivity(), "拍照成功", Toast.LENGTH_SHORT).show();
                            // repository stays null until a cell has been tapped, and without it
                            // there is no type code or capture file to use.
                            if (viewModel.repository!=null){
                                DTRepairPicInfo picItem0 = new DTRepairPicInfo();
                                picItem0.setDeviceId(DeviceInfo.getDeviceId(requireActivity()));
                                picItem0.setRepairId(viewModel.getOrderDetail().getValue().getRoId());
                                picItem0.setRepairCode(viewModel.getOrderDetail().getValue().getRoNo());
                                picItem0.setPicGroupId(viewModel.picGroupId);
                                RepairPhotoAdapter repairPhotoAdapter = viewModel.repository;
                                // The type code is taken from the tapped adapter as
                                // picTypes[clickedPosition]. For example, position 1 of a code
                                // list [A, B, C] gives B.
                                picItem0.setPicTypeCode(repairPhotoAdapter.picTypes.get(repairPhotoAdapter.clickedPosition));
                                // 未开启自动时间且未保存时间差时，文件名加前缀 Z_
                                String timeDiffPrefix;
                                // onPhotoListLoaded strips this Z_ prefix when it turns server
                                // file names back into timestamps.
                                if (isAutoTimeEnabled() || !TextUtils.isEmpty(u.R(getActivity(), "time_differ"))) {
                                    timeDiffPrefix = "";
                                } else {
                                    timeDiffPrefix = "Z_";
                                }
                                Long zhTime;
                                if (isAutoTimeEnabled()) { //开启
                                    zhTime = System.currentTimeMillis();
                                } else { //没有开启
                                    // With automatic time off, the device clock is shifted by the
                                    // millisecond offset returned for time_differ. When that
                                    // string is empty, the plain clock is used.
                                    String timeDiff = u.R(getActivity(),"time_differ");
                                    Logger2.info(TAG, viewModel.getOrderDetail().getValue().getRoId() + "----保存的时间相差值----：" + timeDiff);
                                    PhotoLogger.d(TAG,viewModel.getOrderDetail().getValue().getRoId() + "----保存的时间相差值----：" + timeDiff);
                                    if (!TextUtils.isEmpty(timeDiff)) { //手动设置过时间
                                        // Any '-' in the string selects subtraction and drops the
                                        // first character, so "-1500" gives now − 1500, while
                                        // "2000" gives now + 2000. A non-numeric remainder makes
                                        // parseLong throw.
                                        if (timeDiff.contains("-")){  //-
                                            String replace = timeDiff.substring(1, timeDiff.length());
                                            zhTime = System.currentTimeMillis() - Long.parseLong(replace);
                                        } else { //+
                                            long currentTimeMillis = System.currentTimeMillis();
                                            zhTime = Long.parseLong(timeDiff) + currentTimeMillis;
                                        }
                                    } else { //没有设置过时间
                                        zhTime = System.currentTimeMillis();
                                    }
                                }

                                // This timestamp also becomes the file-name stem and the timestamp
                                // form field, so all three carry the same value.
                                picItem0.setTimestamp(zhTime);
                                Logger2.info(TAG, viewModel.getOrderDetail().getValue().getRoId()+"----拍照成功，保存时间----" + timeDiffPrefix + picItem0.getTimestamp());
                                PhotoLogger.d(TAG,viewModel.getOrderDetail().getValue().getRoId()+"----拍照成功，保存时间----" + timeDiffPrefix + picItem0.getTimestamp());
                                picItem0.setLongitude(viewModel.arriveLongitude);
                                picItem0.setLatitude(viewModel.arriveLatitude);
                                // Compression reads the temporary capture file, so it must come
                                // before the delete below.
                                picItem0.setPicData(
                                        ImageCompressor.compressImageBytes(viewModel.repository.photoFile.getAbsolutePath())
                                );
                                picItem0.setIsSubmit(0);
                                picItem0.setIsUploaded(0);
                                //拍照确认
                                RepairPhotoAdapter adapter = viewModel.repository;
                                // The capture file is removed once its compressed bytes are held
                                // in picItem0.
                                if (adapter.photoFile.exists()) {
                                    Logger2.d("e.a.e.d.q.b.l", "confirmMethod delete:" + adapter.photoFile.delete());
                                }
                                // 组装上传照片的表单
                                RepairOrderViewModel model = viewModel;
                                String deviceId = DeviceInfo.getDeviceId(requireActivity());
                                int displayMode = viewModel.repository.displayMode;
                                // Each form field is its own multipart/form-data body. The file
                                // part is named dmsFile, with a file name such as Z_123456.jpg or
                                // 123456.jpg.
                                RequestBody picBody = RequestBody.create(MediaType.parse("multipart/form-data"), picItem0.getPicData());
                                MultipartBody.Part filePart = MultipartBody.Part.createFormData("dmsFile",
                                        String.format("%s.jpg", timeDiffPrefix + picItem0.getTimestamp()), picBody);
                                RequestBody latitudeBody = RequestBody.create(MediaType.parse("multipart/form-data"),
                                        TextUtils.isEmpty(String.valueOf(picItem0.getLatitude())) ? ""
                                        : String.valueOf(picItem0.getLatitude()));
                                RequestBody longitudeBody = RequestBody.create(MediaType.parse("multipart/form-data"),
                                        TextUtils.isEmpty(String.valueOf(picItem0.getLongitude())) ? ""
                                        : String.valueOf(picItem0.getLongitude()));
                                RequestBody phoneModelBody = RequestBody.create(MediaType.parse("multipart/form-data"), DeviceInfo.getPhoneModel());
                                RequestBody deviceIdBody = RequestBody.create(MediaType.parse("multipart/form-data"), deviceId);
                                RequestBody osVersionBody = RequestBody.create(MediaType.parse("multipart/form-data"), Build.VERSION.RELEASE);
                                RequestBody picTypeBody = RequestBody.create(MediaType.parse("multipart/form-data"),
                                        TextUtils.isEmpty(String.valueOf(picItem0.getPicTypeCode())) ? ""
                                        : String.valueOf(picItem0.getPicTypeCode()));
                                RequestBody repairIdBody = RequestBody.create(MediaType.parse("multipart/form-data"),
                                        !TextUtils.isEmpty(String.valueOf(picItem0.getRepairCode()))
                                        ? String.valueOf(picItem0.getRepairId()) : "");
                                RequestBody displayModeBody = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(displayMode));
                                // The source field is always the constant 3.
                                RequestBody sourceBody = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(3));
                                RequestBody timestampBody = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(picItem0.getTimestamp()));
                                int picTypeCode = picItem0.getPicTypeCode();
                                UploadPicCallback uploadPicCallback = new UploadPicCallback(model);
                                // The type code is also passed as a separate first argument ahead
                                // of the form parts. An UploadPicCallback built around the
                                // ViewModel is attached to the call.
                                ApiClient.getApiService().uploadRepairPic(picTypeCode, filePart, latitudeBody, longitudeBody,
                                        phoneModelBody, deviceIdBody, osVersionBody, picTypeBody, repairIdBody, displayModeBody,
                                        sourceBody, timestampBody).m(uploadPicCallback);
                                // Nothing in this callback dismisses the loading dialog;
                                // onPhotoListLoaded and the errorCode observer are the places in
                                // this class that do.
                                loadingDialog.setMessage("正在上传照片...");
                                loadingDialog.show();
                            }
                        }else{
                            Toast.makeText(requireActivity(), "拍照失败", Toast.LENGTH_SHORT).show();
                            Logger2.info(TAG, viewModel.getOrderDetail().getValue().getRoId()+"----拍照失败----");
                            PhotoLogger.d(TAG,viewModel.getOrderDetail().getValue().getRoId()+"----拍照失败----");
                        }
                    }
                    // These end logs run for every result and read the order detail, so it must be
                    // set.
                    Logger2.info(TAG, viewModel.getOrderDetail().getValue().getRoId()+"----拍照onActivityResult结束----");
                    PhotoLogger.d(TAG,viewModel.getOrderDetail().getValue().getRoId()+"----拍照onActivityResult结束----");
                }
            });

    public int selectedRoleIndex = 0;

    /**
     * Answers the geocode started by buttonTwo. Both branches set locationReceived, and the
     * countdown loop polls that flag to close the loading dialog and stop ticking.
     */
    public ReverseCodeCallback reverseGeocodeCallback = new ReverseCodeCallback() {
        @Override
        public void onSuccess(ReverseCodeBean reverseCodeBean) {
            if (locating){
                String address = reverseCodeBean.address;
                // Every success rewrites the title, message, button texts and cancel button before
                // showing the dialog, so nothing stale carries over from an earlier use.
                if (confirmDialog == null) {
                    confirmDialog = new ConfirmDialog(requireActivity(), R.style.myStyle);
                }
                confirmDialog.setCancelable(false);
                ConfirmDialog dialog = confirmDialog;
                dialog.title = "";
                dialog.message = "当前地址为" + address + "，是否确认出发？";
                dialog.confirmText = "是";
                dialog.cancelText = "否";
                dialog.showCancel = true;
                confirmDialog.show();
                // The listener is attached after show(); DepartConfirmListener receives this
                // fragment.
                confirmDialog.listener = new DepartConfirmListener(TakingPhotoFragment.this);
                locationReceived = true;
            }
        }

        @Override
        public void onError(String error) {
            if (locating){
                u.F0(error);
                locationReceived = true;
            }
        }
    };

    /**
     * When this is true at onResume, the fragment opens MainActivity and finishes its activity.
     */
    public boolean returnToMain = false;

    public TakingPhotoFragment() {
        // Required empty public constructor
    }

    /**
     * Static entry point that only forwards to showGpsDialog; the photo click listener uses it.
     */
    public static void openGpsSettingsFor(TakingPhotoFragment fragment, Activity activity) {
        fragment.showGpsDialog(activity);
    }

    /**
     * Returns false when no PowerManager is available. Otherwise it asks whether this package is
     * exempt from battery optimizations, using "power", the value of Context.POWER_SERVICE.
     */
    public static boolean isIgnoringBatteryOptimizations(TakingPhotoFragment fragment) {
        PowerManager powerManager = (PowerManager) fragment.requireActivity().getSystemService("power");
        boolean ignoring;
        if (powerManager != null) {
            ignoring = powerManager.isIgnoringBatteryOptimizations(fragment.requireActivity().getPackageName());
        } else {
            ignoring = false;
        }
        Logger2.d(TAG, "isIgnoring: " + ignoring);
        return ignoring;
    }

    /**
     * Finds the first index k where the picture's type code equals codes[k]. With useAdd it
     * appends the picture, otherwise it replaces slot k of picInfos; for example, codes [A, B, C]
     * and a B picture with useAdd false sets slot 1. It returns false and leaves the adapter
     * untouched when no code matches, which lets callers try the next adapter. Replacing needs
     * picInfos to already have a slot k.
     */
    public final boolean setPhotoAt(RepairPhotoAdapter adapter, DTRepairPicInfo picItem, List<Integer> codes, boolean useAdd) {
        for(int k = 0; k < codes.size(); k++) {
            if(picItem.getPicTypeCode().equals(codes.get(k))) {
                if(useAdd) {
                    adapter.picInfos.add(picItem);
                } else {
                    adapter.picInfos.set(k, picItem);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 判断手机系统的自动设置时间是否开启
     */
    public boolean isAutoTimeEnabled() {
        int autoTime = Settings.Global.getInt(getActivity().getContentResolver(), Settings.Global.AUTO_TIME, 0);
        Logger2.info(TAG, viewModel.getOrderDetail().getValue().getRoId() + "----自动设置时间----：" + autoTime);
        PhotoLogger.d(TAG,viewModel.getOrderDetail().getValue().getRoId() + "----自动设置时间----：" + autoTime);
        return autoTime == 1;
    }

    /**
     * Observer of viewModel.picList. It rebuilds DTRepairPicInfo items from the server list, marks
     * them submitted and uploaded, raises the has…Photo flags, then clears and refills only the
     * adapters of the current picGroupId. A null list only dismisses the loading dialog.
     */
    public void onPhotoListLoaded(List<UploadedPicBean> mPicList) {
        Dialog dialog = loadingDialog;
        if(dialog != null) {
            dialog.dismiss();
        }
        if(mPicList == null)	{
            Logger2.d(TAG, "mPicList 照片数据为空!");
            return;
        }
        ArrayList<DTRepairPicInfo> lstPic = new ArrayList<>();
        for(UploadedPicBean picItem : mPicList) {
            DTRepairPicInfo picInfo = new DTRepairPicInfo();
            picInfo.setRepairCode(viewModel.getOrderDetail().getValue().getRoNo());
            picInfo.setRepairId(picItem.getBillId());
            picInfo.setDeviceId(picItem.getPhoneUniqueNumber());
            picInfo.setPicTypeCode(picItem.getBillType());
            String fileName = picItem.getFileName();
            // Names are expected as [Z_]digits.jpg: "Z_123456.jpg" yields 123456 read from index
            // 2, and "123456.jpg" yields it from index 0. A name without ".jpg" or with non-digits
            // makes substring or parseLong throw.
            if (!TextUtils.isEmpty(fileName) && fileName.contains("Z_")) {
                picInfo.setTimestamp(Long.parseLong(picItem.getFileName().substring(2, picItem.getFileName().indexOf(".jpg"))));
            } else {
                picInfo.setTimestamp(Long.parseLong(picItem.getFileName().substring(0, picItem.getFileName().indexOf(".jpg"))));
            }
            picInfo.setUrl("https://files.example:1443/dmscloud.file/file/billFilesDownload/" + picItem.getBillType() + "/" + picItem.getFileUploadInfoId());
            picInfo.setFileUploadId(picItem.getFileUploadInfoId());
            picInfo.setIsSubmit(1);
            picInfo.setIsUploaded(1);
            // The group id comes from the first list holding the type code, checked in the order
            // first, second, all. A code in none of them leaves the group unset.
            if (ItemCodes.firstGroup.contains(picItem.getBillType())) {
                picInfo.setPicGroupId(9001);
            } else if (ItemCodes.secondGroup.contains(picItem.getBillType())) {
                picInfo.setPicGroupId(9002);
            }
            else if (ItemCodes.allCodes.contains(picItem.getBillType())) {
                picInfo.setPicGroupId(9003);
            }
            picInfo.setIsCheck(picItem.getIsCheck());
            // Finish and error details are copied only when the check status equals 10041001.
            if (null != picItem.getIsCheck() && picItem.getIsCheck() == 10041001) {
                picInfo.setIsFinish(picItem.getIsFinish());
                picInfo.setIsError(picItem.getIsError());
                picInfo.setErrorCode(picItem.getErrorCode());
                picInfo.setErrorMsg(picItem.getErrorMsg());
            }
            // Only pictures whose type matches the cell last tapped, and whose check and finish
            // values are present, affect the refresh. Each such picture with finish 10041002 posts
            // one delayed RetryRefreshTask, and any other finish value resets retryCount.
            if (viewModel.repository!=null &&
                    picInfo.getPicTypeCode().equals(viewModel.repository.picTypes.get(viewModel.repository.clickedPosition)) &&
                    picInfo.getIsCheck()!= null && picInfo.getIsCheck() == 10041001 && picInfo.getIsFinish()!= null) {
                if (picInfo.getIsFinish() == 10041002) {
                    // 5秒后再次刷新检测结果
                    mainHandler.postDelayed(new RetryRefreshTask(this), 5000L);
                } else {
                    retryCount = 0;
                }
            }
            lstPic.add(picInfo);
            // Each of these ten codes raises one flag. Codes not listed still go into lstPic.
            if (picInfo.getPicTypeCode() == 10421135) {
                hasServiceVehiclePhoto = true;
            }
            if (picInfo.getPicTypeCode() == 10421136) {
                hasStationPhoto = true;
            }
            if (picInfo.getPicTypeCode() == 10421137) {
                hasMileagePhoto = true;
            }
            if (picInfo.getPicTypeCode() == 10421138) {
                hasFaultVehiclePhoto = true;
            }
            if (picInfo.getPicTypeCode() == 10421139) {
                hasMileageTablePhoto = true;
            }
            if (picInfo.getPicTypeCode() == 10421142) {
                hasFramePhoto = true;
            }
            if (picInfo.getPicTypeCode() == 10421140) {
                hasVehicleFrontPhoto = true;
            }
            if (picInfo.getPicTypeCode() == 10421143) {
                hasMileageDetailPhoto = true;
            }
            if (picInfo.getPicTypeCode() == 10421141) {
                hasPlatePhoto = true;
            }
            if (picInfo.getPicTypeCode() == 10421147) {
                hasAfterRepairPhoto = true;
            }
        }
        Logger2.d(TAG, "同步服务端的照片，并加载缓存的图片！");
        // 9001 fills only mainPhotoAdapter, matching onCreateView, which creates only that adapter
        // for 9001.
        if(9001 == viewModel.picGroupId) {
            mainPhotoAdapter.resetPics();
            for(DTRepairPicInfo picItem : lstPic) {
                setPhotoAt(mainPhotoAdapter, picItem, ItemCodes.firstGroup, false);
            }
            mainPhotoAdapter.notifyDataSetChanged();
        } else if (9002 == viewModel.picGroupId) {
            // In 9002 a picture that fits the main codes is never offered to the station adapter.
            mainPhotoAdapter.resetPics();
            stationPhotoAdapter.resetPics();
            for(DTRepairPicInfo picItem : lstPic) {
                if (setPhotoAt(mainPhotoAdapter, picItem, ItemCodes.firstGroup, false)) {
                } else {
                    setPhotoAt(stationPhotoAdapter, picItem, ItemCodes.secondGroup, false);
                }
            }
            mainPhotoAdapter.notifyDataSetChanged();
            stationPhotoAdapter.notifyDataSetChanged();
        } else if (9003 == viewModel.picGroupId) {
            // In 9003 each picture goes to the first adapter whose code list holds its type. The
            // arrive, original-fault and other adapters replace their fixed slots. The depart,
            // maintenance, repair and after-remove adapters append, so their lists grow by one for
            // every matching picture.
            arrivePhotoAdapter.resetPics();
            departPhotoAdapter.resetPics();
            maintenancePhotoAdapter.resetPics();
            repairPhotoAdapter.resetPics();
            afterRemovePhotoAdapter.resetPics();
            originalFaultPhotoAdapter.resetPics();
            otherPhotoAdapter.resetPics();
            for(DTRepairPicInfo picItem : lstPic) {
                if (!setPhotoAt(arrivePhotoAdapter, picItem, ItemCodes.thirdGroup, false)) {
                    if (!setPhotoAt(departPhotoAdapter, picItem, ItemCodes.fourthGroup, true)) {
                        if (!setPhotoAt(maintenancePhotoAdapter, picItem, ItemCodes.fifthGroup, true)) {
                            if (!setPhotoAt(repairPhotoAdapter, picItem, ItemCodes.sixthGroup, true)){
                                if (!setPhotoAt(afterRemovePhotoAdapter, picItem, ItemCodes.seventhGroup, true)) {
                                    if (!setPhotoAt(originalFaultPhotoAdapter, picItem, ItemCodes.eighthGroup, false)) {
                                        setPhotoAt(otherPhotoAdapter, picItem, ItemCodes.ninthGroup, false);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            arrivePhotoAdapter.notifyDataSetChanged();
            departPhotoAdapter.notifyDataSetChanged();
            maintenancePhotoAdapter.notifyDataSetChanged();
            repairPhotoAdapter.notifyDataSetChanged();
            afterRemovePhotoAdapter.notifyDataSetChanged();
            originalFaultPhotoAdapter.notifyDataSetChanged();
            otherPhotoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Observer of departResult. Codes 1 and 200 count as success; 500 and 506 show the server
     * message, and any other code only dismisses the loading dialog. On success it restarts
     * UpLoadLocationService for this order and asks whether to start navigation.
     */
    public void onRepairSubmitResult(RepairResponseBean data) {
        Dialog dialog = loadingDialog;
        if(dialog != null) {
            dialog.dismiss();
        }
        if(data.getResultCode() != 1 && data.getResultCode() != 200) {
            if(data.getResultCode() == 500 || data.getResultCode() == 506) {
                u.F0(data.getMessage());
            }
        } else {
            u.F0(data.getResultStr());
            //出发：重新启动位置上传服务
            RescuePointUploader.getInstance();
            Activity activity = requireActivity();
            String roNo = viewModel.getOrderDetail().getValue().getRoNo();
            String roId = viewModel.getOrderDetail().getValue().getRoId();
            // The service restart is skipped when the activity is finishing or the order has no
            // number, but the navigation prompt below still appears.
            if (activity != null && !activity.isFinishing() && !TextUtils.isEmpty(roNo)) {
                // A stop event is posted for a service only when u.h0 is true for that service's
                // class name. A fresh UpLoadLocationService start then follows, carrying this
                // order's number, its id and the RescueGoPage flag.
                if (u.h0(activity, UploadPointCacheService.class.getName())) {
                    EventBusManager.post(new StopCacheLocationServiceEvent());
                }
                if (u.h0(activity, UpLoadLocationService.class.getName())) {
                    EventBusManager.post(new StopLocationServiceEvent());
                }
                Logger2.info("LocationService", ">>>>>> 立即出发 位置服务 UpLoadLocationService");
                TraceLogger.write("d", TraceLogger.now() + ">>>>>> 立即出发 位置服务 UpLoadLocationService");
                Intent intent = new Intent(activity, UpLoadLocationService.class);
                intent.setAction("com.welvivik.serverstation.modules.location.service.UpLoadLocationService");
                intent.putExtra("woCode", roNo);
                intent.putExtra("woCodeId", roId);
                intent.putExtra("fromflag", "RescueGoPage");
                activity.startService(intent);
            }
            ConfirmDialog navigationDialog = new ConfirmDialog(requireActivity(), R.style.myStyle);
            navigationDialog.setCancelable(false);
            navigationDialog.title = "";
            navigationDialog.message = "是否启动一键导航？";
            navigationDialog.confirmText = "启动";
            navigationDialog.cancelText = "否";
            navigationDialog.showCancel = true;
            navigationDialog.show();
            // NavigationConfirmListener receives both this fragment and the dialog it answers.
            navigationDialog.listener = new NavigationConfirmListener(this, navigationDialog);
        }
    }

    /**
     * Looks up every required view and throws a NullPointerException naming the first one missing.
     * It then builds the binding, loads the arguments into the ViewModel, sets up the spinner,
     * photo grids, observers and buttons, requests location permission, starts location updates
     * and fetches the uploaded photos.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_taking_photo, container, false);
        // 逐个查找布局中的控件，缺少任一控件时抛出异常
        int missingId;
        // Each lookup stores its id in missingId before checking, so a break leaves the missing
        // view's id for the exception after the block. A complete set of views returns from inside
        // the block.
        missingView:
        {
            missingId = R.id.btn_confirm_arrive;
            Button btnConfirmArrive = view.findViewById(R.id.btn_confirm_arrive);
            if (btnConfirmArrive == null) {
                break missingView;
            }
            missingId = R.id.btn_confirm_depart;
            Button btnConfirmDepart = view.findViewById(R.id.btn_confirm_depart);
            if (btnConfirmDepart == null) {
                break missingView;
            }
            missingId = R.id.btn_repair_finish;
            Button btnRepairFinish = view.findViewById(R.id.btn_repair_finish);
            if (btnRepairFinish == null) {
                break missingView;
            }
            missingId = R.id.iv_driving_maintenance;
            ImageView ivDrivingMaintenance = view.findViewById(R.id.iv_driving_maintenance);
            if (ivDrivingMaintenance == null) {
                break missingView;
            }
            missingId = R.id.iv_repair_role;
            ImageView ivRepairRole = view.findViewById(R.id.iv_repair_role);
            if (ivRepairRole == null) {
                break missingView;
            }
            missingId = R.id.ll_arrive;
            LinearLayout llArrive = view.findViewById(R.id.ll_arrive);
            if (llArrive == null) {
                break missingView;
            }
            missingId = R.id.ll_customer_care_meal;
            LinearLayout llCustomerCareMeal = view.findViewById(R.id.ll_customer_care_meal);
            if (llCustomerCareMeal == null) {
                break missingView;
            }
            missingId = R.id.ll_depart;
            LinearLayout llDepart = view.findViewById(R.id.ll_depart);
            if (llDepart == null) {
                break missingView;
            }
            missingId = R.id.ll_driving_maintenance;
            LinearLayout llDrivingMaintenance = view.findViewById(R.id.ll_driving_maintenance);
            if (llDrivingMaintenance == null) {
                break missingView;
            }
            missingId = R.id.ll_repair;
            LinearLayout llRepair = view.findViewById(R.id.ll_repair);
            if (llRepair == null) {
                break missingView;
            }
            missingId = R.id.ll_tv_driving_maintenance;
            LinearLayout llTvDrivingMaintenance = view.findViewById(R.id.ll_tv_driving_maintenance);
            if (llTvDrivingMaintenance == null) {
                break missingView;
            }
            missingId = R.id.rl_repair_role;
            RelativeLayout rlRepairRole = view.findViewById(R.id.rl_repair_role);
            if (rlRepairRole == null) {
                break missingView;
            }
            missingId = R.id.rv_pic_after_remove;
            RecyclerView rvPicAfterRemove = view.findViewById(R.id.rv_pic_after_remove);
            if (rvPicAfterRemove == null) {
                break missingView;
            }
            missingId = R.id.rv_pic_after_repair;
            RecyclerView rvPicAfterRepair = view.findViewById(R.id.rv_pic_after_repair);
            if (rvPicAfterRepair == null) {
                break missingView;
            }
            missingId = R.id.rv_pic_arrive;
            RecyclerView rvPicArrive = view.findViewById(R.id.rv_pic_arrive);
            if (rvPicArrive == null) {
                break missingView;
            }
            missingId = R.id.rv_pic_customer_care_meal;
            RecyclerView rvPicCustomerCareMeal = view.findViewById(R.id.rv_pic_customer_care_meal);
            if (rvPicCustomerCareMeal == null) {
                break missingView;
            }
            missingId = R.id.rv_pic_depart;
            RecyclerView rvPicDepart = view.findViewById(R.id.rv_pic_depart);
            if (rvPicDepart == null) {
                break missingView;
            }
            missingId = R.id.rv_pic_driving_maintenance;
            RecyclerView rvPicDrivingMaintenance = view.findViewById(R.id.rv_pic_driving_maintenance);
            if (rvPicDrivingMaintenance == null) {
                break missingView;
            }
            missingId = R.id.rv_pic_main_info;
            RecyclerView rvPicMainInfo = view.findViewById(R.id.rv_pic_main_info);
            if (rvPicMainInfo == null) {
                break missingView;
            }
            missingId = R.id.rv_pic_original_fault;
            RecyclerView rvPicOriginalFault = view.findViewById(R.id.rv_pic_original_fault);
            if (rvPicOriginalFault == null) {
                break missingView;
            }
            missingId = R.id.rv_pic_other;
            RecyclerView rvPicOther = view.findViewById(R.id.rv_pic_other);
            if (rvPicOther == null) {
                break missingView;
            }
            missingId = R.id.spinner_repair_role;
            Spinner spinnerRepairRole = view.findViewById(R.id.spinner_repair_role);
            if (spinnerRepairRole == null) {
                break missingView;
            }
            missingId = R.id.tv_car_num;
            TextView tvCarNum = view.findViewById(R.id.tv_car_num);
            if (tvCarNum == null) {
                break missingView;
            }
            missingId = R.id.tv_name_after_repair;
            TextView tvNameAfterRepair = view.findViewById(R.id.tv_name_after_repair);
            if (tvNameAfterRepair == null) {
                break missingView;
            }
            missingId = R.id.tv_repair_role;
            TextView tvRepairRole = view.findViewById(R.id.tv_repair_role);
            if (tvRepairRole == null) {
                break missingView;
            }
            missingId = R.id.tv_ro_num;
            TextView tvRoNum = view.findViewById(R.id.tv_ro_num);
            if (tvRoNum == null) {
                break missingView;
            }
            // The inflated root is cast to NestedScrollView, so the layout's root must be one.
            binding = new DetailFormBinding((NestedScrollView) view,
                    btnConfirmArrive, btnConfirmDepart, btnRepairFinish, ivDrivingMaintenance, ivRepairRole,
                    llArrive, llCustomerCareMeal, llDepart, llDrivingMaintenance,
                    llRepair, llTvDrivingMaintenance, rlRepairRole, rvPicAfterRemove, rvPicAfterRepair,
                    rvPicArrive, rvPicCustomerCareMeal, rvPicDepart, rvPicDrivingMaintenance, rvPicMainInfo,
                    rvPicOriginalFault, rvPicOther, spinnerRepairRole, tvCarNum, tvNameAfterRepair,
                    tvRepairRole, tvRoNum);

            // Initialize ViewModel
            viewModel = new ViewModelProvider(this).get(RepairOrderViewModel.class);

            // Subscribes to UploadEvent for onEvent; onDestroy unregisters.
            EventBusManager.register(this);
            Bundle args = this.getArguments();
            // The arguments must carry the order detail, because the code below reads
            // getOrderDetail().getValue() without a check. picGroupId comes from the int "type",
            // which is 0 when absent; 0 matches none of the three layouts.
            if (args != null) {
                int type = args.getInt("type");
                viewModel.picGroupId = type;
                RepairOrderDetailBean detailBean = (RepairOrderDetailBean) args.getSerializable("repair_order_details");
                viewModel.getOrderDetail().setValue(detailBean);
            }
            //判断设置的时间是否是自动设置时间
            if (!isAutoTimeEnabled()) {
                pollTimer = new Timer();
                pollTimer.schedule(new FetchNetworkTimeTask(this), 0L, 30000L);
            }
            //下拉框
            List<OrderTypeBean> list = new ArrayList<>();
            List<OrderTypeBean> otherOrderTypes = MyApplication.application.otherOrderTypes;
            OrderTypeBean roleBean = new OrderTypeBean();
            roleBean.code_id = 0;
            roleBean.code_cn_desc = "请选择";
            list.add(roleBean);
            if (u.d0(list)) {
                list.addAll(otherOrderTypes);
            }
            binding.sortSpinner.setAdapter(new OrderTypeAdapter(list));
            binding.sortSpinner.setSelection(0);

            binding.sortSpinner.setOnItemSelectedListener(new OrderTypeSelectedListener(this,list));


            binding.textFour.setText(viewModel.getOrderDetail().getValue().getRoNo());
            binding.textOne.setText(viewModel.getOrderDetail().getValue().getVin());

            getTitleBar().setTitle("工单拍照");

            // The group id decides which sections are visible and which adapters exist. The
            // adapters' second constructor argument differs by group (3, 2, 4, 1 or 50); the 50
            // given to the list-style adapters matches the 最多上传50张 label.
            if (9001 == viewModel.picGroupId) {
                binding.sectionThree.setVisibility(View.VISIBLE);
                binding.sectionOne.setVisibility(View.GONE);
                binding.sectionFive.setVisibility(View.GONE);
                mainPhotoAdapter = new RepairPhotoAdapter(requireActivity(), 3,
                        Arrays.asList(viewModel.picTypesMain),
                        true,false,false,10041001);
                mainPhotoAdapter.picTypes = ItemCodes.firstGroup;
                setupPhotoList(mainPhotoAdapter, binding.listFive);
            } else if (9002 == viewModel.picGroupId) {
                binding.sectionThree.setVisibility(View.VISIBLE);
                binding.sectionOne.setVisibility(View.VISIBLE);
                binding.sectionFive.setVisibility(View.GONE);
                // The 9002 layout hides buttonTwo, so its departure flow cannot start there.
                binding.buttonTwo.setVisibility(View.GONE);
                mainPhotoAdapter = new RepairPhotoAdapter(requireActivity(), 3,
                        Arrays.asList(viewModel.picTypesMain),
                        false,false,true,10041001);
                mainPhotoAdapter.picTypes = ItemCodes.firstGroup;
                setupPhotoList(mainPhotoAdapter, binding.listFive);
                stationPhotoAdapter = new RepairPhotoAdapter(requireActivity(), 2,
                        Arrays.asList(viewModel.picTypesStation),
                        true,false,false,10041001);
                stationPhotoAdapter.picTypes = ItemCodes.secondGroup;
                setupPhotoList(stationPhotoAdapter, binding.listThree);
            } else if (9003 == viewModel.picGroupId) {
                // Only 9003 asks the server about customer care. The customerCare observer below
                // shows or hides sectionTwo from the reply.
                StationCustomerCareCallback customerCareCallback = new StationCustomerCareCallback(viewModel);
                ApiClient.getApiService().fetchCustomerCare().m(customerCareCallback);
                binding.sectionThree.setVisibility(View.GONE);
                binding.sectionOne.setVisibility(View.GONE);
                binding.sectionFive.setVisibility(View.VISIBLE);
                arrivePhotoAdapter = new RepairPhotoAdapter(requireActivity(), 4,
                        Arrays.asList(viewModel.picTypesArrive),
                        true,false,false,10041001);
                arrivePhotoAdapter.picTypes = ItemCodes.thirdGroup;
                setupPhotoList(arrivePhotoAdapter, binding.listSeven);
                // These four adapters start with empty type lists and use 10041002 instead of
                // 10041001. onPhotoListLoaded appends to them instead of replacing slots.
                departPhotoAdapter = new RepairPhotoAdapter(requireActivity(), 50,
                        new ArrayList<>(),
                        true,true,false,10041002);
                departPhotoAdapter.picTypes = ItemCodes.fourthGroup;
                setupPhotoList(departPhotoAdapter, binding.listTwo);
                maintenancePhotoAdapter = new RepairPhotoAdapter(requireActivity(), 50,
                        new ArrayList<>(),
                        true,true,false,10041002);
                maintenancePhotoAdapter.picTypes = ItemCodes.fifthGroup;
                setupPhotoList(maintenancePhotoAdapter, binding.listEight);
                repairPhotoAdapter = new RepairPhotoAdapter(requireActivity(), 50,
                        new ArrayList<>(),
                        true,true,false,10041002);
                repairPhotoAdapter.picTypes = ItemCodes.sixthGroup;
                setupPhotoList(repairPhotoAdapter, binding.listFour);
                // Only the first character, the asterisk, is colored red.
                SpannableString spannableString = new SpannableString("*修复后照片（最多上传50张）");
                spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.textTwo.setText(spannableString);
                afterRemovePhotoAdapter = new RepairPhotoAdapter(requireActivity(), 50,
                        new ArrayList<>(),
                        true,true,false,10041002);
                afterRemovePhotoAdapter.picTypes = ItemCodes.seventhGroup;
                setupPhotoList(afterRemovePhotoAdapter, binding.listNine);
                originalFaultPhotoAdapter = new RepairPhotoAdapter(requireActivity(), 1,
                        Arrays.asList(viewModel.picTypesOriginal),
                        true,false,false,10041001);
                originalFaultPhotoAdapter.picTypes = ItemCodes.eighthGroup;
                setupPhotoList(originalFaultPhotoAdapter, binding.listTen);
                // The other-photos section starts collapsed, and sectionSix clicks toggle it.
                expanded = false;
                binding.imageOne.setImageResource(R.drawable.icon_down);
                binding.listSix.setVisibility(View.GONE);
                otherPhotoAdapter = new RepairPhotoAdapter(requireActivity(), 2,
                        Arrays.asList(viewModel.picTypesOther),
                        true,false,false,10041001);
                otherPhotoAdapter.picTypes = ItemCodes.ninthGroup;
                setupPhotoList(otherPhotoAdapter, binding.listSix);
            }
            // The LiveData fields are created on first use so that observing never hits null. The
            // observers are tied to this fragment's view lifecycle, so they are removed when the
            // view is destroyed.
            if (viewModel.picList == null) {
                viewModel.picList = new MutableLiveData<>();
            }
            viewModel.picList.observe(getViewLifecycleOwner(), this::onPhotoListLoaded);
            if (viewModel.departResult == null) {
                viewModel.departResult = new MutableLiveData<>();
            }
            viewModel.departResult.observe(getViewLifecycleOwner(), this::onRepairSubmitResult);
            if (viewModel.arriveResult == null) {
                viewModel.arriveResult = new MutableLiveData<>();
            }
            viewModel.arriveResult.observe(getViewLifecycleOwner(), this::onRepairCompleteResult);
            //维修完成
            if (viewModel.orderFinishLive == null) {
                viewModel.orderFinishLive = new MutableLiveData<>();
            }
            viewModel.orderFinishLive.observe(getViewLifecycleOwner(), this::onFinishRepairResult);
            //网络异常
            if (viewModel.errorCode == null) {
                viewModel.errorCode = new MutableLiveData<>();
            }
            // Any network error closes the loading dialog and shows one generic message.
            viewModel.errorCode.observe(getViewLifecycleOwner(), result->{
                Dialog dialog = loadingDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                u.F0("网络异常");
            });
            //客户关怀
            if (viewModel.customerCare == null) {
                viewModel.customerCare = new MutableLiveData<>();
            }
            viewModel.customerCare.observe(getViewLifecycleOwner(), result->{
                if (result) {
                    binding.sectionTwo.setVisibility(View.VISIBLE);
                } else {
                    binding.sectionTwo.setVisibility(View.GONE);
                }
            });

            // Checks in order the three required photos, that GPS is on, and that neither
            // coordinate is -1. It then shows a countdown while reverse geocoding; the
            // confirmation dialog comes from reverseGeocodeCallback.
            binding.buttonTwo.setOnClickListener(v ->{
                if (!hasServiceVehiclePhoto) {
                    u.F0("服务车、技师和服务站合照不能为空！");
                    return;
                }
                if (!hasStationPhoto) {
                    u.F0("服务站照片不能为空！");
                    return;
                }
                if (!hasMileagePhoto) {
                    u.F0("里程表照片不能为空！");
                    return;
                }
                if (!LocationUtils.isLocationEnabled(requireActivity())){
                    showGpsDialog(requireActivity());
                    u.F0("请打开GPS！");
                    return;
                }
                if (viewModel.getArriveLongitude() == -1 || viewModel.getArriveLatitude() == -1) {
                    u.F0("正在获取位置信息，请稍候！");
                    return;
                }
                // The first countdown tick is only posted, so it runs after this handler returns.
                // locating is set before the geocode request, so a reply is accepted.
                startCountdown();
                loadingDialog.show();
                locating = true;
                geocoder.reverseGeocode(viewModel.getArriveLatitude(), viewModel.getArriveLongitude(), reverseGeocodeCallback);

            });
            // Unlike buttonTwo, it shows no toast when GPS is off, and it calls arriveOrder
            // directly. onRepairCompleteResult observes arriveResult.
            binding.buttonOne.setOnClickListener(v ->{
                if (!hasFaultVehiclePhoto) {
                    u.F0("服务车、技师和故障车合照不能为空！");
                    return;
                }
                if (!hasMileageTablePhoto) {
                    u.F0("里程表照片不能为空！");
                    return;
                }
                if (!LocationUtils.isLocationEnabled(requireActivity())){
                    showGpsDialog(requireActivity());
                    return;
                }
                if (viewModel.getArriveLongitude() == -1 || viewModel.getArriveLatitude() == -1) {
                    u.F0("正在获取位置信息，请稍候！");
                    return;
                }
                viewModel.arriveOrder(DeviceInfo.getDeviceId(requireActivity()));
                loadingDialog.setMessage("加载中");
                loadingDialog.show();
            });

            // Requires five photos and a role picked in the spinner, meaning selectedRoleIndex is
            // not 0, then calls finishRepair with 0 as the second argument. A 703 reply later
            // leads onEvent to call finishRepair again with the value carried by the event.
            binding.buttonThree.setOnClickListener(v->{
                if (!hasVehicleFrontPhoto) {
                    u.F0("整车45度照片不能为空！");
                    return;
                } else if (!hasFramePhoto) {
                    u.F0("车架号照片不能为空！");
                    return;
                } else if (!hasMileageDetailPhoto) {
                    u.F0("里程表照片不能为空！");
                    return;
                }
                if (!hasPlatePhoto) {
                    u.F0("车辆铭牌照片不能为空！");
                    return;
                }
                if (!hasAfterRepairPhoto) {
                    u.F0("修复后照片不能为空");
                    return;
                }
                if (selectedRoleIndex == 0) {
                    u.F0("请选择报修人员角色");
                    return;
                }
                viewModel.finishRepair(DeviceInfo.getDeviceId(requireActivity()),0);
                loadingDialog.setMessage("加载中");
                loadingDialog.show();
            });
            // Flips the collapsed state of the other-photos grid and swaps the arrow icon to
            // match.
            binding.sectionSix.setOnClickListener(v->{
                expanded = !expanded;
                if (expanded) {
                    binding.imageOne.setImageResource(R.drawable.icon_up);
                    binding.listSix.setVisibility(View.VISIBLE);
                } else {
                    binding.imageOne.setImageResource(R.drawable.icon_down);
                    binding.listSix.setVisibility(View.GONE);
                }
            });

            // The uploaded photos reach the grids through picList. loadingDialog stays up until
            // onPhotoListLoaded or the error observer dismisses it.
            viewModel.fetchUploadedPics(viewModel.getOrderDetail().getValue().getRoId());
            loadingDialog.show();

            // 申请定位权限
            String[] permissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,   // 精确定位
                    Manifest.permission.ACCESS_COARSE_LOCATION // 粗略定位
            };
            // The explanation texts are filled in before the request. When permission is granted,
            // a disabled GPS still brings up the GPS dialog.
            PermissionStrings strings = new PermissionStrings();
            strings.permissionMessage = requireActivity().getString(R.string.msg_chec_permission,"位置信息");
            strings.confirmText = "我知道了";
            strings.cancelText = "离开";

            PermissionRequest permissionRequest = new PermissionRequest();
            permissionRequest.messages = strings;
            permissionRequest.permissions = permissions;
            permissionRequest.grantedCallback = grantedPermissions -> {
                if (!LocationUtils.isLocationEnabled(requireActivity())){
                    showGpsDialog(requireActivity());
                }
            };
            permissionRequest.requestWithSupportFragment(requireActivity());

            //定位
            if (locationManager == null) {
                locationManager = new ZhLocationUtils();
            }
            // Updates arrive at a 2000 interval through CombinedLocationCallback. The buttons and
            // photo taps wait until the ViewModel's coordinates are no longer -1.
            locationManager.start(requireActivity(), 2000, new CombinedLocationCallback(this));

            return binding.scrollView;
        }
        // Reached only through a break; the id stored last names the missing view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Stops location updates, unregisters from EventBus and cancels the poll timer. The timer
     * field is cleared, so a second call skips the cancel.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ZhLocationUtils manager = locationManager;
        if (manager != null) {
            manager.stop();
        }
        EventBusManager.unregister(this);
        Timer timer = pollTimer;
        if (timer != null) {
            timer.cancel();
            pollTimer = null;
        }
    }

    /**
     * Handles only type 103, the value passed to startUpload in onFinishRepairResult. It closes
     * the upload dialog and, when eventInfo is not empty, calls finishRepair again with eventInfo
     * parsed as an int; parsing throws for non-numeric text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadEvent event) {
        if (event != null && event.type == 103) {
            Logger2.d("UploadPointsUtil", ">>>>>>> ReUploadPointFinishEvent");
            if (uploadDialog != null) {
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                       uploadDialog.dismiss();
                    }
                });
            }
            if (!TextUtils.isEmpty(event.eventInfo)) {
                viewModel.finishRepair(DeviceInfo.getDeviceId(requireActivity()),
                        Integer.parseInt(event.eventInfo));
            }
        }
    }

    /**
     * If returnToMain is set, resuming opens MainActivity and finishes the host activity instead
     * of showing this screen again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (returnToMain) {
            Intent intent = new Intent(requireActivity(), MainActivity.class);
            startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * Observer of arriveResult, using the same success and error codes as onRepairSubmitResult. On
     * success it posts StopLocationServiceEvent(true) when u.h0 is true for UpLoadLocationService,
     * then opens WorkOrderListActivity with ORDER_LIST_TYPE 2 and finishes this activity.
     */
    public void onRepairCompleteResult(RepairResponseBean data) {
        Dialog dialog = loadingDialog;
        if(dialog != null) {
            dialog.dismiss();
        }

        if(data.getResultCode() != 1 && data.getResultCode() != 200) {
            if(data.getResultCode() == 500 || data.getResultCode() == 506) {
                u.F0(data.getMessage());
            }
        } else {
            u.F0(data.getResultStr());
            //到达：停止位置上传服务
            RescuePointUploader.getInstance();
            FragmentActivity activity = requireActivity();
            viewModel.getOrderDetail().getValue().getRoNo();
            if (u.h0(activity, UpLoadLocationService.class.getName())) {
                EventBusManager.post(new StopLocationServiceEvent(true));
            }
            Intent intent = new Intent(requireActivity(), WorkOrderListActivity.class);
            intent.putExtra("ORDER_LIST_TYPE", 2);
            requireActivity().startActivity(intent);
            requireActivity().finish();
        }
    }

    /**
     * Observer of orderFinishLive; it closes both dialogs first. Code 1 means success and opens
     * the order list. 500, 506 or 507 show the server message, or a default failure text when the
     * message is empty. 703 shows uploadDialog and uploads points with event type 103, whose
     * completion reaches onEvent. Any other code gives no message.
     */
    public void onFinishRepairResult(RepairResponseBean data) {
        Dialog dialog = loadingDialog;
        if(dialog != null) {
            dialog.dismiss();
        }
        Dialog upload = uploadDialog;
        if(upload != null) {
            upload.dismiss();
        }
        if(data.getResultCode() == 1) {
            u.F0("维修完成");
            RescuePointUploader.getInstance();
            viewModel.getOrderDetail().getValue().getRoNo();
            Intent intent = new Intent(requireActivity(), WorkOrderListActivity.class);
            intent.putExtra("ORDER_LIST_TYPE", 2);
            requireActivity().startActivity(intent);
            requireActivity().finish();
        } else if(data.getResultCode() != 500 && data.getResultCode() != 506 && data.getResultCode() != 507) {
            if(data.getResultCode() == 703) {
                u.F0("提交成功，请等待轨迹点上传完毕！");
                showUploadDialog();
                RescuePointUploader.getInstance().startUpload(requireActivity(), data.getData(), viewModel.getOrderDetail().getValue().getRoNo(), uploadDialog, 103);
            }
        } else if (!TextUtils.isEmpty(data.getMessage())) {
            u.F0(data.getMessage());
        } else {
            u.F0("维修完成失败！");
        }
    }

    /**
     * When permission is granted, it replays the tap on the same cell through
     * repository.onPicClick(uploadIndex); the last photo tap stored both values.
     */
    public void onPermissionResult(Boolean isGranted) {
        if (isGranted) {
            Toast.makeText(requireActivity(), "权限申请成功", Toast.LENGTH_SHORT).show();
            viewModel.repository.onPicClick(viewModel.uploadIndex);
        } else {
            Toast.makeText(requireActivity(), "权限已拒绝", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Lays the grid out in three columns and gives the adapter the fragment's two shared
     * launchers. Its click listener checks GPS and position, stores the tapped index, calls
     * onPicClick and then makes this adapter viewModel.repository, which tells the camera callback
     * which adapter and type to use.
     */
    public final void setupPhotoList(RepairPhotoAdapter adapter, RecyclerView view) {
        view.setLayoutManager(new GridLayoutManager(requireActivity(), 3));
        view.setHasFixedSize(true);
        view.setAdapter(adapter);
        adapter.cameraLauncher = cameraLauncher;
        adapter.permissionLauncher = permissionLauncher;
        adapter.clickListener = new RepairPhotoAdapter.PhotoItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                // With GPS off, the tap opens the GPS dialog and nothing is captured.
                if(!LocationUtils.isLocationEnabled(requireActivity())){
                    openGpsSettingsFor(TakingPhotoFragment.this, requireActivity());
                    return;
                }
                if (viewModel.arriveLongitude == -1 || viewModel.arriveLatitude == -1) {
                    u.F0("正在获取位置信息，请稍候！");
                    return;
                }
                Logger2.info(TAG, "----开始拍照----" + viewModel.getOrderDetail().getValue().getRoId());
                PhotoLogger.d(TAG, "----开始拍照----" + viewModel.getOrderDetail().getValue().getRoId());
                // The camera callback reads repository, and onPermissionResult replays the tap
                // from uploadIndex and repository.
                viewModel.uploadIndex = position;
                adapter.onPicClick(viewModel.uploadIndex);
                retryCount = 0;
                viewModel.repository = adapter;
            }
        };
    }

    /**
     * getLaunchIntentForPackage returns null for a package without a launcher entry; the result is
     * passed to startActivity as it is.
     */
    public final void launchApp(String packageName) {
        Intent intent = requireActivity().getPackageManager().getLaunchIntentForPackage(packageName);
        startActivity(intent);
    }

    /**
     * Starts an explicit component, given by package and class name, in a new task.
     */
    public final void launchComponent(String packageName, String componentName) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, componentName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Creates the dialog only on the first call; later calls show the same dialog, still bound to
     * the first activity.
     */
    public final void showGpsDialog(Activity activity) {
        if (gpsDialog == null) {
            gpsDialog = new PermissionDialog(activity, "请打开GPS，并设置GPS定位模式为：高精度定位模式（GPS、WLAN、蓝牙或移动网络）", "", "");
            gpsDialog.setCancelable(Boolean.FALSE);
            gpsDialog.listener = new PermissionDialog.Listener2() {
                @Override
                public void onSure() {
                    // Confirm opens the system location settings. Cancel closes the dialog and
                    // finishes the activity if it is still running.
                    Intent intent = new Intent(
                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    activity.startActivity(intent);
                    gpsDialog.dialog.dismiss();
                }
                @Override
                public void onCancel() {
                    gpsDialog.dialog.dismiss();
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
            };
        }
        gpsDialog.show();
    }

    /**
     * Created once and non-cancelable; later calls just show it again.
     */
    public final void showUploadDialog() {
        if (uploadDialog == null) {
            uploadDialog = new LoadingDialog(requireActivity(), R.style.myStyle);
            uploadDialog.message = "上传中";
            uploadDialog.setCancelable(false);
        }
        uploadDialog.show();
    }

    /**
     * Posts a runnable that runs at once and then every second. Trace: it shows 20s and drops to
     * 19, and so on down to showing 1s and dropping to 0; the next tick, about 20 s after the
     * start, reports the timeout. A callback seen on any tick ends it early. Both endings close
     * the loading dialog, clear locating and restore 20; only the callback path resets
     * locationReceived.
     */
    public final void startCountdown() {
        final Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                if (countdownSeconds == 0) {
                    // 超时处理
                    u.F0("网络异常，请重新打开移动数据开关或重启手机！");
                    loadingDialog.dismiss();
                    locating = false;
                    countdownSeconds = 20;
                } else if (locationReceived) {
                    // 收到回调，停止倒计时
                    loadingDialog.dismiss();
                    countdownSeconds = 20;
                    locating = false;
                    locationReceived = false;
                } else {
                    // 更新倒计时并继续轮询
                    loadingDialog.setMessage("正在解析位置信息（" + countdownSeconds-- + "s）");
                    mainHandler.postDelayed(this, 1000L);
                }
            }
        };
        mainHandler.post(timeoutTask);
    }

    /**
     * Spinner adapter over the list it is given. getView inflates a new row on every call,
     * ignoring convertView, and stores code_id as the label's tag. getItem returns null and
     * getItemId returns 0, so row data is reachable only through the tag or the list.
     */
    public class OrderTypeAdapter extends BaseAdapter {
        public List<OrderTypeBean> items = new ArrayList<>();

        public OrderTypeAdapter(List<OrderTypeBean> list){
            this.items = list;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh ItemOrderTypeBinding is inflated for each position; the label shows
            // code_cn_desc.
            ItemOrderTypeBinding itemBinding = ItemOrderTypeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            TextView label = itemBinding.label;
            label.setText(items.get(position).code_cn_desc);
            label.setTag(Integer.valueOf(items.get(position).code_id));
            return itemBinding.root;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0L;
        }
    }
}
