/*
 * Exposes the titlebar_activity layout as typed fields: a LinearLayout root holding a FrameLayout
 * and a TitleBarView. inflate builds the layout and passes its root to bind. bind finds both
 * children by ID and throws a NullPointerException naming the first missing one, so the private
 * constructor always receives two non-null views.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;
import com.welvivik.serverstation.widget.TitleBarView;

public final class TitlebarActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout container1;

    @NonNull
    public final TitleBarView titlebarview1;

    private TitlebarActivityBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout container1, @NonNull TitleBarView titlebarview1) {
        this.rootView = rootView;
        this.container1 = container1;
        this.titlebarview1 = titlebarview1;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitlebarActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TitlebarActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates without attaching. Attaching happens only through the explicit addView
        // below, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.titlebar_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitlebarActivityBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds that view's ID for the error message.
        int id;
        missingId: {
            id = R.id.container1;
            FrameLayout container1 = rootView.findViewById(id);
            if (container1 == null) {
                break missingId;
            }

            id = R.id.titlebarview1;
            // TitleBarView is a custom widget type in this app. If the view with ID titlebarview1
            // has another type, this assignment throws a ClassCastException rather than taking the
            // missingId path.
            TitleBarView titlebarview1 = rootView.findViewById(id);
            if (titlebarview1 == null) {
                break missingId;
            }

            // Reached only when both lookups succeed. The cast then requires the layout root to be
            // a LinearLayout.
            return new TitlebarActivityBinding((LinearLayout) rootView, container1, titlebarview1);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
