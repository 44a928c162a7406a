/*
 * Opens SelectLocationActivity from the order form. It passes the trimmed fault-address text under
 * "address" and the fragment's stored latitude and longitude under "lat" and "lon", so the picker
 * starts from the current values.
 */
package app.orderapply.ui;

import android.content.Intent;
import android.view.View;

import com.welvivik.serverstation.modules.orderapply.SelectLocationActivity;

/*** 打开定位页面 */
public class OpenLocationListener implements View.OnClickListener {

    private final OrderApplyFragment fragment;

    public OpenLocationListener(OrderApplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.requireActivity(), SelectLocationActivity.class);
        intent.putExtra("address", fragment.binding.etFaultAddress.getText().toString().trim());
        intent.putExtra("lat", fragment.latitude);
        intent.putExtra("lon", fragment.longitude);
        fragment.startActivity(intent);
    }
}
