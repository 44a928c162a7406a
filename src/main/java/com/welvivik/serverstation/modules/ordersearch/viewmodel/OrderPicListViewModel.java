/*
 * Backs a screen that lists a repair order's photos: it supplies fixed label sets for each photo
 * group and exposes LiveData for uploaded files, equipment images, equipment videos, equipment
 * numbers and a failure signal. Each request goes through SearchRepository, and its callback
 * parses the raw string with Gson and publishes the result with setValue. Equipment media take two
 * steps: getEquipmentToken fetches auth and timestamp, then starts the image and video requests
 * side by side with the same header map. The LiveData fields are created only by their getters,
 * and the callbacks write the fields directly, so observers must obtain each one before its
 * request completes.
 */
package com.welvivik.serverstation.modules.ordersearch.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.logging.Logger2;
import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import com.welvivik.serverstation.modules.bean.EquipmentImageBean;
import com.welvivik.serverstation.modules.bean.EquipmentVideoBean;
import com.welvivik.serverstation.modules.bean.RepairOrderDetailBean;
import com.welvivik.serverstation.modules.bean.UploadedPicBean;
import com.welvivik.serverstation.modules.ordersearch.model.SearchRepository;
import com.welvivik.serverstation.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;

public class OrderPicListViewModel extends ViewModel {
    private static final String TAG = OrderPicListViewModel.class.getName();

    /**
     * Labels for the photo slots of each group, in display order; the getters below return the
     * arrays themselves, so a caller that writes into one changes it for every later reader.
     */
    private final String[] departPicNames = {"服务车、技师和服务站合照",
                                             "服务站照片",
                                             "*服务车里程表"};
    private final String[] arrivePicNames = {"服务车、技师和故障车合照",
                                             "*服务车里程表"};
    private final String[] mainInfoPicNames = {"整车45度照片",
                                               "*车架号",
                                               "*里程表",
                                               "车辆铭牌照片"};
    private final String[] customerCareMealPicNames = {"客户关怀餐补照片"};
    private final String[] drivingMaintenancePicNames = {"客户签字的培训单",
                                                         "培训过程中的驾驶员合影"};

    private final Gson gson = new Gson();
    private MutableLiveData<RepairOrderDetailBean> mOrderDetail;
    private MutableLiveData<List<UploadedPicBean>> mPicList;
    private MutableLiveData<EquipmentImageBean> mEquipmentPicList;
    private MutableLiveData<EquipmentVideoBean> mEquipmentVideoList;
    private MutableLiveData<List<String>> mEquipmentNoList;
    /**
     * Receives the value 0 whenever getAllPic fails, whether from a network error or from JSON
     * that cannot be parsed; nothing else in this class writes it.
     */
    private MutableLiveData<Integer> mFailedObservable;

    /**
     * Creates the holder on first call and returns the same instance afterwards; every LiveData
     * getter here follows this pattern.
     */
    public MutableLiveData<RepairOrderDetailBean> getmOrderDetail() {
        if (mOrderDetail == null) {
            mOrderDetail = new MutableLiveData<>();
        }
        return mOrderDetail;
    }

    public MutableLiveData<List<UploadedPicBean>> getmPicList()
    {
        if (mPicList == null) {
            mPicList = new MutableLiveData<>();
        }
        return mPicList;
    }

    public MutableLiveData<EquipmentImageBean> getmEquipmentPicList() {
        if (mEquipmentPicList == null) {
            mEquipmentPicList = new MutableLiveData<>();
        }
        return mEquipmentPicList;
    }

    public MutableLiveData<EquipmentVideoBean> getmEquipmentVideoList() {
        if (mEquipmentVideoList == null) {
            mEquipmentVideoList = new MutableLiveData<>();
        }
        return mEquipmentVideoList;
    }

    public MutableLiveData<List<String>> getmEquipmentNoList() {
        if (mEquipmentNoList == null) {
            mEquipmentNoList = new MutableLiveData<>();
        }
        return mEquipmentNoList;
    }

