package com.norrifen.mapview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ellaza.android.MainActivity;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.utils.RouteUtils;
import com.norrifen.zhnavimanager.ZHNaviManager;
import com.norrifen.zhnavimanager.interfaces.NaviInitListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * Test helper: the navigation started as its host starts it, on the engine's stand-in, and its map
 * opened. With the server stand-in up the start-up chain also logs the user in, and the licence
 * check refuses; the map is then opened behind that check, as goNaviPage opens it once the check passes.
 */
public final class NaviMap {

    private NaviMap() {
    }

    /** ZHNaviManager.init from a host activity; returns the listener's events once the chain has ended. */
    public static List<String> init(Activity host, String userCode) throws InterruptedException {
        List<String> events = new ArrayList<>();
        ZHNaviManager.getInstance().init(host, host.getFilesDir().getPath(), "qjdh", "YOUR_APP_KEY", "YOUR_APP_SECRET",
                userCode, new NaviInitListener() {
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
        return events;
    }

    /** Starts the navigation (user "" or the station user's code) and opens its map page; returns the map's activity. */
    public static MainActivity open(String userCode) throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(List.of("start", "success"), init(host, userCode));
        ZHNaviManager.getInstance().goNaviPage(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        if (started == null) { // the licence check refused: open the map behind it
            NaviFacade.getInstance().setPendingTask(new NaviTask() {
                @Override
                public void execute() {
                    RouteUtils.getInstance().goBrowseMap();
                }
            });
            started = new Intent(host, MainActivity.class);
        }
        MainActivity map = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(BackStackManager.getInstance().getCurrent() instanceof BrowseMapPage);
        return map;
    }
}
