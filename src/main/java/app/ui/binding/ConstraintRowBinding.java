/*
 * Holds four views under a ConstraintLayout root: a divider, an icon and a title. It has no
 * inflate method, so whoever builds it must look up each view and pass all four non-null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintRowBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    public ConstraintRowBinding(@NonNull ConstraintLayout rootView,
                              @NonNull View divider,
                              @NonNull ImageView icon,
                              @NonNull TextView title) {
        this.root = rootView;
        this.divider = divider;
        this.icon = icon;
        this.title = title;
    }
}
