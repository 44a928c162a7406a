/*
 * Binds the row layout item_car_queue_layout to an object that keeps its LinearLayout root and
 * seven TextViews found by ID. The inflate overloads create the tree from the layout resource and
 * forward it to bind, which can also take a view inflated elsewhere. bind fetches each child once
 * in a fixed order and constructs the binding only when all of them exist.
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

public final class ItemCarQueueLayoutBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts its argument to LinearLayout, so passing a view with
   * another root type throws a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView queueTimeExport;

  @NonNull
  public final TextView tvFinishStarts;

  @NonNull
  public final TextView tvQueueActivityCode;

  @NonNull
  public final TextView tvQueueName;

  @NonNull
  public final TextView tvQueueRoNo;

  @NonNull
  public final TextView tvQueueTimeEnd;

  @NonNull
  public final TextView tvVin;

  private ItemCarQueueLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView queueTimeExport, @NonNull TextView tvFinishStarts,
      @NonNull TextView tvQueueActivityCode, @NonNull TextView tvQueueName,
      @NonNull TextView tvQueueRoNo, @NonNull TextView tvQueueTimeEnd, @NonNull TextView tvVin) {
    this.rootView = rootView;
    this.queueTimeExport = queueTimeExport;
    this.tvFinishStarts = tvFinishStarts;
    this.tvQueueActivityCode = tvQueueActivityCode;
    this.tvQueueName = tvQueueName;
    this.tvQueueRoNo = tvQueueRoNo;
    this.tvQueueTimeEnd = tvQueueTimeEnd;
    this.tvVin = tvVin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarQueueLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarQueueLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the layout root itself; a non-null parent is used only
    // for layout params until the explicit addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_car_queue_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarQueueLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out with id still set to the missing view's ID. If tv_queue_name
    // is absent, queue_time_export, tv_finish_starts and tv_queue_activity_code are found first,
    // id ends as R.id.tv_queue_name and the throw below reports it.
    missingId: {
      id = R.id.queue_time_export;
      TextView queueTimeExport = rootView.findViewById(id);
      if (queueTimeExport == null) {
        break missingId;
      }

      id = R.id.tv_finish_starts;
      TextView tvFinishStarts = rootView.findViewById(id);
      if (tvFinishStarts == null) {
        break missingId;
      }

      id = R.id.tv_queue_activity_code;
      TextView tvQueueActivityCode = rootView.findViewById(id);
      if (tvQueueActivityCode == null) {
        break missingId;
      }

      id = R.id.tv_queue_name;
      TextView tvQueueName = rootView.findViewById(id);
      if (tvQueueName == null) {
        break missingId;
      }

      id = R.id.tv_queue_ro_no;
      TextView tvQueueRoNo = rootView.findViewById(id);
      if (tvQueueRoNo == null) {
        break missingId;
      }

      id = R.id.tv_queue_time_end;
      TextView tvQueueTimeEnd = rootView.findViewById(id);
      if (tvQueueTimeEnd == null) {
        break missingId;
      }

      id = R.id.tv_vin;
      // findViewById searches only rootView and its descendants, so the tv_vin ID that other
      // layouts also use resolves to this row's view.
      TextView tvVin = rootView.findViewById(id);
      if (tvVin == null) {
        break missingId;
      }

      return new ItemCarQueueLayoutBinding((LinearLayout) rootView, queueTimeExport,
          tvFinishStarts, tvQueueActivityCode, tvQueueName, tvQueueRoNo, tvQueueTimeEnd, tvVin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here instead of returning null means every field of a returned binding is non-null,
    // matching the @NonNull annotations.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
