/*
 * Handles the result of a photo-delete request: it logs the outcome and writes a code to the
 * shared view model. A failure puts deleteFailedCode into errorData and a success puts
 * deleteSucceededCode into statusData, each followed by a u.F0 call with a message.
 */
package app.valteria.upload;

import app.logging.Logger2;
import app.network.BaseCallback;
import d.y.u;
import retrofit2.Call;

public class DeletePhotoCallback extends BaseCallback {

    public final ValteRiaViewModel viewModel;
    public DeletePhotoCallback( ValteRiaViewModel viewModel){
        this.viewModel = viewModel;
    }
    @Override
    public void onError(Call call, Throwable t) {
        Logger2.info(ValteRiaViewModel.getLogTag(), "onFailed: " + t.toString());
        viewModel.errorData.setValue(viewModel.deleteFailedCode);
        u.F0("删除照片失败！");
    }

    @Override
    public void onSuccess(Call call, Object response) {
        String body = (String) response;
        Logger2.info(ValteRiaViewModel.getLogTag(), "onSuccess: " + body);
        viewModel.statusData.setValue(viewModel.deleteSucceededCode);
        u.F0("删除照片成功！");
    }
}
