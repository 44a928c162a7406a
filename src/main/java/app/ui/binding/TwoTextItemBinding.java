/*
 * Holds an item's LinearLayout root, an ImageView, a RelativeLayout and two TextViews, stored once
 * by the constructor; views are not looked up here.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class TwoTextItemBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView image;

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textTwo;

    /**
     * textOne and textTwo are adjacent arguments of the same type; swapping them compiles
     * silently, so keep this order.
     */
    public TwoTextItemBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView image,
                               @NonNull RelativeLayout relativeLayout, @NonNull TextView textOne,
                               @NonNull TextView textTwo) {
        this.rootLayout = rootLayout;
        this.image = image;
        this.relativeLayout = relativeLayout;
        this.textOne = textOne;
        this.textTwo = textTwo;
    }

}
