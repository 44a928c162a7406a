/*
 * Inflates R.layout.item_order_type and binds its single text view, failing fast with an exception
 * that names the ID when that view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sinotrukFwz.dms.R;

public final class ItemOrderTypeBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView label;

    public ItemOrderTypeBinding(@NonNull LinearLayout rootView,
                              @NonNull TextView label) {
        this.root = rootView;
        this.label = label;
    }

    @NonNull
    public static ItemOrderTypeBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand after inflating so that the returned root is the item itself;
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_order_type, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }
        View label;
        label = root.findViewById(R.id.text1);


        if (label == null) {
            String missingId = root.getResources().getResourceName(R.id.text1);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Both casts assume the layout's types: a root that is not a LinearLayout, or a text1 that
        // is not a TextView, throws ClassCastException.
        return new ItemOrderTypeBinding((LinearLayout) root, (TextView)label);
    }

}
