/*
 * Keeps the views of a form whose outermost view is a ScrollView: an ImageView, five TextViews,
 * five EditText inputs and a RelativeLayout. All references are final and assigned once in the
 * constructor, and no view lookup happens here.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class ScrollFormBinding {

    /**
     * Unlike most bindings here, the first argument is not the field named rootLayout; the
     * ScrollView comes first and rootLayout, a RelativeLayout, is passed last.
     */
    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final EditText inputOne;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final EditText inputTwo;

    @NonNull
    public final EditText inputThree;

    @NonNull
    public final EditText inputFour;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final EditText inputFive;

    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * Thirteen arguments with five EditTexts and five TextViews spread through the list; swapping
     * any two of the same type still compiles, so keep the declared order.
     */
    public ScrollFormBinding(@NonNull ScrollView scrollView, @NonNull ImageView imageView,
                              @NonNull TextView titleText, @NonNull TextView subtitleText,
                              @NonNull EditText inputOne, @NonNull TextView valueText,
                              @NonNull EditText inputTwo, @NonNull EditText inputThree,
                              @NonNull EditText inputFour, @NonNull TextView captionText,
                              @NonNull TextView footerText, @NonNull EditText inputFive,
                              @NonNull RelativeLayout rootLayout) {
        this.scrollView = scrollView;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.inputOne = inputOne;
        this.valueText = valueText;
        this.inputTwo = inputTwo;
        this.inputThree = inputThree;
        this.inputFour = inputFour;
        this.captionText = captionText;
        this.footerText = footerText;
        this.inputFive = inputFive;
        this.rootLayout = rootLayout;
    }

}
