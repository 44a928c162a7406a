/*
 * Handles the authorization reply for a vehicle's equipment media. It reads the auth and timestamp
 * values from the JSON reply. When both are present, it starts two requests for the stored VIN,
 * one for images and one for videos, using those values. Each media callback receives the
 * RepairViewModel it fills and the same header map. A missing value, an empty reply or a parse
 * failure passes a message to u.G0 and starts nothing.
 */
package e.a.e.d.repair.order.data;

import android.text.TextUtils;

import app.network.ApiClient;
import app.network.BaseCallback;
import d.y.u;
import retrofit2.Call;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class AuthCallback extends BaseCallback {

    public final RepairViewModel viewModel;
    public final String vin;

    public AuthCallback(RepairViewModel viewModel, String vin) {
        this.viewModel = viewModel;
        this.vin = vin;
    }

    @Override
    public void onSuccess(Call call, Object result) {
        String resp = (String) result;
        if (TextUtils.isEmpty(resp)) {
            u.G0("鉴权失败!");
            return;
        }

        try {
            // Both start empty, so an absent key is caught by the emptiness check below instead of
            // throwing from getString.
            String auth = "";
            String timestamp = "";
            JSONObject jo = new JSONObject(resp);
            if (jo.has("auth")) {
                auth = jo.getString("auth");
            }
            if (jo.has("timestamp")) {
                timestamp = jo.getString("timestamp");
            }

            if (!TextUtils.isEmpty(auth) && !TextUtils.isEmpty(timestamp)) {
                // One map instance is handed to both callbacks and is also read for the two
                // request arguments.
                Map<String, String> headers = new HashMap<>();
                headers.put("auth", auth);
                headers.put("timestamp", timestamp);

                EquipmentImagesCallback imagesCallback = new EquipmentImagesCallback(viewModel, headers);
                ApiClient.getApiService().getEquipmentImages(vin, headers.get("auth"), headers.get("timestamp")).enqueue(imagesCallback);
                EquipmentVideosCallback videosCallback = new EquipmentVideosCallback(viewModel, headers);
                ApiClient.getApiService().getEquipmentVideos(vin, headers.get("auth"), headers.get("timestamp")).enqueue(videosCallback);
            } else {
                u.G0("鉴权数据不全!");
                return;
            }
        } catch (Exception e) {
            u.G0("鉴权失败!");
            return;
        }
    }

    @Override
    public void onError(Call call, Throwable t) {
    }
}
