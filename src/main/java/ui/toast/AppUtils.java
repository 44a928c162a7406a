package ui.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaza.android.mapbarmap.R;

/**
 * A toast with the app's own look: a white text on a dark rounded box. Built with create(), then
 * setText on the text view's id, setGravity, setDuration (milliseconds) and show().
 */
public class AppUtils {
    private final Toast toast;
    private final View view;

    private AppUtils(Context context) {
        TextView content = new TextView(context);
        content.setId(R.id.tv_content_default);
        content.setTextColor(Color.WHITE);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding * 2, padding, padding * 2, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(padding);
        content.setBackground(background);
        view = content;
        toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
    }

    public static AppUtils create(Context context) {
        return new AppUtils(context);
    }

    public AppUtils setText(int viewId, CharSequence text) {
        ((TextView) view.findViewById(viewId)).setText(text);
        return this;
    }

    public AppUtils setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
        return this;
    }

    /**
     * Toasts know two lengths: up to 2000 ms is the short one, longer the long one.
     */
    public AppUtils setDuration(int millis) {
        toast.setDuration(millis > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        return this;
    }

    public void show() {
        toast.show();
    }
}
