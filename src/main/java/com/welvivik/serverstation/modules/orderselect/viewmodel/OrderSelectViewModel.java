package com.welvivik.serverstation.modules.orderselect.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import com.welvivik.serverstation.modules.bean.EquipmentTrackBean;
import com.welvivik.serverstation.modules.bean.PartInfoBean;
import com.welvivik.serverstation.modules.bean.TrackBean;
import com.welvivik.serverstation.utils.ToastUtils;

import app.network.ApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 工单查询页的配件保修信息与行驶轨迹（预估/实际轨迹、设备轨迹）
 */
public class OrderSelectViewModel extends ViewModel {

    private final MutableLiveData<List<PartInfoBean>> partsInfo = new MutableLiveData<>();
    private final MutableLiveData<TrackBean> trackInfo = new MutableLiveData<>();
    private final MutableLiveData<EquipmentTrackBean> equipmentTrackInfo = new MutableLiveData<>();

    public MutableLiveData<List<PartInfoBean>> getPartsInfo() {
        return partsInfo;
    }

    public MutableLiveData<TrackBean> queryTrackInfo() {
        return trackInfo;
    }

    public MutableLiveData<EquipmentTrackBean> queryEquipmentTrackInfo() {
        return equipmentTrackInfo;
    }

    /** 车辆某配件的保修信息；回复或列表为空时提示无数据，不是列表时不发布 */
    public void queryPartsInfo(String vin, String partCode) {
        ApiClient.getApiService().queryPartsInfo(vin, partCode).enqueue(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                if (TextUtils.isEmpty(response)) {
                    ToastUtils.showShort("配件保修信息无数据");
                    return;
                }
                try {
                    List<PartInfoBean> infos = new Gson().fromJson(response, new TypeToken<List<PartInfoBean>>() {
                    }.getType());
                    if (infos != null && !infos.isEmpty()) {
                        partsInfo.setValue(infos);
                    } else {
                        ToastUtils.showShort("配件保修信息无数据");
                    }
                } catch (JsonSyntaxException ignored) {
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
            }
        });
    }

    /** 工单的预估与实际轨迹 */
    public void queryWorkOrderPoints(String woCode) {
        Map<String, String> params = new HashMap<>();
        params.put("token", "YOUR_API_TOKEN");
        params.put("userId", "YOUR_API_USER_ID");
        params.put("woCode", woCode);
        ApiClient.getApiService().queryWorkOrderPoints(params).enqueue(new HttpCallback<TrackBean>() {
            @Override
            public void onSuccess(Call call, TrackBean response) {
                trackInfo.setValue(response);
            }

            @Override
            public void onFailed(Call call, Throwable t) {
            }
        });
    }

    /** 设备轨迹；code 为 "0" 表示没有轨迹，只提示其说明 */
    public void queryWorkOrderEquipmentPoints(String roNo) {
        ApiClient.getApiService().queryWorkOrderEquipmentPoints(roNo).enqueue(new HttpCallback<EquipmentTrackBean>() {
            @Override
            public void onSuccess(Call call, EquipmentTrackBean response) {
                if ("0".equals(response.getCode())) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showShort(response.getMsg());
                    }
                    return;
                }
                equipmentTrackInfo.setValue(response);
            }

            @Override
            public void onFailed(Call call, Throwable t) {
            }
        });
    }
}
