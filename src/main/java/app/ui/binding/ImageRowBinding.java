/*
 * Holds a LinearLayout root, two ImageViews stored as left and right icons, a RelativeLayout
 * container, a title and a subtitle, all passed in by the caller.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class ImageRowBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    /**
     * Both icons and both texts share a type, so swapping leftIcon with rightIcon or title with
     * subtitle compiles but binds the wrong view.
     */
    public ImageRowBinding(@NonNull LinearLayout rootView,
                              @NonNull ImageView leftIcon,
                              @NonNull ImageView rightIcon,
                              @NonNull RelativeLayout container,
                              @NonNull TextView title,
                              @NonNull TextView subtitle) {
        this.root = rootView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.container = container;
        this.title = title;
        this.subtitle = subtitle;
    }

}
