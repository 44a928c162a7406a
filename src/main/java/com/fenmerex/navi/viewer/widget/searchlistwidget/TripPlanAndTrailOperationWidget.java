/*
 * Wraps the native trip plan and destination calls of TripPlanManage in static helpers, each of
 * which starts a new thread so callers on the UI thread don't block on native work. The
 * argument-less addDest first checks the auto-record preference. It then reverse-geocodes the last
 * known position through one shared helper and passes the resulting place to the six-argument
 * addDest. Because each call gets its own thread, two calls made one after another, such as a
 * delete followed by a synchronize, may run in either order. Callers get no result or completion
 * signal.
 */
package com.fenmerex.navi.viewer.widget.searchlistwidget;

import android.graphics.Point;

import com.fenmerex.navi.util.decodelocation.MyInverseGeocodeHelper;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.inverse.InverseGeocodeResult;
import com.ellaza.android.query.inverse.OnInverseGeocodeListener;
import com.ellaza.android.tripplan.STripPlanAndTrailDel;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.tripplan.TripPlanPointInfo;

public class TripPlanAndTrailOperationWidget {

    /**
     * One helper instance, shared by every argument-less addDest call, reverse-geocodes the
     * current position.
     */
    public static MyInverseGeocodeHelper myInverseGeocodeHelper = new MyInverseGeocodeHelper();

    public static void addDest() {
        // Does nothing unless the user enabled automatic recording of the end location.
        if (FDUserPreference.AUTO_RECORD_END_LOCATION.get()) {
            Point point = LocationController.getInstance().getLastPos();
            myInverseGeocodeHelper.query(point, new OnInverseGeocodeListener() {
                @Override
                public void onInverseGeocode(InverseGeocodeResult result) {
                    // A null result, or one without a geocode object, is dropped, so no
                    // destination is recorded for that position.
                    if (result != null && result.getInverseGeocodeObject() != null) {
                        Poi dest = result.toPOI();
                        int lon;
                        int lat;
                        int adminCode;
                        String poiName;
                        String arrivalToAddr;
                        String arrivalToName;
                        lon = dest.getLon();
                        lat = dest.getLat();
                        adminCode = dest.getCityID();
                        poiName = dest.getName();
                        arrivalToAddr = dest.getAddress();
                        arrivalToName = dest.getRoad();
                        // The road name becomes the arrival name, falling back to the full address
                        // when the geocoder gives no road; e.g. a null road and address A give the
                        // name A.
                        if (arrivalToName == null) {
                            arrivalToName = arrivalToAddr;
                        }
                        TripPlanAndTrailOperationWidget.addDest(lon, lat, adminCode, poiName, arrivalToAddr, arrivalToName);
                    }
                }
            });
        }
    }


    /**
     * Coordinates and admin code are passed through as the int values read from the Poi. The
     * native call runs on a fresh thread, so the caller is not told if it fails.
     */
    public static void addDest(final int lon, final int lat, final int adminCode, final String destName, final String arrivalToAddr, final String arrivalToName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                TripPlanManage.nativeAddDest(lon, lat, adminCode, destName, arrivalToAddr, arrivalToName);
            }
        }).start();
    }

    /**
     * The point objects and passes array are read later by the thread, so changing them after this
     * call can change what gets stored.
     */
    public static void addTripPlan(final long plandate,
                                   final int dstdelay,
                                   final TripPlanPointInfo startpos,
                                   final TripPlanPointInfo dstpos,
                                   final TripPlanPointInfo[] passes,
                                   final String plancontnt) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                TripPlanManage.nativeAddTripPlan(plandate, dstdelay, startpos, dstpos, passes, plancontnt);
            }
        }).start();
    }


    /**
     * Clears every stored trip plan and trail in the background; code that reads the list right
     * after cannot assume it is already empty.
     */
    public static void delAllTripPlanAndTrail() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                TripPlanManage.delAllTripPlanAndTrail();
            }
        }).start();
    }


    public static void delDest(final int id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                TripPlanManage.nativeDelDest(id);
            }
        }).start();
    }


    /**
     * The ids array is handed to the thread as is, so the caller should leave it unchanged until
     * the native call has run.
     */
    public static void delDests(final int[] ids) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                TripPlanManage.nativeDelDests(ids);
            }
        }).start();
    }


    public static void delTripPlanOrTrail(final STripPlanAndTrailDel[] delIdx) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                TripPlanManage.nativeDelTripPlanOrTrail(delIdx);
            }
        }).start();
    }


    public static void modTripPlan(final int id,
                                   final long plandate,
                                   final int dstdelay,
                                   final TripPlanPointInfo startpos,
                                   final TripPlanPointInfo dstpos,
                                   final TripPlanPointInfo[] passes
    ) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                TripPlanManage.nativeModTripPlan(id, plandate, dstdelay, startpos, dstpos, passes);
            }
        }).start();
    }


    /**
     * Destination and trip plan synchronization are separate calls on separate threads, with no
     * ordering between them.
     */
    public static void synchronizeTripDest() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                TripPlanManage.nativeSynchronizeTripDest();
            }
        }).start();
    }


    public static void synchronizeTripPlan() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                TripPlanManage.nativeSynchronizeTripPlan();
            }
        }).start();
    }


}
