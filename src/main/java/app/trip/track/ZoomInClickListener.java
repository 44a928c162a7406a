/*
 * On each click, computes a zoom level one above the map's current zoom, capped at 19, and passes
 * it with the map view to u.J0. For example, 18.5 becomes min(19.5, 19) = 19. At 19 or above,
 * nothing is passed.
 */
package app.trip.track;

import android.view.View;

import com.welvivik.zh_map.map.ZHMapView;

import d.y.u;

/**
 * 地图放大
 */
public class ZoomInClickListener implements View.OnClickListener {
    public final TripTrackFragment viewModel;

    public ZoomInClickListener(TripTrackFragment viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onClick(View v) {
        ZHMapView mapView = viewModel.binding.mapView;
        if (mapView != null) {
            double level = mapView.getMap().getMapStatus().zoom;
            if (level < 19) {
                level = Math.min(level + 1, 19);
                u.J0(mapView, (float) level);
            }
        }
    }
}
