/*
 * Loads pages of queued vehicles and publishes them as LiveData for a screen to observe.
 * getCarQueueViewModel writes limit, page number and VIN into one reused parameter map and sends
 * it through CarQueueRepository; its callback then parses the JSON reply with Gson into QueueBean.
 * Rows collect in one backing list, so later pages append to earlier ones unless the caller asks
 * for a clear. Every failure path posts 0 on the failure observable. Both LiveData holders are
 * created only by their getters, so those getters must run before a reply arrives.
 */
package com.welvivik.serverstation.modules.activitycarqueue.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.logging.Logger2;
import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import com.welvivik.serverstation.modules.activitycarqueue.model.CarQueueRepository;
import com.welvivik.serverstation.modules.bean.QueueBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class CarQueueViewModel extends ViewModel {
    private  static final String TAG = CarQueueViewModel.class.getName();
    /**
     * Shared by every call; the same three keys are overwritten each time, so a query never
     * carries values left over from an earlier page.
     */
    private final HashMap<String, Object> params = new HashMap<>();
    private final Gson gson = new Gson();
    /**
     * The same list instance is posted on every update, so observers receive one list that grows
     * across pages.
     */
    private final List<QueueBean.RowsDTO> mOrderList = new ArrayList<>();
    /**
     * Set from the last parsed reply; a failed or empty reply leaves the previous value in place.
     */
    private int orderTotal;

    private MutableLiveData<List<QueueBean.RowsDTO>> mQueueList;
    private MutableLiveData<Integer> mFailedObservable;


    public MutableLiveData<List<QueueBean.RowsDTO>> getQueueList() {
        if (mQueueList == null){
            mQueueList = new MutableLiveData<>();
        }
        return mQueueList;
    }

    public MutableLiveData<Integer> getmFailedObservable() {
        if (mFailedObservable == null){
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
     * With ifClear true the list is replaced, as when reloading page 1; with false the rows are
     * appended, so fetching page 2 of 10 rows after page 1 leaves 20 rows.
     */
    public void getCarQueueViewModel(int limit, int pageNum, String vin, boolean ifClear) {
        params.put("limit",limit);
        params.put("pageNum", pageNum);
        params.put("vin",vin);

        CarQueueRepository.queryActivityVehicle(params, new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                try {
                    Logger2.info(TAG, "请求成功");
                    // An empty body, a null parse result and malformed JSON all end in the same
                    // failure value 0.
                    if (!TextUtils.isEmpty(response)){
                        final QueueBean queueBean = gson.fromJson(response, QueueBean.class);
                        if (queueBean != null){
                            orderTotal = queueBean.getTotal();
                            final List<QueueBean.RowsDTO> rows = queueBean.getRows();
                            // A total of 0 empties and publishes the list even if rows is null, so
                            // an empty result still clears the screen.
                            if (orderTotal == 0){
                                mOrderList.clear();
                                mQueueList.setValue(mOrderList);
                            }


                            if (rows != null) {

                                if (ifClear){
                                    mOrderList.clear();
                                }
                                mOrderList.addAll(rows);
                                mQueueList.setValue(mOrderList);
                            }

                        }else {
                            mFailedObservable.setValue(0);
                        }
                    }else {
                        mFailedObservable.setValue(0);
                    }

                } catch (JsonSyntaxException exception){
                    mFailedObservable.setValue(0);
                    exception.printStackTrace();
                }
            }

            @Override
            public void onFailed(Call call, Throwable t) {
                Logger2.info(TAG, "请求失败"+t.toString());
                mFailedObservable.setValue(0);
            }
        });
    }
}
