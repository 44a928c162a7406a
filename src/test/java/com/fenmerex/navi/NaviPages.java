package com.fenmerex.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.test.platform.app.InstrumentationRegistry;

import com.ellaza.android.MainActivity;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.utils.RouteUtils;
import com.norrifen.mapview.NaviMap;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Test helper: a user's taps on the navigation's pages, and what the pages show. The navigation
 * starts once per sandbox (NaviMap.open), so a test class's first test starts it and opens the map,
 * and every later test returns to the map page as the code's own callers do (RouteUtils.goBrowseMap).
 */
public final class NaviPages {

    private static long lastTap;
    private static MainActivity opened;

    private NaviPages() {
    }

    public static void map() throws InterruptedException {
        map("");
    }

    /** The map page, the navigation started for the host's user (userCode) if it is not yet. */
    public static void map(String userCode) throws InterruptedException {
        if (opened == null) {
            opened = NaviMap.open(userCode);
        } else {
            // a new test has a new application: the navigation's context is pointed at it
            GlobalUtil.setContext(RuntimeEnvironment.getApplication());
            RouteUtils.getInstance().goBrowseMap();
            idle();
        }
        assertTrue(current() instanceof BrowseMapPage);
    }

    /** The map's activity; the first call starts the navigation on a device that lets the app locate it. */
    public static MainActivity opened() throws InterruptedException {
        if (opened == null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            opened = NaviMap.open("");
        }
        return opened;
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

    public static BasePage current() {
        return BackStackManager.getInstance().getCurrent();
    }

    /** A view of the current page's own layout. */
    public static <T extends View> T view(int id) {
        return current().getViewer().getContentView().findViewById(id);
    }

    /** A person's tap: fails unless the view shows, with a size on the screen (scrolled to, as a person scrolls). */
    public static void click(View v) {
        seen(v);
        v.performClick();
        idle();
    }

    /** Fails unless a person sees the view: it shows, with a size on the screen once scrolled to. */
    public static void seen(View v) {
        // a frame's time, for the layout pass of what has just changed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        assertTrue((v.getId() == View.NO_ID ? v.toString() : v.getResources().getResourceEntryName(v.getId()))
                        + " can't be seen: " + v.getWidth() + "x" + v.getHeight() + " at " + at[0] + "," + at[1]
                        + " on " + v.getRootView().getWidth() + "x" + v.getRootView().getHeight(),
                v.isShown() && v.getGlobalVisibleRect(new Rect()));
    }

    /** Clicks the current page's view and checks the page it opens. */
    public static void go(int id, Class<? extends BasePage> page) {
        click(view(id));
        assertTrue(page.isInstance(current()));
    }

    /** A string resource of the navigation. */
    public static String string(int id) {
        return GlobalUtil.getResources().getString(id);
    }

    /** The map's activity goes to the background. */
    public static void background(Activity map) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(map);
        instrumentation.callActivityOnStop(map);
    }

    /** The map's activity comes to the front again, as a return from another app brings it. */
    public static void foreground(Activity map) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnRestart(map);
        instrumentation.callActivityOnStart(map);
        instrumentation.callActivityOnResume(map);
        idle();
    }

    /** Back, as the device's key sends it to the activity. */
    public static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Runs the main looper, with its delayed messages of the next second. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A tap, once 400 ms have passed since the last one (the pages drop quicker taps: FDUtils.isFastClick, on the wall clock). */
    public static void tap(View view) throws InterruptedException {
        seen(view);
        Thread.sleep(Math.max(0, lastTap + 410 - System.currentTimeMillis()));
        lastTap = System.currentTimeMillis();
        assertTrue(view.performClick());
        idle();
    }

    /** A finger's tap at the middle of the view, given to the screen: whatever lies on top there takes it. */
    public static void touch(View view) throws InterruptedException {
        seen(view);
        Thread.sleep(Math.max(0, lastTap + 410 - System.currentTimeMillis()));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View screen = view.getRootView();
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        lastTap = System.currentTimeMillis(); // the click runs in the idle, after the finger is lifted
    }

    /** The current page's viewer. */
    public static BaseViewer viewer() {
        return BackStackManager.getInstance().getCurrent().getViewer();
    }

    /** A text on the current page. */
    public static String text(int id) {
        return ((TextView) viewer().getContentView().findViewById(id)).getText().toString();
    }

    /** The latest toast's text ("" when none was shown). */
    public static String toast() {
        return ShadowToast.getLatestToast() == null ? ""
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content_default)).getText().toString();
    }

    /**
     * Checks the words on the buttons under root (views with a click listener, but switches and check
     * boxes, which show their state; texts the code fills may still be empty): none is the
     * placeholder "按钮", no two are the same.
     */
    public static void buttonWordsDiffer(View root) {
        List<String> words = new ArrayList<>();
        buttonWords(root, words);
        assertFalse(words.isEmpty() || words.contains("按钮"));
        assertEquals(words.toString(), words.size(), new HashSet<>(words).size());
    }

    private static void buttonWords(View view, List<String> words) {
        if (view.hasOnClickListeners() && !(view instanceof CompoundButton)) {
            String word = words(view);
            if (!word.isEmpty()) {
                words.add(word);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                buttonWords(((ViewGroup) view).getChildAt(i), words);
            }
        }
    }

    /** Runs a drawer's slide as the frames of a screen run it. */
    public static void settle(DrawerLayout drawer) {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        idle();
    }

    /** Each switch of the current page shows, with the word of what it sets first in its row. */
    public static void switchesNamed(int[] switches, String... words) {
        for (int i = 0; i < switches.length; i++) {
            View toggle = view(switches[i]);
            TextView word = (TextView) ((ViewGroup) toggle.getParent()).getChildAt(0);
            seen(toggle);
            seen(word);
            assertEquals(words[i], word.getText().toString());
        }
    }

    /** The words a view shows: its text, or its children's. */
    public static String words(View view) {
        StringBuilder word = new StringBuilder();
        texts(view, word);
        return word.toString();
    }

    private static void texts(View view, StringBuilder word) {
        if (view instanceof TextView) {
            word.append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), word);
            }
        }
    }
}
