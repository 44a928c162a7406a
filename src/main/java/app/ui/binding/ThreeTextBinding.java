/*
 * Stores a RelativeLayout root, two ImageViews and three TextViews as public finals, set once by
 * the constructor with no view lookup.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class ThreeTextBinding {

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final ImageView imageOne;

    @NonNull
    public final ImageView imageTwo;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textTwo;

    @NonNull
    public final TextView textThree;

    /**
     * The two ImageViews and the three TextViews come in same-type runs; a swapped pair compiles
     * without error, so match this order.
     */
    public ThreeTextBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView imageOne,
                             @NonNull ImageView imageTwo, @NonNull TextView textOne,
                             @NonNull TextView textTwo, @NonNull TextView textThree) {
        this.rootLayout = rootLayout;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
    }

}
