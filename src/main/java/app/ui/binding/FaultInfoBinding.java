/*
 * Binds the fault detail item layout. inflate builds the view tree, looks up each of the 24 child
 * views by id in a fixed order, and either returns a binding holding all of them or throws naming
 * the first id that was not found. The result pairs a label and a value TextView for code,
 * description, FMI, SPN, suggestions and time, each pair with its own RelativeLayout row, plus a
 * title, a TextView used as a button, a RecyclerView and three divider Views. The layout's root
 * must be a LinearLayout because inflate casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sinotrukFwz.dms.R;

/**
 * Instances normally come from inflate, which guarantees every field is non-null; the public
 * constructor checks nothing and simply stores what it is given.
 */
public final class FaultInfoBinding {

    /**
     * The same object inflate inflated and cast, so it is also the view that was added to the
     * parent when attachToParent was true.
     */
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Declared as a TextView although it is looked up under the fault_button id; any click
     * handling must be attached by the holder.
     */
    @NonNull
    public final TextView textButton;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Six row containers, one per fault attribute, each found under its own fault_rl_ id.
     */
    @NonNull
    public final RelativeLayout faultCodeLayout;

    @NonNull
    public final RelativeLayout faultDesLayout;

    @NonNull
    public final RelativeLayout faultFmiLayout;

    @NonNull
    public final RelativeLayout faultSpnLayout;

    @NonNull
    public final RelativeLayout faultSuggestionsLayout;

    @NonNull
    public final RelativeLayout faultTimeLayout;

    /**
     * Labels and values are separate TextViews, so setting a value's text never changes its label
     * and the reverse.
     */
    @NonNull
    public final TextView codeText;

    @NonNull
    public final TextView codeValue;

    @NonNull
    public final TextView desText;

    @NonNull
    public final TextView desValue;

    @NonNull
    public final TextView fmiText;

    @NonNull
    public final TextView fmiValue;

    @NonNull
    public final TextView spnText;

    @NonNull
    public final TextView spnValue;

    @NonNull
    public final TextView suggestionsText;

    @NonNull
    public final TextView suggestionsValue;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView timeValue;

    @NonNull
    public final TextView titleText;

    /**
     * Dividers are plain Views; three are bound here, for the code, suggestions and time rows.
     */
    @NonNull
    public final View codeDivider;

    @NonNull
    public final View suggestionsDivider;

    @NonNull
    public final View timeDivider;

    /**
     * Argument order mirrors field order; with twelve TextView parameters in a row, a swapped pair
     * compiles without error, so pass them in exactly this sequence.
     */
    public FaultInfoBinding(@NonNull LinearLayout rootLayout, @NonNull TextView textButton,
                             @NonNull RecyclerView recyclerView,
                             @NonNull RelativeLayout faultCodeLayout,
                             @NonNull RelativeLayout faultDesLayout,
                             @NonNull RelativeLayout faultFmiLayout,
                             @NonNull RelativeLayout faultSpnLayout,
                             @NonNull RelativeLayout faultSuggestionsLayout,
                             @NonNull RelativeLayout faultTimeLayout, @NonNull TextView codeText,
                             @NonNull TextView codeValue, @NonNull TextView desText,
                             @NonNull TextView desValue, @NonNull TextView fmiText,
                             @NonNull TextView fmiValue, @NonNull TextView spnText,
                             @NonNull TextView spnValue, @NonNull TextView suggestionsText,
                             @NonNull TextView suggestionsValue, @NonNull TextView timeText,
                             @NonNull TextView timeValue, @NonNull TextView titleText,
                             @NonNull View codeDivider, @NonNull View suggestionsDivider,
                             @NonNull View timeDivider) {
        this.rootLayout = rootLayout;
        this.textButton = textButton;
        this.recyclerView = recyclerView;
        this.faultCodeLayout = faultCodeLayout;
        this.faultDesLayout = faultDesLayout;
        this.faultFmiLayout = faultFmiLayout;
        this.faultSpnLayout = faultSpnLayout;
        this.faultSuggestionsLayout = faultSuggestionsLayout;
        this.faultTimeLayout = faultTimeLayout;
        this.codeText = codeText;
        this.codeValue = codeValue;
        this.desText = desText;
        this.desValue = desValue;
        this.fmiText = fmiText;
        this.fmiValue = fmiValue;
        this.spnText = spnText;
        this.spnValue = spnValue;
        this.suggestionsText = suggestionsText;
        this.suggestionsValue = suggestionsValue;
        this.timeText = timeText;
        this.timeValue = timeValue;
        this.titleText = titleText;
        this.codeDivider = codeDivider;
        this.suggestionsDivider = suggestionsDivider;
        this.timeDivider = timeDivider;
    }

