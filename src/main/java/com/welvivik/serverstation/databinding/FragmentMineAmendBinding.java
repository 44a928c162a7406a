/*
 * Wraps the fragment_mine_amend layout under a FrameLayout root and exposes two LinearLayout
 * groups, bindingOnw and bindingToo, with the old_ and new_ sets of text and edit views. inflate
 * creates the tree and passes it to bind, which resolves all ten children by id and throws on the
 * first absent one, so a binding never holds a null view. Each field is final and points into the
 * tree given to bind.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class FragmentMineAmendBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout bindingOnw;

    @NonNull
    public final LinearLayout bindingToo;

    @NonNull
    public final TextView newButton;

    @NonNull
    public final TextView newGetYzm;

    /**
     * newPhone, newYzm and oldYzm are EditText while oldPhone is a plain TextView. The declared
     * types must match the classes in the layout, or the typed assignment in bind throws
     * ClassCastException.
     */
    @NonNull
    public final EditText newPhone;

    @NonNull
    public final EditText newYzm;

    @NonNull
    public final TextView oldButton;

    @NonNull
    public final TextView oldGetYzm;

    @NonNull
    public final TextView oldPhone;

    @NonNull
    public final EditText oldYzm;

    /**
     * Only bind calls this, after every lookup has succeeded. Several parameters share TextView or
     * EditText, so a reordered argument list would still compile and bind the wrong view to a
     * field.
     */
    private FragmentMineAmendBinding(@NonNull FrameLayout rootView,
                                     @NonNull LinearLayout bindingOnw, @NonNull LinearLayout bindingToo,
                                     @NonNull TextView newButton, @NonNull TextView newGetYzm,
                                     @NonNull EditText newPhone, @NonNull EditText newYzm,
                                     @NonNull TextView oldButton, @NonNull TextView oldGetYzm,
                                     @NonNull TextView oldPhone, @NonNull EditText oldYzm) {
        this.rootView = rootView;
        this.bindingOnw = bindingOnw;
        this.bindingToo = bindingToo;
        this.newButton = newButton;
        this.newGetYzm = newGetYzm;
        this.newPhone = newPhone;
        this.newYzm = newYzm;
        this.oldButton = oldButton;
        this.oldGetYzm = oldGetYzm;
        this.oldPhone = oldPhone;
        this.oldYzm = oldYzm;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMineAmendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing false keeps the inflater's return value the FrameLayout root rather than parent.
     * Attaching is done afterwards by hand when attachToParent is true, which assumes parent is
     * non-null.
     */
    @NonNull
    public static FragmentMineAmendBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_mine_amend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMineAmendBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run binding_onw, binding_too, new_button, new_get_yzm, new_phone, new_yzm,
        // old_button, old_get_yzm, old_phone, old_yzm. Whichever is missing first is the one left
        // in id when the block exits early.
        missingId: {
            id = R.id.binding_onw;
            LinearLayout bindingOnw = rootView.findViewById(id);
            if (bindingOnw == null) {
                break missingId;
            }

            id = R.id.binding_too;
            LinearLayout bindingToo = rootView.findViewById(id);
            if (bindingToo == null) {
                break missingId;
            }

            id = R.id.new_button;
            TextView newButton = rootView.findViewById(id);
            if (newButton == null) {
                break missingId;
            }

            id = R.id.new_get_yzm;
            TextView newGetYzm = rootView.findViewById(id);
            if (newGetYzm == null) {
                break missingId;
            }

            id = R.id.new_phone;
            EditText newPhone = rootView.findViewById(id);
            if (newPhone == null) {
                break missingId;
            }

            id = R.id.new_yzm;
            EditText newYzm = rootView.findViewById(id);
            if (newYzm == null) {
                break missingId;
            }

            id = R.id.old_button;
            TextView oldButton = rootView.findViewById(id);
            if (oldButton == null) {
                break missingId;
            }

            id = R.id.old_get_yzm;
            TextView oldGetYzm = rootView.findViewById(id);
            if (oldGetYzm == null) {
                break missingId;
            }

            // Looked up as a TextView, unlike new_phone above, to match the field's declared type.
            id = R.id.old_phone;
            TextView oldPhone = rootView.findViewById(id);
            if (oldPhone == null) {
                break missingId;
            }

            id = R.id.old_yzm;
            EditText oldYzm = rootView.findViewById(id);
            if (oldYzm == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeed. rootView is cast to FrameLayout, so a
            // tree with a different root class throws ClassCastException.
            return new FragmentMineAmendBinding((FrameLayout) rootView, bindingOnw, bindingToo,
                    newButton, newGetYzm, newPhone, newYzm, oldButton, oldGetYzm, oldPhone, oldYzm);
        }
        // Turns the failed id into its full resource name for the exception message, for example
        // one ending in id/old_yzm.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
