/*
 * Binds the popup_screen_layout tree to twelve typed fields: two buttons, an AppCompatEditText,
 * five LinearLayouts, two spinners and two text views. inflate builds the tree and hands it to
 * bind, which is the only way to construct an instance. bind checks every id in a fixed order
 * before constructing anything. A missing view therefore ends in an exception naming it, and a
 * successful return has every field non-null. The references are final and are never reassigned.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class PopupScreenLayoutBinding implements ViewBinding {
  /**
   * The LinearLayout bind received. getRoot returns this same object on every call.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnSearch;

  /**
   * Declared as AppCompatEditText, so the view found under et_vin_or_ro_num must be that class or
   * a subclass for bind to succeed.
   */
  @NonNull
  public final AppCompatEditText etVinOrRoNum;

  @NonNull
  public final LinearLayout llRepairTime;

  @NonNull
  public final LinearLayout llReserveTime;

  @NonNull
  public final LinearLayout llRoStatus;

  @NonNull
  public final LinearLayout llRoStatusItme;

  @NonNull
  public final LinearLayout llRoType;

  /**
   * The spinners are only referenced here. No adapter or listener is set in this class, so a
   * caller must supply the entries.
   */
  @NonNull
  public final Spinner spinnerRoStatus;

  @NonNull
  public final Spinner spinnerRoType;

  @NonNull
  public final TextView tvRepairTime;

  @NonNull
  public final TextView tvReserveTime;

  /**
   * Private, so only bind constructs instances. It stores what it is given without checks, because
   * bind has already rejected nulls.
   */
  private PopupScreenLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
      @NonNull Button btnSearch, @NonNull AppCompatEditText etVinOrRoNum,
      @NonNull LinearLayout llRepairTime, @NonNull LinearLayout llReserveTime,
      @NonNull LinearLayout llRoStatus, @NonNull LinearLayout llRoStatusItme,
      @NonNull LinearLayout llRoType, @NonNull Spinner spinnerRoStatus,
      @NonNull Spinner spinnerRoType, @NonNull TextView tvRepairTime,
      @NonNull TextView tvReserveTime) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSearch = btnSearch;
    this.etVinOrRoNum = etVinOrRoNum;
    this.llRepairTime = llRepairTime;
    this.llReserveTime = llReserveTime;
    this.llRoStatus = llRoStatus;
    this.llRoStatusItme = llRoStatusItme;
    this.llRoType = llRoType;
    this.spinnerRoStatus = spinnerRoStatus;
    this.spinnerRoType = spinnerRoType;
    this.tvRepairTime = tvRepairTime;
    this.tvReserveTime = tvReserveTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with attachToRoot false, and the add is done by hand when
   * attachToParent is true. That path requires a non-null parent and puts the root into parent
   * before bind runs, so a bind failure leaves it attached.
   */
  @NonNull
  public static PopupScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupScreenLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first view that is not found, keeping its id for the error.
    int id;
    missingId: {
      // Each findViewById searches only rootView's own tree. btn_close and btn_search are the same
      // app-wide ids that PopupAdviceScreenLayoutBinding uses, but the two bindings never see each
      // other's views.
      id = R.id.btn_close;
      Button btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_search;
      Button btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.et_vin_or_ro_num;
      AppCompatEditText etVinOrRoNum = rootView.findViewById(id);
      if (etVinOrRoNum == null) {
        break missingId;
      }

      id = R.id.ll_repair_time;
      LinearLayout llRepairTime = rootView.findViewById(id);
      if (llRepairTime == null) {
        break missingId;
      }

      id = R.id.ll_reserve_time;
      LinearLayout llReserveTime = rootView.findViewById(id);
      if (llReserveTime == null) {
        break missingId;
      }

      id = R.id.ll_ro_status;
      LinearLayout llRoStatus = rootView.findViewById(id);
      if (llRoStatus == null) {
        break missingId;
      }

      // Worked case: if ll_ro_status_itme is the only missing id, the six lookups from btn_close
      // through ll_ro_status succeed, the block exits at this seventh one, and the message names
      // ll_ro_status_itme.
      id = R.id.ll_ro_status_itme;
      LinearLayout llRoStatusItme = rootView.findViewById(id);
      if (llRoStatusItme == null) {
        break missingId;
      }

      id = R.id.ll_ro_type;
      LinearLayout llRoType = rootView.findViewById(id);
      if (llRoType == null) {
        break missingId;
      }

      id = R.id.spinner_ro_status;
      Spinner spinnerRoStatus = rootView.findViewById(id);
      if (spinnerRoStatus == null) {
        break missingId;
      }

      id = R.id.spinner_ro_type;
      Spinner spinnerRoType = rootView.findViewById(id);
      if (spinnerRoType == null) {
        break missingId;
      }

      id = R.id.tv_repair_time;
      TextView tvRepairTime = rootView.findViewById(id);
      if (tvRepairTime == null) {
        break missingId;
      }

      // Final lookup. Passing it means all twelve locals are non-null and of the declared classes.
      id = R.id.tv_reserve_time;
      TextView tvReserveTime = rootView.findViewById(id);
      if (tvReserveTime == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Neighbouring parameters share
      // types, such as five LinearLayouts in a row, so a swap would compile and mis-bind fields.
      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new PopupScreenLayoutBinding((LinearLayout) rootView, btnClose, btnSearch,
          etVinOrRoNum, llRepairTime, llReserveTime, llRoStatus, llRoStatusItme, llRoType,
          spinnerRoStatus, spinnerRoType, tvRepairTime, tvReserveTime);
    }
    // Only a break reaches this line, so id is the first id that was not found. getResourceName
    // renders it as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException is thrown instead of returning null, so no partially bound
    // object ever escapes bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
