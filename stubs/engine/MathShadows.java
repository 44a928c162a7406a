/*
 * Stand-in for the navigation engine's coordinate arithmetic, computed as the Java side can check
 * it: distances on the sphere, metres written out as text, and the conversions between points in
 * 1/100000 degree and NDS coordinates (2^32 units to 360 degrees). The engine's shift of WGS-84
 * positions to the map's datum is not made: a point comes back unchanged.
 */
package engine;

import android.graphics.Point;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public final class MathShadows {

    private static final String MAPDAL = "com.ellaza.mapdal.";
    /** NDS units per degree, and the mean earth radius in metres */
    private static final double NDS_PER_DEGREE = 4294967296.0 / 360;
    private static final double EARTH_RADIUS = 6371004;

    private MathShadows() {
    }

    @Implements(className = MAPDAL + "NaviCoreUtil")
    public static class NaviCoreUtil {
        @Implementation
        protected static int nativeDistance(int p1X, int p1Y, int p2X, int p2Y) {
            double lat1 = Math.toRadians(p1Y / 1e5), lat2 = Math.toRadians(p2Y / 1e5);
            double dLat = lat2 - lat1, dLon = Math.toRadians((p2X - p1X) / 1e5);
            double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
            return (int) Math.round(2 * EARTH_RADIUS * Math.asin(Math.sqrt(h)));
        }

        @Implementation
        protected static Point nativeEncryptPoint(int x, int y) {
            return new Point(x, y);
        }

        @Implementation
        protected static Object nativeDistance2String(int dist, int unit, boolean longerDescription) {
            String text = dist < 1000 ? dist + "米" : String.format("%.1f公里", dist / 1000.0);
            return Engine.make(MAPDAL + "DistanceStringInfo", unit, text);
        }
    }

    @Implements(className = MAPDAL + "NdsPoint")
    public static class NdsPoint {
        @Implementation
        protected static void nativeFromPoint(@ClassName(MAPDAL + "NdsPoint") Object ndsPoint, int x, int y) {
            nativeFromDouble(ndsPoint, x / 1e5, y / 1e5);
        }

        @Implementation
        protected static void nativeFromDouble(@ClassName(MAPDAL + "NdsPoint") Object ndsPoint, double longitude,
                double latitude) {
            Engine.call(ndsPoint, "set", (int) Math.round(longitude * NDS_PER_DEGREE),
                    (int) Math.round(latitude * NDS_PER_DEGREE));
        }

        @Implementation
        protected static Point nativeToPoint(int x, int y) {
            return new Point((int) Math.round(x / NDS_PER_DEGREE * 1e5), (int) Math.round(y / NDS_PER_DEGREE * 1e5));
        }

        @Implementation
        protected static Object nativeToDouble(int x, int y) {
            return Engine.make(MAPDAL + "PointD", x / NDS_PER_DEGREE, y / NDS_PER_DEGREE);
        }
    }
}
