package com.welvivik.serverstation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.OutputStream;

import server.StationServerRule;

/**
 * The app's start under Robolectric (not a regular test: the name keeps it out of surefire's
 * default includes; run it with LaunchMain). With the server stand-in up, it starts the
 * manifest's launcher in the app that Robolectric creates from MyApplication, or the activity
 * named by -Dlaunch.activity, and prints the screen's visible texts, any toast or dialog, and
 * whether the screen ended; with -Dlaunch.screenshot=FILE.png it draws the window into a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Rule
    public final StationServerRule standIn = new StationServerRule();

    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("APPLICATION " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String name = System.getProperty("launch.activity", "");
        if (!name.isEmpty()) {
            intent = new Intent().setClassName(app, name);
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        for (int i = 0; i < 40; i++) { // a second for the app's first answers
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        View root = activity.getWindow().getDecorView();
        int w = 480, h = 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        System.out.println("ACTIVITY " + cls.getName());
        print(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("DIALOG");
            print(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        }
        if (activity.isFinishing()) {
            System.out.println("ENDED " + cls.getSimpleName() + " finished itself"
                    + (ShadowToast.getTextOfLatestToast() != null ? " after the toast above" : ""));
        }

        String png = System.getProperty("launch.screenshot", "");
        if (!png.isEmpty()) {
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("SCREENSHOT " + png);
        }
    }

    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence hint = ((TextView) v).getHint();
            if (t != null && t.length() > 0) System.out.println("TEXT " + t);
            else if (hint != null && hint.length() > 0) System.out.println("HINT " + hint);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i));
        }
    }
}
