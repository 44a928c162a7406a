/*
 * Fetches the CyreRiaBook list for a barcode through RepairDirectDetailRepository, parses the
 * string reply with Gson, and publishes the results through two LiveData holders: one for the
 * parsed list and one for failure text. Views must call getCyreRiaBookDetailData before
 * getCyreRiaBookDetail, because the success path writes to that field directly and does not create
 * it lazily. An empty reply, an empty list or malformed JSON leaves the list LiveData unchanged.
 */
package com.welvivik.serverstation.modules.operateguide.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.logging.Logger2;
import com.welvivik.serverstation.framework.permission.utils.CollectionUtils;
import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import com.welvivik.serverstation.modules.bean.CyreRiaBookBean;
import com.welvivik.serverstation.modules.operateguide.model.RepairDirectDetailRepository;
import com.welvivik.serverstation.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import retrofit2.Call;

public class RepairDirectDetailViewModel extends ViewModel {
    private static final String TAG = RepairDirectDetailViewModel.class.getName();
    /**
     * A single Gson instance is reused by every success callback of this ViewModel.
     */
    private final Gson gson = new Gson();
    //配件说明书详情
    private MutableLiveData<List<CyreRiaBookBean>> cyreRiaBookDetailData;
    /**
     * Holds the toString of the last request failure, such as an IOException's class name and
     * message.
     */
    private MutableLiveData<String> failedObservable;
    //请求异常
    public static final int ORDER_FAIL_CODE = 90000;

    public RepairDirectDetailViewModel() {
    }

    /**
     * Lazily creates the holder once, so observers and the success callback share the same
     * instance.
     */
    public MutableLiveData<List<CyreRiaBookBean>> getCyreRiaBookDetailData() {
        if (cyreRiaBookDetailData == null) {
            cyreRiaBookDetailData = new MutableLiveData<List<CyreRiaBookBean>>();
        }
        return cyreRiaBookDetailData;
    }

    public MutableLiveData<String> getFailedObservable() {
        if (failedObservable == null) {
            failedObservable = new MutableLiveData<String>();
        }
        return failedObservable;
    }

    public void getCyreRiaBookDetail(String barCode) {
        RepairDirectDetailRepository.queryCyreRiaBookInfo(barCode, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String result) {
                Logger2.debug(TAG, "getOrderDetail onSuccess！");
                if (!TextUtils.isEmpty(result)) {
                    try {
                        // The anonymous TypeToken subclass keeps the generic List<CyreRiaBookBean>
                        // type, so Gson builds bean objects instead of generic maps.
                        Type listType = new TypeToken<List<CyreRiaBookBean>>() {
                        }.getType();
                        List<CyreRiaBookBean> cyreRiaBookBeanList = gson.fromJson(result, listType);
                        // A null result, such as from a JSON "null" body, and an empty array are
                        // not published, so observers keep their previous value.
                        if (CollectionUtils.isNotEmpty(cyreRiaBookBeanList)) {
                            cyreRiaBookDetailData.setValue(cyreRiaBookBeanList);
                        }

                    } catch (JsonSyntaxException e) {
                        Logger2.error(TAG, "JsonSyntaxException: " + e.toString());
                        ToastUtils.showShort("服务器数据错误，请联系管理员");
                    }
                }
            }

            @Override
            public void onFailed(Call call, Throwable throwable) {
                Logger2.error(TAG, "onFailed: " + throwable.toString());
                // Goes through the getter, so this works even if no view has requested the failure
                // LiveData yet.
                getFailedObservable().setValue(throwable.toString());
            }
        });
    }
}
