/*
 * Holds views under a FrameLayout root: two LinearLayout rows, five labels and three text inputs.
 * References are only stored, and the caller must supply every one of them non-null.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class FormBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final LinearLayout topRow;

    @NonNull
    public final LinearLayout bottomRow;
    @NonNull
    public final TextView label1;
    @NonNull
    public final TextView label2;
    @NonNull
    public final EditText input1;
    @NonNull
    public final EditText input2;
    @NonNull
    public final TextView label3;
    @NonNull
    public final TextView label4;
    @NonNull
    public final TextView label5;
    @NonNull
    public final EditText input3;



    /**
     * Parameter order follows the field order; with five TextViews and three EditTexts among them,
     * a swapped pair of the same type compiles and silently binds the wrong widget.
     */
    public FormBinding(@NonNull FrameLayout rootView,
                              @NonNull LinearLayout topRow,
                              @NonNull LinearLayout bottomRow,
                              @NonNull TextView label1,
                              @NonNull TextView label2,
                              @NonNull EditText input1,
                              @NonNull EditText input2,
                              @NonNull TextView label3,
                              @NonNull TextView label4,
                              @NonNull TextView label5,
                              @NonNull EditText input3) {
        this.root = rootView;
        this.topRow = topRow;
        this.bottomRow = bottomRow;
        this.label1 = label1;
        this.label2 = label2;
        this.input1 = input1;
        this.input2 = input2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.input3 = input3;
    }

}
