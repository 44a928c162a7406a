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

import i.b0;
import i.c0;
import i.h0;
import i.j0;

import java.io.File;
import java.util.List;

import m.d_2;
import m.f_2;

/**
 * Wraps the report server calls. Each request is signed over its path and a timestamp in seconds.
 * The optional callback gets null when the network call fails.
 */
public class UploadRequest extends BasePresenterImpl {


    public interface GetListNumCallBack {
        void onEvent(m.b0<ReportAccidentModel> response);
    }

    public interface GetAccidentListCallBack {
        void onEvent(m.b0<ReportAccidentModel> response);
    }

    public interface UploadCallBack {
        void onEvent(m.b0<ReportAccidentModel> response);
    }

    public interface CancelUploadCallBack {
        void onEvent(m.b0<ReportAccidentModel> response);
    }

    public void reportAccident(final BaseBean bean, final UploadCallBack result) {
        // Milliseconds divided by 1000 as text, for example 1700000000123 gives "1700000000".
        String timeStamp = System.currentTimeMillis() / 1000 + "";
        // The signed path has to be the path of the endpoint being called.
        String sign = HttpUtils.getSignUserId("/user/myreport/reportaccident", timeStamp);
        FDNaviInterface fdService = FDNaviService.getFDNaviService();
        ReportAccidentModel.AccidentBean accidentBean = UploadUtils.changeBean2Http(bean);
        // A bean that cannot be converted ends the call at once with a null result, and no request
        // is sent.
        if (accidentBean == null) {
            if (result != null) {
                result.onEvent(null);
            }
            return;
        }
        String accidentJson = new Gson().toJson(accidentBean);
        // multipart form: optional picture plus the accident as JSON
        c0.a multiBuild = new c0.a();
        multiBuild.e(c0.h_3);
        String pic = UploadUtils.getPic(bean);
        // The picture part is added only when the bean's type has a non-empty picture path. Type 6
        // and unknown types send only the accident field.
        if (!TextUtils.isEmpty(pic)) {
            File picFile = new File(pic);
            h0 pictureRequesBody = h0.c(b0.d("image/jpg"), picFile);
            multiBuild.b("filename", picFile.getName(), pictureRequesBody);
        }
        multiBuild.a("accident", accidentJson);
        c0 requestBody = multiBuild.d();
        List<c0.c_2> parts = requestBody.f;
        // Each request overwrites mCall, so it always refers to the latest call made through this
        // instance.
        mCall = fdService.reportAccident(TextHelper.appendUserId(new StringBuilder(), ""), timeStamp, sign, parts, UserCommondata.getG_instance().getAuthMode());
        mCall.m(new f_2<j0>() {
            @Override
            public void onFailure(d_2<j0> call, Throwable t) {
                t.printStackTrace();
                if (result != null) {
                    result.onEvent(null);
                }
            }

            @Override
            public void onResponse(d_2<j0> call, m.b0<j0> response) {
                if (result != null) {
                    result.onEvent(null);
                }
            }
        });
    }


    public static UploadRequest g_instance;

    /**
     * Lazily creates one shared instance on the first call.
     */
    public static UploadRequest getInstance() {
        if (g_instance == null) {
            g_instance = new UploadRequest();
        }
        return g_instance;
    }

    /**
     * Identifies the user by the numeric id from the user info model and sends no auth mode,
     * unlike reportAccident and getAccidentList.
     */
    public void getAccidentCount(final GetListNumCallBack result) {
        String timeStamp = TextHelper.appendSystemTime(new StringBuilder(), "");
        String sign = HttpUtils.getSignUserId("/user/myreport/getaccidentcount", timeStamp);
        FDNaviInterface fdService = FDNaviService.getFDNaviService();
        mCall = fdService.getAccidentCount("" + UserCommondata.getG_instance().getUserInfoModel().getUserId(), timeStamp, sign);
        mCall.m(new f_2<ReportAccidentModel>() {
            @Override
            public void onFailure(d_2<ReportAccidentModel> call, Throwable t) {
                t.printStackTrace();
                if (result != null) {
                    result.onEvent(null);
                }
            }

            @Override
            public void onResponse(d_2<ReportAccidentModel> call, m.b0<ReportAccidentModel> response) {
                if (result != null) {
                    result.onEvent(response);
                }
            }
        });
    }

    /**
     * pageStart and pageSize are sent unchanged. Any response the server returns is passed through
     * as is.
     */
    public void getAccidentList(int pageStart, int pageSize, final GetAccidentListCallBack getAccidentListCallBack) {
        String timeStamp = TextHelper.appendSystemTime(new StringBuilder(), "");
        String sign = HttpUtils.getSignUserId("/user/myreport/getaccidentlist", timeStamp);
        FDNaviInterface fdService = FDNaviService.getFDNaviService();
        String fdUserId = TextHelper.appendUserId(new StringBuilder(), "");
        mCall = fdService.getAccidentList(fdUserId, timeStamp, sign, pageStart, pageSize, UserCommondata.getG_instance().getAuthMode());
        mCall.m(new f_2<ReportAccidentModel>() {
            @Override
            public void onFailure(d_2<ReportAccidentModel> call, Throwable t) {
                t.printStackTrace();
                if (getAccidentListCallBack != null) {
                    getAccidentListCallBack.onEvent(null);
                }
            }

            @Override
            public void onResponse(d_2<ReportAccidentModel> call, m.b0<ReportAccidentModel> response) {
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
        mCall.m(new f_2<ReportAccidentModel>() {
            @Override
            public void onFailure(d_2<ReportAccidentModel> call, Throwable t) {
                t.printStackTrace();
                if (result != null) {
                    result.onEvent(null);
                }
            }

            @Override
            public void onResponse(d_2<ReportAccidentModel> call, m.b0<ReportAccidentModel> response) {
                if (result != null) {
                    result.onEvent(response);
                }
            }
        });
    }
}
