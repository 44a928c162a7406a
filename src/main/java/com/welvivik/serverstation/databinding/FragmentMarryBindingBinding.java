/*
 * Wraps the view tree of the fragment_marry_binding layout and hands out its seventeen required
 * child views as typed final fields. A caller gets an instance from either inflate overload, which
 * inflates the layout and passes the result to bind, or calls bind directly on a view inflated
 * elsewhere. bind looks up every child by id in a fixed order and fails on the first one that is
 * absent, so an instance only exists when all children were found. Nothing changes after
 * construction, and getRoot returns the same top-level RelativeLayout that bind received.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class FragmentMarryBindingBinding implements ViewBinding {
    /**
     * Kept private and reachable only through getRoot, whose covariant return type lets callers
     * use RelativeLayout methods without a cast.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout applyRlButton;

    @NonNull
    public final RelativeLayout bindingRlPerposeStation;

    @NonNull
    public final RelativeLayout bindingRlPerposeStatus;

    @NonNull
    public final RelativeLayout bindingRlStation;

    @NonNull
    public final RelativeLayout bindingRlStatus;

    @NonNull
    public final RelativeLayout bindingRlVin;

    /**
     * The TextView ids come in pairs, such as binding_text_station and binding_text_station_val,
     * and each member of a pair gets its own field.
     */
    @NonNull
    public final TextView bindingTextPerposeStation;

    @NonNull
    public final TextView bindingTextPerposeStationVal;

    @NonNull
    public final TextView bindingTextPerposeStatus;

    @NonNull
    public final TextView bindingTextPerposeStatusVal;

    @NonNull
    public final TextView bindingTextStation;

    @NonNull
    public final TextView bindingTextStationVal;

    @NonNull
    public final TextView bindingTextStatus;

    @NonNull
    public final TextView bindingTextStatusVal;

    @NonNull
    public final TextView bindingTextVin;

    @NonNull
    public final TextView bindingTextVinVal;

    /**
     * The only Button in the binding, found under R.id.bingding_button. Renaming that id in the
     * layout changes the generated R constant this class refers to.
     */
    @NonNull
    public final Button bingdingButton;

    /**
     * Private, so instances only come from bind, which passes non-null views. Many parameters
     * share a type, so an argument swapped in the bind call would still compile and bind the wrong
     * view to a field.
     */
    private FragmentMarryBindingBinding(@NonNull RelativeLayout rootView,
                                        @NonNull RelativeLayout applyRlButton, @NonNull RelativeLayout bindingRlPerposeStation,
                                        @NonNull RelativeLayout bindingRlPerposeStatus,
                                        @NonNull RelativeLayout bindingRlStation, @NonNull RelativeLayout bindingRlStatus,
                                        @NonNull RelativeLayout bindingRlVin, @NonNull TextView bindingTextPerposeStation,
                                        @NonNull TextView bindingTextPerposeStationVal,
                                        @NonNull TextView bindingTextPerposeStatus,
                                        @NonNull TextView bindingTextPerposeStatusVal,
                                        @NonNull TextView bindingTextStation, @NonNull TextView bindingTextStationVal,
                                        @NonNull TextView bindingTextStatus, @NonNull TextView bindingTextStatusVal,
                                        @NonNull TextView bindingTextVin, @NonNull TextView bindingTextVinVal,
                                        @NonNull Button bingdingButton) {
        this.rootView = rootView;
        this.applyRlButton = applyRlButton;
        this.bindingRlPerposeStation = bindingRlPerposeStation;
        this.bindingRlPerposeStatus = bindingRlPerposeStatus;
        this.bindingRlStation = bindingRlStation;
        this.bindingRlStatus = bindingRlStatus;
        this.bindingRlVin = bindingRlVin;
        this.bindingTextPerposeStation = bindingTextPerposeStation;
        this.bindingTextPerposeStationVal = bindingTextPerposeStationVal;
        this.bindingTextPerposeStatus = bindingTextPerposeStatus;
        this.bindingTextPerposeStatusVal = bindingTextPerposeStatusVal;
        this.bindingTextStation = bindingTextStation;
        this.bindingTextStationVal = bindingTextStationVal;
        this.bindingTextStatus = bindingTextStatus;
        this.bindingTextStatusVal = bindingTextStatusVal;
        this.bindingTextVin = bindingTextVin;
        this.bindingTextVinVal = bindingTextVinVal;
        this.bingdingButton = bingdingButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater cannot turn the root element's layout attributes into
     * LayoutParams, so the container that later receives the view supplies its own.
     */
    @NonNull
    public static FragmentMarryBindingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always passes false to the inflater and adds the view itself. With false, the inflater still
     * uses parent to build LayoutParams but returns the layout root rather than parent, so bind
     * receives the RelativeLayout it expects. A true attachToParent requires a non-null parent,
     * because addView is called on it directly.
     */
    @NonNull
    public static FragmentMarryBindingBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_marry_binding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMarryBindingBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after any break it still holds the id of the
        // lookup that failed.
        int id;
        // Each step sets id, searches rootView and its descendants, and breaks out on null. Only a
        // full pass reaches the return, so the code after the block runs only on a miss. If both
        // binding_rl_vin and bingding_button are absent, only binding_rl_vin is reported, because
        // it is checked first.
        missingId: {
            id = R.id.apply_rl_button;
            // Assigning the generic findViewById result to a typed local casts it implicitly, so a
            // view with this id but another class throws ClassCastException here instead of taking
            // the missing-id path.
            RelativeLayout applyRlButton = rootView.findViewById(id);
            if (applyRlButton == null) {
                break missingId;
            }

            id = R.id.binding_rl_perpose_station;
            RelativeLayout bindingRlPerposeStation = rootView.findViewById(id);
            if (bindingRlPerposeStation == null) {
                break missingId;
            }

            id = R.id.binding_rl_perpose_status;
            RelativeLayout bindingRlPerposeStatus = rootView.findViewById(id);
            if (bindingRlPerposeStatus == null) {
                break missingId;
            }

            id = R.id.binding_rl_station;
            RelativeLayout bindingRlStation = rootView.findViewById(id);
            if (bindingRlStation == null) {
                break missingId;
            }

            id = R.id.binding_rl_status;
            RelativeLayout bindingRlStatus = rootView.findViewById(id);
            if (bindingRlStatus == null) {
                break missingId;
            }

            id = R.id.binding_rl_vin;
            RelativeLayout bindingRlVin = rootView.findViewById(id);
            if (bindingRlVin == null) {
                break missingId;
            }

            id = R.id.binding_text_perpose_station;
            TextView bindingTextPerposeStation = rootView.findViewById(id);
            if (bindingTextPerposeStation == null) {
                break missingId;
            }

            id = R.id.binding_text_perpose_station_val;
            TextView bindingTextPerposeStationVal = rootView.findViewById(id);
            if (bindingTextPerposeStationVal == null) {
                break missingId;
            }

            id = R.id.binding_text_perpose_status;
            TextView bindingTextPerposeStatus = rootView.findViewById(id);
            if (bindingTextPerposeStatus == null) {
                break missingId;
            }

            id = R.id.binding_text_perpose_status_val;
            TextView bindingTextPerposeStatusVal = rootView.findViewById(id);
            if (bindingTextPerposeStatusVal == null) {
                break missingId;
            }

            id = R.id.binding_text_station;
            TextView bindingTextStation = rootView.findViewById(id);
            if (bindingTextStation == null) {
                break missingId;
            }

            id = R.id.binding_text_station_val;
            TextView bindingTextStationVal = rootView.findViewById(id);
            if (bindingTextStationVal == null) {
                break missingId;
            }

            id = R.id.binding_text_status;
            TextView bindingTextStatus = rootView.findViewById(id);
            if (bindingTextStatus == null) {
                break missingId;
            }

            id = R.id.binding_text_status_val;
            TextView bindingTextStatusVal = rootView.findViewById(id);
            if (bindingTextStatusVal == null) {
                break missingId;
            }

            id = R.id.binding_text_vin;
            TextView bindingTextVin = rootView.findViewById(id);
            if (bindingTextVin == null) {
                break missingId;
            }

            id = R.id.binding_text_vin_val;
            TextView bindingTextVinVal = rootView.findViewById(id);
            if (bindingTextVinVal == null) {
                break missingId;
            }

            id = R.id.bingding_button;
            Button bingdingButton = rootView.findViewById(id);
            if (bingdingButton == null) {
                break missingId;
            }

            // rootView itself is cast to RelativeLayout, so a tree with any other root class
            // throws ClassCastException even after every child was found.
            return new FragmentMarryBindingBinding((RelativeLayout) rootView, applyRlButton,
                    bindingRlPerposeStation, bindingRlPerposeStatus, bindingRlStation,
                    bindingRlStatus, bindingRlVin, bindingTextPerposeStation,
                    bindingTextPerposeStationVal, bindingTextPerposeStatus,
                    bindingTextPerposeStatusVal, bindingTextStation, bindingTextStationVal,
                    bindingTextStatus, bindingTextStatusVal, bindingTextVin, bindingTextVinVal,
                    bingdingButton);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, for example
        // one ending in id/binding_rl_status when that lookup failed. It throws
        // Resources.NotFoundException if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as an exception naming it, never as a null field, so no caller
        // sees a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
