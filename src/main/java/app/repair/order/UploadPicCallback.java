/*
 * Reports the outcome of a photo upload, then refreshes the uploaded-picture list through
 * fetchUploadedPics on each handled path: success reply, unrecognized reply, unparsable reply and
 * transport failure. Each of those paths reads orderDetail's value, so it must be set before
 * uploads start.
 */
package app.repair.order;

import d.y.u;

import app.logging.Logger2;
import app.network.BaseCallback;
import text.util.TextHelper;

import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Call;

public class UploadPicCallback extends BaseCallback {
    public UploadPicCallback(RepairOrderViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    public final RepairOrderViewModel viewModel;

    @Override
    public void onError(Call call, Throwable t) {
        Logger2.info(RepairOrderViewModel.getLogTag(), (TextHelper.startBuilder("上传照片operateID：")).append(t.toString()).toString());
        // The list is refetched even on failure, so picList reflects what the server actually
        // holds.
        viewModel.fetchUploadedPics(viewModel.orderDetail.getValue().getRoId());
        u.F0("上传照片失败，请重新拍摄！");
    }

    @Override
    public void onSuccess(Call call, Object bodyObj) {
        String body = (String) bodyObj;
        Logger2.info(RepairOrderViewModel.getLogTag(), "上传照片operateID：" + body);
        try {
            // A body that is not a JSON object throws JSONException, which shows the failure
            // message and still refetches.
            JSONObject responseBean = new JSONObject(body);
            // fileUploadId takes priority and counts as success regardless of resultCode.
            // Otherwise only resultCode 200 shows success; for example, {"resultCode":500} shows
            // no message but still triggers the refresh.
            if (responseBean.has("fileUploadId")) {
                u.F0("上传照片成功！");
            } else if (responseBean.has("resultCode")) {
                int resultCode = responseBean.getInt("resultCode");
                if (resultCode == 200) {
                    u.F0("上传照片成功！");
                }
            } else {
                u.F0("上传照片失败，请重新拍摄！");
            }
            // 重新获取后台已上传的照片列表
            viewModel.fetchUploadedPics(viewModel.orderDetail.getValue().getRoId());
        } catch (JSONException e) {
            Logger2.error(RepairOrderViewModel.getLogTag(), e.toString());
            u.F0("上传照片失败，请重新拍摄！");
            viewModel.fetchUploadedPics(viewModel.orderDetail.getValue().getRoId());
        }
    }
}
