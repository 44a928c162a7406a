/*
 * Drives an expert-help conversation for a repair order: it creates it, ends it and polls its
 * status through RepairRepository. Each request's String reply is parsed with Gson and the outcome
 * is published to a LiveData that the UI observes. Any failure publishes an empty id, false or
 * null, so observers see one value per request whether it worked or not. Callbacks write to the
 * fields directly, so the lazy getters must run before the requests that feed them.
 */
package com.welvivik.serverstation.modules.repair.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import com.welvivik.serverstation.modules.bean.ConverStationBean;
import com.welvivik.serverstation.modules.bean.StationStatusBean;
import com.welvivik.serverstation.modules.repair.model.RepairRepository;
import com.welvivik.serverstation.utils.ToastUtils;
import com.google.gson.Gson;

import retrofit2.Call;

public class ExpertHelpViewModel extends ViewModel{
    private static final String TAG = ExpertHelpViewModel.class.getName();
    /**
     * Empty string stands for every failure case (empty reply, bad JSON, code "0", missing id,
     * second network failure), so observers test emptiness rather than null.
     */
    private MutableLiveData<String>   conversationId;          //查询专家帮助
    /**
     * Set to true only when a reply parses and its code is not "0"; every other path sets false.
     */
    public  MutableLiveData<Boolean>  stopConversation =new MutableLiveData<>();
    /**
     * Holds the parsed status bean on success and null on any failure.
     */
    public  MutableLiveData<StationStatusBean> stationStatus;
    /**
     * Set once the first network failure has triggered a retry; nothing here clears it, so over
     * the instance's life only one retry is ever made.
     */
    private boolean isTimeOut=false;
    public ExpertHelpViewModel()
    {
    }

    /**
     * Created lazily; must be called before createConversation, whose callback sets this field
     * directly.
     */
    public MutableLiveData<String> getConversationId() {
        if (conversationId == null) {
            conversationId = new MutableLiveData<>();
        }
        return conversationId;
    }

    public MutableLiveData<StationStatusBean> getStationStatus() {
        if (stationStatus == null) {
            stationStatus = new MutableLiveData<>();
        }
        return stationStatus;
    }

    /**
     * 创建会话，首次请求失败时重试一次
     */
    public void createConversation(String roNo){
        // Result path: the reply is parsed into ConverStationBean, and its conversation id is
        // published when present, otherwise an empty string.
        RepairRepository.createConversation(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String s) {
                if (TextUtils.isEmpty(s)) {
                    conversationId.setValue("");
                    return;
                }
                try {
                    ConverStationBean data = new Gson().fromJson(s, ConverStationBean.class);
                    if (data == null) {
                        conversationId.setValue("");
                        return;
                    }
                    // A code of "0" is treated as a server-side refusal: its message, if any, is
                    // toasted and an empty id published.
                    if (!TextUtils.isEmpty(data.getCode()) && "0".equals(data.getCode())) {
                        if (!TextUtils.isEmpty(data.getMsg())) {
                            ToastUtils.showShort(data.getMsg());
                        }
                        conversationId.setValue("");
                        return;
                    }
                    if (!TextUtils.isEmpty(data.getConversationId())) {
                        conversationId.setValue(data.getConversationId());
                    } else {
                        conversationId.setValue("");
                    }
                } catch (Exception e) {
                    // Gson parse errors end here too, so malformed JSON yields the same empty id
                    // as a refusal.
                    conversationId.setValue("");
                }
            }
            @Override
            public void onFailed(Call call, Throwable throwable) {
                // First failure: the same request is sent again with the same roNo. A later
                // failure, once the flag is true, publishes an empty id.
                if(!isTimeOut) {
                    createConversation(roNo);
                    isTimeOut=true;
                }else {
                    conversationId.setValue("");
                }
            }
        },roNo);
    }

    /**
     * 结束会话
     */
    public void stopConversation(String sationId) {
        // Same reply handling as createConversation, reduced to a Boolean; there is no retry on
        // network failure.
        RepairRepository.stopConversation(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String s) {
                if (TextUtils.isEmpty(s)) {
                    stopConversation.setValue(false);
                    return;
                }
                try {
                    ConverStationBean data = new Gson().fromJson(s, ConverStationBean.class);
                    if (data == null) {
                        stopConversation.setValue(false);
                        return;
                    }
                    if (!TextUtils.isEmpty(data.getCode()) && "0".equals(data.getCode())) {
                        if (!TextUtils.isEmpty(data.getMsg())) {
                            ToastUtils.showShort(data.getMsg());
                        }
                        stopConversation.setValue(false);
                        return;
                    }
                    // Any code other than "0", including a missing code, counts as stopped.
                    stopConversation.setValue(true);
                } catch (Exception e) {
                    stopConversation.setValue(false);
                }
            }
            @Override
            public void onFailed(Call call, Throwable throwable) {
                stopConversation.setValue(false);
            }
        },sationId);
    }

    /**
     * 查询会话状态
     */
    public void getConversationStatus(String sationId) {
        // getStationStatus must have been called first, since every outcome writes to
        // stationStatus.
        RepairRepository.getConversationStatus(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String s) {
                if (TextUtils.isEmpty(s)) {
                    stationStatus.setValue(null);
                    return;
                }
                try {
                    StationStatusBean data = new Gson().fromJson(s, StationStatusBean.class);
                    if (data == null) {
                        stationStatus.setValue(null);
                        return;
                    }
                    if (!TextUtils.isEmpty(data.getCode()) && "0".equals(data.getCode())) {
                        if (!TextUtils.isEmpty(data.getMsg())) {
                            ToastUtils.showShort(data.getMsg());
                        }
                        stationStatus.setValue(null);
                        return;
                    }
                    // The whole bean is published, so observers read both the status and the code
                    // from the same object.
                    stationStatus.setValue(data);
                } catch (Exception e) {
                    stationStatus.setValue(null);
                }
            }
            @Override
            public void onFailed(Call call, Throwable throwable) {
                stationStatus.setValue(null);
            }
        },sationId);
    }
}
