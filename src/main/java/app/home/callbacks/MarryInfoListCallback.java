/*
 * Parses the response body as a JSON array of MarryInfoBean and publishes it to marryInfoList. A
 * null or empty body, a parse error or a failed call publishes nothing.
 */
package app.home.callbacks;

import android.text.TextUtils;

import com.welvivik.serverstation.modules.bean.MarryInfoBean;
import com.google.gson.Gson;

import java.util.List;

import app.network.BaseCallback;
import retrofit2.Call;

public class MarryInfoListCallback extends BaseCallback {
    public final HomeViewModel viewModel;
    public MarryInfoListCallback(HomeViewModel viewModel) { this.viewModel = viewModel; }
    @Override public void onSuccess(Call call, Object entity) {
        String s = (String) entity;
        try {
            if (!TextUtils.isEmpty(s)) {
                List<MarryInfoBean> beans = new Gson().fromJson(s, new MarryInfoListTypeToken(this).getType());
                // An empty array such as [] publishes null, not an empty list, so observers must
                // treat null as having no entries.
                if (beans == null || beans.isEmpty())
                    viewModel.marryInfoList.setValue(null);
                else
                    viewModel.marryInfoList.setValue(beans);
            }
        } catch (Exception e) {
        }
    }

    @Override public void onError(Call a, Throwable t) { }
}
