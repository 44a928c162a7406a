/*
 * Handles the response to one multipart image upload. One instance is created per part, and all
 * instances in a batch share the same uploadResults and bodies lists. Each response appends 1 or 2
 * to uploadResults, and a successful response also appends its fileUploadId to the view model's
 * uploadedFileIds string. When the number of results equals the number of parts and every recorded
 * result is 1, the local images are deleted and the joined ID string is published through
 * uploadedIdsData.
 */
package app.valteria.upload;

import android.content.Context;

import app.logging.Logger2;
import app.network.BaseCallback;
import retrofit2.Call;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageUploadCallback extends BaseCallback {

    /**
     * Shared with the other callbacks of the same batch, where 1 marks a successful part and 2 a
     * failed one.
     */
    public final List uploadResults;
    public final List bodies;
    public final Context context;
    public final List images;
    public final ValteRiaViewModel viewModel;
    public ImageUploadCallback(ValteRiaViewModel viewModel, List uploadResults, List bodies, Context context, List images) {
        this.viewModel = viewModel;
        this.uploadResults = uploadResults;
        this.bodies = bodies;
        this.context = context;
        this.images = images;
    }

    @Override
    public void onError(Call call, Throwable t) {
        Logger2.info("1234", "错误==" + t.toString());
        uploadResults.add(2);
        viewModel.errorData.setValue(viewModel.uploadFailedCode);
    }

    @Override
    public void onSuccess(Call call, Object response) {
        String body = (String) response;
        // A null body is recorded as a failed part and reported, like onError.
        if (body == null) {
            uploadResults.add(2);
            viewModel.errorData.setValue(viewModel.uploadFailedCode);
            return;
        }
        boolean isUploadSuccess = false;
        try {
            //上传成功
            JSONObject  json = new JSONObject(body);
            String code =json.getString("fileUploadId");
            // Example: starting from an empty string with IDs 7 and then 9, the value becomes ",
            // :7" and then ", :7, :9", so it always starts with the separator.
            viewModel.uploadedFileIds = viewModel.uploadedFileIds+ viewModel.fileIdSeparator + code;
            // 上传成功后返回文件的id，汇成当前的uploadedFileIds字符串
            uploadResults.add(1);
            Logger2.info("1234", "bodys.size()==" + bodies.size() + "isOkUp.size()==" + uploadResults.size());

            // Only the callback that brings the result count up to the part count runs the final
            // check; earlier responses stop here.
            if (bodies.size() == uploadResults.size()) {

                for (Object isOkUp : uploadResults) {
                    if ((int)isOkUp == 1) {
                        isUploadSuccess = true;
                    } else {
                        isUploadSuccess = false;
                        break; // 如果有任何一个失败，跳出循环
                    }
                }
                if (isUploadSuccess) {
                    Logger2.info("1234", "图片上传成功1");
                    viewModel.deleteLocalImages(context, images);
                    //图片上传成功后，把汇成的fileUploadId字符串发出
                    viewModel.uploadedIdsData.setValue(viewModel.uploadedFileIds);
                }
            }

        } catch (JSONException e) {
            Logger2.info("1234", "图片上传失败2");
            viewModel.errorData.setValue(viewModel.uploadFailedCode);
            e.printStackTrace();
        }
    }

}
