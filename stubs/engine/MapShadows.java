/*
 * Stand-in for the navigation engine's map renderer: the few answers that NativeDefaults cannot
 * give because the native method is declared to return Object. The Java side asks for a point or
 * a rectangle, in screen/world coordinates or in NDS ones, and gets a plain one of the asked kind;
 * a renderer's centre is the one last set on it, converted as MathShadows converts. A hit test on
 * the map finds nothing (NativeDefaults.NOTHING).
 */
package engine;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public final class MapShadows {

    private static final String MAP = "com.ellaza.map.";
    /** Each renderer's centre, by its handle, in 1/100000 degree */
    private static final Map<Long, Point> CENTRES = new ConcurrentHashMap<>();

    private MapShadows() {
    }

    static Object point(boolean nds) {
        return nds ? Engine.make("com.ellaza.mapdal.NdsPoint") : new Point();
    }

    static Object rect(boolean nds) {
        return nds ? Engine.make("com.ellaza.mapdal.NdsRect") : new Rect();
    }

    @Implements(className = MAP + "MapRenderer")
    public static class MapRenderer {
        @Implementation
        protected static void nativeSetCenter(long renderer, int x, int y, boolean nds) {
            CENTRES.put(renderer, nds ? MathShadows.NdsPoint.nativeToPoint(x, y) : new Point(x, y));
        }

        @Implementation
        protected static Object nativeGetCenter(long renderer, boolean nds) {
            Point centre = new Point(CENTRES.getOrDefault(renderer, new Point()));
            return nds ? Engine.make("com.ellaza.mapdal.NdsPoint", centre) : centre;
        }

        @Implementation
        protected static Object nativeGetWorldRect(long renderer, boolean nds) {
            return rect(nds);
        }

        @Implementation
        protected static Object nativeScreen2World(long renderer, float x, float y, boolean nds) {
            return point(nds);
        }
    }

    @Implements(className = MAP + "Overlay")
    public static class Overlay {
        @Implementation
        protected static Object nativeGetBoundingBox(long overlay, boolean nds) {
            return rect(nds);
        }
    }

    @Implements(className = MAP + "Mark")
    public static class Mark {
        @Implementation
        protected static Object nativeGetPosition(long mark, boolean nds) {
            return point(nds);
        }
    }

    @Implements(className = MAP + "CircleOverlay")
    public static class CircleOverlay {
        @Implementation
        protected static Object nativeGetCenter(long overlay, boolean nds) {
            return point(nds);
        }
    }
}
