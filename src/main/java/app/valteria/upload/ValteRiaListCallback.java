/*
 * Handles the response to the list request. A non-empty body is parsed by a fresh Gson into a list
 * of ValteRiaBean and published through backListData. An error, an empty or null body, or a parse
 * exception puts dataFailedCode into errorData.
 */
package app.valteria.upload;

import android.text.TextUtils;

import com.welvivik.serverstation.modules.bean.ValteRiaBean;
import com.google.gson.Gson;

import app.network.BaseCallback;
import retrofit2.Call;

import java.util.List;

public class ValteRiaListCallback extends BaseCallback {

    public final ValteRiaViewModel viewModel;
    public ValteRiaListCallback(ValteRiaViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(Call call, Throwable t) {
        viewModel.errorData.setValue(viewModel.dataFailedCode);
    }

    @Override
    public void onSuccess(Call call, Object response) {
        String body = (String) response;
        try {
            if (!TextUtils.isEmpty(body)) {
                Gson gson = new Gson();
                // ValteRiaListToken supplies the generic List<ValteRiaBean> type, which a plain
                // class literal could not carry past erasure.
                List<ValteRiaBean> ImageBean = gson.fromJson(body, new ValteRiaListToken(this).getType());
                viewModel.backListData.setValue(ImageBean);
            }else {
                viewModel.errorData.setValue(viewModel.dataFailedCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            viewModel.errorData.setValue(viewModel.dataFailedCode);
        }
    }
}
