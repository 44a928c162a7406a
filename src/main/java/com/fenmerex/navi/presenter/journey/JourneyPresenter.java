/*
 * Wraps the user history (journey) endpoints: add, delete, page through, fetch by ids, update,
 * anchor and remove entries. Each method signs its endpoint path with a timestamp-based deviceId,
 * issues the Retrofit call with the user id and auth mode, stores it in the inherited mCall and
 * enqueues a FenmeRexCallBack. Results are read from that callback's data field after the base
 * callback method has run. Every path ends by dismissing the Loading indicator identified by
 * loadId. Add, delete and update report failures to the listener, while the query, anchor and
 * remove methods report success only.
 */
package com.fenmerex.navi.presenter.journey;

import com.fenmerex.navi.api.FDNaviInterface;
import com.fenmerex.navi.api.FDNaviService;
import com.fenmerex.navi.model.FDStringModel;
import com.fenmerex.navi.model.JourneyHistoryDeleteModel;
import com.fenmerex.navi.model.JourneyHistoryListModel;
import com.fenmerex.navi.model.JourneyHistoryModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.FenmeRexCallBack;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.utils.BasePresenterImpl;
import com.fenmerex.navi.utils.HttpUtils;
import com.google.gson.Gson;
import com.ellaza.android.util.Loading;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 行程记录
 */

public class JourneyPresenter extends BasePresenterImpl {
    public static final int CAR_HASH=1;
    public static final int HISTORY_TYPE_SETTING = 100;
    public static final int HISTORY_TYPE_FAVORITE = 200;
    public static final int HISTORY_TYPE_SUGGESTION = 300;
    public static final int HISTORY_TYPE_ELECTRON_EYE = 400;
    public static final int HISTORY_TYPE_CAR = 500;
    public static final int HISTORY_TYPE_DESTINATION = 700;
    public JourneyPresenter() {
    }

    /**
     * 行程增加
     * @param dataBeanX
     * @param loadId
     * @param commonPresenterListener
     */
    public void addHistory(JourneyHistoryModel.DataBeanX dataBeanX, int loadId, CommonPresenterListener commonPresenterListener){
        long time = System.currentTimeMillis()/1000;
        long systemTime = HttpUtils.getSystemTime();
        String deviceId = "" + systemTime;
        String sign = HttpUtils.getSignUserId("/user/history/addhistory", deviceId);

        FDNaviInterface fdNaviInterface = FDNaviService.getFDNaviService();
        String s = new Gson().toJson(dataBeanX);
        // dataBeanX itself goes to the interface as the request argument; the user id here comes
        // from getFdUserId().
        mCall = fdNaviInterface.addHistory("" + UserCommondata.getG_instance().getFdUserId(),
                deviceId, sign, dataBeanX, UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new FenmeRexCallBack<JourneyHistoryModel>() {
            @Override
            public void onFailure(Call<JourneyHistoryModel> call, Throwable t) {
                // The base onFailure runs first, then the listener receives data as the callback
                // holds it at that point.
                super.onFailure(call, t);
                t.printStackTrace();
                commonPresenterListener.onFail(data);
                Loading.dismiss(loadId);

            }
            @Override
            public void onResponse(Call<JourneyHistoryModel> call, Response<JourneyHistoryModel> response) {
                super.onResponse(call, response);
                // Null data or a nonzero code is a failure. On code 0 the returned hash is saved
                // with setUserNaviSettingHash before onComplete, so a listener reading
                // UserCommondata already sees the new hash.
                if (data == null || data.getCode()!=0) {
                    commonPresenterListener.onFail(data);
                } else {
                    UserCommondata.getG_instance().setUserNaviSettingHash(data.getHash());
                    commonPresenterListener.onComplete(data);
                }
                // The dismissal comes after the listener call on both branches.
                Loading.dismiss(loadId);
            }

        });
    }

