/*
 * Turns an activity-list reply into an ActivityListBean and publishes it on the view model's
 * activityList, so observers receive either the parsed bean or null.
 */
package app.orderapply;

import android.text.TextUtils;

import com.welvivik.serverstation.modules.bean.ActivityListBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import retrofit2.Call;

import app.network.BaseCallback;

public class ActivityListCallback extends BaseCallback {

    public final OrderApplyViewModel viewModel;

    public ActivityListCallback(OrderApplyViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * A failed request publishes null, the same value a malformed reply produces, so observers see
     * both outcomes alike.
     */
    @Override
    public void onError(Call httpCall, Throwable throwable) {
        viewModel.activityList.setValue(null);
    }

    @Override
    public void onSuccess(Call httpCall, Object result) {
        String response = (String) result;
        // A null or empty reply returns without any setValue, leaving whatever activityList
        // already held.
        if (!TextUtils.isEmpty(response)) {
            try {
                ActivityListBean list = new Gson().fromJson(response, ActivityListBean.class);
                viewModel.activityList.setValue(list);
            } catch (JsonSyntaxException e) {
                viewModel.activityList.setValue(null);
            }
        }

    }

}
