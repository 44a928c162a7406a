/*
 * Builds new Poi objects from three source types: trip destinations, trail names and trip plan
 * points. It copies the name plus either address and lon/lat or a single location value. One
 * shared instance is reached through getInstance.
 */
package com.fenmerex.navi.viewer.widget.schedulemanagementwidget;

import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.tripplan.TripPlanPointInfo;
import com.ellaza.android.tripplan.stTripDest;
import com.ellaza.trail.TrailName;

/**
 * Holds no state, so one shared instance can serve all callers.
 */
public class TripAndTrailConvertToPoi {

    //行程点数据转poi -- 足迹转poi
    public Poi footPrintConvertToPoi(stTripDest tripDest) {
        Poi poi = new Poi();
        poi.setName(tripDest.getName());
        poi.setAddress(tripDest.getAddress());
        poi.setLon(tripDest.getLon());
        poi.setLat(tripDest.getLat());
        return poi;
    }

    //行程点数据转poi -- 轨迹转poi
    public Poi trailConvertToPoi(TrailName trailName) {
        Poi poi = new Poi();
        poi.setName(trailName.getName());
        // No address is copied for trail names; only the name and a single lonlat location are
        // set.
        poi.setLocation(trailName.getLonlat());
        return poi;
    }

    //trip plan发生返回的数据转poi
    public Poi tripPlanConvertToPoi(TripPlanPointInfo src) {
        Poi target = new Poi();
        target.setName(src.getName());
        target.setAddress(src.getAddress());
        target.setLat(src.getLat());
        target.setLon(src.getLon());
        return target;
    }

    /**
     * The instance is created when InstanceHolder is first initialized, which the JVM does once,
     * on first access.
     */
    public static TripAndTrailConvertToPoi getInstance() {
        return InstanceHolder.convertToPoi;
    }

    public static final class InstanceHolder {
        public static final TripAndTrailConvertToPoi convertToPoi = new TripAndTrailConvertToPoi();
    }
}
