package com.welvivik.serverstation.modules.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.StationServerRule.await;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.bean.FailForPointBean;
import com.welvivik.serverstation.modules.bean.PointBean;
import com.welvivik.serverstation.modules.bean.TSPoint;
import com.welvivik.serverstation.modules.location.event.ReUploadPointFinishEvent;
import com.welvivik.serverstation.modules.location.model.DB4OnwayWocode;
import com.welvivik.serverstation.modules.location.model.DB4Point;
import com.welvivik.serverstation.modules.location.service.UpLoadLocationService;
import com.welvivik.serverstation.modules.location.service.UploadPointCacheService;
import com.welvivik.serverstation.modules.orderselect.viewmodel.OrderSelectViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.eventbus.EventBusManager;
import server.StationServerRule;

/**
 * The station's track uploads: the location fixes of an order on its way, and the points cached
 * on the phone, reach the server stand-in. The login starts the navigation, whose singletons stay
 * set, so the class runs apart from the plain tests, in the sandbox of the classes that log in
 * (MainTabsTest's config).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.welvivik.serverstation.modules.main.")
public class LocationUploadTest {

    private static final String ORDER = "ROSD37001240501900";

    @Rule
    public final StationServerRule standIn = new StationServerRule();

    /** The service the home tab started, as the system would run it. */
    private static Intent started(Activity activity, Class<?> service) {
        for (Intent i; (i = shadowOf(activity).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(service.getName())) {
                return i;
            }
        }
        throw new AssertionError(service.getName() + " was not started");
    }

    /** The order's track as the server stand-in keeps it, once it holds n points (at most 5 s), read as the order's track page reads it. */
    private static List<String> serverTrack(int n) throws InterruptedException {
        OrderSelectViewModel order = new OrderSelectViewModel();
        List<String> points = new ArrayList<>();
        for (int i = 0; i < 20 && points.size() < n; i++) {
            order.queryTrackInfo().setValue(null);
            order.queryWorkOrderPoints(ORDER);
            await(() -> order.queryTrackInfo().getValue() != null);
            points.clear();
            for (PointBean p : order.queryTrackInfo().getValue().data.getList()) {
                points.add(p.index + " " + p.longitude + "," + p.latitude);
            }
            Thread.sleep(i == 0 ? 0 : 250);
        }
        return points;
    }

    /** Job 40: an order on its way (departed): the home tab starts the location service, whose fixes are uploaded. */
    @Test
    public void theLocationFixesOfADepartedOrderAreUploaded() throws Exception {
        for (JsonObject o : standIn.server.service.orders()) {
            o.addProperty("STATUS", 12151007); // departed
        }
        DB4OnwayWocode.getInstance().saveOnWayWocode("10001", ORDER, "900");
        Activity main = StationServerRule.login();
        await(() -> shadowOf(main).peekNextStartedService() != null);
        Robolectric.buildService(UpLoadLocationService.class, started(main, UpLoadLocationService.class)).create().startCommand(0, 1);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(117.12);
        fix.setLatitude(36.68);
        fix.setAccuracy(8);
        shadowOf(MyApplication.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, DB4Point.getInstance().getPointsByWoCode(ORDER).size());
        // the service uploads its order's points 15 s after its start
        for (int i = 0; i < 100 && !DB4Point.getInstance().getPointsByWoCode(ORDER).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(250);
        }
        assertTrue(DB4Point.getInstance().getPointsByWoCode(ORDER).isEmpty()); // all marked as uploaded
        assertEquals(List.of("2 117.12,36.68"), serverTrack(1));
    }

    private static void cache(String index, String lon, String lat, String isUpload) {
        TSPoint point = new TSPoint();
        point.setWoCode(ORDER);
        point.setIndex(index);
        point.setLongitude(lon);
        point.setLatitude(lat);
        point.setRadius("8.0");
        point.setTime(index + "000");
        point.setIsUpload(isUpload);
        DB4Point.getInstance().savePoint(point);
    }

    /**
     * Job 41: with no order on its way the home tab starts the cache service, which uploads the
     * points not yet uploaded; points the server names as missing when a repair ends are uploaded
     * again (UploadPointsUtil.endRepairFailure, as the repair screens call it on the server's 703).
     */
    @Test
    public void cachedPointsAndPointsTheServerMissesAreUploaded() throws Exception {
        cache("2", "117.10", "36.66", TSPoint.STATUS_UPLOADED);
        cache("3", "117.11", "36.67", TSPoint.STATUS_UPLOADED);
        cache("4", "117.12", "36.68", TSPoint.STATUS_CACHE);
        Activity main = StationServerRule.login();
        await(() -> shadowOf(main).peekNextStartedService() != null);
        Robolectric.buildService(UploadPointCacheService.class, started(main, UploadPointCacheService.class)).create().startCommand(0, 1);
        await(() -> DB4Point.getInstance().getPoints().isEmpty());
        assertEquals(List.of("4 117.12,36.68"), serverTrack(1));

        FailForPointBean missing = new FailForPointBean();
        missing.requiredIndexesList = new ArrayList<>(List.of("2", "3"));
        UploadPointsUtil.getInstance().endRepairFailure(main, missing, ORDER, null, 104);
        assertEquals(List.of("2 117.10,36.66", "3 117.11,36.67", "4 117.12,36.68"), serverTrack(3));
    }

    /** A repair screen waiting on the re-upload, as its dialog's ReUploadPointFinishEvent handler. */
    public static class RepairScreen {
        public final List<ReUploadPointFinishEvent> heard = new ArrayList<>();

        @Subscribe
        public void onEvent(ReUploadPointFinishEvent event) {
            heard.add(event);
        }
    }

    /**
     * Job 41: when the points the server misses cannot be uploaded (the server is out of reach),
     * the repair screen hears of the end, so its dialog closes, with no forceEnd, so the finish is
     * not sent again.
     */
    @Test
    public void aFailedReuploadEndsTheWaitWithoutResendingTheFinish() throws Exception {
        cache("2", "117.10", "36.66", TSPoint.STATUS_UPLOADED);
        FailForPointBean missing = new FailForPointBean();
        missing.requiredIndexesList = new ArrayList<>(List.of("2"));
        RepairScreen screen = new RepairScreen();
        EventBusManager.register(screen);
        try {
            standIn.server.stop();
            UploadPointsUtil.getInstance().endRepairFailure(Robolectric.buildActivity(Activity.class).setup().get(), missing, ORDER, null, 104);
            await(() -> !screen.heard.isEmpty());
            assertEquals("", screen.heard.get(0).forceEnd);
        } finally {
            EventBusManager.unregister(screen);
        }
    }
}
