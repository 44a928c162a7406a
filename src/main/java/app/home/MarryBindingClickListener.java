/*
 * Handles the bind button. Once the fragment has received marry details, it copies thirteen bean
 * fields into a parameter map under keys matching their names. It then submits the map with a
 * RefreshScanDataCallback, bound to the fragment's view model, subscribed to the result.
 */
package app.home;

import android.view.View;

import com.welvivik.serverstation.modules.bean.MarryInfoBean;

import app.network.ApiClient;
import app.home.callbacks.HomeViewModel;
import app.home.callbacks.RefreshScanDataCallback;

import java.util.HashMap;

public class MarryBindingClickListener implements View.OnClickListener {
    public final MarryBindingFragment fragment;

    public MarryBindingClickListener(MarryBindingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MarryInfoBean bean = fragment.marryInfo;
        // marryInfo is set by MarryInfoObserver, so a click before the details arrive does
        // nothing.
        if (bean != null) {
            HomeViewModel model = fragment.viewModel;
            if (model == null) {
                throw null;
            }
            // HashMap allows null values, so an unset bean field is stored as a null entry.
            HashMap<String, Object> params = new HashMap<>();
            params.put("DES_DEALER_CODE", bean.DES_DEALER_CODE);
            params.put("DES_DEALER_NAME", bean.DES_DEALER_NAME);
            params.put("DES_STATUS", bean.DES_STATUS);
            params.put("DES_STATUS_NAME", bean.DES_STATUS_NAME);
            params.put("ID", bean.ID);
            params.put("MES_TYPE", bean.MES_TYPE);
            params.put("MES_TYPE_NAME", bean.MES_TYPE_NAME);
            params.put("STATION_DEALER_CODE", bean.STATION_DEALER_CODE);
            params.put("STATION_DEALER_NAME", bean.STATION_DEALER_NAME);
            params.put("STATION_STATUS", bean.STATION_STATUS);
            params.put("STATION_STATUS_NAME", bean.STATION_STATUS_NAME);
            params.put("TITLE", bean.TITLE);
            params.put("VIN", bean.VIN);
            RefreshScanDataCallback callback = new RefreshScanDataCallback(model);
            // Each click that passes the check issues its own request.
            ApiClient.getApiService().submitMarryInfo(params).subscribe(callback);
        }
    }
}
