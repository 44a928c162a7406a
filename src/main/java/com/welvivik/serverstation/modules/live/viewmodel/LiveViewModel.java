/*
 * Drives a screen that looks up records by VIN and part code, uploads local photos, saves the
 * edited record, and lists or deletes photos already on the server. Requests go through
 * LiveRepository, and deletion goes through RepairRepository. Each request is asynchronous and
 * reports only through LiveData: data on valteRia, mImageId and mBackImage, and integer status
 * codes on NetWorkSucceed or NetWorkDEFEATED. The MutableLiveData fields are created lazily by
 * their getters, and the callbacks write to them directly. The screen must therefore call those
 * getters before any request completes.
 */
package com.welvivik.serverstation.modules.live.viewmodel;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.logging.Logger2;
import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import com.welvivik.serverstation.modules.bean.ValteRiaBean;
import com.welvivik.serverstation.modules.bean.ValteRiaImageBean;
import com.welvivik.serverstation.modules.live.model.LiveRepository;
import com.welvivik.serverstation.modules.repair.adapter.TakingPicturesAdapter;
import com.welvivik.serverstation.modules.repair.model.RepairRepository;
import app.common.DeviceInfo;
import com.welvivik.serverstation.utils.BitmapUtils;
import com.welvivik.serverstation.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class LiveViewModel extends ViewModel {
    private static final String TAG = LiveViewModel.class.getName();
    /**
     * Receives the list parsed by queryReturn.
     */
    private MutableLiveData<List<ValteRiaBean>> valteRia;
    /**
     * Failure channel; every error path posts one of the status codes below here, and
     * isNetWorkSucceed returns this field.
     */
    private MutableLiveData<Integer> NetWorkDEFEATED;
    /**
     * Success channel, receiving EXIST_IMAGE, SAVE_YES or YES_DELETE_IMAGE.
     */
    private MutableLiveData<Integer> NetWorkSucceed;
    /**
     * Receives the accumulated upload id string from prepareUpload.
     */
    private MutableLiveData<String> mImageId;
    private MutableLiveData<ValteRiaImageBean> mBackImage;


    /**
     * Reused query map for queryReturn; it is cleared before each request.
     */
    private final HashMap<String, Object> params = new HashMap<>();
    /**
     * Separator written before every fileUploadId appended to dmsFile.
     */
    public final String FILE_COMMA = ", :";
    public final String FILE_EXIST = "##@";

    /**
     * Status codes posted to the two Integer channels; observers branch on these exact values.
     */
    public final Integer NetWord_NO_LiverUserImage=5;//没有照片
    public final Integer No_Image=14;
    public final Integer YES_DELETE_IMAGE = 6;
    public final Integer NO_DELETE_IMAGE = 7;
    public final Integer EXIST_IMAGE = 8;
    public final Integer SAVE_YES = 9;
    public final Integer NO_SAVE_YES = 10;
    public final Integer NO_BODY = 11;
    public final Integer NO_IMAGE = 12;
    public final Integer NO_BACK_LIST_BEAN = 13;
    public final Integer BACK_MESSAGE_YES=18;
    /**
     * Upload ids accumulate in this field; prepareUpload empties it first, so it holds the ids of
     * the current upload alone.
     */
    String dmsFile = "";
    private final Gson gson = new Gson();
    private int okNum = 0;
    private TakingPicturesAdapter currentPicAdapter = null;


    public LiveData<List<ValteRiaBean>> getValteRiaBean() {
        if (valteRia == null) {
            valteRia = new MutableLiveData<>();
        }
        return valteRia;
    }


    //请求失败的
    public LiveData<Integer> isNetWorkSucceed() {
        if (NetWorkDEFEATED == null) {
            NetWorkDEFEATED = new MutableLiveData<>();
        }
        return NetWorkDEFEATED;
    }
    //保存成功的
    public LiveData<Integer> getNetWorkSucceed() {
        if (NetWorkSucceed == null) {
            NetWorkSucceed = new MutableLiveData<>();
        }
        return NetWorkSucceed;
    }

    public LiveData<String> getImageId() {
        if (mImageId == null) {
            mImageId = new MutableLiveData<>();
        }
        return mImageId;
    }

    public LiveData<ValteRiaImageBean> getUserImage() {
        if (mBackImage == null) {
            mBackImage = new MutableLiveData<>();
        }
        return mBackImage;
    }

    public TakingPicturesAdapter getCurrentPicAdapter() {
        return currentPicAdapter;
    }

    public void queryReturn(String vin, String partsCode) {
        // Clearing first keeps keys from an earlier call out of this request.
        params.clear();
        params.put("VIN", vin);
        params.put("PART_CODE", partsCode);
        LiveRepository.queryReturn(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                List<ValteRiaBean> liverList;
                try {
                    // A null or empty body is reported as NO_BACK_LIST_BEAN rather than posted as
                    // an empty list; a body of [] still posts an empty list.
                    if (!TextUtils.isEmpty(response)) {
                        liverList = new Gson().fromJson(response, new TypeToken<List<ValteRiaBean>>() {
                        }.getType());
                        valteRia.setValue(liverList);

                    } else {
                        NetWorkDEFEATED.setValue(NO_BACK_LIST_BEAN);
                    }
                } catch (Exception exception) {
                    // Malformed JSON is reported with the same code as an empty body, so observers
                    // cannot tell the two apart.
                    exception.printStackTrace();
                    NetWorkDEFEATED.setValue(NO_BACK_LIST_BEAN);
                }
            }

            @Override
            public void onFailed(Call call, Throwable throwable) {
                NetWorkDEFEATED.setValue(NO_BACK_LIST_BEAN);
            }
        }, params);
    }

    /**
     * 上传图片
     *
     * @param info
     * @param mColigation
     * @param mLogisticsName
     * @param mLogistics
     * @param freight
     * @param remarks
     */
    public void prepareUpload(Context context, List<LocalMedia> info, String mColigation, String mLogisticsName, String mLogistics, String freight, String remarks) {
        List<MultipartBody.Part> bodys = new ArrayList<>();
        List<Integer> isOkUp=new ArrayList<>();
        List<Integer> yesBos=new ArrayList<>();
        dmsFile = "";

        // Counts items that already carry a cut path.
        int exist=0;
        //如果传过来文件数组,存在着一些服务器路径回来的文件
        for (int i = 0;i<info.size();i++){
            if(!TextUtils.isEmpty(info.get(i).getCutPath())){
                exist++;
            }else {
                yesBos.add(1);
            }
        }
        // If every item has a cut path, EXIST_IMAGE is posted and no request is sent. With 3 of 3
        // the method returns; with 2 of 3 it continues. An empty list also ends here, since 0
        // equals 0.
        if(exist==info.size()){
            NetWorkSucceed.setValue(EXIST_IMAGE);
            Logger2.info("1234","上传的图片服务器已经存在");
            return;
        }else {
            Logger2.info("1234","本地图片");
        }


        // One part is built per item whose real path is an existing file, after compression by
        // BitmapUtils. Items failing either check are dropped, so bodys can be shorter than info.
        for (int i = 0; i < info.size(); i++) {
            if (!TextUtils.isEmpty(info.get(i).getPath())) {
                File file = new File(info.get(i).getRealPath());
                if (file.isFile()){
                    byte[] imgSplit = BitmapUtils.getCompressImageBytes(info.get(i).getRealPath());
                    Logger2.info("1234","文件已存在:"+i);
                    RequestBody requestImgFile = RequestBody.create(MediaType.parse("multipart/form-data"), imgSplit);
                    // Every part uses the same form field name, dmsFile, with the item's file
                    // name.
                    MultipartBody.Part photo = MultipartBody.Part.createFormData("dmsFile", info.get(i).getFileName(), requestImgFile);
                    MultipartBody.Part.createFormData("dmsFile", String.format("%s.jpg", info.get(i).getFileName()), requestImgFile);
                    bodys.add(photo);

                Logger2.info("1234","文件名字=="+info.get(i).getFileName());
                Logger2.info("1234","文件真实路径===="+info.get(i).getRealPath());
                }
            }
        }
        // These form fields are built once and shared by every upload request below.
        RequestBody billType = RequestBody.create(MediaType.parse("multipart/form-data"), "10429001");
        RequestBody billId = RequestBody.create(MediaType.parse("multipart/form-data"), mColigation);
        RequestBody latitude = RequestBody.create(MediaType.parse("multipart/form-data"), "null");
        RequestBody longitude = RequestBody.create(MediaType.parse("multipart/form-data"), "null");
        RequestBody phoneUniqueNumber = RequestBody.create(MediaType.parse("multipart/form-data"), DeviceInfo.getDeviceId(context));
        RequestBody osVersion = RequestBody.create(MediaType.parse("multipart/form-data"), android.os.Build.VERSION.RELEASE);
        RequestBody phoneVersion = RequestBody.create(MediaType.parse("multipart/form-data"), DeviceInfo.getDeviceModel());
        RequestBody isdelete = RequestBody.create(MediaType.parse("multipart/form-data"), "3");


        //没有可上传的本地图片
        if(bodys.size()==0){
            Logger2.info("1234","body生成失败，查文件路径");
            // With nothing to send, dmsFile plus "1" is published at once and the loop below runs
            // zero times.
            mImageId.setValue(dmsFile+"1");
        }

        // One request is sent per part. Callbacks can finish in any order, so completion is
        // tracked by how many entries isOkUp holds, not by index.
        for (int i = 0; i < bodys.size(); i++) {

            LiveRepository.uploadFile(10429001, bodys.get(i), latitude, longitude, phoneVersion, phoneUniqueNumber, osVersion, billType, billId, isdelete, new HttpCallback<String>() {

                @Override
                public void onSuccess(Call call, String response) {
                    if (response != null) {
                        JSONObject menu;
                        try {
                            menu = new JSONObject(response);
                            // getString throws if the key is missing, which falls into the
                            // JSONException branch and reports NO_IMAGE.
                            String fileUploadId = menu.getString("fileUploadId");
                            // Example: from an empty dmsFile, ids 11 then 12 give ", :11, :12".
                            dmsFile += FILE_COMMA + fileUploadId;
                            isOkUp.add(1);
                            Logger2.info("1234","bodys.size()=="+bodys.size()+"isOkUp.size()=="+isOkUp.size());
                            // Proceeds only once isOkUp holds one entry per part; failed requests
                            // also add an entry, so they count toward this total.
                            if(bodys.size()==isOkUp.size()){
                                boolean isokbol = true;
                                for (Integer isOk : isOkUp) {
                                    if (isOk != 1) {
                                        isokbol=false;
                                    }
                                }
                                if(isokbol){
                                    Logger2.info("1234","图片上传成功1");
                                    // The local originals are removed from MediaStore before the
                                    // id string is published.
                                    getRealFilePath(context,info);
                                    mImageId.setValue(dmsFile);
                                }
                            }
                        } catch (JSONException e) {
                            Logger2.info("1234","图片上传失败2");
                            NetWorkDEFEATED.setValue(NO_IMAGE);
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailed(Call call, Throwable throwable) {
                    Logger2.info("1234","错误=="+throwable.toString());
                    // Records the failure so the count in the success branch still reaches
                    // bodys.size().
                    isOkUp.add(2);
                    NetWorkDEFEATED.setValue(NO_IMAGE);
                }
            });
        }
    }

    /**
     * 保存
     */
    public void backOldSave(String dmsFile,List<ValteRiaBean> valteRiaBeans,String viewLogistics, String viewPartsName, String vieFff, String vieRemark) {
            {
                Logger2.info(TAG, "backOldSave: 数据不等于空");
                Logger2.info("1234","保存");
                // Only the first bean receives the edited fields and dmsFile. The list must be
                // non-empty, or get(0) throws before any request.
                valteRiaBeans.get(0).setrEMARKS(vieRemark);
                valteRiaBeans.get(0).setlOGISTICS_NO(viewLogistics);
                valteRiaBeans.get(0).setlOGISTICS_NAME(viewPartsName);
                valteRiaBeans.get(0).setfEE(vieFff);
                valteRiaBeans.get(0).setDmsFile(dmsFile);
                // The whole list, not just the first bean, is serialized as the request body.
                String body = gson.toJson(valteRiaBeans);
                Logger2.info("1234","body=="+body);
                LiveRepository.oldSave(body, new HttpCallback<String>() {
                    @Override
                    public void onSuccess(Call call, String response) {
                        Logger2.info("1234","成功");
                        // Any successful response counts as saved; the body is not inspected.
                        NetWorkSucceed.setValue(SAVE_YES);
                    }

                    @Override
                    public void onFailed(Call call, Throwable throwable) {
                        JSONObject menu;
                        try {
                            // The failure message is parsed as a JSON object holding errorMsg. If
                            // it is not valid JSON or lacks that key, the JSONException branch
                            // reports NO_SAVE_YES.
                            menu = new JSONObject(String.valueOf(throwable.getMessage()));
                            String errorMsg = menu.getString("errorMsg");
                            ToastUtils.showShort(errorMsg);
                            // One exact server message maps to BACK_MESSAGE_YES and any other text
                            // maps to NO_SAVE_YES. Matching is by string equality, so different
                            // wording from the server changes the branch.
                            if(errorMsg.equals("错误原因:旧件非待回运状态，无法回运！")){
                                NetWorkDEFEATED.setValue(BACK_MESSAGE_YES);
                            }else {
                                Logger2.info(TAG, "回运旧件保存失败==" + throwable.toString());
                                NetWorkDEFEATED.setValue(NO_SAVE_YES);
                            }
                        } catch (JSONException e) {
                            NetWorkDEFEATED.setValue(NO_SAVE_YES);
                            e.printStackTrace();
                        }
                    }
                });

            }

    }

    //查询服务器图片
    public void queueUserLiveImage(String id) {
        // The id is passed as the service's isPicture argument; the result is a single
        // ValteRiaImageBean rather than a list.
        LiveRepository.queueUserLiveImage(10429001, id, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                try {
                    if (response != null) {
                        // Gson returns null for an empty body, which becomes No_Image below. A
                        // null body, unparsable JSON or a transport failure all map to
                        // NetWord_NO_LiverUserImage instead.
                        ValteRiaImageBean valteRiaImageBean = gson.fromJson(response, ValteRiaImageBean.class);
                        Logger2.info("1234","获取服务器上面的图片成功");
                        if (valteRiaImageBean != null) {
                            mBackImage.setValue(valteRiaImageBean);
                        } else {
                            Logger2.info("1234","请求成功没有数据");
                            NetWorkDEFEATED.setValue(No_Image);
                        }
                    } else {
                        NetWorkDEFEATED.setValue(NetWord_NO_LiverUserImage);
                    }
                } catch (Exception e) {

                    Logger2.info("1234","获取服务器上面图片失败");
                    NetWorkDEFEATED.setValue(NetWord_NO_LiverUserImage);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Call call, Throwable throwable) {
                NetWorkDEFEATED.setValue(NetWord_NO_LiverUserImage);
            }
        });
    }


    /**
     * 删除图片
     */
    public void deleteImage(int index) {
        // Relies on mBackImage already holding a bean from queueUserLiveImage and on index being
        // within initialPreviewConfig; otherwise this throws before any request.
        ValteRiaImageBean valteRiaImageBean = mBackImage.getValue();
        List<ValteRiaImageBean.InitialPreviewConfigDTO> initialPreviewConfig = valteRiaImageBean.getInitialPreviewConfig();
        // Deletes by the entry's key; the cached bean is not modified, so the entry remains in
        // mBackImage after a successful delete.
        RepairRepository.deleteFile(10422001, initialPreviewConfig.get(index).getKey(), new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                Logger2.debug(TAG, "onSuccess: " + response);
                NetWorkSucceed.setValue(YES_DELETE_IMAGE);
                ToastUtils.showLong("删除照片成功！");
            }

            @Override
            public void onFailed(Call call, Throwable throwable) {
                Logger2.info(TAG, "onFailed: " + throwable.toString());
                NetWorkDEFEATED.setValue(NO_DELETE_IMAGE);
                ToastUtils.showLong("删除照片失败！");
            }
        });


    }

    /**
     * 从媒体库删除已上传的图片
     */
    public void getRealFilePath(Context activity,List<LocalMedia> info) {
        // Called from prepareUpload once all parts have reported; it removes each uploaded photo's
        // row from the external image store.
        Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;//数据库的路径

        ContentResolver mContentResolver = activity.getContentResolver();

        for (int i = 0; i < info.size(); i++) {
            String where = MediaStore.Images.Media.DATA + "=?";
            // Deletes rows whose DATA column equals the item's real path; an item with no matching
            // row deletes nothing and raises no error.
            mContentResolver.delete(baseUri, where, new String[]{String.valueOf(info.get(i).getRealPath())});
        }
    }
}
