/*
 * Handles the pause-repair reply. A non-empty body is parsed with the RepairViewModel's shared
 * Gson into an EquipmentTrackBean and posted to pauseTrack. A JsonSyntaxException is logged under
 * TAG, sets errorCode to 90000 and passes a message to u.G0. A failed call sets errorCode to 90000
 * and logs the throwable.
 */
package app.repair.order;

import com.welvivik.serverstation.modules.bean.EquipmentTrackBean;
import com.google.gson.JsonSyntaxException;

import d.y.u;

import app.network.BaseCallback;

import retrofit2.Call;

import text.util.TextHelper;

/**
 * 暂停维修
 */
public class PauseRepairCallback extends BaseCallback {
    private static final String TAG = "e.a.e.d.q.f.g";
    public final RepairViewModel viewModel;

    public PauseRepairCallback(RepairViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(Call call, Object t) {
        String string = (String) t;
        // Stops without posting anything when logAndCheckEmpty returns true.
        if (TextHelper.logAndCheckEmpty("pauseRepair onSuccess！", string)) {
            return;
        }
        try {
            EquipmentTrackBean repairResponseBean = viewModel.gson.fromJson(string, EquipmentTrackBean.class);
            viewModel.pauseTrack.setValue(repairResponseBean);
        } catch (JsonSyntaxException e) {
            TextHelper.logJsonError(e, TextHelper.startBuilder("JsonSyntaxException: "), TAG);
            viewModel.errorCode.setValue(90000);
            u.G0("服务器数据错误，请联系管理员");
        }
    }

    @Override
    public void onError(Call call, Throwable e) {
        viewModel.errorCode.setValue(90000);
        TextHelper.logThrowable(e, new StringBuilder().append("pauseRepair onFailed"), TAG);
    }
}
