/*
 * Groups the views of a form whose root is a ConstraintLayout: two Buttons, four EditTexts, nine
 * TextViews, two RecyclerViews, six RelativeLayout rows, one divider View and one LinearLayout.
 * Each reference is public and final and is assigned once in the constructor, so callers read
 * widgets straight off the instance instead of searching the view tree. Nothing here finds views
 * by id; the caller locates every view and passes it in the constructor's parameter order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ConstraintFormBinding {

    /**
     * Root of the bound hierarchy; the constructor does not check that the other views actually
     * sit inside it.
     */
    @NonNull
    public final ConstraintLayout constraintRoot;

    @NonNull
    public final Button buttonOne;

    @NonNull
    public final Button buttonTwo;

    @NonNull
    public final EditText inputOne;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final EditText inputTwo;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final EditText inputThree;

    @NonNull
    public final EditText inputFour;

    /**
     * Two independent lists; each shows items only after the caller gives it its own adapter and
     * layout manager.
     */
    @NonNull
    public final RecyclerView recyclerOne;

    @NonNull
    public final RecyclerView recyclerTwo;

    @NonNull
    public final TextView textTwo;

    @NonNull
    public final TextView textThree;

    @NonNull
    public final TextView textFour;

    @NonNull
    public final TextView textFive;

    /**
     * Typed as a plain View, so only generic View operations such as visibility or background are
     * available without a cast.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView textSix;

    /**
     * Six row containers numbered in declaration order; nothing in this class ties a row to any
     * particular TextView.
     */
    @NonNull
    public final RelativeLayout relOne;

    @NonNull
    public final RelativeLayout relTwo;

    @NonNull
    public final RelativeLayout relThree;

    @NonNull
    public final RelativeLayout relFour;

    @NonNull
    public final RelativeLayout relFive;

    @NonNull
    public final RelativeLayout relSix;

    @NonNull
    public final TextView textSeven;

    @NonNull
    public final TextView textEight;

    @NonNull
    public final TextView textNine;

    /**
     * Takes 26 arguments in field order, with long runs of the same type (nine TextViews, six
     * RelativeLayouts, four EditTexts); swapping two of the same type still compiles and silently
     * binds the wrong view, so call sites must keep this exact order.
     */
    public ConstraintFormBinding(@NonNull ConstraintLayout constraintRoot,
                                  @NonNull Button buttonOne, @NonNull Button buttonTwo,
                                  @NonNull EditText inputOne, @NonNull LinearLayout linearLayout,
                                  @NonNull EditText inputTwo, @NonNull TextView textOne,
                                  @NonNull EditText inputThree, @NonNull EditText inputFour,
                                  @NonNull RecyclerView recyclerOne,
                                  @NonNull RecyclerView recyclerTwo, @NonNull TextView textTwo,
                                  @NonNull TextView textThree, @NonNull TextView textFour,
                                  @NonNull TextView textFive, @NonNull View divider,
                                  @NonNull TextView textSix, @NonNull RelativeLayout relOne,
                                  @NonNull RelativeLayout relTwo, @NonNull RelativeLayout relThree,
                                  @NonNull RelativeLayout relFour, @NonNull RelativeLayout relFive,
                                  @NonNull RelativeLayout relSix, @NonNull TextView textSeven,
                                  @NonNull TextView textEight, @NonNull TextView textNine) {
        this.constraintRoot = constraintRoot;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.inputOne = inputOne;
        this.linearLayout = linearLayout;
        this.inputTwo = inputTwo;
        this.textOne = textOne;
        this.inputThree = inputThree;
        this.inputFour = inputFour;
        this.recyclerOne = recyclerOne;
        this.recyclerTwo = recyclerTwo;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.divider = divider;
        this.textSix = textSix;
        this.relOne = relOne;
        this.relTwo = relTwo;
        this.relThree = relThree;
        this.relFour = relFour;
        this.relFive = relFive;
        this.relSix = relSix;
        this.textSeven = textSeven;
        this.textEight = textEight;
        this.textNine = textNine;
    }

}
