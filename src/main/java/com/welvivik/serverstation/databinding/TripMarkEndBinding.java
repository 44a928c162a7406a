/*
 * Exposes the trip_mark_end layout as typed fields: a LinearLayout root with two ImageViews and a
 * TextView. inflate builds the layout and passes its root to bind. bind finds the three children
 * by ID, in order, and throws a NullPointerException naming the first missing one; only then is
 * the private constructor called. The instance holds nothing but these four views.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class TripMarkEndBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivPoint;

    @NonNull
    public final ImageView ivTrip;

    @NonNull
    public final TextView tvPoint;

    private TripMarkEndBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPoint,
            @NonNull ImageView ivTrip, @NonNull TextView tvPoint) {
        this.rootView = rootView;
        this.ivPoint = ivPoint;
        this.ivTrip = ivTrip;
        this.tvPoint = tvPoint;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TripMarkEndBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TripMarkEndBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with the attach flag false. The optional addView below does the
        // attaching and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.trip_mark_end, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TripMarkEndBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds that view's ID for the error message.
        int id;
        missingId: {
            // R.id constants are shared by every layout in the app. iv_point, iv_trip and tv_point
            // are also looked up by TripMarkStartBinding, so the layout that was inflated decides
            // which views are found.
            id = R.id.iv_point;
            ImageView ivPoint = rootView.findViewById(id);
            if (ivPoint == null) {
                break missingId;
            }

            id = R.id.iv_trip;
            ImageView ivTrip = rootView.findViewById(id);
            if (ivTrip == null) {
                break missingId;
            }

            id = R.id.tv_point;
            TextView tvPoint = rootView.findViewById(id);
            if (tvPoint == null) {
                break missingId;
            }

            // All three children must be found before this line runs. The cast also requires the
            // layout root to be a LinearLayout; any other type throws a ClassCastException.
            return new TripMarkEndBinding((LinearLayout) rootView, ivPoint, ivTrip, tvPoint);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
