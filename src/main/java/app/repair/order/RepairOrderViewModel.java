/*
 * Each request method reads order fields from orderDetail, serializes a request bean with the
 * shared gson, and reports through an anonymous BaseCallback. Results land in arriveResult,
 * orderFinishLive and picList, and failures in errorCode. The callback classes in this package
 * also parse their replies through this view model's public gson and post into its LiveData
 * fields. orderDetail must hold a value before arriveOrder or finishRepair is called. The arrive
 * coordinates should be assigned before arriveOrder.
 */
package app.repair.order;

import android.text.TextUtils;

import com.welvivik.serverstation.modules.bean.ArriveRequestBean;
import com.welvivik.serverstation.modules.bean.FinishRepairRequestBean;
import com.welvivik.serverstation.modules.bean.RepairOrderDetailBean;
import com.welvivik.serverstation.modules.bean.RepairResponseBean;
import com.welvivik.serverstation.modules.bean.UploadedPicBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import d.y.u;

import app.logging.Logger2;
import app.network.ApiClient;
import app.network.BaseCallback;
import app.repair.adapter.RepairPhotoAdapter;
import app.rescue.upload.RescuePointUploader;
import text.util.TextHelper;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.List;
import retrofit2.Call;

/**
 * Holds repair-order state and sends the arrive, finish and uploaded-picture requests. Results and
 * failure codes go to the MutableLiveData fields below.
 */
public class RepairOrderViewModel extends ViewModel {
    /**
     * Created lazily by getOrderDetail. arriveOrder, finishRepair and UploadPicCallback call
     * getValue() on it directly, so a value must be posted first or they throw
     * NullPointerException.
     */
    public MutableLiveData<RepairOrderDetailBean> orderDetail;
    public MutableLiveData<Boolean> customerCare;
    public MutableLiveData<RepairResponseBean> orderFinishLive;
    public MutableLiveData<RepairResponseBean> departResult;
    public MutableLiveData<RepairResponseBean> arriveResult;
    public MutableLiveData<List<UploadedPicBean>> picList;
    public int uploadIndex;
    /**
     * Copied unchanged into both the arrive and the finish request.
     */
    public int picGroupId;
    /**
     * The arrive and finish onError paths and the callback classes set 90000, while
     * fetchUploadedPics sets 90010, so observers can tell a failed picture-list fetch apart.
     */
    public MutableLiveData<Integer> errorCode;
    public final String[] arrivePhotoNames = {"*服务车、技师和服务站合照", "*服务站照片", "*服务车里程表"};
    public final String[] finishPhotoNames = {"*服务车、技师和故障车合照", "*服务车里程表"};
    public final String[] checkPhotoNames = {"*整车45度照片", "*车架号", "*里程表", "*车辆铭牌照片"};
    public final String[] satisfactionPhotoNames = {"客户关怀餐补照片"};
    public final String[] trainingPhotoNames = {"客户签字的培训单", "培训过程中的驾驶员合影"};

    public RepairPhotoAdapter repository = null;

    /**
     * Both coordinates start at -1, and arriveOrder sends whatever they hold, so a caller that
     * never assigns them sends -1 for each.
     */
    public double arriveLongitude = -1;
    public double arriveLatitude = -1;

    public double getArriveLatitude() {
        return arriveLatitude;
    }
    public double getArriveLongitude() {
        return arriveLongitude;
    }

    /**
     * Public because the callback classes in this package parse their replies through
     * viewModel.gson.
     */
    public final Gson gson;

    public RepairOrderViewModel() {
        gson = new Gson();
    }

    /**
     * Returns the same instance on every call after the first, so observers and posters share one
     * LiveData.
     */
    public MutableLiveData<RepairOrderDetailBean> getOrderDetail() {
        if (orderDetail == null) {
            orderDetail = new MutableLiveData<>();
        }
        return orderDetail;
    }

    /**
     * Static so the callback classes can log under the same tag without holding a view model
     * instance.
     */
    public static String getLogTag() {
        return "e.a.e.d.q.f.p";
    }

