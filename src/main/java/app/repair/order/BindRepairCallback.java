/*
 * Handles the server reply to a bind-repair request for a RepairViewModel. A non-empty body is
 * parsed with the view model's shared Gson into an EquipmentTrackBean and posted to pauseTrack. A
 * transport failure or unparsable JSON sets errorCode to 90000.
 */
package app.repair.order;

import com.welvivik.serverstation.modules.bean.EquipmentTrackBean;
import com.google.gson.JsonSyntaxException;

import d.y.u;

import app.logging.Logger2;
import app.network.BaseCallback;
import text.util.TextHelper;
import retrofit2.Call;

public class BindRepairCallback extends BaseCallback {
    public final RepairViewModel viewModel;

    public BindRepairCallback(RepairViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override
    public void onError(Call call, Throwable t) {
        viewModel.errorCode.setValue(90000);
        Logger2.error("e.a.e.d.q.f.g", "getEquipments onFailed"+t.toString());
    }

    @Override
    public void onSuccess(Call call, Object bodyObj) {
        // The cast assumes the body arrives as a String; any other type throws ClassCastException
        // here.
        String body = (String) bodyObj;
        // When logAndCheckEmpty returns true, nothing is posted and errorCode stays unchanged.
        if (TextHelper.logAndCheckEmpty("bindRepair onSuccess！", body)) {
            return;
        }
        try {
            EquipmentTrackBean trackBean = viewModel.gson.fromJson(body, EquipmentTrackBean.class);
            viewModel.pauseTrack.setValue(trackBean);
        } catch (JsonSyntaxException e) {
            Logger2.error("e.a.e.d.q.f.g", TextHelper.startBuilder("JsonSyntaxException: ").append(e.toString()).toString());
            viewModel.errorCode.setValue(90000);
            u.G0("服务器数据错误，请联系管理员");
        }
    }
}
