/*
 * Keeps final references to the views of a FrameLayout-rooted form: three TextViews, one EditText
 * and a LinearLayout. The constructor only assigns them, so the caller finds each view and passes
 * it in.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class FormFrameBinding {

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textTwo;

    @NonNull
    public final EditText inputOne;

    @NonNull
    public final TextView textThree;

    @NonNull
    public final LinearLayout linearLayout;

    /**
     * Nothing is validated here; a wrong or null view passed in only shows up when a caller later
     * uses that field.
     */
    public FormFrameBinding(@NonNull FrameLayout frameLayout, @NonNull TextView textOne,
                             @NonNull TextView textTwo, @NonNull EditText inputOne,
                             @NonNull TextView textThree, @NonNull LinearLayout linearLayout) {
        this.frameLayout = frameLayout;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.inputOne = inputOne;
        this.textThree = textThree;
        this.linearLayout = linearLayout;
    }

}
