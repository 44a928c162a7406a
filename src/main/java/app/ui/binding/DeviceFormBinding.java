/*
 * Holds 74 view references for one form: a root RelativeLayout, four spinners, a submit button, a
 * title, 15 edit texts, six images, 21 row layouts, 20 labels and five plain dividers. Each is
 * passed to the constructor and stored in a public final field, so the set is fixed once built.
 * Fields of one type are told apart only by their numbered names and their position in the
 * parameter list. The class itself reads or changes none of the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class DeviceFormBinding {
    /**
     * rootLayout has the same type as the 21 rowLayout fields and is the first constructor
     * argument, so passing a row here instead would still compile.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * Spinners are numbered One to Four in words, while the edit, image, row and label fields use
     * digits. In this class the names carry no other meaning.
     */
    @NonNull
    public final Spinner spinnerOne;

    @NonNull
    public final Spinner spinnerTwo;

    @NonNull
    public final Spinner spinnerThree;

    @NonNull
    public final Spinner spinnerFour;

    /**
     * submitButton is the only Button. This class attaches no listener to it or to any other view.
     */
    @NonNull
    public final Button submitButton;

    /**
     * titleText is a TextView like the labels and is kept apart from them by name only.
     */
    @NonNull
    public final TextView titleText;

    /**
     * editText1 through editText15 are all EditText, so their fifteen constructor arguments can be
     * reordered by mistake without a compile error. Each field keeps whatever view arrives at its
     * position.
     */
    @NonNull
    public final EditText editText1;

    @NonNull
    public final EditText editText2;

    @NonNull
    public final EditText editText3;

    @NonNull
    public final EditText editText4;

    @NonNull
    public final EditText editText5;

    @NonNull
    public final EditText editText6;

    @NonNull
    public final EditText editText7;

    @NonNull
    public final EditText editText8;

    @NonNull
    public final EditText editText9;

    @NonNull
    public final EditText editText10;

    @NonNull
    public final EditText editText11;

    @NonNull
    public final EditText editText12;

    @NonNull
    public final EditText editText13;

    @NonNull
    public final EditText editText14;

    @NonNull
    public final EditText editText15;

    /**
     * imageView1 through imageView6 follow the same rule: position in the parameter list alone
     * decides which image each field holds.
     */
    @NonNull
    public final ImageView imageView1;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final ImageView imageView4;

    @NonNull
    public final ImageView imageView5;

    @NonNull
    public final ImageView imageView6;

    /**
     * Counting rootLayout there are 22 RelativeLayout parameters. Shifting one rowLayout argument
     * by one place moves every later row into the wrong field.
     */
    @NonNull
    public final RelativeLayout rowLayout1;

    @NonNull
    public final RelativeLayout rowLayout2;

    @NonNull
    public final RelativeLayout rowLayout3;

    @NonNull
    public final RelativeLayout rowLayout4;

    @NonNull
    public final RelativeLayout rowLayout5;

    @NonNull
    public final RelativeLayout rowLayout6;

    @NonNull
    public final RelativeLayout rowLayout7;

    @NonNull
    public final RelativeLayout rowLayout8;

    @NonNull
    public final RelativeLayout rowLayout9;

    @NonNull
    public final RelativeLayout rowLayout10;

    @NonNull
    public final RelativeLayout rowLayout11;

    @NonNull
    public final RelativeLayout rowLayout12;

    @NonNull
    public final RelativeLayout rowLayout13;

    @NonNull
    public final RelativeLayout rowLayout14;

    @NonNull
    public final RelativeLayout rowLayout15;

    @NonNull
    public final RelativeLayout rowLayout16;

    @NonNull
    public final RelativeLayout rowLayout17;

    @NonNull
    public final RelativeLayout rowLayout18;

    @NonNull
    public final RelativeLayout rowLayout19;

    @NonNull
    public final RelativeLayout rowLayout20;

    @NonNull
    public final RelativeLayout rowLayout21;

    /**
     * labelText1 through labelText20 are TextViews. There is one fewer label than there are rows,
     * so rows and labels cannot all pair one to one by number.
     */
    @NonNull
    public final TextView labelText1;

    @NonNull
    public final TextView labelText2;

    @NonNull
    public final TextView labelText3;

    @NonNull
    public final TextView labelText4;

    @NonNull
    public final TextView labelText5;

    @NonNull
    public final TextView labelText6;

    @NonNull
    public final TextView labelText7;

    @NonNull
    public final TextView labelText8;

    @NonNull
    public final TextView labelText9;

    @NonNull
    public final TextView labelText10;

    @NonNull
    public final TextView labelText11;

    @NonNull
    public final TextView labelText12;

    @NonNull
    public final TextView labelText13;

    @NonNull
    public final TextView labelText14;

    @NonNull
    public final TextView labelText15;

    @NonNull
    public final TextView labelText16;

    @NonNull
    public final TextView labelText17;

    @NonNull
    public final TextView labelText18;

    @NonNull
    public final TextView labelText19;

    @NonNull
    public final TextView labelText20;

    /**
     * The five dividers are typed only as View, so any view subclass can be passed for them. The
     * class uses nothing beyond the base View type.
     */
    @NonNull
    public final View dividerOne;

    @NonNull
    public final View dividerTwo;

    @NonNull
    public final View dividerThree;

    @NonNull
    public final View dividerFour;

    @NonNull
    public final View dividerFive;

    public DeviceFormBinding(@NonNull RelativeLayout rootLayout, @NonNull Spinner spinnerOne,
        @NonNull Spinner spinnerTwo, @NonNull Spinner spinnerThree, @NonNull Spinner spinnerFour,
        @NonNull Button submitButton, @NonNull TextView titleText, @NonNull EditText editText1,
        @NonNull EditText editText2, @NonNull EditText editText3, @NonNull EditText editText4,
        @NonNull EditText editText5, @NonNull EditText editText6, @NonNull EditText editText7,
        @NonNull EditText editText8, @NonNull EditText editText9, @NonNull EditText editText10,
        @NonNull EditText editText11, @NonNull EditText editText12, @NonNull EditText editText13,
        @NonNull EditText editText14, @NonNull EditText editText15, @NonNull ImageView imageView1,
        @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4,
        @NonNull ImageView imageView5, @NonNull ImageView imageView6,
        @NonNull RelativeLayout rowLayout1, @NonNull RelativeLayout rowLayout2,
        @NonNull RelativeLayout rowLayout3, @NonNull RelativeLayout rowLayout4,
        @NonNull RelativeLayout rowLayout5, @NonNull RelativeLayout rowLayout6,
        @NonNull RelativeLayout rowLayout7, @NonNull RelativeLayout rowLayout8,
        @NonNull RelativeLayout rowLayout9, @NonNull RelativeLayout rowLayout10,
        @NonNull RelativeLayout rowLayout11, @NonNull RelativeLayout rowLayout12,
        @NonNull RelativeLayout rowLayout13, @NonNull RelativeLayout rowLayout14,
        @NonNull RelativeLayout rowLayout15, @NonNull RelativeLayout rowLayout16,
        @NonNull RelativeLayout rowLayout17, @NonNull RelativeLayout rowLayout18,
        @NonNull RelativeLayout rowLayout19, @NonNull RelativeLayout rowLayout20,
        @NonNull RelativeLayout rowLayout21, @NonNull TextView labelText1,
        @NonNull TextView labelText2, @NonNull TextView labelText3, @NonNull TextView labelText4,
        @NonNull TextView labelText5, @NonNull TextView labelText6, @NonNull TextView labelText7,
        @NonNull TextView labelText8, @NonNull TextView labelText9, @NonNull TextView labelText10,
        @NonNull TextView labelText11, @NonNull TextView labelText12, @NonNull TextView labelText13,
        @NonNull TextView labelText14, @NonNull TextView labelText15, @NonNull TextView labelText16,
        @NonNull TextView labelText17, @NonNull TextView labelText18, @NonNull TextView labelText19,
        @NonNull TextView labelText20, @NonNull View dividerOne, @NonNull View dividerTwo,
        @NonNull View dividerThree, @NonNull View dividerFour, @NonNull View dividerFive) {
      // The assignments follow the parameter order exactly. To add or remove a view, change its
      // field, parameter and assignment together, in the same position, so the three lists stay
      // easy to compare.
      this.rootLayout = rootLayout;
      this.spinnerOne = spinnerOne;
      this.spinnerTwo = spinnerTwo;
      this.spinnerThree = spinnerThree;
      this.spinnerFour = spinnerFour;
      this.submitButton = submitButton;
      this.titleText = titleText;
      this.editText1 = editText1;
      this.editText2 = editText2;
      this.editText3 = editText3;
      this.editText4 = editText4;
      this.editText5 = editText5;
      this.editText6 = editText6;
      this.editText7 = editText7;
      this.editText8 = editText8;
      this.editText9 = editText9;
      this.editText10 = editText10;
      this.editText11 = editText11;
      this.editText12 = editText12;
      this.editText13 = editText13;
      this.editText14 = editText14;
      this.editText15 = editText15;
      // The imageView assignments sit between the edit texts and the rows, the same place they
      // hold in the parameter list.
      this.imageView1 = imageView1;
      this.imageView2 = imageView2;
      this.imageView3 = imageView3;
      this.imageView4 = imageView4;
      this.imageView5 = imageView5;
      this.imageView6 = imageView6;
      this.rowLayout1 = rowLayout1;
      this.rowLayout2 = rowLayout2;
      this.rowLayout3 = rowLayout3;
      this.rowLayout4 = rowLayout4;
      this.rowLayout5 = rowLayout5;
      this.rowLayout6 = rowLayout6;
      this.rowLayout7 = rowLayout7;
      this.rowLayout8 = rowLayout8;
      this.rowLayout9 = rowLayout9;
      this.rowLayout10 = rowLayout10;
      this.rowLayout11 = rowLayout11;
      this.rowLayout12 = rowLayout12;
      this.rowLayout13 = rowLayout13;
      this.rowLayout14 = rowLayout14;
      this.rowLayout15 = rowLayout15;
      this.rowLayout16 = rowLayout16;
      this.rowLayout17 = rowLayout17;
      this.rowLayout18 = rowLayout18;
      this.rowLayout19 = rowLayout19;
      this.rowLayout20 = rowLayout20;
      this.rowLayout21 = rowLayout21;
      // The labelText assignments run from 1 to 20 in order and match their parameters one for
      // one.
      this.labelText1 = labelText1;
      this.labelText2 = labelText2;
      this.labelText3 = labelText3;
      this.labelText4 = labelText4;
      this.labelText5 = labelText5;
      this.labelText6 = labelText6;
      this.labelText7 = labelText7;
      this.labelText8 = labelText8;
      this.labelText9 = labelText9;
      this.labelText10 = labelText10;
      this.labelText11 = labelText11;
      this.labelText12 = labelText12;
      this.labelText13 = labelText13;
      this.labelText14 = labelText14;
      this.labelText15 = labelText15;
      this.labelText16 = labelText16;
      this.labelText17 = labelText17;
      this.labelText18 = labelText18;
      this.labelText19 = labelText19;
      this.labelText20 = labelText20;
      // The divider assignments close the constructor. Once it returns, no field of this object
      // can be reassigned.
      this.dividerOne = dividerOne;
      this.dividerTwo = dividerTwo;
      this.dividerThree = dividerThree;
      this.dividerFour = dividerFour;
      this.dividerFive = dividerFive;
    }

}
