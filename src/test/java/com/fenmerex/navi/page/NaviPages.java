package com.fenmerex.navi.page;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.utils.RouteUtils;
import com.norrifen.mapview.NaviMap;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;

/**
 * Test helper for the navigation's pages. The navigation starts once per sandbox (NaviMap.open), so
 * a test class's first test starts it and opens the map, and every later test returns to the map
 * page as the code's own callers do (RouteUtils.goBrowseMap).
 */
public final class NaviPages {

    private static boolean started;

    private NaviPages() {
    }

    public static void map() throws InterruptedException {
        if (!started) {
            NaviMap.open("");
            started = true;
        } else {
            // a new test has a new application: the navigation's context is pointed at it
            GlobalUtil.setContext(RuntimeEnvironment.getApplication());
            RouteUtils.getInstance().goBrowseMap();
            idle();
        }
        assertTrue(current() instanceof BrowseMapPage);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public static BasePage current() {
        return BackStackManager.getInstance().getCurrent();
    }

    /** A view of the current page's own layout. */
    public static <T extends View> T view(int id) {
        return current().getViewer().getContentView().findViewById(id);
    }

    public static void click(View v) {
        v.performClick();
        idle();
    }

    /** Clicks the current page's view and checks the page it opens. */
    public static void go(int id, Class<? extends BasePage> page) {
        click(view(id));
        assertTrue(page.isInstance(current()));
    }

    public static String text(int id) {
        return GlobalUtil.getResources().getString(id);
    }
}