    /**
     * 行程删除
     * @param type
     * @param ids
     * @param loadId
     * @param commonPresenterListener
     */
    public void deleteHistory(int type,List<String> ids, int loadId, CommonPresenterListener commonPresenterListener){
        // Builds a comma-separated id string, skipping null entries and the string "0". For
        // example, ["12", null, "0", "7"] gives "12,7", and a list with only skipped entries
        // yields an empty string that is still sent; ids itself must not be null.
        String arrayId = "";
        for (int i = 0; i <ids.size() ; i++) {
            String s = ids.get(i);
            if(s!=null&&!s.equals("0")){
            if(arrayId.equals("")){
                arrayId+=s;
            }else{
                arrayId+=","+s;
            }
            }
        }
        long systemTime = HttpUtils.getSystemTime();
        String deviceId = "" + systemTime;
        String sign = HttpUtils.getSignUserId("/user/history/deletehistory", deviceId);
        // This method and the two query methods take the user id from
        // getUserInfoModel().getUserId(), while the others use getFdUserId(), so this path needs a
        // user info model to be present.
        mCall = FDNaviService.getFDNaviService().deleteHistory("" + UserCommondata.getG_instance().getUserInfoModel().getUserId(),
                deviceId, sign, type,arrayId, UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new FenmeRexCallBack<JourneyHistoryDeleteModel>() {
            @Override
            public void onFailure(Call<JourneyHistoryDeleteModel> call, Throwable t) {
                t.printStackTrace();
                // On a transport failure the listener receives whatever data the callback
                // currently holds.
                commonPresenterListener.onFail(data);
                Loading.dismiss(loadId);

            }
            @Override
            public void onResponse(Call<JourneyHistoryDeleteModel> call, Response<JourneyHistoryDeleteModel> response) {
                super.onResponse(call, response);
                // Same rule as addHistory, null data or a nonzero code fails, but nothing is
                // written to UserCommondata on success.
                if (data == null || data.getCode()!=0) {
                    commonPresenterListener.onFail(data);
                } else {
                    commonPresenterListener.onComplete(data);
                }
                Loading.dismiss(loadId);
            }

        });
    }
    /**
     * 行程查询
     * @param pageNo
     * @param pageSize
     * @param type
     * @param loadId
     * @param commonPresenterListener
     */
    public void getHistory(int pageNo,int pageSize,int type, int loadId, CommonPresenterListener commonPresenterListener){
        long systemTime = HttpUtils.getSystemTime();
        String deviceId = "" + systemTime;
        String sign = HttpUtils.getSignUserId("/user/history/gethistorylist", deviceId);
        // pageNo, pageSize and type go straight into the query together with the signing fields.
        mCall = FDNaviService.getFDNaviService().getHistory("" + UserCommondata.getG_instance().getUserInfoModel().getUserId(),
                deviceId, sign, pageNo,pageSize,type,UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new FenmeRexCallBack<JourneyHistoryListModel>() {
            @Override
            public void onResponse(Call<JourneyHistoryListModel> call, Response<JourneyHistoryListModel> response) {
                super.onResponse(call, response);
                // Only non-null data with code 0 reaches the listener; any other response, and any
                // failure below, calls neither onComplete nor onFail, so a caller waiting on the
                // listener gets no signal in those cases.
                if (data != null && data.getCode()==0) {
                    commonPresenterListener.onComplete(data);
                }
                Loading.dismiss(loadId);
            }

            @Override
            public void onFailure(Call<JourneyHistoryListModel> call, Throwable t) {
                super.onFailure(call, t);
               t.printStackTrace();
                // Failure only prints the error and dismisses the loading indicator.
                Loading.dismiss(loadId);

            }
        });
    }
    /**
     * 按id查询行程
     * @param type
     * @param ids
     * @param loadId
     * @param commonPresenterListener
     */
    public void getHistoryByIds(int type, String ids, int loadId, CommonPresenterListener commonPresenterListener){
        long systemTime = HttpUtils.getSystemTime();
        String deviceId = "" + systemTime;
        String sign = HttpUtils.getSignUserId("/user/history/gethistorybyids", deviceId);
        // ids is sent as one string as given, unlike deleteHistory, which builds the comma-joined
        // string from a list itself.
        mCall = FDNaviService.getFDNaviService().getHistoryByIds("" + UserCommondata.getG_instance().getUserInfoModel().getUserId(),
                deviceId, sign, type,ids, UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new FenmeRexCallBack<JourneyHistoryListModel>() {
            @Override
            public void onResponse(Call<JourneyHistoryListModel> call, Response<JourneyHistoryListModel> response) {
                super.onResponse(call, response);
                // Uses the same success-only reporting as getHistory.
                if (data != null && data.getCode()==0) {
                    commonPresenterListener.onComplete(data);
                }
                Loading.dismiss(loadId);
            }
            @Override
            public void onFailure(Call<JourneyHistoryListModel> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                Loading.dismiss(loadId);
            }
        });
    }

