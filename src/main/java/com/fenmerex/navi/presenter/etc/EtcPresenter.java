/*
 * Wraps the ETC bill endpoints of the navigation service: listing bills, summing estimated cost,
 * and adding, updating and deleting a bill with an optional picture. Every method follows the same
 * sequence. It reads HttpUtils.getSystemTime once and turns it into a decimal string used as
 * deviceId, then signs the endpoint path with it. It builds the Retrofit call with the user id and
 * auth mode from UserCommondata, stores the call in the inherited mCall and enqueues it. Results
 * arrive asynchronously at a CommonPresenterListener, and a transport error, a null response or
 * body, or a nonzero code all become onFail(null).
 */
package com.fenmerex.navi.presenter.etc;

import com.fenmerex.navi.api.FDNaviInterface;
import com.fenmerex.navi.api.FDNaviService;
import com.fenmerex.navi.model.EtcBillBean;
import com.fenmerex.navi.model.EtcBillListModel;
import com.fenmerex.navi.model.EtcBillModel;
import com.fenmerex.navi.model.EtcSumCostModel;
import com.fenmerex.navi.model.FDBaseModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.utils.BasePresenterImpl;
import com.fenmerex.navi.utils.HttpUtils;
import com.google.gson.Gson;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no state of its own; mCall is reassigned by every method, so after several calls it refers
 * only to the most recent request.
 */
public class EtcPresenter extends BasePresenterImpl {
    public EtcPresenter() {
    }
    /**
     * etc账单信息查询
     */
    public void getEtcBillList(int pageNum, int pageSize, long startTime, long endTime, String hash,CommonPresenterListener<EtcBillListModel> listener) {
        // The one timestamp read is both sent as deviceId and fed into the signature, so both
        // values stay consistent; the path string given to getSignUserId names this method's
        // endpoint and differs in each method.
        long systemTime = HttpUtils.getSystemTime();
        String deviceId = "" + systemTime;
        String sign = HttpUtils.getSignUserId("/user/etc/getetcbilllist", deviceId);
        // pageNum, pageSize, the time range and hash are forwarded unchanged, and the user id
        // becomes a string by concatenation with an empty string.
        mCall = FDNaviService.getFDNaviService().getEtcBillList(pageNum, pageSize, startTime, endTime, 0, hash,"" + UserCommondata.getG_instance().getFdUserId(),
                deviceId, sign, UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new Callback<EtcBillListModel>() {
            @Override
            public void onFailure(Call<EtcBillListModel> call, Throwable throwable) {
                // The exception is only printed; the listener gets null rather than the throwable,
                // so callers cannot tell a network error from a server refusal.
                throwable.printStackTrace();
                listener.onFail(null);
            }

            @Override
            public void onResponse(Call<EtcBillListModel> call, Response<EtcBillListModel> response) {
                // Success needs a non-null response, a non-null body and a code of exactly 0; a
                // code of 1 or -1, for example, goes to onFail(null) and the body is discarded.
                if (null == response || null == response.body() || response.body().getCode()!=0) {
                    listener.onFail(null);
                    return;
                }
                listener.onComplete(response.body());
            }
        });
    }

