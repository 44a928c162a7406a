/*
 * Holds direct references to the views of a form built around a Captcha widget: three EditText
 * inputs, two TextViews and an inner LinearLayout under a LinearLayout root. The constructor only
 * stores the eight references. No view lookup happens here, so whoever builds the binding must
 * find each view in the same tree and pass it in.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.luozm.captcha.Captcha;

public final class CaptchaFormBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final Captcha captcha;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final EditText inputOne;

    @NonNull
    public final EditText inputTwo;

    @NonNull
    public final EditText inputThree;

    @NonNull
    public final TextView textTwo;

    @NonNull
    public final LinearLayout linearLayout;

    public CaptchaFormBinding(@NonNull LinearLayout rootLayout, @NonNull Captcha captcha,
                               @NonNull TextView textOne, @NonNull EditText inputOne,
                               @NonNull EditText inputTwo, @NonNull EditText inputThree,
                               @NonNull TextView textTwo, @NonNull LinearLayout linearLayout) {
        this.rootLayout = rootLayout;
        this.captcha = captcha;
        this.textOne = textOne;
        this.inputOne = inputOne;
        this.inputTwo = inputTwo;
        this.inputThree = inputThree;
        this.textTwo = textTwo;
        this.linearLayout = linearLayout;
    }

}