    /**
     * If attachToParent is true, parent must be non-null, because parent.addView is called on it
     * directly and a null parent throws a NullPointerException there before any view lookup.
     */
    @NonNull
    public static FaultInfoBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false even when attaching was requested, so the return
        // value is the item's own root rather than the parent; passing parent still lets
        // LayoutInflater build fitting LayoutParams from the root element's layout attributes.
        View rootView = inflater.inflate(R.layout.item_fault_info, parent, false);
        // Attaching by hand afterwards keeps rootView pointing at the item root, which the final
        // cast and every findViewById below depend on.
        if (attachToParent) {
            parent.addView(rootView);
        }
        // Holds the id of the first view that findViewById did not find; it is only read after a
        // break leaves the labeled block.
        int id;
        // Labeled block used as a single failure exit: each missing view sets id and breaks out,
        // skipping the return; when every lookup succeeds the method returns from inside the block
        // and the code after it never runs.
        missingId: {
            // findViewById searches rootView and all its descendants, so a view nested inside any
            // row is still found.
            TextView textButton = rootView.findViewById(R.id.fault_button);
            if (textButton == null) {
                id = R.id.fault_button;
                break missingId;
            }

            RecyclerView recyclerView = rootView.findViewById(R.id.fault_info_rv);
            if (recyclerView == null) {
                id = R.id.fault_info_rv;
                break missingId;
            }

            RelativeLayout faultCodeLayout = rootView.findViewById(R.id.fault_rl_code);
            if (faultCodeLayout == null) {
                id = R.id.fault_rl_code;
                break missingId;
            }

            RelativeLayout faultDesLayout = rootView.findViewById(R.id.fault_rl_des);
            if (faultDesLayout == null) {
                id = R.id.fault_rl_des;
                break missingId;
            }

            RelativeLayout faultFmiLayout = rootView.findViewById(R.id.fault_rl_FMI);
            if (faultFmiLayout == null) {
                id = R.id.fault_rl_FMI;
                break missingId;
            }

            // Lookups stop at the first failure. If fault_rl_SPN is absent, the six lookups from
            // fault_button through fault_rl_FMI succeed, id becomes fault_rl_SPN, and the later
            // views are never searched, so only that one id is reported even if others are missing
            // too.
            RelativeLayout faultSpnLayout = rootView.findViewById(R.id.fault_rl_SPN);
            if (faultSpnLayout == null) {
                id = R.id.fault_rl_SPN;
                break missingId;
            }

            RelativeLayout faultSuggestionsLayout = rootView.findViewById(R.id.fault_rl_suggestions);
            if (faultSuggestionsLayout == null) {
                id = R.id.fault_rl_suggestions;
                break missingId;
            }

            RelativeLayout faultTimeLayout = rootView.findViewById(R.id.fault_rl_time);
            if (faultTimeLayout == null) {
                id = R.id.fault_rl_time;
                break missingId;
            }

            TextView codeText = rootView.findViewById(R.id.fault_tv_code);
            if (codeText == null) {
                id = R.id.fault_tv_code;
                break missingId;
            }

            TextView codeValue = rootView.findViewById(R.id.fault_tv_code_val);
            if (codeValue == null) {
                id = R.id.fault_tv_code_val;
                break missingId;
            }

            TextView desText = rootView.findViewById(R.id.fault_tv_des);
            if (desText == null) {
                id = R.id.fault_tv_des;
                break missingId;
            }

            TextView desValue = rootView.findViewById(R.id.fault_tv_des_val);
            if (desValue == null) {
                id = R.id.fault_tv_des_val;
                break missingId;
            }

            TextView fmiText = rootView.findViewById(R.id.fault_tv_FMI);
            if (fmiText == null) {
                id = R.id.fault_tv_FMI;
                break missingId;
            }

            TextView fmiValue = rootView.findViewById(R.id.fault_tv_FMI_val);
            if (fmiValue == null) {
                id = R.id.fault_tv_FMI_val;
                break missingId;
            }

            TextView spnText = rootView.findViewById(R.id.fault_tv_SPN);
            if (spnText == null) {
                id = R.id.fault_tv_SPN;
                break missingId;
            }

            TextView spnValue = rootView.findViewById(R.id.fault_tv_SPN_val);
            if (spnValue == null) {
                id = R.id.fault_tv_SPN_val;
                break missingId;
            }

            TextView suggestionsText = rootView.findViewById(R.id.fault_tv_suggestions);
            if (suggestionsText == null) {
                id = R.id.fault_tv_suggestions;
                break missingId;
            }

            TextView suggestionsValue = rootView.findViewById(R.id.fault_tv_suggestions_val);
            if (suggestionsValue == null) {
                id = R.id.fault_tv_suggestions_val;
                break missingId;
            }

            TextView timeText = rootView.findViewById(R.id.fault_tv_time);
            if (timeText == null) {
                id = R.id.fault_tv_time;
                break missingId;
            }

            TextView timeValue = rootView.findViewById(R.id.fault_tv_time_val);
            if (timeValue == null) {
                id = R.id.fault_tv_time_val;
                break missingId;
            }

            TextView titleText = rootView.findViewById(R.id.fault_tv_title);
            if (titleText == null) {
                id = R.id.fault_tv_title;
                break missingId;
            }

            View codeDivider = rootView.findViewById(R.id.fault_view_code);
            if (codeDivider == null) {
                id = R.id.fault_view_code;
                break missingId;
            }

            View suggestionsDivider = rootView.findViewById(R.id.fault_view_suggestions);
            if (suggestionsDivider == null) {
                id = R.id.fault_view_suggestions;
                break missingId;
            }

            View timeDivider = rootView.findViewById(R.id.fault_view_time);
            if (timeDivider == null) {
                id = R.id.fault_view_time;
                break missingId;
            }

            // The cast assumes the layout's root element is a LinearLayout; a different root type
            // fails here with a ClassCastException instead of the missing id error.
            return new FaultInfoBinding((LinearLayout) rootView, textButton, recyclerView,
                    faultCodeLayout, faultDesLayout, faultFmiLayout, faultSpnLayout,
                    faultSuggestionsLayout, faultTimeLayout, codeText, codeValue, desText, desValue,
                    fmiText, fmiValue, spnText, spnValue, suggestionsText, suggestionsValue,
                    timeText, timeValue, titleText, codeDivider, suggestionsDivider, timeDivider);
        }
        // getResourceName turns the numeric id into its full package:id/entry form, for example
        // ending in id/fault_tv_time, so the message names the view rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // This exception means item_fault_info no longer contains a view this binding requires,
        // for example after a view id in that layout was renamed or removed.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
