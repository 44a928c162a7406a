/*
 * Receives the result of a device location request started by LocateClickListener and applies it
 * to SelectLocationActivity. On success it stores the coordinates as both current and selected
 * location, starts two reverse geocodes, and moves the map to the new point. On either outcome it
 * sets autoLocate back to true, so the locate button accepts taps again.
 */
package app.orderapply.ui;

import com.welvivik.location.bean.ZhLocationBean;
import com.welvivik.serverstation.modules.orderapply.SelectLocationActivity;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.sinotrukFwz.dms.R;

import app.location.LocationListener2;
import app.location.ReverseGeoCoder;
import map.overlay.GeoPoint;
import map.search.LocationSearcher;

public class LocateCallback implements LocationListener2 {

    private final SelectLocationActivity activity;

    public LocateCallback(SelectLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed() {
        // Setting autoLocate again here keeps a failed attempt from leaving the locate button
        // ignored.
        activity.autoLocate = true;
    }

    @Override
    public void onLocation(ZhLocationBean zhLocationBean) {
        activity.autoLocate = true;
        final GeoPoint location = new GeoPoint();
        activity.initLatitude = zhLocationBean.lat;
        activity.initLongitude = zhLocationBean.lon;
        location.latitude = zhLocationBean.lat;
        location.longitude = zhLocationBean.lon;
        if (LocationSearcher.geoCoder != null) {
            ReverseGeoCodeOption option = new ReverseGeoCodeOption();
            option.location(new LatLng(location.latitude, location.longitude));
            LocationSearcher.geoCoder.reverseGeoCode(option);
        }
        // Both fields hold the same GeoPoint object, so a later change to one's coordinates also
        // shows through the other.
        activity.selectedLocation = location;
        activity.currentLocation = location;

        final ReverseGeoCoder coder = new ReverseGeoCoder();
        coder.reverseGeocode(activity.currentLocation.latitude, activity.currentLocation.longitude, new CurrentAddressCallback(activity));

        // 需要手动移动地图，以及标记
        activity.moveTo(location);
        activity.mapBinding.ivLocationCenter.setImageDrawable(d.j.e.a.d(activity, R.drawable.cur_loc_center));
    }
}
