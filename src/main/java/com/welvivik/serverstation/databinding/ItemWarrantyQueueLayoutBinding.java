/*
 * Binds the views of the item_warranty_queue_layout resource to typed fields, so callers can reach
 * each row view without doing their own lookups. Callers either call inflate, which creates the
 * layout and then calls bind, or call bind directly on a view they already hold. bind finds all
 * eleven child views by id, and the constructor stores them. The resulting object only holds these
 * references and never changes them. If the layout lacks any of the ids, bind throws instead of
 * returning a partial binding.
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

/**
 * Every field is final and non-null once constructed, because the only constructor is private and
 * is reached only through bind after every lookup has succeeded.
 */
public final class ItemWarrantyQueueLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView pp;

  @NonNull
  public final TextView tvExexTensionEndDate;

  @NonNull
  public final TextView tvExextensionMonth;

  @NonNull
  public final TextView tvMileage;

  @NonNull
  public final TextView tvMonths;

  @NonNull
  public final TextView tvPartCode;

  @NonNull
  public final TextView tvPartName;

  @NonNull
  public final TextView tvVin;

  @NonNull
  public final TextView tvWarrantEndDate;

  @NonNull
  public final TextView tvWarrantStartDat;

  private ItemWarrantyQueueLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout ll,
      @NonNull TextView pp, @NonNull TextView tvExexTensionEndDate,
      @NonNull TextView tvExextensionMonth, @NonNull TextView tvMileage,
      @NonNull TextView tvMonths, @NonNull TextView tvPartCode, @NonNull TextView tvPartName,
      @NonNull TextView tvVin, @NonNull TextView tvWarrantEndDate,
      @NonNull TextView tvWarrantStartDat) {
    this.rootView = rootView;
    this.ll = ll;
    this.pp = pp;
    this.tvExexTensionEndDate = tvExexTensionEndDate;
    this.tvExextensionMonth = tvExextensionMonth;
    this.tvMileage = tvMileage;
    this.tvMonths = tvMonths;
    this.tvPartCode = tvPartCode;
    this.tvPartName = tvPartName;
    this.tvVin = tvVin;
    this.tvWarrantEndDate = tvWarrantEndDate;
    this.tvWarrantStartDat = tvWarrantStartDat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWarrantyQueueLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWarrantyQueueLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params. It also makes
    // the return value the layout's own root rather than parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.item_warranty_queue_layout, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWarrantyQueueLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is reassigned before each lookup, so on break it holds the id that failed. Lookups stop
    // at the first gap: if tv_vin were absent, ll through tv_part_name resolve, id becomes
    // R.id.tv_vin, and the exception names only that id even if later views are also missing.
    missingId: {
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

      id = R.id.tv_exexTension_end_date;
      TextView tvExexTensionEndDate = rootView.findViewById(id);
      if (tvExexTensionEndDate == null) {
        break missingId;
      }

      id = R.id.tv_exextension_month;
      TextView tvExextensionMonth = rootView.findViewById(id);
      if (tvExextensionMonth == null) {
        break missingId;
      }

      id = R.id.tv_mileage;
      TextView tvMileage = rootView.findViewById(id);
      if (tvMileage == null) {
        break missingId;
      }

      id = R.id.tv_months;
      TextView tvMonths = rootView.findViewById(id);
      if (tvMonths == null) {
        break missingId;
      }

      id = R.id.tv_part_code;
      TextView tvPartCode = rootView.findViewById(id);
      if (tvPartCode == null) {
        break missingId;
      }

      id = R.id.tv_part_name;
      TextView tvPartName = rootView.findViewById(id);
      if (tvPartName == null) {
        break missingId;
      }

      id = R.id.tv_vin;
      TextView tvVin = rootView.findViewById(id);
      if (tvVin == null) {
        break missingId;
      }

      id = R.id.tv_warrant_end_date;
      TextView tvWarrantEndDate = rootView.findViewById(id);
      if (tvWarrantEndDate == null) {
        break missingId;
      }

      id = R.id.tv_warrant_start_dat;
      TextView tvWarrantStartDat = rootView.findViewById(id);
      if (tvWarrantStartDat == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type fails here with
      // ClassCastException instead of the missing-view error.
      return new ItemWarrantyQueueLayoutBinding((LinearLayout) rootView, ll, pp,
          tvExexTensionEndDate, tvExextensionMonth, tvMileage, tvMonths, tvPartCode, tvPartName,
          tvVin, tvWarrantEndDate, tvWarrantStartDat);
    }
    // getResourceName turns the numeric id into its package:type/name form so the exception
    // message names the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
