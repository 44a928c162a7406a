/*
 * Wraps the row layout item_car_message_queue_layout in an object that holds its LinearLayout root
 * and twelve child views found by ID, so callers reach them through fields instead of repeated
 * searches. Both inflate overloads build the view tree from the layout resource and pass it to
 * bind, which also serves views inflated elsewhere. bind resolves every child once, in a fixed
 * order, and only then calls the private constructor to store them. All fields are final, so a
 * binding never points at a different view after it is built.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class ItemCarMessageQueueLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to LinearLayout, so a root of another
   * type fails with a ClassCastException and no binding is built.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bridgeMatain;

  @NonNull
  public final TextView chassisMatain;

  @NonNull
  public final TextView dealerName;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView pp;

  @NonNull
  public final TextView tvBrandName;

  @NonNull
  public final TextView tvEngineMatain;

  @NonNull
  public final TextView tvModelName;

  @NonNull
  public final TextView tvSeriesName;

  @NonNull
  public final TextView tvTransmissionMatain;

  @NonNull
  public final TextView tvVin;

  @NonNull
  public final TextView tvWarrantStartDate;

  private ItemCarMessageQueueLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bridgeMatain, @NonNull TextView chassisMatain,
      @NonNull TextView dealerName, @NonNull LinearLayout ll, @NonNull TextView pp,
      @NonNull TextView tvBrandName, @NonNull TextView tvEngineMatain,
      @NonNull TextView tvModelName, @NonNull TextView tvSeriesName,
      @NonNull TextView tvTransmissionMatain, @NonNull TextView tvVin,
      @NonNull TextView tvWarrantStartDate) {
    this.rootView = rootView;
    this.bridgeMatain = bridgeMatain;
    this.chassisMatain = chassisMatain;
    this.dealerName = dealerName;
    this.ll = ll;
    this.pp = pp;
    this.tvBrandName = tvBrandName;
    this.tvEngineMatain = tvEngineMatain;
    this.tvModelName = tvModelName;
    this.tvSeriesName = tvSeriesName;
    this.tvTransmissionMatain = tvTransmissionMatain;
    this.tvVin = tvVin;
    this.tvWarrantStartDate = tvWarrantStartDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarMessageQueueLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params for the root, and
    // the view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarMessageQueueLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, because with true it would return the parent rather
    // than the layout's root; the parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.item_car_message_queue_layout, parent, false);
    // Requires a non-null parent whenever attachToParent is true, otherwise addView is called on
    // null and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarMessageQueueLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A break leaves id holding the ID that was just found missing, and control drops to the code
    // after the block. For example, if tv_model_name is absent the first seven lookups succeed, id
    // ends as R.id.tv_model_name and no binding is built.
    missingId: {
      id = R.id.bridge_matain;
      TextView bridgeMatain = rootView.findViewById(id);
      if (bridgeMatain == null) {
        break missingId;
      }

      id = R.id.chassis_matain;
      TextView chassisMatain = rootView.findViewById(id);
      if (chassisMatain == null) {
        break missingId;
      }

      id = R.id.dealer_name;
      TextView dealerName = rootView.findViewById(id);
      if (dealerName == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.pp;
      TextView pp = rootView.findViewById(id);
      if (pp == null) {
        break missingId;
      }

      id = R.id.tv_brand_name;
      TextView tvBrandName = rootView.findViewById(id);
      if (tvBrandName == null) {
        break missingId;
      }

      id = R.id.tv_engine_matain;
      TextView tvEngineMatain = rootView.findViewById(id);
      if (tvEngineMatain == null) {
        break missingId;
      }

      id = R.id.tv_model_name;
      TextView tvModelName = rootView.findViewById(id);
      if (tvModelName == null) {
        break missingId;
      }

      id = R.id.tv_series_name;
      TextView tvSeriesName = rootView.findViewById(id);
      if (tvSeriesName == null) {
        break missingId;
      }

      id = R.id.tv_transmission_matain;
      TextView tvTransmissionMatain = rootView.findViewById(id);
      if (tvTransmissionMatain == null) {
        break missingId;
      }

      id = R.id.tv_vin;
      TextView tvVin = rootView.findViewById(id);
      if (tvVin == null) {
        break missingId;
      }

      id = R.id.tv_warrant_start_date;
      TextView tvWarrantStartDate = rootView.findViewById(id);
      if (tvWarrantStartDate == null) {
        break missingId;
      }

      return new ItemCarMessageQueueLayoutBinding((LinearLayout) rootView, bridgeMatain,
          chassisMatain, dealerName, ll, pp, tvBrandName, tvEngineMatain, tvModelName,
          tvSeriesName, tvTransmissionMatain, tvVin, tvWarrantStartDate);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the exception
    // names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