    /**
     * Assembles an arrive request from orderDetail, the stored coordinates and the current time in
     * epoch milliseconds, then posts it asynchronously. The result arrives later in arriveResult.
     */
    public void arriveOrder(String orderId) {
        ArriveRequestBean bean = new ArriveRequestBean();
        bean.setUniqueId(orderId);
        bean.setArriveTime(System.currentTimeMillis());
        bean.setArriveLatitude(arriveLatitude);
        bean.setArriveLongitude(arriveLongitude);
        bean.setRoId(orderDetail.getValue().getRoId());
        bean.setRoNo(orderDetail.getValue().getRoNo());
        bean.setPicNum(0);
        bean.setPicGroupId(picGroupId);
        // rpMaxIndex is whatever RescuePointUploader reports as the next index for this order
        // number at the moment of the call.
        bean.setRpMaxIndex(RescuePointUploader.getInstance().getNextIndex(orderDetail.getValue().getRoNo()));
        bean.setAssignId(orderDetail.getValue().getAssignId());
        bean.setAssignNo(orderDetail.getValue().getAssignNo());
        //到达维修点
        bean.setStatus(12151008);
        bean.setRemark(orderDetail.getValue().getRemark());
        bean.setFromType(orderDetail.getValue().getFromType());
        String model = gson.toJson(bean);
        // The anonymous callback reads gson, arriveResult and errorCode from this view model, so
        // it keeps the view model reachable until the call completes.
        BaseCallback callback = new BaseCallback() {
            @Override
            public void onError(Call call, Throwable t) {
                Logger2.error(getLogTag(), TextHelper.startBuilder("onFailed").append(t.toString()).toString());
                errorCode.setValue(90000);
            }

            @Override
            public void onSuccess(Call call, Object bodyObj) {
                String body = (String)bodyObj;
                // An empty or null body posts nothing and reports no error.
                if (!TextUtils.isEmpty(body)) {
                    Logger2.debug(getLogTag(), "orderArrive onSuccess!");
                    try {
                        RepairResponseBean bean = gson.fromJson(body, RepairResponseBean.class);
                        arriveResult.setValue(bean);
                    } catch (Exception e) {
                        // A parse failure reaches this branch and leaves errorCode untouched,
                        // unlike onError.
                        Logger2.error(getLogTag(), TextHelper.startBuilder("JsonSyntaxException").append(e.toString()).toString());
                        u.G0("服务器数据错误，请联系管理员");
                    }
                }
            }
        };
        // OkHttp encodes the string with the charset named in the media type, here UTF-8, so
        // non-ASCII text in fields such as remark is sent as UTF-8.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), model);
        Call bind = ApiClient.getApiService().postBody(requestBody);
        // enqueue returns at once and the callback runs when the response or failure arrives;
        // because it calls setValue, it must be delivered on the main thread.
        bind.enqueue(callback);
    }

    //完成维修
    public void finishRepair(String repairCode, int forceEnd) {
        // Builds the same request shape as arriveOrder, adding forceEnd and repairManRole and
        // leaving out coordinates. forceEnd is passed through unchanged.
        FinishRepairRequestBean bean = new FinishRepairRequestBean();
        bean.setUniqueId(repairCode);
        bean.setFinishedTime(System.currentTimeMillis());
        bean.setRoId(orderDetail.getValue().getRoId());
        bean.setRoNo(orderDetail.getValue().getRoNo());
        bean.setPicNum(0);
        bean.setPicGroupId(picGroupId);
        bean.setRpMaxIndex(RescuePointUploader.getInstance().getNextIndex(orderDetail.getValue().getRoNo()));
        bean.setForceEnd(forceEnd);
        bean.setAssignId(orderDetail.getValue().getAssignId());
        bean.setAssignNo(orderDetail.getValue().getAssignNo());
        //完成维修
        bean.setStatus(12151010);
        bean.setRemark(orderDetail.getValue().getRemark());
        bean.setFromType(orderDetail.getValue().getFromType());
        bean.setRepairManRole(orderDetail.getValue().getRepairManRole());
        String json = gson.toJson(bean);
        BaseCallback callback = new BaseCallback() {
            @Override
            public void onError(Call call, Throwable t) {
                Logger2.error(getLogTag(), TextHelper.startBuilder("orderFinishRepair onFailed").append(t.toString()).toString());
                errorCode.setValue(90000);
            }

            @Override
            public void onSuccess(Call call, Object bodyObj) {
                String body = (String)bodyObj;
                if (!TextUtils.isEmpty(body)) {
                    Logger2.debug(getLogTag(), "orderFinishRepair onSuccess!");
                    try {
                        RepairResponseBean responseBean = gson.fromJson(body, RepairResponseBean.class);
                        orderFinishLive.setValue(responseBean);
                    } catch (Exception e) {
                        Logger2.error(getLogTag(), TextHelper.startBuilder("JsonSyntaxException").append(e.toString()).toString());
                        u.G0("服务器数据错误，请联系管理员");
                    }
                }
            }
        };
        // Unlike arriveOrder, the JSON is handed to u.v0 together with the callback instead of
        // being posted through ApiClient here.
        u.v0(json, callback);
    }

    //后台获取的已经上传的照片信息
    public void fetchUploadedPics(String roId) {
        // Replies go to picList. Both transport and parse failures set errorCode to 90010 rather
        // than 90000.
        BaseCallback callback = new BaseCallback() {
            @Override
            public void onError(Call call, Throwable t) {
                Logger2.error(getLogTag(), TextHelper.startBuilder("JsonSyntaxException: ").append(t.toString()).toString());
                errorCode.setValue(90010);
            }

            @Override
            public void onSuccess(Call call, Object bodyObj) {
                String body = (String)bodyObj;
                if (!TextUtils.isEmpty(body)) {
                    Logger2.debug(getLogTag(), "getAllFile onSuccess!");
                    try {
                        // UploadedPicsTypeToken carries List<UploadedPicBean>, so Gson builds a
                        // typed list.
                        List<UploadedPicBean> temp = gson.fromJson(body, new UploadedPicsTypeToken().getType());
                        picList.setValue(temp);
                    } catch (JsonSyntaxException e) {
                        Logger2.error(getLogTag(), TextHelper.startBuilder("JsonSyntaxException: ").append(e.toString()).toString());
                        errorCode.setValue(90010);
                    }
                }
            }
        };
        // UploadPicCallback calls this after each upload attempt to refresh picList for the
        // order's roId.
        u.E(roId, callback);
    }
}
