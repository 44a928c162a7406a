/*
 * Starts order submission by reading the station type from the SELF_INSURANCE_STATION key of the
 * reply. Combined with the order's roType, it decides whether to submit at once or to run one more
 * server check first. Each check is sent with a callback from this package that either calls
 * submitOrder or sets loadingDone. The roType comes from the bean given to the constructor, while
 * the VIN sent with each check is read from viewModel.orderApply.
 */
package app.orderapply;

import android.text.TextUtils;

import com.welvivik.serverstation.modules.bean.OrderApplyBean;

import org.json.JSONObject;

import retrofit2.Call;

import app.network.ApiClient;
import app.network.BaseCallback;

public class StationCheckCallback extends BaseCallback {

    public final OrderApplyBean orderApply;
    public final OrderApplyViewModel viewModel;

    public StationCheckCallback(OrderApplyViewModel viewModel, OrderApplyBean orderApply) {
        this.viewModel = viewModel;
        this.orderApply = orderApply;
    }

    @Override
    public void onError(Call httpCall, Throwable throwable) {
        viewModel.loadingDone.setValue(true);
    }

    @Override
    public void onSuccess(Call httpCall, Object result) {
        final String response = (String) result;
        int roType;
        try {
            if (!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("SELF_INSURANCE_STATION")) {
                    String stationStr = jsonObject.getString("SELF_INSURANCE_STATION");
                    //按站点类型和工单类型决定先校验还是直接提交工单
                    if ("10041001".equals(stationStr)) {
                        roType = orderApply.getRoType();
                        if (roType == 12121001 ||
                                roType == 12121004 ||
                                roType == 12121006 ||
                                roType == 12121007 ||
                                roType == 12121008) {
                            VinCheckCallback checkCallback = new VinCheckCallback(viewModel);
                            String vinStr = viewModel.orderApply.getVin();
                            ApiClient.getApiService().checkVin(vinStr).enqueue(checkCallback);
                        } else {
                            viewModel.submitOrder();
                        }

                    } else if ("10041002".equals(stationStr)) {
                        roType = orderApply.getRoType();
                        if (roType == 12121004 ||
                                roType == 12121006 ||
                                roType == 12121007) {
                            viewModel.submitOrder();
                        } else {
                            if (roType == 12121008) {
                                RoTypeCheckCallback callback = new RoTypeCheckCallback(viewModel);
                                String vinStr = viewModel.orderApply.getVin();
                                // The code string sent here is the same roType this branch just
                                // matched, so the server checks exactly that value.
                                ApiClient.getApiService().checkRoType(vinStr, "12121008").enqueue(callback);
                            } else {
                                ServiceCheckCallback callback = new ServiceCheckCallback(viewModel);

                                String vinStr = viewModel.orderApply.getVin();
                                ApiClient.getApiService().checkService(vinStr).enqueue(callback);
                            }

                        }
                    }
                }
            }

        } catch (Exception e) {
            // A reply that is not a JSON object, or any other exception on this path, ends the
            // chain through loadingDone without a request.
            viewModel.loadingDone.setValue(true);
        }
    }


}
