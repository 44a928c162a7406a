/*
 * Wraps the view_list_footer layout, whose root is a LinearLayout and which has no child views
 * with IDs to look up. inflate builds the layout, optionally adds it to parent, and passes the
 * root to bind, which only checks the root and wraps it.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class ViewListFooterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ViewListFooterBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewListFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewListFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_list_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewListFooterBinding bind(@NonNull View rootView) {
        // With no child lookups, nothing else would touch rootView before the cast. This explicit
        // check makes a null root fail here with the message "rootView" instead of producing a
        // binding around null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws a ClassCastException if the footer layout's root is anything other than a
        // LinearLayout.
        return new ViewListFooterBinding((LinearLayout) rootView);
    }
}
