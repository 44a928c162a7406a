/*
 * Holds an item's LinearLayout root, an EditText, an ImageView and a TextView as public finals
 * assigned once by the constructor. Views are not looked up here; the caller supplies each one.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class InputItemBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final EditText input;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView textView;

    /**
     * Each argument has a distinct type, so a misordered call fails to compile rather than binding
     * the wrong view.
     */
    public InputItemBinding(@NonNull LinearLayout rootLayout, @NonNull EditText input,
                             @NonNull ImageView image, @NonNull TextView textView) {
        this.rootLayout = rootLayout;
        this.input = input;
        this.image = image;
        this.textView = textView;
    }

}
