/*
 * On each click, computes a zoom level one below the map's current zoom, floored at 1, and passes
 * it with the map view to u.J0. For example, 1.4 becomes max(0.4, 1) = 1. At 1 or below, nothing
 * happens.
 */
package app.trip.track;

import android.view.View;

import com.welvivik.zh_map.map.ZHMapView;

import d.y.u;

/**
 * 地图缩小
 */
public class ZoomOutClickListener implements View.OnClickListener {
    public final TripTrackFragment viewModel;

    public ZoomOutClickListener(TripTrackFragment viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onClick(View v) {
        ZHMapView mapView = viewModel.binding.mapView;
        if (mapView != null) {
            double level = mapView.getMap().getMapStatus().zoom;
            if (level > 1) {
                level = Math.max(level - 1, 1);
                u.J0(mapView, (float) level);
            }
        }
    }
}
