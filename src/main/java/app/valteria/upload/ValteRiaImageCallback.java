/*
 * Handles the response to a request for the server's stored images. A non-null body is parsed with
 * the view model's Gson into a ValteRiaImageBean and published through imageData. A failed call, a
 * null body or a parse exception puts imageLoadFailedCode into errorData.
 */
package app.valteria.upload;

import com.welvivik.serverstation.modules.bean.ValteRiaImageBean;

import app.logging.Logger2;
import app.network.BaseCallback;
import retrofit2.Call;

public class ValteRiaImageCallback extends BaseCallback {

    public final ValteRiaViewModel viewModel;
    public ValteRiaImageCallback(ValteRiaViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(Call call, Throwable t) {
        viewModel.errorData.setValue(viewModel.imageLoadFailedCode);
    }

    @Override
    public void onSuccess(Call call, Object response) {
        String body = (String) response;
            try {
                if (body!=null){
                    ValteRiaImageBean ImageBean = viewModel.gson.fromJson(body, ValteRiaImageBean.class);
                    Logger2.info("1234", "获取服务器上面的图片成功");
                    // A body that Gson maps to null is reported as imageEmptyCode rather than as a
                    // load failure, so observers can tell an empty result from a broken one.
                    if(ImageBean!=null){
                        viewModel.imageData.setValue(ImageBean);
                    }else {
                        Logger2.info("1234", "请求成功没有数据");
                        viewModel.errorData.setValue(viewModel.imageEmptyCode);
                    }

                }else {
                    viewModel.errorData.setValue(viewModel.imageLoadFailedCode);
                }

            } catch (Exception e) {
                Logger2.info("1234", "获取服务器上面图片失败");
                viewModel.errorData.setValue(viewModel.imageLoadFailedCode);
                e.printStackTrace();
            }

    }
}
