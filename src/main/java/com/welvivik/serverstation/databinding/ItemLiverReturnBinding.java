/*
 * Binds the item_liver_return layout, a LinearLayout root with eight TextViews exposed as final
 * fields. The inflate overloads create the view tree and hand it to bind, which looks the views up
 * one by one in declaration order and constructs the binding only if all eight are present;
 * otherwise it throws, naming the first absent ID. Each field name is the camel-case form of its
 * ID with the spelling kept, for example ltemLiverVin for ltem_liver_vin.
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
 * Constructed only by bind, so all eight TextView fields are non-null for the life of the
 * instance.
 */
public final class ItemLiverReturnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemLiverBillNo;

  @NonNull
  public final TextView liverItemReturnCount;

  @NonNull
  public final TextView ltemLiverPartCode;

  @NonNull
  public final TextView ltemLiverPartName;

  @NonNull
  public final TextView ltemLiverPartWeight;

  @NonNull
  public final TextView ltemLiverReportRepairDate;

  @NonNull
  public final TextView ltemLiverSeries;

  @NonNull
  public final TextView ltemLiverVin;

  /**
   * The argument order here must match the call in bind; every parameter is a TextView, so a
   * swapped pair would still compile but bind the wrong views.
   */
  private ItemLiverReturnBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemLiverBillNo, @NonNull TextView liverItemReturnCount,
      @NonNull TextView ltemLiverPartCode, @NonNull TextView ltemLiverPartName,
      @NonNull TextView ltemLiverPartWeight, @NonNull TextView ltemLiverReportRepairDate,
      @NonNull TextView ltemLiverSeries, @NonNull TextView ltemLiverVin) {
    this.rootView = rootView;
    this.itemLiverBillNo = itemLiverBillNo;
    this.liverItemReturnCount = liverItemReturnCount;
    this.ltemLiverPartCode = ltemLiverPartCode;
    this.ltemLiverPartName = ltemLiverPartName;
    this.ltemLiverPartWeight = ltemLiverPartWeight;
    this.ltemLiverReportRepairDate = ltemLiverReportRepairDate;
    this.ltemLiverSeries = ltemLiverSeries;
    this.ltemLiverVin = ltemLiverVin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiverReturnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiverReturnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root; the parent, if given, only
    // provides layout parameters.
    View root = inflater.inflate(R.layout.item_liver_return, parent, false);
    // Precondition: parent is non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiverReturnBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the error path after the block can name it.
    int id;
    missingId: {
      // Lookups run in this order; for example, if both ltem_liver_part_name and ltem_liver_vin
      // are missing, the block is left at ltem_liver_part_name and only that ID is reported.
      id = R.id.item_liver_bill_no;
      TextView itemLiverBillNo = rootView.findViewById(id);
      if (itemLiverBillNo == null) {
        break missingId;
      }

      id = R.id.liver_item_return_count;
      TextView liverItemReturnCount = rootView.findViewById(id);
      if (liverItemReturnCount == null) {
        break missingId;
      }

      id = R.id.ltem_liver_part_code;
      TextView ltemLiverPartCode = rootView.findViewById(id);
      if (ltemLiverPartCode == null) {
        break missingId;
      }

      id = R.id.ltem_liver_part_name;
      TextView ltemLiverPartName = rootView.findViewById(id);
      if (ltemLiverPartName == null) {
        break missingId;
      }

      id = R.id.ltem_liver_part_weight;
      TextView ltemLiverPartWeight = rootView.findViewById(id);
      if (ltemLiverPartWeight == null) {
        break missingId;
      }

      id = R.id.ltem_liver_report_repair_date;
      TextView ltemLiverReportRepairDate = rootView.findViewById(id);
      if (ltemLiverReportRepairDate == null) {
        break missingId;
      }

      id = R.id.ltem_liver_series;
      TextView ltemLiverSeries = rootView.findViewById(id);
      if (ltemLiverSeries == null) {
        break missingId;
      }

      id = R.id.ltem_liver_vin;
      TextView ltemLiverVin = rootView.findViewById(id);
      if (ltemLiverVin == null) {
        break missingId;
      }

      // Reached only with all eight views found; the root cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ItemLiverReturnBinding((LinearLayout) rootView, itemLiverBillNo,
          liverItemReturnCount, ltemLiverPartCode, ltemLiverPartName, ltemLiverPartWeight,
          ltemLiverReportRepairDate, ltemLiverSeries, ltemLiverVin);
    }
    // getResourceName yields the package-qualified name, ending in id/ followed by the entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
