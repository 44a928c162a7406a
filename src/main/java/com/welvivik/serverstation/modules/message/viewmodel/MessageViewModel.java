/*
 * Fetches the user's messages, dashboard notices, notice searches and notice details through
 * MessageRepository, and publishes the parsed results to LiveData for the UI. Each request passes
 * a HttpCallback whose onSuccess parses the JSON string with Gson and sets the matching LiveData.
 * Failures only show a toast, except for the message list, which also publishes null. The message
 * and notice LiveData are created lazily by their getters. So getMyAllMessage must be called
 * before getAllMessage, and getNoticeMessage before getNotice or queryNoticeForTitle, while
 * noticeInfo exists from construction.
 */
package com.welvivik.serverstation.modules.message.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import com.welvivik.serverstation.modules.bean.MyMessageBean;
import com.welvivik.serverstation.modules.bean.NoticeInfoBean;
import com.welvivik.serverstation.modules.bean.NoticeMessageBean;
import com.welvivik.serverstation.modules.message.model.MessageRepository;
import com.welvivik.serverstation.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;

public class MessageViewModel extends ViewModel {

    /**
     * Stays null until the first getMyAllMessage call, and the request callbacks write to it
     * without checking.
     */
    private MutableLiveData<MyMessageBean> myAllMessage;
    public MutableLiveData<NoticeInfoBean> noticeInfo = new MutableLiveData<>();

    /**
     * Creates the LiveData once and returns that same instance on every later call.
     */
    public LiveData<MyMessageBean> getMyAllMessage(int dataTotal) {
        if (myAllMessage == null) {
            myAllMessage = new MutableLiveData<>();
        }
        return myAllMessage;
    }

    /* 请求回来的我的消息数据 --------------------------------------------------------------------------------------*/
    public void getAllMessage(int userId) {
        MessageRepository.queryAllMessage(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                try {
                    // An empty body, or one without a rows key, publishes nothing, so observers
                    // keep their previous value. A body that is not a JSON object throws and lands
                    // in the catch below.
                    if (!TextUtils.isEmpty(response)&&new JSONObject(response).has("rows")){
                        MyMessageBean list = new Gson().fromJson(response, MyMessageBean.class);
                        myAllMessage.setValue(list);
                    }
                } catch (Exception e) {
                    ToastUtils.showShort(e.getMessage());
                    // After a parse failure observers receive null, the same signal as a network
                    // failure.
                    myAllMessage.setValue(null);
                }
            }

            @Override
            public void onFailed(Call call, Throwable throwable) {
                ToastUtils.showShort(throwable.getMessage());
                // Published so the observer can close the dialog and the spinners.
                myAllMessage.setValue(null);
            }
        }, userId);
    }



    private MutableLiveData<NoticeMessageBean> noticeMessage;
    /* 请求回来的公告数据 --------------------------------------------------------------------------------------*/
    public LiveData<NoticeMessageBean> getNoticeMessage() {
        if (noticeMessage == null) {
            noticeMessage = new MutableLiveData<>();
        }
        return noticeMessage;
    }

    /**
     * Requests the given page of dashboard notices with a fixed page size of 20.
     */
    public void getNotice(int page) {
        MessageRepository.queryNoticeForDashBord(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                try {
                    // Same rows guard as the message list, but here neither a parse error nor a
                    // network failure publishes null.
                    if (!TextUtils.isEmpty(response)&&new JSONObject(response).has("rows")){
                        NoticeMessageBean list = new Gson().fromJson(response, NoticeMessageBean.class);
                        noticeMessage.setValue(list);
                    }
                } catch (Exception e) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onFailed(Call call, Throwable throwable) {
                ToastUtils.showShort(throwable.getMessage());
            }
        }, page, 20, "readNoticeDashBord");
    }


    /**
     * Searches notices with a caller-chosen page and page size, writing into the same
     * noticeMessage that getNotice fills, so dashboard and search results share one stream.
     */
    public void queryNoticeForTitle(int page,int pageS,String query,String readNoticeId){
        MessageRepository.queryNoticeForTitle(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String response) {
                try {
                    if (!TextUtils.isEmpty(response)&&new JSONObject(response).has("rows")){
                        NoticeMessageBean list = new Gson().fromJson(response, NoticeMessageBean.class);
                        //先置空再赋新值
                        noticeMessage.setValue(null);
                        noticeMessage.setValue(list);
                    }
                } catch (Exception e) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onFailed(Call call, Throwable throwable) {
                ToastUtils.showShort(throwable.getMessage());
            }

        },page,pageS,query,readNoticeId);
    }


    public void queryNoticeDetail(String readNoticeId){
        MessageRepository.queryNoticeDetail(new HttpCallback<String>() {

            @Override
            public void onSuccess(Call call, String response) {
                try {
                    if (!TextUtils.isEmpty(response)){
                        // The detail response is parsed as a JSON array of notices, not as an
                        // object with rows.
                        List<NoticeInfoBean> list = new Gson().fromJson(response, new TypeToken<List<NoticeInfoBean>>() {
                        }.getType());
                        // Only a list of exactly one element is published; an empty or longer list
                        // leaves noticeInfo unchanged.
                        if (null!=list&&1==list.size()){
                            noticeInfo.setValue(list.get(0));
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onFailed(Call call, Throwable throwable) {
                ToastUtils.showShort(throwable.getMessage());
            }

        },readNoticeId);
    }

}
