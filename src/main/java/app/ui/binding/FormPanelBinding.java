/*
 * Holds references to a form panel under a LinearLayout root: four EditText inputs, four
 * ImageViews, a TextView, a RelativeLayout and a divider View. All fields are public and final,
 * set once by the constructor and read directly by whatever code fills the form. No view is looked
 * up or inflated here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class FormPanelBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final EditText inputOne;

    /**
     * Images and inputs are numbered independently; nothing in this class ties imageOne to
     * inputOne or any other input.
     */
    @NonNull
    public final ImageView imageOne;

    @NonNull
    public final EditText inputTwo;

    @NonNull
    public final EditText inputThree;

    @NonNull
    public final EditText inputFour;

    @NonNull
    public final ImageView imageTwo;

    @NonNull
    public final ImageView imageThree;

    @NonNull
    public final ImageView imageFour;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final RelativeLayout contentLayout;

    /**
     * A plain View, so only generic View operations are available on it without a cast.
     */
    @NonNull
    public final View divider;

    /**
     * Twelve arguments with runs of the same type (three EditTexts, then three ImageViews);
     * swapping two of the same type still compiles, so keep this order.
     */
    public FormPanelBinding(@NonNull LinearLayout rootLayout, @NonNull EditText inputOne,
                             @NonNull ImageView imageOne, @NonNull EditText inputTwo,
                             @NonNull EditText inputThree, @NonNull EditText inputFour,
                             @NonNull ImageView imageTwo, @NonNull ImageView imageThree,
                             @NonNull ImageView imageFour, @NonNull TextView textOne,
                             @NonNull RelativeLayout contentLayout, @NonNull View divider) {
        this.rootLayout = rootLayout;
        this.inputOne = inputOne;
        this.imageOne = imageOne;
        this.inputTwo = inputTwo;
        this.inputThree = inputThree;
        this.inputFour = inputFour;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.textOne = textOne;
        this.contentLayout = contentLayout;
        this.divider = divider;
    }

}