    /**
     * etc消费总金额查询
     */
    public void getEstimatedCostSum(long startTime, long endTime, String hash, CommonPresenterListener<EtcSumCostModel> listener) {
        long systemTime = HttpUtils.getSystemTime();
        String deviceId = "" + systemTime;
        String sign = HttpUtils.getSignUserId("/user/etc/getestimatedcostsum", deviceId);
        // Uses the same signing and user fields as getEtcBillList, but with only the time range
        // and hash and no paging.
        mCall = FDNaviService.getFDNaviService().getEstimatedCostSum(startTime, endTime,0,  hash, "" + UserCommondata.getG_instance().getFdUserId(),
                        deviceId, sign, UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new Callback<EtcSumCostModel>() {
            @Override
            public void onFailure(Call<EtcSumCostModel> call, Throwable throwable) {
                throwable.printStackTrace();
                listener.onFail(null);
            }

            @Override
            public void onResponse(Call<EtcSumCostModel> call, Response<EtcSumCostModel> response) {
                if (null == response || null == response.body() || response.body().getCode()!=0) {
                    listener.onFail(null);
                    return;
                }
                // On code 0 the whole EtcSumCostModel body is handed over, as in the list query.
                listener.onComplete(response.body());
            }
        });
    }
    /**
     * 添加ETC账单和图片
     */
    public void addEtcBill(EtcBillBean billBean, File file, CommonPresenterListener listener) {
        long systemTime = HttpUtils.getSystemTime();
        String deviceId = "" + systemTime;
        String sign = HttpUtils.getSignUserId("/user/etc/addetcbill", deviceId);
        FDNaviInterface fdNaviInterface = FDNaviService.getFDNaviService();
        // The bill is serialized once with Gson, and the same JSON is passed both as the bill
        // argument and as the "bill" form part.
        String bill = new Gson().toJson(billBean);
        MultipartBody.Builder builder1 = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Adding the bill part first means the builder always has at least one part, which
        // OkHttp's build() requires; it throws IllegalStateException on an empty multipart
        // builder.
        builder1.addFormDataPart("bill",bill);
        // A null or nonexistent file sends no picture part; an existing file is always labelled
        // image/jpg, whatever its real format, and keeps its own name as the filename.
        if (file != null && file.exists()) {
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("image/jpg"), file);
            // MultipartBody.Part is used to send also the actual file name
            builder1.addFormDataPart("picture", file.getName(), requestFile);
        }
        // Only the list of parts from the built body goes to the interface, not the body itself.
        mCall =    fdNaviInterface.addEtcBill(bill,builder1.build().parts(), "" + UserCommondata.getG_instance().getFdUserId(),
                deviceId, sign, UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new Callback<EtcBillModel>() {
            @Override
            public void onFailure(Call<EtcBillModel> call, Throwable throwable) {
                throwable.printStackTrace();
                listener.onFail(null);
            }

            @Override
            public void onResponse(Call<EtcBillModel> call, Response<EtcBillModel> response) {
                if (null == response || null == response.body()|| response.body().getCode()!=0) {
                    listener.onFail(null);
                    return;
                }
                // Success reports null to the listener, so callers learn only that the add
                // succeeded, not what the server stored.
                listener.onComplete(null);
            }
        });
    }

    /**
     * 更新ETC账单和图片
     */
    public void updateEtcBill(EtcBillBean billBean, File file, CommonPresenterListener listener) {
        long systemTime = HttpUtils.getSystemTime();
        String deviceId = "" + systemTime;
        String sign = HttpUtils.getSignUserId("/user/etc/updateetcbill", deviceId);
        FDNaviInterface fdNaviInterface = FDNaviService.getFDNaviService();
        // Builds the bill JSON and multipart parts exactly as addEtcBill does, with the picture
        // part again optional.
        String bill = new Gson().toJson(billBean);
        MultipartBody.Builder builder1 = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder1.addFormDataPart("bill",bill);
        if (file != null && file.exists()) {
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("image/jpg"), file);
            // MultipartBody.Part is used to send also the actual file name
            builder1.addFormDataPart("picture", file.getName(), requestFile);
        }
        mCall =    fdNaviInterface.updateEtcBill(bill,builder1.build().parts(), "" + UserCommondata.getG_instance().getFdUserId(),
                deviceId, sign, UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new Callback<EtcBillModel>() {
            @Override
            public void onFailure(Call<EtcBillModel> call, Throwable throwable) {
                throwable.printStackTrace();
                listener.onFail(null);
            }

            @Override
            public void onResponse(Call<EtcBillModel> call, Response<EtcBillModel> response) {
                if (null == response || null == response.body()|| response.body().getCode()!=0) {
                    listener.onFail(null);
                    return;
                }
                // Unlike addEtcBill, success passes on the bill the server returns through
                // getEtcBill().
                listener.onComplete(response.body().getEtcBill());
            }
        });
    }

    /**
     * 删除ETC账单和图片
     */
    public void deleteEtcBill(String ids,CommonPresenterListener<FDBaseModel> listener) {
        long systemTime = HttpUtils.getSystemTime();
        String deviceId = "" + systemTime;
        String sign = HttpUtils.getSignUserId("/user/etc/deleteetcbill", deviceId);
        // ids is one string passed through as given; no splitting or checking happens here.
        mCall = FDNaviService.getFDNaviService().deleteEtcBill(ids,"" + UserCommondata.getG_instance().getFdUserId(),
                deviceId, sign, UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new Callback<FDBaseModel>() {
            @Override
            public void onFailure(Call<FDBaseModel> call, Throwable throwable) {
                throwable.printStackTrace();
                listener.onFail(null);
            }

            @Override
            public void onResponse(Call<FDBaseModel> call, Response<FDBaseModel> response) {
                if (null == response || null == response.body()|| response.body().getCode()!=0) {
                    listener.onFail(null);
                    return;
                }
                // On code 0 the listener receives the FDBaseModel body itself.
                listener.onComplete(response.body());
            }
        });
    }


}
