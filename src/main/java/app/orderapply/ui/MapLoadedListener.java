/*
 * Once the map has loaded, decides where SelectLocationActivity starts. If the activity already
 * holds a positive initial latitude and longitude, then after one second it copies them into the
 * current position and into pendingLocation and calls startLocating. Otherwise it asks
 * ZhLocationUtils for the device position, stores it as both the current and the initial
 * coordinates, sets pendingLocate, and calls startLocating. A failed location attempt is only
 * logged.
 */
package app.orderapply.ui;

import android.os.Handler;

import com.welvivik.location.bean.ZhLocationBean;
import com.welvivik.serverstation.modules.orderapply.SelectLocationActivity;
import com.welvivik.zh_map.map.ZHMapView;

import app.location.LocationListener2;
import app.location.ZhLocationUtils;
import app.logging.Logger2;
import map.overlay.GeoPoint;

public class MapLoadedListener implements ZHMapView.MapLoadedCallback {

	public final SelectLocationActivity activity;

	public MapLoadedListener(SelectLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapLoaded() {
		// Both values must be strictly positive. A zero or negative value in either one, such as a
		// latitude of 0.0, sends control to the device-location branch.
		if (this.activity.initLatitude > 0.0D && this.activity.initLongitude > 0.0D) {
			(new Handler()).postDelayed(new Runnable() {
				public void run() {
					MapLoadedListener.this.activity.longitude = MapLoadedListener.this.activity.initLongitude;
					MapLoadedListener.this.activity.latitude = MapLoadedListener.this.activity.initLatitude;

					// pendingLocation records the starting point, which SelectConfirmClickListener
					// compares against the point the user chooses.
					MapLoadedListener.this.activity.pendingLocation = new GeoPoint();
					MapLoadedListener.this.activity.pendingLocation.longitude = MapLoadedListener.this.activity.initLongitude;
					MapLoadedListener.this.activity.pendingLocation.latitude = MapLoadedListener.this.activity.initLatitude;
					MapLoadedListener.this.activity.startLocating();
				}
			}, 1000L);
		} else {
			new ZhLocationUtils().start(this.activity.getApplication(), 0, new LocationListener2() {
				public void onLocation(ZhLocationBean addressBean) {
					MapLoadedListener.this.activity.longitude = addressBean.lon;
					MapLoadedListener.this.activity.latitude = addressBean.lat;
					MapLoadedListener.this.activity.initLongitude = addressBean.lon;
					MapLoadedListener.this.activity.initLatitude = addressBean.lat;
					MapLoadedListener.this.activity.pendingLocate = true;
					MapLoadedListener.this.activity.startLocating();
				}

				public void onFailed() {
					Logger2.debug("AppBaseActivityLocation", "定位失败");
				}
			});
		}
	}
}
