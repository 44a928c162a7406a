/*
 * Holds the same five view types, in the same order, as InputRowBinding: a LinearLayout root, two
 * EditTexts, an ImageView and a TextView. The two classes are separate types, so one cannot be
 * passed where the other is expected.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class InputRowTwoBinding {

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

    public InputRowTwoBinding(@NonNull LinearLayout rootLayout, @NonNull EditText inputOne,
                               @NonNull ImageView imageView, @NonNull TextView textView,
                               @NonNull EditText inputTwo) {
        this.rootLayout = rootLayout;
        this.inputOne = inputOne;
        this.imageView = imageView;
        this.textView = textView;
        this.inputTwo = inputTwo;
    }

}
