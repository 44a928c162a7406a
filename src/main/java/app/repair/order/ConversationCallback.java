/*
 * Turns the conversation-ID reply into one String on the view model's conversationLiveData. That
 * String is the ID when one is present and an empty string for every other outcome. A reply whose
 * code is "0" is treated as a refusal, and its msg goes to u.G0. On a failed call, the same
 * request for the same code is sent again once, with a fresh callback, guarded by the view model's
 * retried flag.
 */
package app.repair.order;

import android.text.TextUtils;

import app.network.ApiClient;
import app.network.BaseCallback;

import com.welvivik.serverstation.modules.bean.ConverStationBean;
import com.google.gson.Gson;

import d.y.u;

import retrofit2.Call;

    /**
     * 获取会话ID的 BaseCallback 子类
     */
public class ConversationCallback extends BaseCallback {
    public final ConversationViewModel viewModel;
    public final String code;

    public ConversationCallback(ConversationViewModel viewModel, String code) {
        this.viewModel = viewModel;
        this.code = code;
    }

    @Override
    public void onSuccess(Call call, Object t) {
        String string = (String) t;
        if (TextUtils.isEmpty(string)) {
            viewModel.conversationLiveData.setValue("");
            return;
        }
        try {
            ConverStationBean converstation;
            converstation = new Gson().fromJson(string, ConverStationBean.class);
            if (converstation == null) {
                viewModel.conversationLiveData.setValue("");
                return;
            }
            // Code "0" wins over any conversationId in the same reply. For example,
            // {"code":"0","msg":"m","conversationId":"c"} passes "m" to u.G0 and posts "".
            if (!TextUtils.isEmpty(converstation.getCode()) && "0".equals(converstation.getCode())) {
                if (!TextUtils.isEmpty(converstation.getMsg())) {
                    u.G0(converstation.getMsg());
                }
                viewModel.conversationLiveData.setValue("");
                return;
            }
            if (TextUtils.isEmpty(converstation.getConversationId())) {
                viewModel.conversationLiveData.setValue("");
            } else {
                viewModel.conversationLiveData.setValue(converstation.getConversationId());
            }

        } catch (Exception e) {
            viewModel.conversationLiveData.setValue("");
        }

    }

    @Override
    public void onError(Call call, Throwable e) {
        // retried belongs to the view model, so it is shared by every ConversationCallback on it.
        // After one retry, any later failure posts "" instead of retrying again. This callback
        // only ever sets the flag to true.
        if (!viewModel.retried) {
            ConversationCallback callback = new ConversationCallback(viewModel, code);
            ApiClient.getApiService().getConversationId(code).enqueue(callback);
            viewModel.retried = true;
            return;
        }
        viewModel.conversationLiveData.setValue("");
    }
}
