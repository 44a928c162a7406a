/*
 * Exposes LiveData for the station status, the conversation ID and the result of a conversation
 * check. checkConversation sends the check request and reduces the reply to a Boolean on
 * checkResultLiveData. The result is true only when a non-null bean is parsed whose code is not
 * "0". Empty bodies, null beans, code "0", any exception and failed calls all post false.
 */
package app.repair.order;

import android.text.TextUtils;

import app.network.ApiClient;
import app.network.BaseCallback;

import com.welvivik.serverstation.modules.bean.ConverStationBean;
import com.welvivik.serverstation.modules.bean.StationStatusBean;
import com.google.gson.Gson;

import androidx.lifecycle.MutableLiveData;

import d.y.u;

import retrofit2.Call;
import androidx.lifecycle.ViewModel;

public class ConversationViewModel extends ViewModel {
    public MutableLiveData<StationStatusBean> stationStatusLiveData;
    public MutableLiveData<String> conversationLiveData;
    // 标记是否已重试
    public boolean retried = false;
    public void checkConversation(String code) {
        BaseCallback baseCallback = new BaseCallback(){
            @Override
            public void onError(Call call, Throwable e) {
                checkResultLiveData.setValue(false);
            }

            @Override
            public void onSuccess(Call call, Object t) {
                String string = (String) t;
                if (TextUtils.isEmpty(string)) {
                    checkResultLiveData.setValue(false);
                    return;
                }
                try {
                    ConverStationBean converstation;
                    converstation = new Gson().fromJson(string, ConverStationBean.class);
                    if (converstation == null) {
                        checkResultLiveData.setValue(false);
                        return;
                    }
                    // Unlike ConversationCallback, success here needs no conversationId. Any
                    // parsed bean whose code is empty or not "0" yields true.
                    if (!TextUtils.isEmpty(converstation.getCode()) && "0".equals(converstation.getCode())) {
                        if (!TextUtils.isEmpty(converstation.getMsg())) {
                            u.G0(converstation.getMsg());
                        }
                        checkResultLiveData.setValue(false);
                        return;
                    }
                    checkResultLiveData.setValue(true);

                } catch (Exception e) {
                    checkResultLiveData.setValue(false);
                }

            }
        };
        ApiClient.getApiService().checkConversation(code).enqueue(baseCallback);

    }

    /**
     * Created at construction, so the callback in checkConversation has a LiveData to post to.
     */
    public MutableLiveData<Boolean> checkResultLiveData = new MutableLiveData<>();
}
