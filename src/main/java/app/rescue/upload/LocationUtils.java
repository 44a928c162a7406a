/*
 * Checks whether the device's location providers are switched on, using the system
 * LocationManager, and holds a static enabled flag that other code sets.
 */
package app.rescue.upload;

import android.content.Context;
import android.location.LocationManager;

import app.logging.Logger2;

public class LocationUtils {

    public static boolean enabled;

    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        Logger2.debug("ln",gpsProvider+"--"+networkProvider+"--3");
        // Both the GPS and the network provider must be on; with only one of them enabled the
        // result is false.
        if(gpsProvider && networkProvider){
            return true;
        }
        return false;
    }

}
