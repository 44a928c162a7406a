/*
 * Binds the layout item_dispatch_order_layout to an object holding its LinearLayout root and
 * nineteen child views, one ImageView, six LinearLayouts and twelve TextViews, all looked up by
 * ID. Either inflate overload creates the tree from the layout resource and passes it to bind,
 * which also accepts a view inflated elsewhere. bind resolves the children one by one in the fixed
 * order below and calls the private constructor only when every lookup has succeeded, so a
 * returned binding never has a null field. The fields are final and never reassigned.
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

public final class ItemDispatchOrderLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to LinearLayout, so a root of another type throws
   * a ClassCastException after all lookups have run.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only ImageView in this binding; its lookup runs first, so a layout missing it fails before
   * any other ID is checked.
   */
  @NonNull
  public final ImageView ivOrderSource;

  /**
   * The six LinearLayout fields are bound as views in their own right alongside the TextViews, and
   * each is just as required: a missing one stops bind exactly like a missing TextView.
   */
  @NonNull
  public final LinearLayout llBigCustom;

  @NonNull
  public final LinearLayout llBigCustomType;

  @NonNull
  public final LinearLayout llIsStop;

  @NonNull
  public final LinearLayout llKeyFaultCode;

  @NonNull
  public final LinearLayout llReserveTime;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final TextView tvApplicationTime;

  @NonNull
  public final TextView tvBigCustom;

  @NonNull
  public final TextView tvBigCustomType;

  @NonNull
  public final TextView tvIsStop;

  @NonNull
  public final TextView tvKeyFaultCode;

  @NonNull
  public final TextView tvRepairUser;

  @NonNull
  public final TextView tvReserveTime;

  @NonNull
  public final TextView tvVin;

  @NonNull
  public final TextView tvWorkOrderNum;

  @NonNull
  public final TextView tvWorkOrderSource;

  @NonNull
  public final TextView tvWorkOrderStatus;

  @NonNull
  public final TextView tvWorkOrderType;

  /**
   * Arguments are matched by position, not by name, and bind passes them in the same order as the
   * fields; since twelve parameters share the TextView type, swapping two still compiles but wires
   * the wrong views.
   */
  private ItemDispatchOrderLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivOrderSource, @NonNull LinearLayout llBigCustom,
      @NonNull LinearLayout llBigCustomType, @NonNull LinearLayout llIsStop,
      @NonNull LinearLayout llKeyFaultCode, @NonNull LinearLayout llReserveTime,
      @NonNull LinearLayout llTop, @NonNull TextView tvApplicationTime,
      @NonNull TextView tvBigCustom, @NonNull TextView tvBigCustomType, @NonNull TextView tvIsStop,
      @NonNull TextView tvKeyFaultCode, @NonNull TextView tvRepairUser,
      @NonNull TextView tvReserveTime, @NonNull TextView tvVin, @NonNull TextView tvWorkOrderNum,
      @NonNull TextView tvWorkOrderSource, @NonNull TextView tvWorkOrderStatus,
      @NonNull TextView tvWorkOrderType) {
    this.rootView = rootView;
    this.ivOrderSource = ivOrderSource;
    this.llBigCustom = llBigCustom;
    this.llBigCustomType = llBigCustomType;
    this.llIsStop = llIsStop;
    this.llKeyFaultCode = llKeyFaultCode;
    this.llReserveTime = llReserveTime;
    this.llTop = llTop;
    this.tvApplicationTime = tvApplicationTime;
    this.tvBigCustom = tvBigCustom;
    this.tvBigCustomType = tvBigCustomType;
    this.tvIsStop = tvIsStop;
    this.tvKeyFaultCode = tvKeyFaultCode;
    this.tvRepairUser = tvRepairUser;
    this.tvReserveTime = tvReserveTime;
    this.tvVin = tvVin;
    this.tvWorkOrderNum = tvWorkOrderNum;
    this.tvWorkOrderSource = tvWorkOrderSource;
    this.tvWorkOrderStatus = tvWorkOrderStatus;
    this.tvWorkOrderType = tvWorkOrderType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDispatchOrderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater cannot create layout params for the root, and the returned
    // view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDispatchOrderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root rather than the parent; the parent only
    // supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_dispatch_order_layout, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException from addView, so that
    // pairing needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDispatchOrderLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out with id naming the missing view. For example, if ll_top is absent
    // the first six lookups succeed, id ends as R.id.ll_top and none of the TextViews are searched
    // for.
    missingId: {
      id = R.id.iv_order_source;
      ImageView ivOrderSource = rootView.findViewById(id);
      if (ivOrderSource == null) {
        break missingId;
      }

      id = R.id.ll_big_custom;
      LinearLayout llBigCustom = rootView.findViewById(id);
      if (llBigCustom == null) {
        break missingId;
      }

      id = R.id.ll_big_custom_type;
      LinearLayout llBigCustomType = rootView.findViewById(id);
      if (llBigCustomType == null) {
        break missingId;
      }

      id = R.id.ll_is_stop;
      LinearLayout llIsStop = rootView.findViewById(id);
      if (llIsStop == null) {
        break missingId;
      }

      id = R.id.ll_key_fault_code;
      LinearLayout llKeyFaultCode = rootView.findViewById(id);
      if (llKeyFaultCode == null) {
        break missingId;
      }

      id = R.id.ll_reserve_time;
      LinearLayout llReserveTime = rootView.findViewById(id);
      if (llReserveTime == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = rootView.findViewById(id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.tv_application_time;
      TextView tvApplicationTime = rootView.findViewById(id);
      if (tvApplicationTime == null) {
        break missingId;
      }

      id = R.id.tv_big_custom;
      TextView tvBigCustom = rootView.findViewById(id);
      if (tvBigCustom == null) {
        break missingId;
      }

      id = R.id.tv_big_custom_type;
      TextView tvBigCustomType = rootView.findViewById(id);
      if (tvBigCustomType == null) {
        break missingId;
      }

      id = R.id.tv_is_stop;
      TextView tvIsStop = rootView.findViewById(id);
      if (tvIsStop == null) {
        break missingId;
      }

      id = R.id.tv_key_fault_code;
      TextView tvKeyFaultCode = rootView.findViewById(id);
      if (tvKeyFaultCode == null) {
        break missingId;
      }

      id = R.id.tv_repair_user;
      TextView tvRepairUser = rootView.findViewById(id);
      if (tvRepairUser == null) {
        break missingId;
      }

      id = R.id.tv_reserve_time;
      TextView tvReserveTime = rootView.findViewById(id);
      if (tvReserveTime == null) {
        break missingId;
      }

      id = R.id.tv_vin;
      // findViewById is limited to rootView and its descendants, so the tv_vin ID that other
      // layouts also use resolves to this row's view.
      TextView tvVin = rootView.findViewById(id);
      if (tvVin == null) {
        break missingId;
      }

      id = R.id.tv_work_order_num;
      TextView tvWorkOrderNum = rootView.findViewById(id);
      if (tvWorkOrderNum == null) {
        break missingId;
      }

      id = R.id.tv_work_order_source;
      TextView tvWorkOrderSource = rootView.findViewById(id);
      if (tvWorkOrderSource == null) {
        break missingId;
      }

      id = R.id.tv_work_order_status;
      TextView tvWorkOrderStatus = rootView.findViewById(id);
      if (tvWorkOrderStatus == null) {
        break missingId;
      }

      id = R.id.tv_work_order_type;
      TextView tvWorkOrderType = rootView.findViewById(id);
      if (tvWorkOrderType == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups returned views, which is what lets every
      // constructor parameter be @NonNull.
      return new ItemDispatchOrderLayoutBinding((LinearLayout) rootView, ivOrderSource, llBigCustom,
          llBigCustomType, llIsStop, llKeyFaultCode, llReserveTime, llTop, tvApplicationTime,
          tvBigCustom, tvBigCustomType, tvIsStop, tvKeyFaultCode, tvRepairUser, tvReserveTime,
          tvVin, tvWorkOrderNum, tvWorkOrderSource, tvWorkOrderStatus, tvWorkOrderType);
    }
    // getResourceName expands the numeric ID into its package:type/entry name, so the message
    // tells which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
