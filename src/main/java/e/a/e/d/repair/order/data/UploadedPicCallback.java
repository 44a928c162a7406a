/*
 * Handles the uploaded-file list reply. A non-empty body is parsed with RepairViewModel's shared
 * Gson into UploadedPicBean items and set on uploadedPics. A syntax error or a failed call is
 * logged through TextHelper and sets errorCode to 0, so observers see the same error signal in
 * both cases.
 */
package e.a.e.d.repair.order.data;

import android.text.TextUtils;

import app.logging.Logger2;
import app.network.BaseCallback;
import text.util.TextHelper;
import retrofit2.Call;

import com.welvivik.serverstation.modules.bean.UploadedPicBean;
import com.google.gson.JsonSyntaxException;

import java.util.List;

public class UploadedPicCallback extends BaseCallback {

    public final RepairViewModel viewModel;

    public UploadedPicCallback(RepairViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(Call call, Object result) {
        String data = (String) result;
        if (!TextUtils.isEmpty(data)) {
            Logger2.debug(RepairViewModel.tag(), "getAllFile onSuccess: ");
            try {
                List<UploadedPicBean> pics = viewModel.gson.fromJson(data, new UploadedPicListToken(this).getType());
                if (pics != null) {
                    // Any non-null list is set, including an empty one, so observers also hear
                    // about an empty result.
                    viewModel.uploadedPics.setValue(pics);
                }
            } catch (JsonSyntaxException e) {
                TextHelper.logJsonError(e, TextHelper.startBuilder("JsonSyntaxException: "), RepairViewModel.tag());
                viewModel.errorCode.setValue(0);
            }
        }
    }

    @Override
    public void onError(Call call, Throwable t) {
        String tag = RepairViewModel.tag();
        TextHelper.logThrowable(t, TextHelper.startBuilder("onFailed: "), tag);
        viewModel.errorCode.setValue(0);
    }
}
