package app.message.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.welvivik.serverstation.modules.bean.MyMessageBean;
import com.welvivik.serverstation.modules.bean.NoticeMessageBean;
import com.google.gson.Gson;

import d.r.n_2;
import d.r.t;

import d.y.u;

import app.network.ApiClient;
import app.network.BaseCallback;

import m.d_2;

import org.json.JSONObject;

/**
 * Loads the user's messages and notices. A response reaches observers only when it is non-empty
 * JSON with a "rows" key.
 */
public class MessageViewModel extends t {
    public n_2<MyMessageBean> myMessages;
    public n_2<NoticeMessageBean> notices;

    public MessageViewModel() {
        notices = new n_2<>();
    }

    public void loadMyMessages(int page) {
        BaseCallback callback = new BaseCallback() {
            @Override
            public void onError(d_2 call, Throwable throwable) {
                // A failed request publishes null, so observers can stop waiting for this load.
                u.G0(throwable.getMessage());
                myMessages.j(null);
            }

            @Override
            public void onSuccess(d_2 call, Object body) {
                String json = (String) body;
                try {
                    // Responses that are empty, not JSON, or without "rows" are dropped. The parse
                    // exception is swallowed, so observers get no update.
                    if (!TextUtils.isEmpty(json)&&new JSONObject(json).has("rows")) {
                        MyMessageBean bean = new Gson().fromJson(json,MyMessageBean.class);
                        myMessages.j(bean);
                    }
                } catch (Exception e) {
                }
            }
        };
        ApiClient.getApiService().fetchMyMessages(page).m(callback);
    }

    /**
     * Creates myMessages on first call. loadMyMessages writes into it, so this must run before a
     * load completes.
     */
    public LiveData getMyMessages(){
        if(myMessages==null){
            myMessages = new n_2<>();
        }
        return myMessages;
    }

    public void loadNotices(int type){
        BaseCallback callback = new BaseCallback() {
            @Override
            public void onError(d_2 call, Throwable throwable) {
                u.G0(throwable.getMessage());
            }

            @Override
            public void onSuccess(d_2 call, Object body) {
                String json = (String) body;
                try {
                    if (!TextUtils.isEmpty(json)&&new JSONObject(json).has("rows")) {
                        NoticeMessageBean bean = new Gson().fromJson(json,NoticeMessageBean.class);
                        notices.j(bean);
                    }
                } catch (Exception e) {
                }
            }
        };
        // Page size is fixed at 20 here. loadNoticesPage takes it from the caller.
        ApiClient.getApiService().fetchNotices(type,20,"readNoticeDashBord").m(callback);
    }

    public void loadNoticesPage(int page,int pageSize,String ds, String paramsStr){
        BaseCallback callback = new BaseCallback() {
            @Override
            public void onError(d_2 call, Throwable throwable) {
                u.G0(throwable.getMessage());
            }

            @Override
            public void onSuccess(d_2 call, Object body) {
                String json = (String) body;
                try {
                    if (!TextUtils.isEmpty(json)&&new JSONObject(json).has("rows")) {
                        NoticeMessageBean bean = new Gson().fromJson(json,NoticeMessageBean.class);
                        // Null is written before every page, so observers of notices must accept a
                        // null value.
                        notices.j(null);
                        notices.j(bean);
                    }
                } catch (Exception e) {
                }
            }
        };
        ApiClient.getApiService().fetchNoticesPage(page,pageSize,ds, paramsStr).m(callback);
    }
}
