/*
 * Holds a LinearLayout root, an icon, a RelativeLayout container and three text views for title,
 * subtitle and detail.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class HomeRowBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView detail;

    /**
     * The three TextView parameters share a type, so their order alone decides which field each
     * lands in; no lookup or check happens here.
     */
    public HomeRowBinding(@NonNull LinearLayout rootView,
                              @NonNull ImageView icon,
                              @NonNull RelativeLayout container,
                              @NonNull TextView title,
                              @NonNull TextView subtitle,
                              @NonNull TextView detail) {
        this.root = rootView;
        this.icon = icon;
        this.container = container;
        this.title = title;
        this.subtitle = subtitle;
        this.detail = detail;
    }

}
