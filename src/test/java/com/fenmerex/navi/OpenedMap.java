package com.fenmerex.navi;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaza.android.MainActivity;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.norrifen.mapview.NaviMap;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: the navigation's map, opened by NaviMap once in a sandbox and kept open for the
 * tests that share the sandbox (each sandbox has its own copy of this class).
 */
public final class OpenedMap {

    private static MainActivity map;

    private OpenedMap() {
    }

    /** The map's activity; the first call starts the navigation on a device that lets the app locate it. */
    public static MainActivity get() throws InterruptedException {
        if (map == null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            map = NaviMap.open("");
        }
        return map;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    public static BasePage current() {
        return BackStackManager.getInstance().getCurrent();
    }

    /** A GPS fix at that place, as the device's location service gives it to the navigation. */
    public static void locate(double longitude, double latitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(longitude);
        fix.setLatitude(latitude);
        fix.setTime(System.currentTimeMillis());
        // the navigation listens to the location service of the context it started with
        shadowOf(GlobalUtil.getContext().getSystemService(LocationManager.class)).simulateLocation(fix);
        idle();
    }

    /** The texts of the navigation's toasts in the running test, the latest last. */
    public static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            texts.add(((TextView) toast.getView().findViewById(R.id.tv_content_default)).getText().toString());
        }
        return texts;
    }

    public static String latestToast() {
        List<String> texts = toasts();
        return texts.get(texts.size() - 1);
    }
}
