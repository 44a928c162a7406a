/*
 * Exposes the trip_mark_start layout as typed fields: a LinearLayout root with two ImageViews and
 * a TextView. It looks up the same IDs as TripMarkEndBinding but inflates a different layout
 * resource. inflate creates the view tree and calls bind. bind finds each child in order and
 * throws a NullPointerException naming the first missing ID, so the private constructor only ever
 * sees non-null views.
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

public final class TripMarkStartBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivPoint;

    @NonNull
    public final ImageView ivTrip;

    @NonNull
    public final TextView tvPoint;

    private TripMarkStartBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPoint,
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
    public static TripMarkStartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TripMarkStartBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Only the layout resource differs from TripMarkEndBinding. Passing a root inflated from
        // trip_mark_end to this class's bind would still succeed if the IDs and root type match.
        View root = inflater.inflate(R.layout.trip_mark_start, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TripMarkStartBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds that view's ID for the error message.
        int id;
        missingId: {
            // Example: if tv_point is absent, the two ImageView lookups succeed, id ends as
            // R.id.tv_point, and the error message names tv_point.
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

            // The cast to LinearLayout happens only after all three children are found, so a wrong
            // root type surfaces as a ClassCastException rather than a missing-view error.
            return new TripMarkStartBinding((LinearLayout) rootView, ivPoint, ivTrip, tvPoint);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
