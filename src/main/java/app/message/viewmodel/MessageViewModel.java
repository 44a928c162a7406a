/*
 * Fetches the user's own messages and notice lists through ApiClient and publishes each result
 * into LiveData for the UI. Each load method builds an anonymous BaseCallback and enqueues a
 * request. When the callback runs, it writes either a Gson-parsed bean or null into that method's
 * holder. loadNotices and loadNoticesPage share the notices holder, so an observer of notices sees
 * the result of whichever request completed last. myMessages is created only by getMyMessages, so
 * getMyMessages must run before loadMyMessages delivers a result.
 */
package app.message.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.welvivik.serverstation.modules.bean.MyMessageBean;
import com.welvivik.serverstation.modules.bean.NoticeMessageBean;
import com.google.gson.Gson;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import d.y.u;

import app.network.ApiClient;
import app.network.BaseCallback;

import retrofit2.Call;

import org.json.JSONObject;

/**
 * Loads the user's messages and notices. A response that is non-empty JSON with a "rows" key
 * reaches observers as its bean; any other response, or a failed request, reaches them as null.
 */
public class MessageViewModel extends ViewModel {
    /**
     * Created lazily in getMyMessages rather than in the constructor, unlike notices.
     */
    public MutableLiveData<MyMessageBean> myMessages;
    public MutableLiveData<NoticeMessageBean> notices;

    public MessageViewModel() {
        notices = new MutableLiveData<>();
    }

    /**
     * page is passed unchanged to fetchMyMessages, and the outcome lands in myMessages when the
     * callback runs.
     */
    public void loadMyMessages(int page) {
        BaseCallback callback = new BaseCallback() {
            @Override
            public void onError(Call call, Throwable throwable) {
                // A failed request publishes null, so observers can stop waiting for this load.
                u.G0(throwable.getMessage());
                myMessages.setValue(null);
            }

            @Override
            public void onSuccess(Call call, Object body) {
                String json = (String) body;
                try {
                    // Responses that are empty, not JSON, or without "rows" publish null, as a
                    // failed request does, so observers can stop waiting for this load.
                    if (!TextUtils.isEmpty(json)&&new JSONObject(json).has("rows")) {
                        // The JSONObject above serves only to check for the "rows" key; Gson then
                        // parses the same string a second time into the bean.
                        MyMessageBean bean = new Gson().fromJson(json,MyMessageBean.class);
                        myMessages.setValue(bean);
                    } else {
                        myMessages.setValue(null);
                    }
                } catch (Exception e) {
                    myMessages.setValue(null);
                }
            }
        };
        ApiClient.getApiService().fetchMyMessages(page).enqueue(callback);
    }

    /**
     * Returns the raw LiveData type, so callers cast the value themselves. Repeated calls return
     * the same holder, so observers added before and after a load share one stream.
     */
    public LiveData getMyMessages(){
        if(myMessages==null){
            myMessages = new MutableLiveData<>();
        }
        return myMessages;
    }

    /**
     * Requests notices for the given type with the other arguments fixed. Success and failure are
     * both published through notices, the same holder that loadNoticesPage writes.
     */
    public void loadNotices(int type){
        BaseCallback callback = new BaseCallback() {
            @Override
            public void onError(Call call, Throwable throwable) {
                u.G0(throwable.getMessage());
                notices.setValue(null);
            }

            @Override
            public void onSuccess(Call call, Object body) {
                String json = (String) body;
                try {
                    if (!TextUtils.isEmpty(json)&&new JSONObject(json).has("rows")) {
                        NoticeMessageBean bean = new Gson().fromJson(json,NoticeMessageBean.class);
                        notices.setValue(bean);
                    } else {
                        notices.setValue(null);
                    }
                } catch (Exception e) {
                    notices.setValue(null);
                }
            }
        };
        ApiClient.getApiService().fetchNotices(type,20,"readNoticeDashBord").enqueue(callback);
    }

    /**
     * The caller chooses the page, the page size and the two string parameters, and all four pass
     * unchanged to fetchNoticesPage.
     */
    public void loadNoticesPage(int page,int pageSize,String ds, String paramsStr){
        BaseCallback callback = new BaseCallback() {
            @Override
            public void onError(Call call, Throwable throwable) {
                u.G0(throwable.getMessage());
                notices.setValue(null);
            }

            @Override
            public void onSuccess(Call call, Object body) {
                String json = (String) body;
                try {
                    if (!TextUtils.isEmpty(json)&&new JSONObject(json).has("rows")) {
                        NoticeMessageBean bean = new Gson().fromJson(json,NoticeMessageBean.class);
                        // setValue can only run on the main thread and notifies active observers
                        // at once, so they receive null and then the bean, one right after the
                        // other.
                        notices.setValue(null);
                        notices.setValue(bean);
                    } else {
                        notices.setValue(null);
                    }
                } catch (Exception e) {
                    notices.setValue(null);
                }
            }
        };
        ApiClient.getApiService().fetchNoticesPage(page,pageSize,ds, paramsStr).enqueue(callback);
    }
}
