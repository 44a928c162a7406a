/*
 * Parses a JSON array of strings into photo titles and sets them on RepairViewModel.photoTitles.
 * An empty reply, or an empty or null list, publishes nothing and leaves earlier titles in place.
 * Parse or setValue failures are only logged as warnings.
 */
package e.a.e.d.repair.order.data;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import app.network.BaseCallback;
import retrofit2.Call;

import java.util.List;

public class StringListCallback extends BaseCallback {

    public final RepairViewModel viewModel;

    public StringListCallback(RepairViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(Call call, Object result) {
        String resp = (String) result;
        if (!TextUtils.isEmpty(resp)) {
            try {
                // The TypeToken subclass supplies the generic List<String> type that Gson needs
                // for parsing.
                List<String> titles = new Gson().fromJson(resp, new StringListToken(this).getType());
                if (titles != null && titles.size() > 0) {
                    viewModel.photoTitles.setValue(titles);
                }
            } catch (Exception e) {
                Log.w("StringListCallback", "Could not parse or post photo titles", e);
            }
        }
    }

    @Override
    public void onError(Call call, Throwable t) {
    }
}
