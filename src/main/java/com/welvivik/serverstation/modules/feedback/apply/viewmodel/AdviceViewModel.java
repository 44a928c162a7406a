/*
 * Backs the dealer-feedback screens: each request method calls a repository with an HttpCallback,
 * parses the reply with Gson or JSONObject, and publishes the result on a LiveData the screen
 * observes. Every request reports errors on one shared failure LiveData, while save, submit and
 * delete outcomes are sent as integer codes on one shared success LiveData. The LiveData fields
 * are created lazily by their getters, and the callbacks write to the fields directly, so each
 * getter must be called before the matching request returns. The paged record list builds up in
 * one list across calls, and photos are compressed and uploaded with one multipart request per
 * image.
 */
package com.welvivik.serverstation.modules.feedback.apply.viewmodel;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.logging.Logger2;
import com.welvivik.serverstation.framework.permission.utils.CollectionUtils;
import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import com.welvivik.serverstation.modules.bean.AddAdviceBean;
import com.welvivik.serverstation.modules.bean.AdviceDetailBean;
import com.welvivik.serverstation.modules.bean.AdvicePhotoBean;
import com.welvivik.serverstation.modules.bean.AdviceTypeBean;
import com.welvivik.serverstation.modules.bean.FeedBackApplyListBean;
import com.welvivik.serverstation.modules.bean.ValteRiaImageBean;
import com.welvivik.serverstation.modules.bean.VehicleInfoBean;
import com.welvivik.serverstation.modules.feedback.apply.model.AdviceRepository;
import com.welvivik.serverstation.modules.live.model.LiveRepository;
import com.welvivik.serverstation.modules.repair.model.RepairRepository;
import app.common.DeviceInfo;
import com.welvivik.serverstation.utils.BitmapUtils;
import com.welvivik.serverstation.utils.ToastUtils;
import com.welvivik.serverstation.framework.constant.AdviceConsts;
import com.welvivik.serverstation.framework.base.ServerErrorCode;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * As a ViewModel it lives for the whole screen, so the accumulated list, the shared map and the
 * LiveData fields survive configuration changes between requests.
 */
public class AdviceViewModel extends ViewModel {
    private static final String TAG = AdviceViewModel.class.getName();
    /**
     * Rows build up here across pages; the same instance is published every time, so observers
     * hold a reference to this list rather than a separate copy.
     */
    private final List<FeedBackApplyListBean.RowsDTO> applyList = new ArrayList<>();
    /**
     * Total count from the last successfully parsed list response; it stays zero until a list has
     * loaded.
     */
    private int orderTotal;
    private final Gson gson = new Gson();
    private MutableLiveData<List<FeedBackApplyListBean.RowsDTO>> feedBackApplyList;
    private MutableLiveData<List<AdviceTypeBean>> adviceTypeList;
    private MutableLiveData<List<VehicleInfoBean.RowsDTO>> vehicleList;
    /**
     * Request parameters shared by queryAdviceApplyRecord and deleteAdvice; each clears it before
     * filling, so keys from one request never reach the other.
     */
    private final Map<String, Object> params = new HashMap<>();

    private MutableLiveData<AdviceDetailBean> adviceDetailInfo;
    private MutableLiveData<AdvicePhotoBean> advicePhotoInfo;
    private MutableLiveData<String> mImageId;
    private MutableLiveData<String> mFailedObservable;
    private MutableLiveData<ValteRiaImageBean> mBackImage;//服务器上的图片
    private MutableLiveData<Integer> netWorkDefeated;
    /**
     * Carries the integer result codes declared below, such as SAVE_YES, YES_DELETE_IMAGE and
     * YES_DELETE_DATA, so observers must compare the value to tell which request finished.
     */
    private MutableLiveData<Integer> netWorkSucceed;


    public int getOrderTotal() {
        return orderTotal;
    }

    //经销商反馈申请列表
    public MutableLiveData<List<FeedBackApplyListBean.RowsDTO>> getFeedBackApplyList() {
        if (feedBackApplyList == null) {
            feedBackApplyList = new MutableLiveData<>();
        }
        return feedBackApplyList;
    }

    //查询反馈类型
    public MutableLiveData<List<AdviceTypeBean>> getAdviceTypeList() {
        if (adviceTypeList == null) {
            adviceTypeList = new MutableLiveData<>();
        }
        return adviceTypeList;
    }

