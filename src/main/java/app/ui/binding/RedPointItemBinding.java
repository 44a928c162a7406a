/*
 * Holds an item's LinearLayout root, two ImageViews, a RedPoint widget, a RelativeLayout and a
 * TextView, all stored once by the constructor. Views are not found here, so the caller must take
 * them from one item layout.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welvivik.serverstation.widget.RedPoint;

public final class RedPointItemBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView imageOne;

    @NonNull
    public final ImageView imageTwo;

    @NonNull
    public final RedPoint redPoint;

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final TextView textView;

    /**
     * imageOne and imageTwo are adjacent arguments of the same type; swapping them compiles
     * without warning and binds each image to the other field.
     */
    public RedPointItemBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView imageOne,
                                @NonNull ImageView imageTwo, @NonNull RedPoint redPoint,
                                @NonNull RelativeLayout relativeLayout,
                                @NonNull TextView textView) {
        this.rootLayout = rootLayout;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.redPoint = redPoint;
        this.relativeLayout = relativeLayout;
        this.textView = textView;
    }

}
