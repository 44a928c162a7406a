/*
 * Uploads locally stored repair photos from DB4RepairPic to the server as multipart requests, on
 * the IntentService worker thread started by one of the startActionUploadImage overloads.
 * onHandleIntent copies the start flag, order id and already-uploaded timestamps from the intent
 * into fields. handleActionUploadImage then picks the pending photos for that flag and hands each
 * submitted one to prepareUpload. The upload callbacks count finished photos in shared counters,
 * post progress events, and when the count reaches the pending total they start another pass, up
 * to five passes, before stopping through handleUploadFinish. isServiceStop is set on finish or on
 * a StopServiceEvent; it halts the photo loop and prevents a second stop.
 */
package com.welvivik.serverstation.modules.repair.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.eventbus.EventBusManager;
import app.logging.Logger2;
import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import com.welvivik.serverstation.modules.bean.DTRepairPicInfo;
import com.welvivik.serverstation.modules.dao.DB4RepairPic;
import com.welvivik.serverstation.modules.repair.event.RefreshPhotoLoadingProgressEvent;
import com.welvivik.serverstation.modules.repair.event.StopServiceEvent;
import com.welvivik.serverstation.modules.repair.model.RepairRepository;
import com.welvivik.serverstation.framework.constant.SubmitConsts;
import com.welvivik.serverstation.framework.base.ServerErrorCode;
import app.common.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * IntentService handles each start intent in turn on one worker thread, and the counters below are
 * instance fields shared between that thread's passes and the upload callbacks.
 */
public class UploadPicIntentService extends IntentService {
    private static final String TAG = UploadPicIntentService.class.getName();
    /**
     * Only intents carrying this action are processed, and every startActionUploadImage helper
     * sets it.
     */
    private static final String ACTION_UPLOADIMAGE = "com.welvivik.serverstation.modules.repair.UploadPhotoService";
    /**
     * Intent key for the start flag; onHandleIntent falls back to FLAG_FROM_DEPART when it is
     * absent.
     */
    private static final String EXTRA_FLAG = "com.welvivik.fax.station.activity.workorder.extra.PARAM1";//用来标志从哪个页面启动的服务
    /**
     * Set to true by stopUploadService or a StopServiceEvent and never cleared in this class; once
     * true, the photo loop returns early and handleUploadFinish is not called again.
     */
    private boolean isServiceStop = false;

    // 上传图片的组别
    private String roId;
    private int picGroupId;
    private int flag;
    /**
     * Timestamps, as strings, of photos the caller already has uploaded; only the repair-finish
     * flags read it. When a later intent lacks the extra, the previous list stays in place.
     */
    private List<String> uploadedPicList;

    //表示在点击出发，或者进场提交的时候，拿到了所有的图片，需要上传的图片数量
    private int needUploadPicNum = 0;
    /**
     * Photos whose upload callback has finished in the current pass, successfully or not; reset to
     * 0 at the start of each pass and compared with needUploadPicNum to detect the end of the
     * pass.
     */
    private int curUploadPicIndex = 0;
    /**
     * Failures in the current pass, carried in every progress event.
     */
    private int uploadFailNum = 0;
    /**
     * Completed passes; upload states are restored only while this is 0, and a callback starts
     * another pass only while it stays below 5 after being incremented, so the fifth completed
     * pass stops the service.
     */
    private int uploadNum = 0;
    /**
     * onHandleIntent and the progress checks compare against the literals 0x65 to 0x69, so these
     * constants must keep those values.
     */
    public static final int FLAG_FROM_DEPART = 0x65;//点击出发提交
    public static final int FLAG_FROM_ARRIVE = 0x66;//点击到达提交
    public static final int FLAG_FROM_REPAIR_FINISH = 0x67; //点击拍照页面完成进入
    public static final int FLAG_FROM_REPAIR_DETAILS_FINISH = 0x68;//点击维修详情页面完成进入
    public static final int FLAG_FROM_HOME = 0x69;//首页进入