    //查询车辆信息
    public MutableLiveData<List<VehicleInfoBean.RowsDTO>> getVehicleList() {
        if (vehicleList == null) {
            vehicleList = new MutableLiveData<>();
        }
        return vehicleList;
    }

    //查询反馈详情
    public MutableLiveData<AdviceDetailBean> getAdviceDetailInfo() {
        if (adviceDetailInfo == null) {
            adviceDetailInfo = new MutableLiveData<>();
        }
        return adviceDetailInfo;
    }

    //拍照和本地图片
    public MutableLiveData<AdvicePhotoBean> getAdvicePhotoInfo() {
        if (advicePhotoInfo == null) {
            advicePhotoInfo = new MutableLiveData<>();
        }
        return advicePhotoInfo;
    }

    //获取错误
    public MutableLiveData<String> getmFailedObservable() {
        if (mFailedObservable == null) {
            mFailedObservable = new MutableLiveData<>();
        }
        return mFailedObservable;
    }

    public LiveData<String> getImageId() {
        if (mImageId == null) {
            mImageId = new MutableLiveData<>();
        }
        return mImageId;
    }

    //获取服务器上的图片
    public MutableLiveData<ValteRiaImageBean> getmBackImage() {
        if (mBackImage == null) {
            mBackImage = new MutableLiveData<>();

        }
        return mBackImage;
    }

    public LiveData<Integer> isNetWorkDefeated() {
        if (netWorkDefeated == null) {
            netWorkDefeated = new MutableLiveData<>();
        }
        return netWorkDefeated;

    }

    /**
     * Read-only view of the same LiveData that the save, submit and delete callbacks write their
     * codes into.
     */
    public LiveData<Integer> getNetWorkSucceed() {
        if (netWorkSucceed == null) {
            netWorkSucceed = new MutableLiveData<>();
        }
        return netWorkSucceed;
    }

