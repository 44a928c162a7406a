/*
 * Receives marry detail beans and stores the latest on the fragment for the bind button. It shows
 * the VIN, the destination dealer and status names, and the station dealer and status names.
 */
package app.home;

import androidx.lifecycle.Observer;

import com.welvivik.serverstation.modules.bean.MarryInfoBean;

public class MarryInfoObserver implements Observer {
    public final MarryBindingFragment fragment;

    public MarryInfoObserver(MarryBindingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        // Expects a non-null bean; a null value throws on the VIN read.
        MarryInfoBean bean = (MarryInfoBean) value;
        fragment.marryInfo = bean;
        fragment.binding.vinValueText.setText(bean.VIN);
        fragment.binding.desDealerValueText.setText(bean.DES_DEALER_NAME);
        fragment.binding.desStatusValueText.setText(bean.DES_STATUS_NAME);
        fragment.binding.stationDealerValueText.setText(bean.STATION_DEALER_NAME);
        fragment.binding.stationStatusValueText.setText(bean.STATION_STATUS_NAME);
    }
}
