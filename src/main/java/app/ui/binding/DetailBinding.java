/*
 * Groups fourteen views under a LinearLayout root: six labels, four icons and three RelativeLayout
 * rows. It only stores references, and no inflation or lookup happens here, so the caller finds
 * each view and passes it in.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class DetailBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView label1;

    @NonNull
    public final TextView label2;

    @NonNull
    public final ImageView icon1;

    @NonNull
    public final ImageView icon2;

    @NonNull
    public final ImageView icon3;

    /**
     * In the parameter list, row1 is followed by label3 and icon4, so arguments follow the field
     * order rather than being grouped by type.
     */
    @NonNull
    public final RelativeLayout row1;

    @NonNull
    public final TextView label3;

    @NonNull
    public final ImageView icon4;

    @NonNull
    public final RelativeLayout row2;

    @NonNull
    public final TextView label4;

    @NonNull
    public final TextView label5;

    @NonNull
    public final RelativeLayout row3;

    @NonNull
    public final TextView label6;

    /**
     * Arguments are positional and several share a type (six TextViews, four ImageViews, three
     * RelativeLayouts), so swapping two of the same type still compiles but binds the wrong view;
     * keep call sites in this order.
     */
    public DetailBinding(@NonNull LinearLayout rootView,
                              @NonNull TextView label1,
                              @NonNull TextView label2,
                              @NonNull ImageView icon1,
                              @NonNull ImageView icon2,
                              @NonNull ImageView icon3,
                              @NonNull RelativeLayout row1,
                              @NonNull TextView label3,
                              @NonNull ImageView icon4,
                              @NonNull RelativeLayout row2,
                              @NonNull TextView label4,
                              @NonNull TextView label5,
                              @NonNull RelativeLayout row3,
                              @NonNull TextView label6) {
        this.root = rootView;
        this.label1 = label1;
        this.label2 = label2;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.row1 = row1;
        this.label3 = label3;
        this.icon4 = icon4;
        this.row2 = row2;
        this.label4 = label4;
        this.label5 = label5;
        this.row3 = row3;
        this.label6 = label6;
    }

}
