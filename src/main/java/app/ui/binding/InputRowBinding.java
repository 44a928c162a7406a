/*
 * Stores a row's LinearLayout root, two EditTexts, an ImageView and a TextView, all final and set
 * only by the constructor.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class InputRowBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final EditText inputOne;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final EditText inputTwo;

    /**
     * inputOne and inputTwo share a type and sit second and fifth in the argument list; swapping
     * them still compiles, so keep this order.
     */
    public InputRowBinding(@NonNull LinearLayout rootLayout, @NonNull EditText inputOne,
                            @NonNull ImageView imageView, @NonNull TextView textView,
                            @NonNull EditText inputTwo) {
        this.rootLayout = rootLayout;
        this.inputOne = inputOne;
        this.imageView = imageView;
        this.textView = textView;
        this.inputTwo = inputTwo;
    }

}
