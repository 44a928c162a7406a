/*
 * Holds three labels and a divider under a RelativeLayout root, with the same fields and
 * constructor shape as InfoCardBinding. Values are only stored; the caller looks up each view and
 * passes them in label order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class InfoCardAltBinding {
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

    public InfoCardAltBinding(@NonNull RelativeLayout rootView,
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
