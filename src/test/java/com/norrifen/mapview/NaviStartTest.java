package com.norrifen.mapview;

import static org.junit.Assert.assertNotNull;

import com.ellaza.android.view.ViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 44: a host starts the navigation, on the engine's stand-in, and opens its map (NaviMap: init,
 * then goNaviPage). The start leaves the app's singletons set (MainActivity.INSTANCE, the online
 * configuration), so the test runs in a sandbox of its own: instrumenting one more package gives it
 * its own class loader.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.norrifen.mapview.")
public class NaviStartTest {

    @Test
    public void startUpChainRunsToItsEndAndTheMapPageOpens() throws InterruptedException {
        NaviMap.open("");
        assertNotNull("MapInit's map has its renderer", ViewHolder.mMapView.getMapRenderer());
    }
}
