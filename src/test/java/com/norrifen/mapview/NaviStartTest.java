package com.norrifen.mapview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;

import com.ellaza.android.MainActivity;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.view.ViewHolder;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.norrifen.zhnavimanager.ZHNaviManager;
import com.norrifen.zhnavimanager.interfaces.NaviInitListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 1: a host starts the navigation, on the engine's stand-in, and opens its map. The start
 * leaves the app's singletons set (MainActivity.INSTANCE, the online configuration), so the test
 * runs in a sandbox of its own: instrumenting one more package gives it its own class loader.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.norrifen.mapview.")
public class NaviStartTest {

    @Test
    public void startUpChainRunsToItsEndAndTheMapPageOpens() throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        ZHNaviManager.getInstance().init(host, Environment.getExternalStorageDirectory().getPath(), "qjdh",
                "YOUR_APP_KEY", "YOUR_APP_SECRET", "", new NaviInitListener() {
                    @Override
                    public void initStart() {
                        events.add("start");
                    }

                    @Override
                    public void initSuccess() {
                        events.add("success");
                    }

                    @Override
                    public void initFailed(int errorCode, String errorMsg) {
                        events.add("failed " + errorCode);
                    }
                });
        // the online configuration is fetched on background threads and answered on the main one
        for (int i = 0; i < 600 && events.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(Arrays.asList("start", "success"), events);
        assertNotNull("MapInit's map has its renderer", ViewHolder.mMapView.getMapRenderer());

        ZHNaviManager.getInstance().goNaviPage(host);
        Robolectric.buildActivity(MainActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(BackStackManager.getInstance().getCurrent() instanceof BrowseMapPage);
    }
}
