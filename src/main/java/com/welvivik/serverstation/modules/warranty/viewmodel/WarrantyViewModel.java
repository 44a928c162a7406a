package com.welvivik.serverstation.modules.warranty.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import com.welvivik.serverstation.modules.bean.WarrantyBean;

import app.network.ApiClient;

import java.util.HashMap;

import retrofit2.Call;

/**
 * 零部件保修期查询：按车架号和零部件分页查询，每页结果整体发布；失败时发布 0
 */
public class WarrantyViewModel extends ViewModel {

    private final HashMap<String, Object> params = new HashMap<>();
    private MutableLiveData<WarrantyBean> queueList;
    private MutableLiveData<Integer> failedObservable;

    public MutableLiveData<WarrantyBean> getQueueList() {
        if (queueList == null) {
            queueList = new MutableLiveData<>();
        }
        return queueList;
    }

    public MutableLiveData<Integer> getmFailedObservable() {
        if (failedObservable == null) {
            failedObservable = new MutableLiveData<>();
        }
        return failedObservable;
    }

    public void getCarQueueViewModel(int limit, int pageNum, String chassisNo, String engineNo) {
        params.put("limit", limit);
        params.put("pageNum", pageNum);
        params.put("chassisNo", chassisNo);
        params.put("engineNo", engineNo);
        ApiClient.getApiService().warrantyQueue(params).enqueue(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                try {
                    getQueueList().setValue(TextUtils.isEmpty(response) ? null : new Gson().fromJson(response, WarrantyBean.class));
                } catch (JsonSyntaxException e) {
                    getmFailedObservable().setValue(0);
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                getmFailedObservable().setValue(0);
            }
        });
    }
}
