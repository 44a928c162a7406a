/*
 * Registered as the map's status-change listener for SelectLocationActivity; it holds the activity
 * reference and adds no methods of its own.
 */
package app.orderapply.ui;

import com.welvivik.serverstation.modules.orderapply.SelectLocationActivity;
import com.welvivik.zh_map.map.ZHMapView;

public class MapStatusListener implements ZHMapView.MapStatusChangeListener {
	public final SelectLocationActivity activity;

	public MapStatusListener(SelectLocationActivity activity) {
		this.activity = activity;
	}
}
