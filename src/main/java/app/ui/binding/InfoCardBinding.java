/*
 * Holds three labels and a divider under a RelativeLayout root, storing whatever views the caller
 * passes.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class InfoCardBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final TextView label1;

    @NonNull
    public final TextView label2;

    @NonNull
    public final TextView label3;

    @NonNull
    public final View divider;

    /**
     * The three labels are positional TextViews, so call sites must pass them as label1, label2,
     * label3 for each to land in its matching field.
     */
    public InfoCardBinding(@NonNull RelativeLayout rootView,
                              @NonNull TextView label1,
                              @NonNull TextView label2,
                              @NonNull TextView label3,
                              @NonNull View divider) {
        this.root = rootView;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.divider = divider;
    }

}
