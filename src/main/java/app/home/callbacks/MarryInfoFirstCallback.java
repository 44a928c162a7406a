/*
 * Parses the response body as a JSON array of MarryInfoBean and writes element 0 to marryInfo. A
 * null or empty body, a null or empty array, a parse error or a failed call leaves marryInfo
 * unchanged.
 */
package app.home.callbacks;

import android.text.TextUtils;

import com.welvivik.serverstation.modules.bean.MarryInfoBean;
import com.google.gson.Gson;

import java.util.List;

import app.network.BaseCallback;
import retrofit2.Call;

/**
 * Publishes the first entry of the returned list.
 */
public class MarryInfoFirstCallback extends BaseCallback {
    public final HomeViewModel viewModel;
    public MarryInfoFirstCallback(HomeViewModel viewModel) { this.viewModel = viewModel; }
    @Override public void onSuccess(Call call, Object entity) {
        // The entity must be a String or null, because this cast sits outside the try.
        String s = (String) entity;
        try {
            if (!TextUtils.isEmpty(s)) {
                List<MarryInfoBean> beans = new Gson().fromJson(s,
                        new MarryInfoFirstTypeToken(this).getType());
                if (beans == null || beans.isEmpty()) return;
                viewModel.marryInfo.setValue(beans.get(0));
            }
        } catch (Exception e) {
        }
    }

    @Override public void onError(Call a, Throwable t) { }
}