    //经销商反馈申请列表
    public void queryAdviceApplyRecord(int limit, int pageNum, String adviceId, String state, boolean ifClear) {
        params.clear();
        params.put("limit", limit);
        params.put("pageNum", pageNum);
        // The ADVICE_ID key is left out when adviceId is null or empty, while STATE is always put
        // in, even when null.
        if (!TextUtils.isEmpty(adviceId)) {
            params.put("ADVICE_ID", adviceId);
        }
        params.put("STATE", state);
        AdviceRepository.queryAdviceApplyRecord(params, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                // An empty or null body is ignored: nothing is published and no failure is
                // reported.
                if (!TextUtils.isEmpty(response)) {
                    Logger2.debug(TAG, "queryAdviceApplyRecord onSuccess: ");
                    try {
                        FeedBackApplyListBean feedBackApplyListBean = gson.fromJson(response, FeedBackApplyListBean.class);
                        // orderTotal is set before the rows are checked, so getOrderTotal reflects
                        // the last response even when it carried no rows.
                        orderTotal = feedBackApplyListBean.getTotal();
                        // A zero total clears the accumulated rows and publishes the empty list,
                        // so observers see no rows left over from an earlier query.
                        if (orderTotal == 0) {
                            applyList.clear();
                            feedBackApplyList.setValue(applyList);
                        }
                        // When rows are null or empty but the total is non-zero, nothing is
                        // published and the earlier rows stay as they were.
                        if (CollectionUtils.isNotEmpty(feedBackApplyListBean.getRows())) {
                            if (ifClear) {
                                applyList.clear();
                            }
                            applyList.addAll(feedBackApplyListBean.getRows());
                            feedBackApplyList.setValue(applyList);
                        }
                    } catch (JsonSyntaxException e) {
                        // Malformed JSON only logs and shows a toast; the failure LiveData is not
                        // notified, so failure observers do not see this case.
                        Logger2.error(TAG, "JsonSyntaxException: " + e.toString());
                        ToastUtils.showShort("服务器数据错误，请联系管理员");
                    }
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                mFailedObservable.setValue(t.getMessage());
            }
        });

    }

    //查询反馈类型
    public void queryAdviceRelateType() {
        AdviceRepository.queryAdviceRelateType(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {

                if (!TextUtils.isEmpty(response)) {
                    Logger2.debug(TAG, "queryAdviceRelateType onSuccess: ");
                    try {
                        // The TypeToken keeps the generic element type, so Gson builds
                        // AdviceTypeBean objects instead of plain maps.
                        List<AdviceTypeBean> adviceTypeBeanList = gson.fromJson(response, new TypeToken<List<AdviceTypeBean>>() {
                        }.getType());
                        adviceTypeList.setValue(adviceTypeBeanList);
                    } catch (JsonSyntaxException e) {
                        Logger2.error(TAG, "JsonSyntaxException: " + e.toString());
                        ToastUtils.showShort("服务器数据错误，请联系管理员");
                    }
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                mFailedObservable.setValue(t.getMessage());
            }
        });
    }

    //查询车辆信息
    public void queryAdviceVehicle(String vin) {
        AdviceRepository.queryAdviceVehicle(vin, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {

                if (!TextUtils.isEmpty(response)) {
                    Logger2.debug(TAG, "queryAdviceVehicle onSuccess: ");
                    try {
                        VehicleInfoBean vehicleInfoBean = gson.fromJson(response, VehicleInfoBean.class);
                        // Only getRows() is published; any other content of the parsed bean is
                        // dropped.
                        vehicleList.setValue(vehicleInfoBean.getRows());
                    } catch (JsonSyntaxException e) {
                        Logger2.error(TAG, "JsonSyntaxException: " + e.toString());
                        ToastUtils.showShort("服务器数据错误，请联系管理员");
                    }
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                mFailedObservable.setValue(t.getMessage());
            }
        });
    }

    //查询反馈详情
    public void queryAdviceDetail(String recordId) {
        AdviceRepository.queryAdviceDetail(recordId, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {

                if (!TextUtils.isEmpty(response)) {
                    Logger2.debug(TAG, "queryAdviceDetail onSuccess: ");
                    try {
                        adviceDetailInfo.setValue(gson.fromJson(response, AdviceDetailBean.class));
                    } catch (JsonSyntaxException e) {
                        Logger2.error(TAG, "JsonSyntaxException: " + e.toString());
                        ToastUtils.showShort("服务器数据错误，请联系管理员");
                    }
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                mFailedObservable.setValue(t.getMessage());
            }
        });
    }

    //---------照片
    //查询服务器后台照片
    public void queryAdvicePhoto(int billType, String id) {
        // Images already stored on the server for a bill come through LiveRepository rather than
        // AdviceRepository, and the parsed result goes to mBackImage.
        LiveRepository.queueUserLiveImage(billType, id, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                // Only a null body is rejected here, while the other queries also skip an empty
                // one.
                if (response != null) {
                    try {
                        ValteRiaImageBean valteRiaImageBean = gson.fromJson(response, ValteRiaImageBean.class);
                        Logger2.info("1234", "获取服务器上面的图片成功");
                        mBackImage.setValue(valteRiaImageBean);
                    } catch (Exception e) {
                        Logger2.info("1234", "获取服务器上面图片失败");
                        e.printStackTrace();
                        mFailedObservable.setValue(e.getMessage());

                    }
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                mFailedObservable.setValue(t.getMessage());
            }
        });
    }

    public final String FILE_COMMA = ", :";
    public final String FILE_EXIST = "##@";

    /**
     * Compresses each selected image and uploads it as its own multipart request, with one set of
     * metadata fields shared by all of them. Each successful upload publishes an AdvicePhotoBean
     * that pairs the returned fileUploadId with the whole info list, so observers get one event
     * per image and must collect the ids themselves.
     */
    public void adviceUploadPhoto(Context context, List<LocalMedia> info,
                                  String billTypeValue, String billIdValue) {
        List<MultipartBody.Part> bodys = new ArrayList<>();
        for (int i = 0; i < info.size(); i++) {
            // The check uses getPath, but the file is read from getRealPath; an entry whose real
            // path is not an existing regular file is skipped with no event or failure.
            if (!TextUtils.isEmpty(info.get(i).getPath())) {

                File file = new File(info.get(i).getRealPath());
                if (file.isFile()) {
                    // The compressed bytes are sent, not the original file, under the form field
                    // dmsFile with the media's file name.
                    byte[] bitmapBytes = BitmapUtils.getCompressImageBytes(info.get(i).getRealPath());
                    Logger2.info("1234", "文件已存在:" + i);
                    RequestBody requestImgFile = RequestBody.create(MediaType.parse("multipart/form-data"), bitmapBytes);
                    MultipartBody.Part photo = MultipartBody.Part.createFormData("dmsFile", info.get(i).getFileName(), requestImgFile);
                    MultipartBody.Part photo1 = MultipartBody.Part.createFormData("dmsFile", String.format("%s.jpg", info.get(i).getFileName()), requestImgFile);
                    bodys.add(photo);
                    Logger2.info("1234", "文件名字==" + info.get(i).getFileName());
                    Logger2.info("1234", "文件真实路径====" + info.get(i).getRealPath());
                }
            } else {
                if (TextUtils.isEmpty(info.get(i).getCutPath())) {
                }
            }
        }
        //文件类型
        RequestBody billType = RequestBody.create(MediaType.parse("multipart/form-data"), billTypeValue);
        //业务id
        RequestBody billId = RequestBody.create(MediaType.parse("multipart/form-data"), billIdValue);
        //纬度
        RequestBody latitude = RequestBody.create(MediaType.parse("multipart/form-data"), "null");
        //经度
        RequestBody longitude = RequestBody.create(MediaType.parse("multipart/form-data"), "null");

        //设备唯一标识
        RequestBody phoneUniqueNumber = RequestBody.create(MediaType.parse("multipart/form-data"), DeviceInfo.getDeviceId(context));
        //系统版本
        RequestBody osVersion = RequestBody.create(MediaType.parse("multipart/form-data"), android.os.Build.VERSION.RELEASE);
        //手机版本
        RequestBody phoneVersion = RequestBody.create(MediaType.parse("multipart/form-data"), DeviceInfo.getDeviceModel());
        RequestBody isdelete = RequestBody.create(MediaType.parse("multipart/form-data"), "3");
        // The metadata RequestBody objects are reused for every request in this loop, and each
        // call gets a single photo part. With three valid images, three uploads are made and each
        // success publishes its own AdvicePhotoBean.
        for (int i = 0; i < bodys.size(); i++) {
            LiveRepository.uploadFile(AdviceConsts.ADVICE_BILL_TYPE, bodys.get(i), latitude, longitude,
                    phoneVersion, phoneUniqueNumber, osVersion, billType, billId, isdelete, new HttpCallback<String>() {
                        @Override
                        public void onSuccess(Call call, String response) {
                            if (response != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // getString throws JSONException when fileUploadId is missing,
                                    // which lands in the catch below and is reported as a failure.
                                    String fileUploadId = jsonObject.getString("fileUploadId");
                                    //网络请求成功的事件通知
                                    advicePhotoInfo.setValue(new AdvicePhotoBean(fileUploadId, info));
                                } catch (JSONException e) {
                                    Logger2.info("1234", "图片上传失败2");
                                    mFailedObservable.setValue(e.getMessage());
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailed(Call call, Throwable t) {
                            Logger2.info("1234", "错误==" + t.toString());
                            mFailedObservable.setValue(t.getMessage());
                        }
                    });
        }
    }

    //数据上传保存
    public final Integer NetWord_NO_LiverUserImage = 5;//网络请求失败
    /**
     * NO_DELETE_DATA further down is defined from this field, so both hold 14.
     */
    public final Integer No_Image = 14;

    /**
     * Saves the feedback as JSON; any successful callback counts as success and publishes SAVE_YES
     * without reading the body. SAVE_YES is declared further down but, as an instance field, it is
     * set during construction, before any callback can run.
     */
    public void addAdvice(AddAdviceBean addAdviceBean) {
        String body = gson.toJson(addAdviceBean);

        AdviceRepository.addAdvice(body, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                netWorkSucceed.setValue(SAVE_YES);
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                mFailedObservable.setValue(t.getMessage());
            }
        });

    }

    public final Integer YES_DELETE_IMAGE = 6;//删除图片
    public final Integer NO_DELETE_IMAGE = 7;//删除图片
    public final Integer EXIST_IMAGE = 8;//已经上传
    public final Integer SAVE_YES = 9;//保存成功
    public final Integer NO_SAVE_YES = 10;//保存失败

    //删除图片
    public void adviceDeleteFile(int billType, String billId) {
        // Deletes a stored image for the bill; the outcome is read from resultCode in the body,
        // not just from the callback that fired.
        RepairRepository.deleteFile(billType, billId, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                Logger2.debug(TAG, "onSuccess: " + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A body without resultCode publishes nothing; 200 gives YES_DELETE_IMAGE (6),
                    // and any other code gives NO_DELETE_IMAGE (7).
                    if (jsonObject.has("resultCode")) {
                        if (jsonObject.getInt("resultCode") == ServerErrorCode.SUCCESS) {
                            netWorkSucceed.setValue(YES_DELETE_IMAGE);

                        } else {
                            netWorkSucceed.setValue(NO_DELETE_IMAGE);

                        }

                    }
                } catch (JSONException e) {
                    // A parse failure only logs and shows a toast, so neither the success nor the
                    // failure LiveData is notified.
                    Logger2.error(TAG, "JsonSyntaxException" + e.toString());
                    ToastUtils.showShort("服务器数据错误，请联系管理员");
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                Logger2.error(TAG, "onFailed: " + t.toString());

                mFailedObservable.setValue(t.getMessage());
            }
        });
    }

    public final Integer NO_BODY = 11;//主体数据问题
    public final Integer NO_IMAGE = 12;//图片数据问题
    public final Integer YES_DELETE_DATA = 13;//删除数据
    public final Integer NO_DELETE_DATA = No_Image;//删除数据

    /**
     * Sends the record's identifying and content fields back to the server for deletion; any
     * successful callback publishes YES_DELETE_DATA (13) without reading the body.
     */
    public void deleteAdvice(FeedBackApplyListBean.RowsDTO recordItem) {
        // Clearing first drops the paging and STATE keys left by queryAdviceApplyRecord, because
        // both methods use the same map.
        params.clear();
        params.put("ADVICE_CONTENT", recordItem.getAdviceContent());
        params.put("ADVICE_ID", recordItem.getAdviceId());
        params.put("ADVICE_REMARKS", recordItem.getAdviceRemarks());
        params.put("ADVICE_THEME", recordItem.getAdviceTheme());
        params.put("ADVICE_TYPE", recordItem.getAdviceType());
        params.put("RELATION_TYPE_ID", recordItem.getRelationTypeId());
        params.put("FDJH", recordItem.getFdjh());

        params.put("RECORD_ID", recordItem.getRecordId());
        params.put("USER_ID", recordItem.getUserId());
        params.put("USER_NAME", recordItem.getUserName());
        params.put("USER_PHONE", recordItem.getUserPhone());
        params.put("USER_UNIT", recordItem.getUserUnit());
        params.put("VIN", recordItem.getVin());

        AdviceRepository.adviceDeleteItem(params, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                Logger2.debug(TAG, "onSuccess: " + response);
                netWorkSucceed.setValue(YES_DELETE_DATA);

            }

            @Override
            public void onFailed(Call call, Throwable t) {
                mFailedObservable.setValue(t.getMessage());
            }
        });
    }

    //提交
    public void addAdviceSubmit(AddAdviceBean addAdviceBean) {
        // Same flow as addAdvice but through the submit endpoint, and it publishes the same
        // SAVE_YES value 9, so an observer handling both cannot tell from the value which one
        // finished.
        String body = gson.toJson(addAdviceBean);
        AdviceRepository.addAdviceSubmit(body, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {

                netWorkSucceed.setValue(SAVE_YES);
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                mFailedObservable.setValue(t.getMessage());
            }
        });
    }

    /**
     * Returns nothing; for each image that has a real path, it removes the MediaStore Images row
     * whose DATA column matches that path, passing the path as a selection argument rather than
     * building it into the query text.
     */
    public void getRealFilePath(Context activity, List<LocalMedia> info) {
        //从媒体库中删除与各图片真实路径对应的记录
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = activity.getContentResolver();
        for (int i = 0; i < info.size(); i++) {
            String realPath = info.get(i).getRealPath();
            // Entries without a real path are skipped, so no delete runs with a null selection
            // argument.
            if (realPath == null) {
                continue;
            }
            String where = MediaStore.Images.Media.DATA + "=?";
            mContentResolver.delete(uri, where, new String[]{realPath});
        }
    }
}