    /**
     * 行程修改
     * @param dataBeanX
     * @param loadId
     * @param commonPresenterListener
     */
    public void updateHistory(JourneyHistoryModel.DataBeanX dataBeanX, int loadId, CommonPresenterListener commonPresenterListener) {
        long systemTime = HttpUtils.getSystemTime();
        String deviceId = "" + systemTime;
        String sign = HttpUtils.getSignUserId("/user/history/updatehistory", deviceId);
        mCall = FDNaviService.getFDNaviService().updateHistory("" + UserCommondata.getG_instance().getFdUserId(),
                deviceId, sign, dataBeanX,UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new FenmeRexCallBack<JourneyHistoryModel>() {
            @Override
            public void onFailure(Call<JourneyHistoryModel> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                commonPresenterListener.onFail(data);
                Loading.dismiss(loadId);
            }
            @Override
            public void onResponse(Call<JourneyHistoryModel> call, Response<JourneyHistoryModel> response) {
                super.onResponse(call, response);
                // Code 0 completes, while null data or any other code fails; unlike addHistory, no
                // hash is stored.
                if (data != null &&data.getCode()==0) {
                    commonPresenterListener.onComplete(data);
                } else {
                    commonPresenterListener.onFail(data);
                }
                Loading.dismiss(loadId);
            }

        });
    }

    /**
     * 历史位置锚点
     * @param destItemId
     * @param loadId
     * @param commonPresenterListener
     */
    public void historyAnchor(int destItemId, int loadId, CommonPresenterListener commonPresenterListener){
        long systemTime = HttpUtils.getSystemTime();
        String deviceId = "" + systemTime;
        String sign = HttpUtils.getSignUserId("/user/history/historyanchor", deviceId);

        // destItemId is the only request parameter besides the signing and user fields.
        mCall = FDNaviService.getFDNaviService().historyAnchor("" + UserCommondata.getG_instance().getFdUserId(),
                deviceId, sign, destItemId, UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new FenmeRexCallBack<FDStringModel>() {
            @Override
            public void onFailure(Call<FDStringModel> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                // Failures only dismiss the loading indicator; the listener is not called.
                Loading.dismiss(loadId);

            }
            @Override
            public void onResponse(Call<FDStringModel> call, Response<FDStringModel>  response) {
                super.onResponse(call, response);
                // Only non-null data with code 0 counts as success here; a nonzero code does not
                // reach onComplete.
                if (data != null && data.getCode()==0) {
                    commonPresenterListener.onComplete(data);

                }
                Loading.dismiss(loadId);
            }

        });
    }

    /**
     * 移除历史记录
     * @param destItemId
     * @param loadId
     * @param commonPresenterListener
     */
    public void removeHistory(int destItemId,int loadId, CommonPresenterListener commonPresenterListener){
        long systemTime = HttpUtils.getSystemTime();
        String deviceId = "" + systemTime;
        String sign = HttpUtils.getSignUserId("/user/history/removehistory", deviceId);

        mCall = FDNaviService.getFDNaviService().removeHistory("" + UserCommondata.getG_instance().getFdUserId(),
                deviceId, sign, destItemId, UserCommondata.getG_instance().getAuthMode());
        // The response type is a raw OkHttp ResponseBody rather than a model, so there is no code
        // to inspect.
        mCall.enqueue(new FenmeRexCallBack<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                Loading.dismiss(loadId);

            }
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                super.onResponse(call, response);
                // Non-null data is handed to onComplete as the raw ResponseBody; a null result
                // reaches no listener method.
                if (data != null) {
                    commonPresenterListener.onComplete(data);
                }
                Loading.dismiss(loadId);
            }

        });
    }





}
