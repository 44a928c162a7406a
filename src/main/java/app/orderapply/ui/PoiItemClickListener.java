/*
 * When an address entry is tapped, moves the map in SelectLocationActivity to that entry's
 * location. It stores that location as selectedLocation and the entry's address as searchKeyword.
 * pendingLocate is set first, so the confirm button will act on the choice.
 */
package app.orderapply.ui;

import android.view.View;

import com.welvivik.serverstation.modules.orderapply.SelectLocationActivity;
import com.baidu.mapapi.model.LatLng;

import map.overlay.GeoPoint;
import poi.model.PoiItem2;
import ui.recycler.OnItemClickListener;

public class PoiItemClickListener implements OnItemClickListener {
	public final SelectLocationActivity activity;

	public PoiItemClickListener(SelectLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(View view, int position) {
		this.activity.pendingLocate = true;
		this.activity.addressAdapter.notifyDataSetChanged();
		PoiItem2 item = this.activity.addressAdapter.items.get(position);
		GeoPoint selectedLocation = null;
		// An entry without info or without a location leaves selectedLocation null. That null is
		// still passed to moveTo and stored, and SelectConfirmClickListener then ignores it on
		// confirm.
		if (item.info != null && item.info.location != null) {
			selectedLocation = new GeoPoint();
			LatLng latlng = item.info.location;
			selectedLocation.latitude = latlng.latitude;
			selectedLocation.longitude = latlng.longitude;
		}
		this.activity.moveTo(selectedLocation);
		this.activity.selectedLocation = selectedLocation;
		this.activity.searchKeyword = item.info != null?item.info.address:null;
	}
}