    public MutableLiveData<Integer> getmFailedObservable() {
        if (mFailedObservable == null) {
            mFailedObservable = new MutableLiveData<>();
        }
        return mFailedObservable;
    }

    public String[] getDepartPicNames() {
        return departPicNames;
    }

    public String[] getArrivePicNames() {
        return arrivePicNames;
    }

    public String[] getMainInfoPicNames() {
        return mainInfoPicNames;
    }

    public String[] getCustomerCareMealPicNames() {
        return customerCareMealPicNames;
    }

    public String[] getDrivingMaintenancePicNames() {
        return drivingMaintenancePicNames;
    }


    /**
     * Loads every uploaded file for the given id and publishes the parsed list to mPicList; an
     * empty response body produces neither a list nor a failure signal.
     */
    public void getAllPic(String id) {
        SearchRepository.getAllFile(id,new HttpCallback<String>() {

            @Override
            public void onSuccess(Call<String> call, String response) {
                if (!TextUtils.isEmpty(response)) {
                    Logger2.debug(TAG, "getAllFile onSuccess: ");
                    try {
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds UploadedPicBean elements instead of generic maps.
                        List<UploadedPicBean> uploadedPicBeanList = gson.fromJson(response, new TypeToken<List<UploadedPicBean>>() {}.getType());
                        // Gson returns null for a body such as the JSON literal null; that case is
                        // dropped without publishing anything or reporting a failure.
                        if (uploadedPicBeanList != null) {
                            mPicList.setValue(uploadedPicBeanList);
                        }
                    } catch (JsonSyntaxException e) {
                        Logger2.error(TAG, "JsonSyntaxException: " + e.toString());
                        mFailedObservable.setValue(0);
                    }
                }
            }

            @Override
            public void onFailed(Call<String> call, Throwable t) {
                Logger2.error(TAG, "onFailed: " + t.toString());
                mFailedObservable.setValue(0);
            }
        });
    }

