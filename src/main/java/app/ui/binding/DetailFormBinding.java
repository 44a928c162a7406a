/*
 * Bundles 27 view references: a NestedScrollView, three buttons, two images, six sections, a
 * footer, nine lists, a sort spinner and four text views. The constructor copies each argument
 * into its public final field in parameter order and does nothing else, so the set cannot change
 * after construction. @NonNull is a lint hint and no null check runs.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

public final class DetailFormBinding {
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final Button buttonOne;

    @NonNull
    public final Button buttonTwo;

    @NonNull
    public final Button buttonThree;

    @NonNull
    public final ImageView imageOne;

    @NonNull
    public final ImageView imageTwo;

    /**
     * The six LinearLayout sections are told apart only by name and by parameter position.
     */
    @NonNull
    public final LinearLayout sectionOne;

    @NonNull
    public final LinearLayout sectionTwo;

    @NonNull
    public final LinearLayout sectionThree;

    @NonNull
    public final LinearLayout sectionFour;

    @NonNull
    public final LinearLayout sectionFive;

    @NonNull
    public final LinearLayout sectionSix;

    @NonNull
    public final RelativeLayout footerLayout;

    /**
     * The nine RecyclerView fields share one type, so swapping two list arguments in a constructor
     * call still compiles and binds the wrong list. Only the argument position ties each field to
     * its view.
     */
    @NonNull
    public final RecyclerView listOne;

    @NonNull
    public final RecyclerView listTwo;

    @NonNull
    public final RecyclerView listThree;

    @NonNull
    public final RecyclerView listFour;

    @NonNull
    public final RecyclerView listFive;

    @NonNull
    public final RecyclerView listSix;

    @NonNull
    public final RecyclerView listSeven;

    @NonNull
    public final RecyclerView listEight;

    @NonNull
    public final RecyclerView listNine;

    /**
     * sortSpinner is the only Spinner, so it is the one argument that cannot be mixed up with
     * another of the same type.
     */
    @NonNull
    public final Spinner sortSpinner;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textTwo;

    @NonNull
    public final TextView textThree;

    @NonNull
    public final TextView textFour;

    /**
     * The constructor is the only way to build this object, so the caller must already hold all 27
     * views.
     */
    public DetailFormBinding(@NonNull NestedScrollView scrollView, @NonNull Button buttonOne,
        @NonNull Button buttonTwo, @NonNull Button buttonThree, @NonNull ImageView imageOne,
        @NonNull ImageView imageTwo, @NonNull LinearLayout sectionOne,
        @NonNull LinearLayout sectionTwo, @NonNull LinearLayout sectionThree,
        @NonNull LinearLayout sectionFour, @NonNull LinearLayout sectionFive,
        @NonNull LinearLayout sectionSix, @NonNull RelativeLayout footerLayout,
        @NonNull RecyclerView listOne, @NonNull RecyclerView listTwo,
        @NonNull RecyclerView listThree, @NonNull RecyclerView listFour,
        @NonNull RecyclerView listFive, @NonNull RecyclerView listSix,
        @NonNull RecyclerView listSeven, @NonNull RecyclerView listEight,
        @NonNull RecyclerView listNine, @NonNull Spinner sortSpinner, @NonNull TextView textOne,
        @NonNull TextView textTwo, @NonNull TextView textThree, @NonNull TextView textFour) {
      this.scrollView = scrollView;
      this.buttonOne = buttonOne;
      this.buttonTwo = buttonTwo;
      this.buttonThree = buttonThree;
      this.imageOne = imageOne;
      this.imageTwo = imageTwo;
      this.sectionOne = sectionOne;
      this.sectionTwo = sectionTwo;
      this.sectionThree = sectionThree;
      this.sectionFour = sectionFour;
      this.sectionFive = sectionFive;
      this.sectionSix = sectionSix;
      this.footerLayout = footerLayout;
      this.listOne = listOne;
      this.listTwo = listTwo;
      this.listThree = listThree;
      this.listFour = listFour;
      this.listFive = listFive;
      this.listSix = listSix;
      this.listSeven = listSeven;
      this.listEight = listEight;
      this.listNine = listNine;
      this.sortSpinner = sortSpinner;
      this.textOne = textOne;
      this.textTwo = textTwo;
      this.textThree = textThree;
      this.textFour = textFour;
    }

}
