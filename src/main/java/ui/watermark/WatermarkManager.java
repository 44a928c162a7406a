/*
 * Lazily created singleton that overlays a watermark on an activity. show builds a
 * WatermarkDrawable from the configured text, color and angle and sizes the text for the screen.
 * It then adds a full-size FrameLayout with that drawable as its background over the activity's
 * content view. watermarkText must be set before show, because drawing reads its first line.
 */
package ui.watermark;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.List;

public class WatermarkManager {

    public static WatermarkManager instance;

    public static WatermarkManager getInstance() {
        // Created on the first call, and later calls return that same object.
        if (instance == null) {
            synchronized (WatermarkManager.class) {
                if (instance == null) {
                    instance = new WatermarkManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stays null until a caller sets it, and show needs it non-null and non-empty.
     */
    public List<String> watermarkText = null;
    public int textColor = Color.parseColor("#48CCCCCC");
    public float angle = -30;

    public void show(Activity activity) {
        WatermarkDrawable drawable = new WatermarkDrawable();
        drawable.lines = watermarkText;
        drawable.textColor = textColor;

        final float scale = activity.getResources().getDisplayMetrics().scaledDensity;
        // Converts 16 sp to pixels with rounding. For example, a scaledDensity of 3 gives 16 * 3 +
        // 0.5 = 48.5, which truncates to 48.
        int textSize = (int) (16 * scale + 0.5f);

        drawable.textSize = textSize;
        drawable.angle = angle;

        WindowManager wm = activity.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
        FrameLayout sLayout = new FrameLayout(activity);
        FrameLayout.LayoutParams mWmParamsfullscreen = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CLIP_VERTICAL);
        mWmParamsfullscreen.setMargins(0, 0, 0, 0);
        sLayout.setLayoutParams(mWmParamsfullscreen);
        sLayout.setBackground(drawable);
        // Added as the last child, so it draws above the existing content. Each call adds one more
        // layer.
        viewGroup.addView(sLayout);
    }
}
