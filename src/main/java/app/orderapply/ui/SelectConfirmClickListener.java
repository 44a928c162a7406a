/*
 * Confirms the place chosen in SelectLocationActivity. Nothing is sent when no choice is pending
 * or when the point equals the starting pendingLocation. Otherwise it posts a SelectAddressEvent
 * with the address and coordinates, then closes the activity.
 */
package app.orderapply.ui;

import android.view.View;

import com.welvivik.serverstation.modules.orderapply.SelectLocationActivity;
import com.welvivik.serverstation.modules.orderapply.event.SelectAddressEvent;

import app.eventbus.EventBusManager;
import d.y.u;
import map.overlay.GeoPoint;

public class SelectConfirmClickListener implements View.OnClickListener {
	public final SelectLocationActivity activity;

	public SelectConfirmClickListener(SelectLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(!this.activity.pendingLocate) {
			u.G0("无需设置故障地点");
			return;
		}
		GeoPoint selectedLocation = this.activity.selectedLocation;
		String searchKeyword = this.activity.searchKeyword;
		// A null point, or one with a zero latitude or longitude, is ignored without any message;
		// for example, (0.0, 116.4) is dropped.
		if (selectedLocation != null && selectedLocation.longitude != 0.0D && selectedLocation.latitude != 0.0D) {
			// The comparison uses GeoPoint.equals against the starting point recorded when the map
			// loaded.
			if (selectedLocation.equals(this.activity.pendingLocation)) {
				u.G0("无需设置故障地点");
			} else {
				SelectAddressEvent event = new SelectAddressEvent();
				event.setAddress(searchKeyword);
				event.setLat(selectedLocation.latitude);
				event.setLon(selectedLocation.longitude);
				EventBusManager.post(event);
				activity.finish();
			}
		}
	}
}
