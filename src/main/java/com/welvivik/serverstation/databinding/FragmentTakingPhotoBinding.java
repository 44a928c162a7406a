/*
 * Gives typed access to the thirty-one views of the fragment_taking_photo layout, whose root is a
 * NestedScrollView. The two inflate overloads build the view tree from that layout and hand its
 * root to bind. bind can also be called directly on a tree inflated elsewhere, as long as every ID
 * is present. It looks up each child in a fixed order and, only when all are found, passes them to
 * the private constructor, which stores them. A missing ID aborts with an exception that names it,
 * so a partly filled instance is never produced.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class FragmentTakingPhotoBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot; bind casts the passed root to NestedScrollView, so a
   * root of any other type throws a ClassCastException before any field is stored.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * This and the fields below are each assigned once in the constructor and are final. This class
   * sets no listeners, adapters or text on them, so the caller wires them up after binding.
   */
  @NonNull
  public final Button btnConfirmArrive;

  @NonNull
  public final Button btnConfirmDepart;

  @NonNull
  public final Button btnRepairFinish;

  @NonNull
  public final ImageView ivDrivingMaintenance;

  @NonNull
  public final ImageView ivFaultLiability;

  @NonNull
  public final ImageView ivRepairRole;

  @NonNull
  public final LinearLayout llArrive;

  @NonNull
  public final LinearLayout llCustomerCareMeal;

  @NonNull
  public final LinearLayout llDepart;

  @NonNull
  public final LinearLayout llDrivingMaintenance;

  @NonNull
  public final LinearLayout llRepair;

  @NonNull
  public final LinearLayout llTvDrivingMaintenance;

  @NonNull
  public final RelativeLayout rlFaultLiability;

  @NonNull
  public final RelativeLayout rlRepairRole;

  /**
   * Declared as a plain View, unlike the other fields. bind does no cast for it, so any view type
   * under rl_view is accepted, while every other lookup throws a ClassCastException on a type
   * mismatch.
   */
  @NonNull
  public final View rlView;

  /**
   * One of nine RecyclerView fields, each found by its own ID. bind sets no layout manager or
   * adapter on any of them, so the caller must do that before they show items.
   */
  @NonNull
  public final RecyclerView rvPicAfterRemove;

  @NonNull
  public final RecyclerView rvPicAfterRepair;

  @NonNull
  public final RecyclerView rvPicArrive;

  @NonNull
  public final RecyclerView rvPicCustomerCareMeal;

  @NonNull
  public final RecyclerView rvPicDepart;

  @NonNull
  public final RecyclerView rvPicDrivingMaintenance;

  @NonNull
  public final RecyclerView rvPicMainInfo;

  @NonNull
  public final RecyclerView rvPicOriginalFault;

  @NonNull
  public final RecyclerView rvPicOther;

  /**
   * Both spinners are bound without an adapter or selection listener, so their entries and
   * selection handling come from outside this class.
   */
  @NonNull
  public final Spinner spinnerFaultLiability;

  @NonNull
  public final Spinner spinnerRepairRole;

  @NonNull
  public final TextView tvCarNum;

  @NonNull
  public final TextView tvFaultLiability;

  @NonNull
  public final TextView tvNameAfterRepair;

  @NonNull
  public final TextView tvRepairRole;

  @NonNull
  public final TextView tvRoNum;

  /**
   * Private, so instances come only from bind. The parameter order matches the field order and the
   * argument order in bind's call. Adding or removing a view means changing the field, this
   * parameter list, the assignment and that call together.
   */
  private FragmentTakingPhotoBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnConfirmArrive, @NonNull Button btnConfirmDepart,
      @NonNull Button btnRepairFinish, @NonNull ImageView ivDrivingMaintenance,
      @NonNull ImageView ivFaultLiability, @NonNull ImageView ivRepairRole,
      @NonNull LinearLayout llArrive, @NonNull LinearLayout llCustomerCareMeal,
      @NonNull LinearLayout llDepart, @NonNull LinearLayout llDrivingMaintenance,
      @NonNull LinearLayout llRepair, @NonNull LinearLayout llTvDrivingMaintenance,
      @NonNull RelativeLayout rlFaultLiability, @NonNull RelativeLayout rlRepairRole,
      @NonNull View rlView, @NonNull RecyclerView rvPicAfterRemove,
      @NonNull RecyclerView rvPicAfterRepair, @NonNull RecyclerView rvPicArrive,
      @NonNull RecyclerView rvPicCustomerCareMeal, @NonNull RecyclerView rvPicDepart,
      @NonNull RecyclerView rvPicDrivingMaintenance, @NonNull RecyclerView rvPicMainInfo,
      @NonNull RecyclerView rvPicOriginalFault, @NonNull RecyclerView rvPicOther,
      @NonNull Spinner spinnerFaultLiability, @NonNull Spinner spinnerRepairRole,
      @NonNull TextView tvCarNum, @NonNull TextView tvFaultLiability,
      @NonNull TextView tvNameAfterRepair, @NonNull TextView tvRepairRole,
      @NonNull TextView tvRoNum) {
    this.rootView = rootView;
    this.btnConfirmArrive = btnConfirmArrive;
    this.btnConfirmDepart = btnConfirmDepart;
    this.btnRepairFinish = btnRepairFinish;
    this.ivDrivingMaintenance = ivDrivingMaintenance;
    this.ivFaultLiability = ivFaultLiability;
    this.ivRepairRole = ivRepairRole;
    this.llArrive = llArrive;
    this.llCustomerCareMeal = llCustomerCareMeal;
    this.llDepart = llDepart;
    this.llDrivingMaintenance = llDrivingMaintenance;
    this.llRepair = llRepair;
    this.llTvDrivingMaintenance = llTvDrivingMaintenance;
    this.rlFaultLiability = rlFaultLiability;
    this.rlRepairRole = rlRepairRole;
    this.rlView = rlView;
    this.rvPicAfterRemove = rvPicAfterRemove;
    this.rvPicAfterRepair = rvPicAfterRepair;
    this.rvPicArrive = rvPicArrive;
    this.rvPicCustomerCareMeal = rvPicCustomerCareMeal;
    this.rvPicDepart = rvPicDepart;
    this.rvPicDrivingMaintenance = rvPicDrivingMaintenance;
    this.rvPicMainInfo = rvPicMainInfo;
    this.rvPicOriginalFault = rvPicOriginalFault;
    this.rvPicOther = rvPicOther;
    this.spinnerFaultLiability = spinnerFaultLiability;
    this.spinnerRepairRole = spinnerRepairRole;
    this.tvCarNum = tvCarNum;
    this.tvFaultLiability = tvFaultLiability;
    this.tvNameAfterRepair = tvNameAfterRepair;
    this.tvRepairRole = tvRepairRole;
    this.tvRoNum = tvRoNum;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTakingPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given layout parameters from a
    // container; it gets them when the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTakingPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false and attaches by hand afterwards, so that the layout root, not the
    // parent, reaches bind. When attachToParent is true the parent must be non-null, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_taking_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTakingPhotoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first writes its ID into id, so a break out of this labeled block carries the
    // failing ID to the code after it. For example, if rl_view is the missing one, the fourteen
    // views found before it are dropped, the sixteen after it are never looked up, and the message
    // names rl_view.
    missingId: {
      id = R.id.btn_confirm_arrive;
      Button btnConfirmArrive = (Button) rootView.findViewById(id);
      if (btnConfirmArrive == null) {
        break missingId;
      }

      id = R.id.btn_confirm_depart;
      Button btnConfirmDepart = (Button) rootView.findViewById(id);
      if (btnConfirmDepart == null) {
        break missingId;
      }

      id = R.id.btn_repair_finish;
      Button btnRepairFinish = (Button) rootView.findViewById(id);
      if (btnRepairFinish == null) {
        break missingId;
      }

      id = R.id.iv_driving_maintenance;
      ImageView ivDrivingMaintenance = (ImageView) rootView.findViewById(id);
      if (ivDrivingMaintenance == null) {
        break missingId;
      }

      id = R.id.iv_fault_liability;
      ImageView ivFaultLiability = (ImageView) rootView.findViewById(id);
      if (ivFaultLiability == null) {
        break missingId;
      }

      id = R.id.iv_repair_role;
      ImageView ivRepairRole = (ImageView) rootView.findViewById(id);
      if (ivRepairRole == null) {
        break missingId;
      }

      id = R.id.ll_arrive;
      LinearLayout llArrive = (LinearLayout) rootView.findViewById(id);
      if (llArrive == null) {
        break missingId;
      }

      id = R.id.ll_customer_care_meal;
      LinearLayout llCustomerCareMeal = (LinearLayout) rootView.findViewById(id);
      if (llCustomerCareMeal == null) {
        break missingId;
      }

      id = R.id.ll_depart;
      LinearLayout llDepart = (LinearLayout) rootView.findViewById(id);
      if (llDepart == null) {
        break missingId;
      }

      id = R.id.ll_driving_maintenance;
      LinearLayout llDrivingMaintenance = (LinearLayout) rootView.findViewById(id);
      if (llDrivingMaintenance == null) {
        break missingId;
      }

      id = R.id.ll_repair;
      LinearLayout llRepair = (LinearLayout) rootView.findViewById(id);
      if (llRepair == null) {
        break missingId;
      }

      id = R.id.ll_tv_driving_maintenance;
      LinearLayout llTvDrivingMaintenance = (LinearLayout) rootView.findViewById(id);
      if (llTvDrivingMaintenance == null) {
        break missingId;
      }

      id = R.id.rl_fault_liability;
      RelativeLayout rlFaultLiability = (RelativeLayout) rootView.findViewById(id);
      if (rlFaultLiability == null) {
        break missingId;
      }

      id = R.id.rl_repair_role;
      RelativeLayout rlRepairRole = (RelativeLayout) rootView.findViewById(id);
      if (rlRepairRole == null) {
        break missingId;
      }

      id = R.id.rl_view;
      // No cast here because the field type is View, so only a missing ID can stop the lookup at
      // this step.
      View rlView = rootView.findViewById(id);
      if (rlView == null) {
        break missingId;
      }

      id = R.id.rv_pic_after_remove;
      RecyclerView rvPicAfterRemove = (RecyclerView) rootView.findViewById(id);
      if (rvPicAfterRemove == null) {
        break missingId;
      }

      id = R.id.rv_pic_after_repair;
      RecyclerView rvPicAfterRepair = (RecyclerView) rootView.findViewById(id);
      if (rvPicAfterRepair == null) {
        break missingId;
      }

      id = R.id.rv_pic_arrive;
      RecyclerView rvPicArrive = (RecyclerView) rootView.findViewById(id);
      if (rvPicArrive == null) {
        break missingId;
      }

      id = R.id.rv_pic_customer_care_meal;
      RecyclerView rvPicCustomerCareMeal = (RecyclerView) rootView.findViewById(id);
      if (rvPicCustomerCareMeal == null) {
        break missingId;
      }

      id = R.id.rv_pic_depart;
      RecyclerView rvPicDepart = (RecyclerView) rootView.findViewById(id);
      if (rvPicDepart == null) {
        break missingId;
      }

      id = R.id.rv_pic_driving_maintenance;
      RecyclerView rvPicDrivingMaintenance = (RecyclerView) rootView.findViewById(id);
      if (rvPicDrivingMaintenance == null) {
        break missingId;
      }

      id = R.id.rv_pic_main_info;
      RecyclerView rvPicMainInfo = (RecyclerView) rootView.findViewById(id);
      if (rvPicMainInfo == null) {
        break missingId;
      }

      id = R.id.rv_pic_original_fault;
      RecyclerView rvPicOriginalFault = (RecyclerView) rootView.findViewById(id);
      if (rvPicOriginalFault == null) {
        break missingId;
      }

      id = R.id.rv_pic_other;
      RecyclerView rvPicOther = (RecyclerView) rootView.findViewById(id);
      if (rvPicOther == null) {
        break missingId;
      }

      id = R.id.spinner_fault_liability;
      Spinner spinnerFaultLiability = (Spinner) rootView.findViewById(id);
      if (spinnerFaultLiability == null) {
        break missingId;
      }

      id = R.id.spinner_repair_role;
      Spinner spinnerRepairRole = (Spinner) rootView.findViewById(id);
      if (spinnerRepairRole == null) {
        break missingId;
      }

      id = R.id.tv_car_num;
      TextView tvCarNum = (TextView) rootView.findViewById(id);
      if (tvCarNum == null) {
        break missingId;
      }

      id = R.id.tv_fault_liability;
      TextView tvFaultLiability = (TextView) rootView.findViewById(id);
      if (tvFaultLiability == null) {
        break missingId;
      }

      id = R.id.tv_name_after_repair;
      TextView tvNameAfterRepair = (TextView) rootView.findViewById(id);
      if (tvNameAfterRepair == null) {
        break missingId;
      }

      id = R.id.tv_repair_role;
      TextView tvRepairRole = (TextView) rootView.findViewById(id);
      if (tvRepairRole == null) {
        break missingId;
      }

      id = R.id.tv_ro_num;
      TextView tvRoNum = (TextView) rootView.findViewById(id);
      if (tvRoNum == null) {
        break missingId;
      }

      // Runs only after all thirty-one lookups succeed. The root is cast here, after the children
      // are checked, so a wrong root type shows up as a ClassCastException even when every ID is
      // present.
      return new FragmentTakingPhotoBinding((NestedScrollView) rootView, btnConfirmArrive,
          btnConfirmDepart, btnRepairFinish, ivDrivingMaintenance, ivFaultLiability,
          ivRepairRole, llArrive, llCustomerCareMeal, llDepart, llDrivingMaintenance, llRepair,
          llTvDrivingMaintenance, rlFaultLiability, rlRepairRole, rlView, rvPicAfterRemove,
          rvPicAfterRepair, rvPicArrive, rvPicCustomerCareMeal, rvPicDepart, rvPicDrivingMaintenance,
          rvPicMainInfo, rvPicOriginalFault, rvPicOther, spinnerFaultLiability, spinnerRepairRole,
          tvCarNum, tvFaultLiability, tvNameAfterRepair, tvRepairRole, tvRoNum);
    }
    // Resources.getResourceName turns the integer ID into its package:type/entry name, so the
    // message shows a readable ID instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers are not forced to handle it; a layout that
    // lacks any required ID fails the first time it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
