/*
 * Parses the response body as a JSON array of strings and publishes the result to stringList; a
 * failed call publishes nothing.
 */
package app.home.callbacks;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

import app.network.BaseCallback;
import retrofit2.Call;

public class StringListCallback extends BaseCallback {
    public final HomeViewModel viewModel;
    public StringListCallback(HomeViewModel viewModel) { this.viewModel = viewModel; }
    @Override public void onSuccess(Call call, Object entity) {
            String s = (String) entity;
            try {
                if (!TextUtils.isEmpty(s)) {
                    List<String> beans = new Gson().fromJson(s, new StringListTypeToken(this).getType());
                    // The list is published exactly as parsed, so [] yields an empty list, and
                    // parse errors only print a stack trace.
                    viewModel.stringList.setValue(beans);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    @Override public void onError(Call a, Throwable t) { }
}