    /**
     * Fetches the auth token and, when both auth and timestamp are present,
     * loads the equipment images and videos with them.
     */
    public void getEquipmentToken(String roNo) {
        SearchRepository.getEquipmentToken(new HttpCallback<String>() {

            @Override
            public void onSuccess(Call<String> call, String response) {
                // An empty body shows an authentication-failure toast and stops here, so no image
                // or video request is made.
                if (TextUtils.isEmpty(response)) {
                    ToastUtils.showShort("鉴权失败!");
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Both values default to empty strings so a missing key falls through to
                        // the incomplete-data toast; for example a body of {"auth":"a1"} leaves
                        // timestamp as "" and starts no media request.
                        String auth = "";
                        if (jsonObject.has("auth")) {
                            auth = jsonObject.getString("auth");
                        }
                        String timestamp = "";
                        if (jsonObject.has("timestamp")) {
                            timestamp = jsonObject.getString("timestamp");
                        }
                        if (!TextUtils.isEmpty(auth) && !TextUtils.isEmpty(timestamp)) {
                            // One map instance is shared by both requests and later attached to
                            // both result beans, so changing it afterwards would alter what both
                            // beans carry.
                            Map<String, String> headers = new HashMap<>();
                            headers.put("auth", auth);
                            headers.put("timestamp", timestamp);
                            getEquipmentImage(headers, roNo);
                            getEquipmentVideo(headers, roNo);
                        } else {
                            ToastUtils.showShort("鉴权数据不全!");
                        }
                    } catch (Exception e) {
                        Logger2.error(TAG, "getEquipmentToken parse error: " + e.toString());
                        ToastUtils.showShort("鉴权失败!");
                    }
                }
            }

            @Override
            public void onFailed(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * Requests the equipment images for roNo with the supplied auth and timestamp, and publishes
     * the parsed bean to mEquipmentPicList only when it holds at least one image.
     */
    public void getEquipmentImage(Map<String, String> headers, String roNo) {
        SearchRepository.getEquipmentImage(new HttpCallback<String>() {

            @Override
            public void onSuccess(Call<String> call, String response) {
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                try {
                    EquipmentImageBean equipmentImageBean = new Gson().fromJson(response, EquipmentImageBean.class);
                    if (equipmentImageBean == null) {
                        return;
                    }
                    // A code of "0" is handled as a refusal: the server message, if any, is shown
                    // as a toast and nothing is published. Any other code, or none, goes on to the
                    // image check.
                    if (!TextUtils.isEmpty(equipmentImageBean.getCode()) && "0".equals(equipmentImageBean.getCode())) {
                        if (!TextUtils.isEmpty(equipmentImageBean.getMsg())) {
                            ToastUtils.showShort(equipmentImageBean.getMsg());
                        }
                        return;
                    }
                    // An empty or missing image list leaves mEquipmentPicList unchanged, so
                    // observers keep whatever they last received.
                    if (equipmentImageBean.getImages() != null && equipmentImageBean.getImages().size() > 0) {
                        // The header map travels with the bean so the observer receives the auth
                        // and timestamp together with the images fetched under them.
                        equipmentImageBean.setHeaders(headers);
                        mEquipmentPicList.setValue(equipmentImageBean);
                    }
                } catch (Exception e) {
                    Logger2.error(TAG, "getEquipmentImage error: " + e.toString());
                }
            }

            @Override
            public void onFailed(Call<String> call, Throwable t) {
            }
        }, headers, roNo);
    }

    /**
     * Mirrors getEquipmentImage for videos: the same code "0" handling and the same non-empty
     * check, with the result published to mEquipmentVideoList with the headers attached.
     */
    public void getEquipmentVideo(Map<String, String> headers, String roNo) {
        SearchRepository.getEquipmentVideo(new HttpCallback<String>() {

            @Override
            public void onSuccess(Call<String> call, String response) {
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                try {
                    EquipmentVideoBean equipmentVideoBean = new Gson().fromJson(response, EquipmentVideoBean.class);
                    if (equipmentVideoBean == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(equipmentVideoBean.getCode()) && "0".equals(equipmentVideoBean.getCode())) {
                        if (!TextUtils.isEmpty(equipmentVideoBean.getMsg())) {
                            ToastUtils.showShort(equipmentVideoBean.getMsg());
                        }
                        return;
                    }
                    if (equipmentVideoBean.getVideos() != null && equipmentVideoBean.getVideos().size() > 0) {
                        equipmentVideoBean.setHeaders(headers);
                        mEquipmentVideoList.setValue(equipmentVideoBean);
                    }
                } catch (Exception e) {
                    Logger2.error(TAG, "getEquipmentVideo error: " + e.toString());
                }
            }

            @Override
            public void onFailed(Call<String> call, Throwable t) {
            }
        }, headers, roNo);
    }

    /**
     * Fetches the equipment numbers linked to roNo, expected as a JSON array of strings; only a
     * non-empty list is published, so an empty array or a body that fails to parse leaves
     * mEquipmentNoList unchanged.
     */
    public void getEquipmentNo(String roNo) {
        SearchRepository.getEquipmentNo(new HttpCallback<String>() {

            @Override
            public void onSuccess(Call<String> call, String response) {
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                try {
                    List<String> equipmentNos = new Gson().fromJson(response, new TypeToken<List<String>>() {
                    }.getType());
                    if (equipmentNos != null && equipmentNos.size() > 0) {
                        mEquipmentNoList.setValue(equipmentNos);
                    }
                } catch (Exception e) {
                    Logger2.error(TAG, "getEquipmentNo error: " + e.toString());
                }
            }

            @Override
            public void onFailed(Call<String> call, Throwable t) {
            }
        }, roNo);
    }
}
