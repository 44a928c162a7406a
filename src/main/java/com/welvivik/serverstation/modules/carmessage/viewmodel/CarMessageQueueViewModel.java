/*
 * Loads pages of vehicle message rows from the server and publishes them to observers through
 * LiveData. A caller first obtains the two LiveData objects through their getters, then calls
 * getCarMessageQueueViewModel once per page. That method fills the shared parameter map and hands
 * it to the repository. The callback parses the JSON, stores the server's total in orderTotal, and
 * either adds the rows to one accumulated list or posts 0 on the failure LiveData.
 */
package com.welvivik.serverstation.modules.carmessage.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.logging.Logger2;
import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import com.welvivik.serverstation.modules.bean.CarMessageBean;
import com.welvivik.serverstation.modules.carmessage.model.CarMessageQueueRepository;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class CarMessageQueueViewModel extends ViewModel {
    private final static String TAG = CarMessageQueueViewModel.class.getName();
    /**
     * Reused across requests; every call overwrites the same four keys before the query is sent.
     */
    private final HashMap<String, Object> params = new HashMap<>();
    private final Gson gson = new Gson();
    /**
     * One list holds every loaded page; the same instance is mutated in place and posted to
     * mQueueList each time, so observers always receive the same list object.
     */
    private final List<CarMessageBean.RowsDTO> queue_model = new ArrayList<>();
    private MutableLiveData<List<CarMessageBean.RowsDTO>> mQueueList;
    private MutableLiveData<Integer> mFailedObservable;
    private int orderTotal;

    /**
     * Created lazily here, but the response callback writes to the field directly, so this getter
     * must be called before any request completes.
     */
    public MutableLiveData<List<CarMessageBean.RowsDTO>> getQueueList() {
        if (null == mQueueList) {
            mQueueList = new MutableLiveData<>();
        }
        return mQueueList;
    }

    /**
     * Same lazy creation as getQueueList; it also must be called before a response arrives,
     * because every failure path writes to this field.
     */
    public MutableLiveData<Integer> getmFailedObservable() {
        if (null == mFailedObservable) {
            mFailedObservable = new MutableLiveData<>();
        }
        return mFailedObservable;
    }

    public int getOrderTotal() {
        return orderTotal;
    }

    public void setOrderTotal(int orderTotal) {
        this.orderTotal = orderTotal;
    }

    /**
     * ifClear true replaces the list with this page, and false appends to it. With 10 rows per
     * page, page 1 with ifClear true leaves 10 items, and page 2 with ifClear false leaves 20.
     */
    public void getCarMessageQueueViewModel(int limit, int pageNum, String chassisNo, String engineNo, boolean ifClear) {
        params.put("limit", limit);
        params.put("pageNum", pageNum);
        params.put("chassisNo", chassisNo);
        params.put("engineNo", engineNo);
        CarMessageQueueRepository.MessageQueryActivityVehicle(params, new HttpCallback<String>() {

            @Override
            public void onSuccess(Call call, String response) {
                try {
                    Logger2.info(TAG, "请求成功");
                    if (!TextUtils.isEmpty(response)) {
                        CarMessageBean carMessageBean_Queue = gson.fromJson(response, CarMessageBean.class);
                        if (carMessageBean_Queue != null) {
                            orderTotal = carMessageBean_Queue.getTotal();
                            List<CarMessageBean.RowsDTO> carMessageQueueItem = carMessageBean_Queue.getRows();
                            // A zero total clears the list and posts it empty even when rows is
                            // null, so observers see the list emptied.
                            if(orderTotal == 0) {
                                queue_model.clear();
                                mQueueList.setValue(queue_model);
                            }
                            if (carMessageQueueItem != null) {
                                if(ifClear) {
                                    queue_model.clear();
                                }
                                queue_model.addAll(carMessageQueueItem);
                                mQueueList.setValue(queue_model);
                            }
                        } else {
                            // A null parse result, an empty body, a JSON syntax error and a
                            // network failure all post the same 0, so observers cannot tell these
                            // causes apart.
                            mFailedObservable.setValue(0);
                        }
                    } else {
                        mFailedObservable.setValue(0);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    mFailedObservable.setValue(0);
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                mFailedObservable.setValue(0);
            }
        });
    }
}