    /**
     * IntentService takes the worker thread name through its constructor.
     */
    public UploadPicIntentService() {
        super("UploadPicIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBusManager.register(this);
    }

    @Override
    public void onDestroy() {
        EventBusManager.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_UPLOADIMAGE.equals(action)) {
                Logger2.info(TAG, "当前线程名称::" + Thread.currentThread().getName());
                Logger2.info(TAG, "开启上传图片服务");
                // A missing flag defaults to FLAG_FROM_DEPART.
                flag = intent.getIntExtra(EXTRA_FLAG, FLAG_FROM_DEPART);

                // A missing order id becomes an empty string, which is then passed to the
                // per-order DB queries.
                if (intent.hasExtra("ORDER_RO_ID_KEY"))
                    roId = intent.getStringExtra("ORDER_RO_ID_KEY");
                else
                    roId = "";

                if (intent.hasExtra("ORDER_OPERATE_ID_KEY"))
                    picGroupId = intent.getIntExtra("ORDER_OPERATE_ID_KEY", -1);
                else
                    picGroupId = -1;

                if (intent.hasExtra("ORDER_PIC_UPLOADED_KEY"))
                    uploadedPicList = intent.getStringArrayListExtra("ORDER_PIC_UPLOADED_KEY");

                // Only logs the entry point; the work for each flag is chosen in
                // handleActionUploadImage.
                if (flag == 0x65) {
                    Logger2.info(TAG, "在出发页面点击提交进入");
                } else if (flag == 0x66) {
                    Logger2.info(TAG, "在到达点击提交进入");
                } else if (flag == 0x67) {
                    Logger2.info(TAG, "拍照页面维修完成进入");
                } else if (flag == 0x68) {
                    Logger2.info(TAG, "维修详情页面维修完成进入");
                } else if (flag == 0x69) {
                    Logger2.info(TAG, "首页进入");
                }
                // Runs the first pass on the worker thread.
                uploadNum = 0;
                handleActionUploadImage();
            }
        }
    }

    /**
     * 处理图片上传
     */
    private void handleActionUploadImage() {
        //初始化信息
        curUploadPicIndex = 0;
        // needUploadPicNum is set below to the number of pending photos that have image bytes.
        uploadFailNum = 0;
        // Starts as an empty list, so a flag matching no case reaches the empty check below and
        // ends the service.
        List<DTRepairPicInfo> allUnuploadPhotos = new ArrayList<>();
        switch (flag) {
            case FLAG_FROM_DEPART://点击出发提交上传
                // Departure and arrival both take the photos of this order not yet marked
                // uploaded.
                allUnuploadPhotos = DB4RepairPic.getInstance().getAllPicNotUploadByRepairId(roId);
                if (allUnuploadPhotos != null && !allUnuploadPhotos.isEmpty()) {
                    needUploadPicNum = allUnuploadPhotos.size();
                }
                break;
            case FLAG_FROM_ARRIVE://点击到达提交上传
                allUnuploadPhotos = DB4RepairPic.getInstance().getAllPicNotUploadByRepairId(roId);
                if (allUnuploadPhotos != null && !allUnuploadPhotos.isEmpty()) {
                    needUploadPicNum = allUnuploadPhotos.size();
                }
                break;
            case FLAG_FROM_REPAIR_FINISH://点击拍照页面维修完成时上传剩余图片
            case FLAG_FROM_REPAIR_DETAILS_FINISH://点击维修详情页面完成按钮时,上传剩余图片
                // On the first pass only, every photo of the order is reset to not uploaded and
                // then marked uploaded again when its timestamp appears in uploadedPicList; later
                // passes skip this so states set by earlier uploads stay.
                if (uploadNum == 0) {//uploadNUm>0,证明该方法被调用过
                    for (DTRepairPicInfo info : DB4RepairPic.getInstance().getAllPicByRepairId(roId)) {
                        DB4RepairPic.getInstance().updateUploadStateByID(info.getPicID(), SubmitConsts.UPLOAD);

                        if (uploadedPicList != null && !uploadedPicList.isEmpty()) {
                            for (String time : uploadedPicList
                                    ) {
                                // Matches by the decimal text of the timestamp, e.g. a timestamp
                                // of 1500 matches the entry "1500"; break stops at the first
                                // match.
                                if (String.valueOf(info.getTimestamp()).equals(time)) {
                                    info.setIsUploaded(SubmitConsts.UPLOAD_SUCCESS);
                                    DB4RepairPic.getInstance().updateUploadStateByID(info.getPicID(), SubmitConsts.UPLOAD_SUCCESS);
                                    break;
                                }
                            }
                        }
                    }

                }
                // Re-queried after the reset so the list reflects the restored upload states.
                allUnuploadPhotos = DB4RepairPic.getInstance().getAllPicNotUploadByRepairId(roId);

                if (allUnuploadPhotos != null && !allUnuploadPhotos.isEmpty()) {
                    needUploadPicNum = allUnuploadPhotos.size();
                }
                break;

            case FLAG_FROM_HOME://首页进入
                // The home entry works across all orders rather than one roId.
                allUnuploadPhotos = DB4RepairPic.getInstance().getAllPicNotUpload();
                //匹配APP首页所有图片，判断保存时间，超过三十天删除
                if (allUnuploadPhotos != null && !allUnuploadPhotos.isEmpty()) {
                    for (int i = 0; i < allUnuploadPhotos.size(); i++) {
                        // The l suffix makes the product a long, because as int arithmetic
                        // 30*24*60*60*1000 = 2,592,000,000 exceeds Integer.MAX_VALUE. Deleting
                        // does not shrink this list, which is why it is read again below.
                        if ((System.currentTimeMillis() - allUnuploadPhotos.get(i).getTimestamp()) > (30 * 24 * 60 * 60 * 1000l)) {
                            //删除未上传数据库
                            DB4RepairPic.getInstance().deletePicById(allUnuploadPhotos.get(i).getPicID());
                        }
                    }
                }

                //重新查询
                allUnuploadPhotos = DB4RepairPic.getInstance().getAllPicNotUpload();
                if (allUnuploadPhotos != null && !allUnuploadPhotos.isEmpty()) {
                    needUploadPicNum = allUnuploadPhotos.size();
                }
                break;
        }

        if (allUnuploadPhotos != null) {
            List<DTRepairPicInfo> uploadable = new ArrayList<>();
            for (DTRepairPicInfo info : allUnuploadPhotos) {
                if (info.getPicData() != null) {
                    uploadable.add(info);
                }
            }
            allUnuploadPhotos = uploadable;
            needUploadPicNum = uploadable.size();
        }

        // With nothing pending, the repair-finish pages still get a finished event carrying the
        // current fail count, then the service stops unless it already has.
        if (allUnuploadPhotos == null || allUnuploadPhotos.isEmpty()) {
            Logger2.debug(TAG, ">>>>>>> 没有待上传的照片 关闭服务");
            if (flag == 0x67 || flag == 0x68) {
                //照片上传刷新进度为100
                EventBusManager.post(new RefreshPhotoLoadingProgressEvent(flag, false, true, uploadFailNum));
            }
            if (!isServiceStop) {
                handleUploadFinish();
            }
            return;
        }

        Logger2.debug(TAG, "allUnuploadPhotos: " + allUnuploadPhotos.size());
        // Each iteration only starts an upload; results are counted in the callbacks, which may
        // start the next pass themselves.
        for (final DTRepairPicInfo picInfo : allUnuploadPhotos) {
            Logger2.debug(TAG, "picInfo:   ====" + picInfo.toString());
            if (isServiceStop) {
                return;
            }
            // Photos skipped here are not counted in curUploadPicIndex.
            if (picInfo.getIsSubmit() == SubmitConsts.TO_SUBMIT) {//该图片未提交,不上传
                continue;
            }
            prepareUpload(picInfo);
        }
    }

    /**
     * 上传图片
     */
    private void prepareUpload(final DTRepairPicInfo picInfo) {
        //如果已经上传了，则跳过本次循环
        if (picInfo.getIsUploaded() == SubmitConsts.UPLOAD_SUCCESS) {
            // Already uploaded photos and photos without image bytes return without any callback,
            // so they add nothing to curUploadPicIndex.
            return;
        }
        byte[] sourcePic = picInfo.getPicData();
        if (sourcePic == null) {
            return;
        }


        // The bytes go in the dmsFile part with a file name built from the timestamp, e.g. 1500
        // gives "1500.jpg".
        RequestBody imgFile = RequestBody.create(MediaType.parse("multipart/form-data"), sourcePic);
        MultipartBody.Part photo = MultipartBody.Part.createFormData("dmsFile", String.format("%s.jpg", picInfo.getTimestamp()), imgFile);
        RequestBody latitude = RequestBody.create(MediaType.parse("multipart/form-data"),TextUtils.isEmpty(String.valueOf(picInfo.getLatitude()))?"":String.valueOf(picInfo.getLatitude()));
        RequestBody longitude = RequestBody.create(MediaType.parse("multipart/form-data"), TextUtils.isEmpty(String.valueOf(picInfo.getLongitude()))?"":String.valueOf(picInfo.getLongitude()));
        // Device details from DeviceInfo are sent with every photo.
        RequestBody phoneVersion = RequestBody.create(MediaType.parse("multipart/form-data"), DeviceInfo.getDeviceModel());
        RequestBody phoneUniqueNumber = RequestBody.create(MediaType.parse("multipart/form-data"), DeviceInfo.getDeviceId(this));
        RequestBody osVersion = RequestBody.create(MediaType.parse("multipart/form-data"), android.os.Build.VERSION.RELEASE);
        RequestBody billType = RequestBody.create(MediaType.parse("multipart/form-data"), TextUtils.isEmpty(String.valueOf(picInfo.getPicTypeCode()))?"":String.valueOf(picInfo.getPicTypeCode()));
        RequestBody billid = RequestBody.create(MediaType.parse("multipart/form-data"), TextUtils.isEmpty(String.valueOf(picInfo.getRepairCode()))?"":String.valueOf(picInfo.getRepairId()));
        // isdelete is always sent as the text 3.
        RequestBody isdelete = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(3));

        // The picture type code is passed both as its own argument and inside the billType field.
        RepairRepository.uploadFile(picInfo.getPicTypeCode(),photo, latitude, longitude, phoneVersion, phoneUniqueNumber, osVersion, billType,billid,isdelete, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                Logger2.info(TAG, "上传照片operateID：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("fileUploadId")) {
                        // Counted before the progress event, so the event's finished flag already
                        // includes this photo.
                        curUploadPicIndex++;
                        String flieUploadId = jsonObject.getString("fileUploadId");
                        DB4RepairPic.getInstance().updateFileUploadIdByID(picInfo.getPicID(), 1, flieUploadId);

                        //图片上传过程中，发event给提交页面，刷新上传进度
                        if (flag == 0x67 || flag == 0x68) {
                            // On success, progress events go only to the repair-finish flags; the
                            // finished flag is true when this photo was the last of the pass.
                            EventBusManager.post(new RefreshPhotoLoadingProgressEvent(flag, true, needUploadPicNum == curUploadPicIndex, uploadFailNum));
                        }

                        // End of pass: with 3 pending photos the third counted callback makes 3 ==
                        // 3, uploadNum rises, and while it stays below 5 a new pass re-queries the
                        // DB for photos still not uploaded.
                        if (needUploadPicNum == curUploadPicIndex) {
                            uploadNum++;
                            Logger2.debug(TAG, "照片上传结束，成功！");
                            if (uploadNum < 5) {
                                handleActionUploadImage();
                            } else {
                                Logger2.debug(TAG, ">>>>>>> 已经上传5次 关闭服务");
                                if (!isServiceStop) {
                                    handleUploadFinish();
                                }
                            }
                        }
                    } else if (jsonObject.has("resultCode")) {
                        // Only code 200 marks the photo uploaded and checks for the end of the pass;
                        // any other code counts as a failed upload, as onFailed does.
                        if (jsonObject.getInt("resultCode") == ServerErrorCode.SUCCESS) {
                            curUploadPicIndex++;
                            DB4RepairPic.getInstance().updateUploadStateByID(picInfo.getPicID(), SubmitConsts.UPLOAD_SUCCESS);
                            //图片上传过程中，发event给提交页面，刷新上传进度
                            if (flag == 0x67 || flag == 0x68) {
                                EventBusManager.post(new RefreshPhotoLoadingProgressEvent(flag, true, needUploadPicNum == curUploadPicIndex, uploadFailNum));
                            }

                            if (needUploadPicNum == curUploadPicIndex) {
                                uploadNum++;
                                Logger2.debug(TAG, "照片上传结束，成功！");
                                if (uploadNum < 5) {
                                    handleActionUploadImage();
                                } else {
                                    Logger2.debug(TAG, ">>>>>>> 已经上传5次 关闭服务");
                                    if (!isServiceStop) {
                                        handleUploadFinish();
                                    }
                                }
                            }
                        } else {
                            onFailed(call, new Throwable(response));
                        }
                    }
                } catch (JSONException e){
                    // Parse errors are logged and counted as a failed upload.
                    Logger2.error(TAG, e.toString());
                    onFailed(call, e);
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                // A failed request counts toward both the pass and uploadFailNum, and unlike the
                // success path its progress event is posted for every flag.
                curUploadPicIndex++;
                uploadFailNum++;
                //照片上传进度：上传成功百分比
                EventBusManager.post(new RefreshPhotoLoadingProgressEvent(flag, false, needUploadPicNum == curUploadPicIndex, uploadFailNum));
                Logger2.info(TAG, "上传照片operateID：" + t.toString());
                //需要上传的图片数量和当前上传的数量一致，表示，本次待上传图片上传结束。
                if (needUploadPicNum == curUploadPicIndex) {
                    Logger2.debug(TAG, "照片上传结束，失败！");
                    uploadNum++;
                    if (uploadNum < 5) {
                        handleActionUploadImage();
                    } else {
                        Logger2.debug(TAG, ">>>>>>> 已经上传5次 关闭服务");
                        if (!isServiceStop) {
                            handleUploadFinish();
                        }
                    }
                }
            }
        });
    }


    //上传图片结束，停止当前Service线程
    private void handleUploadFinish() {
        Logger2.debug(TAG, ">>>>>>> 上传结束 handleUploadFinish");
        stopUploadService();
    }

    /**
     * Sets the flag before stopSelf so a running photo loop returns and later end-of-pass checks
     * do not stop the service again.
     */
    public void stopUploadService(){
        isServiceStop = true;
        stopSelf();
    }


    /**
     * Starts this service to perform action UploadImage with the given parameters.
     *
     * @see IntentService
     */
    public static void startActionUploadImage(Context context, int flag) {
        // Starts without an order id, so roId is empty; the per-order flags then query with an
        // empty id, while FLAG_FROM_HOME does not use it.
        Intent intent = new Intent(context, UploadPicIntentService.class);
        intent.setAction(ACTION_UPLOADIMAGE);
        intent.putExtra(EXTRA_FLAG, flag);
        context.startService(intent);
    }

    /**
     * Starts this service to perform action UploadImage using ordernum with the given parameters.
     *
     * @see IntentService
     */
    public static void startActionUploadImage(Context context, int flag, String roId) {
        Intent intent = new Intent(context, UploadPicIntentService.class);
        intent.setAction(ACTION_UPLOADIMAGE);
        intent.putExtra(EXTRA_FLAG, flag);
        // Adds the order id the per-order flags query by.
        intent.putExtra("ORDER_RO_ID_KEY", roId);
        context.startService(intent);
    }

    public static void startActionUploadImage(Context context, int flag, String roId, int picGroupId) {
        Intent intent = new Intent(context, UploadPicIntentService.class);
        intent.setAction(ACTION_UPLOADIMAGE);
        intent.putExtra(EXTRA_FLAG, flag);
        intent.putExtra("ORDER_RO_ID_KEY", roId);
        intent.putExtra("ORDER_OPERATE_ID_KEY", picGroupId);
        context.startService(intent);
    }

    public static void startActionUploadImage(Context context, int flag, String roId, int picGroupId, List<String> uploadedPicList) {
        Intent intent = new Intent(context, UploadPicIntentService.class);
        intent.setAction(ACTION_UPLOADIMAGE);
        intent.putExtra(EXTRA_FLAG, flag);
        intent.putExtra("ORDER_RO_ID_KEY", roId);
        intent.putExtra("ORDER_OPERATE_ID_KEY", picGroupId);
        // The cast requires an ArrayList; any other List implementation throws ClassCastException
        // here.
        intent.putStringArrayListExtra("ORDER_PIC_UPLOADED_KEY", (ArrayList<String>) uploadedPicList);
        context.startService(intent);
    }

    /**
     * When a StopServiceEvent is delivered on the main thread, this stops the service the same way
     * stopUploadService does, and the worker loop sees the flag before its next photo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StopServiceEvent stopServiceEvent) {
        isServiceStop = true;
        stopSelf();
    }
}
