/*
 * Handles the server's reply to deleting a photo for TakingPhotoFragment. Every outcome ends by
 * fetching the uploaded photos again for the current order's roId, so the order detail value must
 * be non-null when a reply arrives. Only a reply that parses as JSON clears the fragment's
 * per-category photo flags.
 */
package app.expert.help;

import app.logging.Logger2;

import app.network.BaseCallback;

import d.y.u;

import retrofit2.Call;

import org.json.JSONException;
import org.json.JSONObject;

import text.util.TextHelper;

public class DeletePhotoCallback extends BaseCallback {

    public final TakingPhotoFragment.PhotoClickCallback parent;

    public DeletePhotoCallback(TakingPhotoFragment.PhotoClickCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onFailed(Call call, Throwable errorTip) {
        Logger2.error(TakingPhotoFragment.TAG, TextHelper.startBuilder("onFailed: ").append(errorTip.toString()).toString());
        u.F0("删除照片失败！");
        this.parent.fragment.viewModel.fetchUploadedPics(this.parent.fragment.viewModel.getOrderDetail().getValue().getRoId());
    }

    @Override
    public void onSuccess(Call call, Object response) {
        String string = (String) response;
        TextHelper.logInfo("onSuccess: ", string, TakingPhotoFragment.TAG);
        try {
            JSONObject jSONObject = new JSONObject(string);
            // A missing resultCode gives no message but still goes on to clear the flags. Any code
            // other than 200 counts as a failure.
            if (jSONObject.has("resultCode")) {
                if (jSONObject.getInt("resultCode") == 200) {
                    u.F0("删除服务端照片成功！");
                } else {
                    u.F0("删除服务端照片失败！");
                }
            }
            // All ten flags are reset whatever the resultCode was, and then the list is fetched
            // again.
            this.parent.fragment.hasServiceVehiclePhoto = false;
            parent.fragment.hasStationPhoto = false;
            parent.fragment.hasMileagePhoto = false;
            parent.fragment.hasFaultVehiclePhoto = false;
            parent.fragment.hasMileageTablePhoto = false;
            parent.fragment.hasVehicleFrontPhoto = false;
            parent.fragment.hasFramePhoto = false;
            parent.fragment.hasMileageDetailPhoto = false;
            parent.fragment.hasPlatePhoto = false;
            parent.fragment.hasAfterRepairPhoto = false;
            this.parent.fragment.viewModel.fetchUploadedPics(this.parent.fragment.viewModel.getOrderDetail().getValue().getRoId());
        } catch (JSONException e) {
            // An unparseable reply keeps the flags as they were, but the list is still fetched
            // again.
            Logger2.error(TakingPhotoFragment.TAG, TextHelper.startBuilder("JsonSyntaxException").append(e.toString()).toString());
            u.G0("服务器数据错误，请联系管理员");
            this.parent.fragment.viewModel.fetchUploadedPics(this.parent.fragment.viewModel.getOrderDetail().getValue().getRoId());
        }
    }

}
