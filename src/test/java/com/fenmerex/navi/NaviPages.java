package com.fenmerex.navi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.time.Duration;

import org.robolectric.shadows.ShadowToast;

/** Test helper: a user's taps on the navigation's pages, and what the pages show. */
public final class NaviPages {

    private static long lastTap;

    private NaviPages() {
    }

    /** Runs the main looper, with its delayed messages of the next second. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A tap, once 400 ms have passed since the last one (the pages drop quicker taps: FDUtils.isFastClick, on the wall clock). */
    public static void tap(View view) throws InterruptedException {
        Thread.sleep(Math.max(0, lastTap + 410 - System.currentTimeMillis()));
        lastTap = System.currentTimeMillis();
        assertTrue(view.performClick());
        idle();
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
}
