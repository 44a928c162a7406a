/*
 * Pairs a LinearLayout root with its single ImageView; the constructor just stores both, so the
 * caller must pass views from the same item.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class IconItemBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView imageView;

    public IconItemBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView imageView) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
    }
}
