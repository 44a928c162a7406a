/*
 * Holds the order-application state as LiveData fields that the callbacks in this package fill,
 * plus the OrderApplyBean to send. The check callbacks (station, VIN, roType, service) end either
 * by setting loadingDone or by calling submitOrder, which serializes orderApply to JSON and posts
 * it. In the shown code loadingDone only ever receives true, marking that a request chain has
 * stopped.
 */
package app.orderapply;

import android.text.TextUtils;

import com.welvivik.serverstation.modules.bean.ActivityListBean;
import com.welvivik.serverstation.modules.bean.FaultInfoBean;
import com.welvivik.serverstation.modules.bean.FaultPicInfoBean;
import com.welvivik.serverstation.modules.bean.FundBean;
import com.welvivik.serverstation.modules.bean.OrderApplyBean;
import com.welvivik.serverstation.modules.bean.VinInfoBean;
import com.welvivik.serverstation.modules.orderapply.event.OrderApplyCallback;
import com.google.gson.Gson;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import d.y.u;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.List;

import retrofit2.Call;

import org.json.JSONObject;

import app.eventbus.EventBusManager;
import app.network.ApiClient;
import app.network.BaseCallback;

public class OrderApplyViewModel extends ViewModel {
    public MutableLiveData<VinInfoBean> vinInfo = new MutableLiveData<>();
    public MutableLiveData<Boolean> loadingDone = new MutableLiveData<>();
    public MutableLiveData<ActivityListBean> activityList = new MutableLiveData<>();
    public MutableLiveData<List<FundBean>> fundList = new MutableLiveData<>();
    public MutableLiveData<Boolean> repairAllowed = new MutableLiveData<>();
    public MutableLiveData<Boolean> serviceBlocked = new MutableLiveData<>();
    /**
     * Plain field, not LiveData: it must hold the finished order before submitOrder runs, because
     * Gson serializes whatever it contains at that moment.
     */
    public OrderApplyBean orderApply;
    public MutableLiveData<List<FaultPicInfoBean>> faultPicList = new MutableLiveData<>();
    public MutableLiveData<List<FaultInfoBean>> faultInfoList;

    public void submitOrder() {
        // A new callback is built for each submission and reaches this view model's loadingDone
        // through the enclosing instance.
        final BaseCallback submitCallback = new BaseCallback() {

            @Override
            public void onError(Call httpCall, Throwable throwable) {

                //返回错误->没有errorMsg则显示工单申请失败
                try {
                    // The error message is read as JSON: a blank message, text that is not JSON
                    // (the JSONException lands in the catch) or JSON without an errorMsg key all
                    // lead to u.F0 with the application-failed text, while JSON carrying errorMsg
                    // makes no call here.
                    if (!TextUtils.isEmpty(throwable.getMessage())) {
                        JSONObject jsonObject = new JSONObject(throwable.getMessage());
                        if (!jsonObject.has("errorMsg")) {
                            u.F0("工单申请失败");
                        }
                    } else {
                        u.F0("工单申请失败");
                    }
                } catch (Exception e) {
                    u.F0("工单申请失败");
                }
                // Runs after every error branch, including the caught exception, so any failed
                // submission ends the loading chain.
                loadingDone.setValue(true);

            }

            @Override
            public void onSuccess(Call httpCall, Object result) {
                u.G0("工单申请成功");
                // On success, after u.G0 receives the success text, an OrderApplyCallback flagged
                // true is posted through EventBusManager for its subscribers.
                OrderApplyCallback callback = new OrderApplyCallback();
                callback.setSuccess(true);
                EventBusManager.post(callback);
            }
        };

        String orderStr = new Gson().toJson(orderApply);
        // The body carries an explicit UTF-8 JSON media type, so non-ASCII text in the order keeps
        // its encoding.
        RequestBody orderRb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), orderStr);
        ApiClient.getApiService().submitOrderApply(orderRb).enqueue(submitCallback);

    }


}
