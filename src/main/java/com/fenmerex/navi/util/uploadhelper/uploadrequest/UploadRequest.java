/*
 * Sends accident reports to the server and fetches, counts and revokes them, all as asynchronous
 * Retrofit calls whose outcome goes to a callback the caller supplies. Each request signs its
 * endpoint path with a timestamp through HttpUtils, builds the call on the service from
 * FDNaviService, and stores it in mCall before enqueuing. Callbacks get null when the request
 * fails or cannot be built, and a Response otherwise. Only reportAccident converts the raw body
 * itself; the other calls pass Retrofit's Response on unchanged. A null callback is allowed and
 * receives nothing.
 */
package com.fenmerex.navi.util.uploadhelper.uploadrequest;

import android.text.TextUtils;

import com.fenmerex.navi.api.FDNaviInterface;
import com.fenmerex.navi.api.FDNaviService;
import com.fenmerex.navi.model.ReportAccidentModel;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.util.uploadhelper.bean.BaseBean;
import com.fenmerex.navi.utils.BasePresenterImpl;
import com.fenmerex.navi.utils.HttpUtils;
import com.google.gson.Gson;

import text.util.TextHelper;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.io.File;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadRequest extends BasePresenterImpl {


    public interface GetListNumCallBack {
        void onEvent(Response<ReportAccidentModel> response);
    }

    public interface GetAccidentListCallBack {
        void onEvent(Response<ReportAccidentModel> response);
    }

    public interface UploadCallBack {
        void onEvent(Response<ReportAccidentModel> response);
    }

    public interface CancelUploadCallBack {
        void onEvent(Response<ReportAccidentModel> response);
    }

    /**
     * The timestamp is in seconds: 12,345,678 ms gives "12345". The same string goes into both the
     * sign and the request, so the two agree.
     */
    public void reportAccident(final BaseBean bean, final UploadCallBack result) {
        String timeStamp = System.currentTimeMillis() / 1000 + "";
        String sign = HttpUtils.getSignUserId("/user/myreport/reportaccident", timeStamp);
        FDNaviInterface fdService = FDNaviService.getFDNaviService();
        ReportAccidentModel.AccidentBean accidentBean = UploadUtils.changeBean2Http(bean);
        // changeBean2Http returns null only for a null bean; in that case the callback gets null
        // and nothing is sent.
        if (accidentBean == null) {
            if (result != null) {
                result.onEvent(null);
            }
            return;
        }
        String accidentJson = new Gson().toJson(accidentBean);
        // multipart form: optional picture plus the accident as JSON
        MultipartBody.Builder multiBuild = new MultipartBody.Builder();
        multiBuild.setType(MultipartBody.FORM);
        // getPic yields "" for beans without a picture, so the file part is added only when a path
        // is set. The file itself is read when the body is written, not here.
        String pic = UploadUtils.getPic(bean);
        if (!TextUtils.isEmpty(pic)) {
            File picFile = new File(pic);
            RequestBody pictureRequesBody = RequestBody.create(MediaType.parse("image/jpg"), picFile);
            multiBuild.addFormDataPart("filename", picFile.getName(), pictureRequesBody);
        }
        multiBuild.addFormDataPart("accident", accidentJson);
        MultipartBody requestBody = multiBuild.build();
        // The parts, not the built body, are handed to the service method.
        List<MultipartBody.Part> parts = requestBody.parts();
        // The seconds timestamp and its sign go along with the user id and the auth mode from
        // UserCommondata.
        mCall = fdService.reportAccident(TextHelper.appendUserId(new StringBuilder(), ""), timeStamp, sign, parts, UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network errors and cancellations arrive here and are reported as null.
                t.printStackTrace();
                if (result != null) {
                    result.onEvent(null);
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (result != null) {
                    // A non-2xx reply is passed on as an error Response carrying the server's
                    // error body.
                    if (!response.isSuccessful()) {
                        result.onEvent(Response.<ReportAccidentModel>error(response.errorBody(), response.raw()));
                        return;
                    }
                    ReportAccidentModel model = null;
                    // body.string() reads the whole body, which can be consumed only once.
                    ResponseBody body = response.body();
                    if (body != null) {
                        try {
                            // A body that fails to parse leaves model null, yet the callback still
                            // gets a success Response holding null.
                            model = new Gson().fromJson(body.string(), ReportAccidentModel.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    result.onEvent(Response.success(model, response.raw()));
                }
            }
        });
    }


    public static UploadRequest g_instance;

    /**
     * Created lazily on the first call.
     */
    public static UploadRequest getInstance() {
        if (g_instance == null) {
            g_instance = new UploadRequest();
        }
        return g_instance;
    }

    public void getAccidentCount(final GetListNumCallBack result) {
        String timeStamp = TextHelper.appendSystemTime(new StringBuilder(), "");
        String sign = HttpUtils.getSignUserId("/user/myreport/getaccidentcount", timeStamp);
        FDNaviInterface fdService = FDNaviService.getFDNaviService();
        // The user id here comes from the user info model, while reportAccident and
        // getAccidentList use TextHelper.appendUserId.
        mCall = fdService.getAccidentCount("" + UserCommondata.getG_instance().getUserInfoModel().getUserId(), timeStamp, sign);
        mCall.enqueue(new Callback<ReportAccidentModel>() {
            @Override
            public void onFailure(Call<ReportAccidentModel> call, Throwable t) {
                t.printStackTrace();
                if (result != null) {
                    result.onEvent(null);
                }
            }

            @Override
            public void onResponse(Call<ReportAccidentModel> call, Response<ReportAccidentModel> response) {
                if (result != null) {
                    // Non-2xx replies reach the callback too, so callers must check isSuccessful.
                    result.onEvent(response);
                }
            }
        });
    }

    /**
     * pageStart and pageSize are forwarded as given; no range is checked here.
     */
    public void getAccidentList(int pageStart, int pageSize, final GetAccidentListCallBack getAccidentListCallBack) {
        String timeStamp = TextHelper.appendSystemTime(new StringBuilder(), "");
        String sign = HttpUtils.getSignUserId("/user/myreport/getaccidentlist", timeStamp);
        FDNaviInterface fdService = FDNaviService.getFDNaviService();
        String fdUserId = TextHelper.appendUserId(new StringBuilder(), "");
        mCall = fdService.getAccidentList(fdUserId, timeStamp, sign, pageStart, pageSize, UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new Callback<ReportAccidentModel>() {
            @Override
            public void onFailure(Call<ReportAccidentModel> call, Throwable t) {
                t.printStackTrace();
                if (getAccidentListCallBack != null) {
                    getAccidentListCallBack.onEvent(null);
                }
            }

            @Override
            public void onResponse(Call<ReportAccidentModel> call, Response<ReportAccidentModel> response) {
                if (getAccidentListCallBack != null) {
                    getAccidentListCallBack.onEvent(response);
                }
            }
        });
    }

    public void revokeAccident(int accidentId, final CancelUploadCallBack result) {
        String timeStamp = TextHelper.appendSystemTime(new StringBuilder(), "");
        String sign = HttpUtils.getSignUserId("/user/myreport/revokeaccident", timeStamp);
        FDNaviInterface fdService = FDNaviService.getFDNaviService();
        mCall = fdService.revokeAccident("" + UserCommondata.getG_instance().getUserInfoModel().getUserId(), timeStamp, sign, accidentId);
        mCall.enqueue(new Callback<ReportAccidentModel>() {
            @Override
            public void onFailure(Call<ReportAccidentModel> call, Throwable t) {
                t.printStackTrace();
                if (result != null) {
                    result.onEvent(null);
                }
            }

            @Override
            public void onResponse(Call<ReportAccidentModel> call, Response<ReportAccidentModel> response) {
                if (result != null) {
                    result.onEvent(response);
                }
            }
        });
    }
}
