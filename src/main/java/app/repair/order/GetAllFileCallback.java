/*
 * Receives the pictures already uploaded for a RepairViewModel. A non-empty body is parsed as a
 * JSON array into List<UploadedPicBean> and posted to uploadedPics. Request failures and malformed
 * JSON set errorCode to 90000.
 */
package app.repair.order;

import android.text.TextUtils;

import com.welvivik.serverstation.modules.bean.UploadedPicBean;
import com.google.gson.JsonSyntaxException;

import app.logging.Logger2;
import app.network.BaseCallback;
import text.util.TextHelper;

import java.util.List;
import retrofit2.Call;

public class GetAllFileCallback extends BaseCallback {
    public GetAllFileCallback(RepairViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    public final RepairViewModel viewModel;

    @Override
    public void onError(Call call, Throwable t) {
        Logger2.error(RepairViewModel.getLogTag(), TextHelper.startBuilder("JsonSyntaxException: ").append(t.toString()).toString());
        viewModel.errorCode.setValue(90000);
    }

    @Override
    public void onSuccess(Call call, Object bodyObj) {
        String body = (String)bodyObj;
        // An empty or null body is ignored: no list is posted and no error code is set, so
        // observers keep the previous list.
        if (!TextUtils.isEmpty(body)) {
            Logger2.debug(RepairViewModel.getLogTag(), "getAllFile onSuccess!");
            try {
                // The TypeToken subclass keeps the element type, so Gson builds UploadedPicBean
                // objects rather than generic maps.
                List<UploadedPicBean> temp = viewModel.gson.fromJson(body, new UploadedPicListToken().getType());
                viewModel.uploadedPics.setValue(temp);
            } catch (JsonSyntaxException e) {
                Logger2.error("e.a.e.d.q.f.g", TextHelper.startBuilder("JsonSyntaxException: ").append(e.toString()).toString());
                viewModel.errorCode.setValue(90000);
            }
        }
    }
}
