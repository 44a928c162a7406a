/*
 * Turns a raw JSON string response into a list of PartInfoBean on TrackViewModel.partInfos,
 * sending a fixed no-data message to u.G0 when the string is empty or the list parse fails.
 */
package app.equipment.track;

import android.text.TextUtils;

import app.network.BaseCallback;

import com.welvivik.serverstation.modules.bean.PartInfoBean;
import com.google.gson.Gson;

import d.y.u;

import retrofit2.Call;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class PartInfoCallback extends BaseCallback {

    public final TrackViewModel viewModel;

    public PartInfoCallback(TrackViewModel viewModel) {
        this.viewModel = viewModel;

    }

    @Override
    public void onSuccess(Call call, Object object) {
        String json = (String) object;
        try {
            if(TextUtils.isEmpty(json)){
                u.G0("配件保修信息无数据");
                return;
            }
            // Only text that is not a JSON object reaches the list parse below; a body such as
            // {"code":1} parses here, and then nothing is published or reported.
            try {
                new JSONObject(json);
            } catch (Exception e) {
                // 不是 JSON 对象时按列表解析
                Gson gson = new Gson();
                Type type = new PartInfoListToken(this).getType();
                List<PartInfoBean> infos = gson.fromJson(json, type);
                viewModel.partInfos.setValue(infos);
            }

        } catch (Exception e) {
            u.G0("配件保修信息无数据");
        }
    }

    @Override
    public void onError(Call call, Throwable e) {

    }
}
