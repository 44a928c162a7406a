/*
 * Connects the search_order_details_fragment layout to typed fields, so callers reach its views
 * without their own lookups. Both inflate methods build the view tree and then hand it to bind.
 * bind looks up every required child by ID and only then calls the private constructor. The root
 * must be a LinearLayout and all 38 child IDs must be present, or bind throws before any instance
 * exists, so a caller never holds a half-filled binding. Every field is final and set once, so the
 * binding holds the views found at the moment of bind.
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

/**
 * Holds one reference per required view plus the root, all fixed at construction; the class is
 * final and its constructor private, so bind is the only way to get an instance.
 */
public final class SearchOrderDetailsFragmentBinding implements ViewBinding {
  /**
   * The top LinearLayout of the tree; kept private and reached only through getRoot, as the
   * ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field from here on is the child that bind found under the matching ID. None is
   * ever null, because bind refuses to build the object when any lookup comes back empty.
   */
  @NonNull
  public final ImageView ivAppMileage;

  @NonNull
  public final ImageView ivVin;

  @NonNull
  public final LinearLayout llAppMileage;

  @NonNull
  public final LinearLayout llCarList;

  @NonNull
  public final LinearLayout llCarType;

  @NonNull
  public final LinearLayout llCustomName;

  @NonNull
  public final LinearLayout llCustomService;

  @NonNull
  public final LinearLayout llCustomType;

  @NonNull
  public final TextView tvAppMileage;

  @NonNull
  public final TextView tvArriveTime;

  @NonNull
  public final TextView tvCarNum;

  @NonNull
  public final TextView tvCarType;

  @NonNull
  public final TextView tvCustMobile;

  @NonNull
  public final TextView tvCustName;

  @NonNull
  public final TextView tvCustomName;

  @NonNull
  public final TextView tvCustomService;

  @NonNull
  public final TextView tvCustomType;

  @NonNull
  public final TextView tvDepartTime;

  @NonNull
  public final TextView tvDispatchTime;

  @NonNull
  public final TextView tvFaultDesc;

  @NonNull
  public final TextView tvFaultLocation;

  @NonNull
  public final TextView tvGuaranteeRemark;

  @NonNull
  public final TextView tvGuaranteeRemarkAll;

  @NonNull
  public final TextView tvIsStop;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvOut;

  @NonNull
  public final TextView tvOutMileage;

  @NonNull
  public final TextView tvRepairBeginTime;

  @NonNull
  public final TextView tvRepairEndTime;

  @NonNull
  public final TextView tvRepairMobile;

  @NonNull
  public final TextView tvRepairTime;

  @NonNull
  public final TextView tvRepairUser;

  @NonNull
  public final TextView tvRoNum;

  @NonNull
  public final TextView tvVin;

  @NonNull
  public final TextView tvWarrantyStartDate;

  @NonNull
  public final TextView tvWorkOrderSource;

  @NonNull
  public final TextView tvWorkOrderStatus;

  @NonNull
  public final TextView tvWorkOrderType;

  /**
   * Private so that every instance comes from bind, which has already null-checked each argument.
   * The argument order must match the order in bind's call: most parameters share the TextView
   * type, so a swap would still compile but point a field at the wrong view.
   */
  private SearchOrderDetailsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAppMileage, @NonNull ImageView ivVin,
      @NonNull LinearLayout llAppMileage, @NonNull LinearLayout llCarList,
      @NonNull LinearLayout llCarType, @NonNull LinearLayout llCustomName,
      @NonNull LinearLayout llCustomService, @NonNull LinearLayout llCustomType,
      @NonNull TextView tvAppMileage, @NonNull TextView tvArriveTime, @NonNull TextView tvCarNum,
      @NonNull TextView tvCarType, @NonNull TextView tvCustMobile, @NonNull TextView tvCustName,
      @NonNull TextView tvCustomName, @NonNull TextView tvCustomService,
      @NonNull TextView tvCustomType, @NonNull TextView tvDepartTime,
      @NonNull TextView tvDispatchTime, @NonNull TextView tvFaultDesc,
      @NonNull TextView tvFaultLocation, @NonNull TextView tvGuaranteeRemark,
      @NonNull TextView tvGuaranteeRemarkAll, @NonNull TextView tvIsStop, @NonNull TextView tvNote,
      @NonNull TextView tvOut, @NonNull TextView tvOutMileage, @NonNull TextView tvRepairBeginTime,
      @NonNull TextView tvRepairEndTime, @NonNull TextView tvRepairMobile,
      @NonNull TextView tvRepairTime, @NonNull TextView tvRepairUser, @NonNull TextView tvRoNum,
      @NonNull TextView tvVin, @NonNull TextView tvWarrantyStartDate,
      @NonNull TextView tvWorkOrderSource, @NonNull TextView tvWorkOrderStatus,
      @NonNull TextView tvWorkOrderType) {
    this.rootView = rootView;
    this.ivAppMileage = ivAppMileage;
    this.ivVin = ivVin;
    this.llAppMileage = llAppMileage;
    this.llCarList = llCarList;
    this.llCarType = llCarType;
    this.llCustomName = llCustomName;
    this.llCustomService = llCustomService;
    this.llCustomType = llCustomType;
    this.tvAppMileage = tvAppMileage;
    this.tvArriveTime = tvArriveTime;
    this.tvCarNum = tvCarNum;
    this.tvCarType = tvCarType;
    this.tvCustMobile = tvCustMobile;
    this.tvCustName = tvCustName;
    this.tvCustomName = tvCustomName;
    this.tvCustomService = tvCustomService;
    this.tvCustomType = tvCustomType;
    this.tvDepartTime = tvDepartTime;
    this.tvDispatchTime = tvDispatchTime;
    this.tvFaultDesc = tvFaultDesc;
    this.tvFaultLocation = tvFaultLocation;
    this.tvGuaranteeRemark = tvGuaranteeRemark;
    this.tvGuaranteeRemarkAll = tvGuaranteeRemarkAll;
    this.tvIsStop = tvIsStop;
    this.tvNote = tvNote;
    this.tvOut = tvOut;
    this.tvOutMileage = tvOutMileage;
    this.tvRepairBeginTime = tvRepairBeginTime;
    this.tvRepairEndTime = tvRepairEndTime;
    this.tvRepairMobile = tvRepairMobile;
    this.tvRepairTime = tvRepairTime;
    this.tvRepairUser = tvRepairUser;
    this.tvRoNum = tvRoNum;
    this.tvVin = tvVin;
    this.tvWarrantyStartDate = tvWarrantyStartDate;
    this.tvWorkOrderSource = tvWorkOrderSource;
    this.tvWorkOrderStatus = tvWorkOrderStatus;
    this.tvWorkOrderType = tvWorkOrderType;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, typed as LinearLayout rather than View
   * so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root takes no layout params from a container and is not
   * attached; the caller places it afterwards.
   */
  @NonNull
  public static SearchOrderDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing false here means the null parent never reaches addView in the three-argument method.
    return inflate(inflater, null, false);
  }

  /**
   * Always passes false to the inflater and attaches by hand afterwards. The parent is still given
   * so the inflater can size the root with the parent's layout params. Either way the tree goes
   * through bind, so a layout that lacks a view fails here rather than later.
   */
  @NonNull
  public static SearchOrderDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_order_details_fragment, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException. With false, a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a tree inflated elsewhere, not only one from inflate. The lookups run in a fixed
   * order and id always holds the one last tried, so a failure names the first absent view; views
   * found before it are dropped.
   */
  @NonNull
  public static SearchOrderDetailsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.iv_app_mileage;
      // findViewById searches rootView and all its descendants, so the child may sit at any depth.
      // A view of another class under this ID raises a ClassCastException on assignment, not the
      // missing-view error.
      ImageView ivAppMileage = rootView.findViewById(id);
      if (ivAppMileage == null) {
        break missingId;
      }

      id = R.id.iv_vin;
      ImageView ivVin = rootView.findViewById(id);
      if (ivVin == null) {
        break missingId;
      }

      id = R.id.ll_app_mileage;
      LinearLayout llAppMileage = rootView.findViewById(id);
      if (llAppMileage == null) {
        break missingId;
      }

      id = R.id.ll_car_list;
      LinearLayout llCarList = rootView.findViewById(id);
      if (llCarList == null) {
        break missingId;
      }

      id = R.id.ll_car_type;
      LinearLayout llCarType = rootView.findViewById(id);
      if (llCarType == null) {
        break missingId;
      }

      id = R.id.ll_custom_name;
      LinearLayout llCustomName = rootView.findViewById(id);
      if (llCustomName == null) {
        break missingId;
      }

      id = R.id.ll_custom_service;
      LinearLayout llCustomService = rootView.findViewById(id);
      if (llCustomService == null) {
        break missingId;
      }

      id = R.id.ll_custom_type;
      LinearLayout llCustomType = rootView.findViewById(id);
      if (llCustomType == null) {
        break missingId;
      }

      id = R.id.tv_app_mileage;
      TextView tvAppMileage = rootView.findViewById(id);
      if (tvAppMileage == null) {
        break missingId;
      }

      id = R.id.tv_arrive_time;
      TextView tvArriveTime = rootView.findViewById(id);
      if (tvArriveTime == null) {
        break missingId;
      }

      id = R.id.tv_car_num;
      TextView tvCarNum = rootView.findViewById(id);
      if (tvCarNum == null) {
        break missingId;
      }

      id = R.id.tv_car_type;
      TextView tvCarType = rootView.findViewById(id);
      if (tvCarType == null) {
        break missingId;
      }

      id = R.id.tv_cust_mobile;
      TextView tvCustMobile = rootView.findViewById(id);
      if (tvCustMobile == null) {
        break missingId;
      }

      id = R.id.tv_cust_name;
      TextView tvCustName = rootView.findViewById(id);
      if (tvCustName == null) {
        break missingId;
      }

      id = R.id.tv_custom_name;
      TextView tvCustomName = rootView.findViewById(id);
      if (tvCustomName == null) {
        break missingId;
      }

      id = R.id.tv_custom_service;
      TextView tvCustomService = rootView.findViewById(id);
      if (tvCustomService == null) {
        break missingId;
      }

      id = R.id.tv_custom_type;
      TextView tvCustomType = rootView.findViewById(id);
      if (tvCustomType == null) {
        break missingId;
      }

      id = R.id.tv_depart_time;
      TextView tvDepartTime = rootView.findViewById(id);
      if (tvDepartTime == null) {
        break missingId;
      }

      id = R.id.tv_dispatch_time;
      TextView tvDispatchTime = rootView.findViewById(id);
      if (tvDispatchTime == null) {
        break missingId;
      }

      id = R.id.tv_fault_desc;
      TextView tvFaultDesc = rootView.findViewById(id);
      if (tvFaultDesc == null) {
        break missingId;
      }

      id = R.id.tv_fault_location;
      TextView tvFaultLocation = rootView.findViewById(id);
      if (tvFaultLocation == null) {
        break missingId;
      }

      id = R.id.tv_guarantee_remark;
      TextView tvGuaranteeRemark = rootView.findViewById(id);
      if (tvGuaranteeRemark == null) {
        break missingId;
      }

      id = R.id.tv_guarantee_remark_all;
      TextView tvGuaranteeRemarkAll = rootView.findViewById(id);
      if (tvGuaranteeRemarkAll == null) {
        break missingId;
      }

      id = R.id.tv_is_stop;
      TextView tvIsStop = rootView.findViewById(id);
      if (tvIsStop == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = rootView.findViewById(id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_out;
      TextView tvOut = rootView.findViewById(id);
      if (tvOut == null) {
        break missingId;
      }

      id = R.id.tv_out_mileage;
      TextView tvOutMileage = rootView.findViewById(id);
      if (tvOutMileage == null) {
        break missingId;
      }

      id = R.id.tv_repair_begin_time;
      TextView tvRepairBeginTime = rootView.findViewById(id);
      if (tvRepairBeginTime == null) {
        break missingId;
      }

      id = R.id.tv_repair_end_time;
      TextView tvRepairEndTime = rootView.findViewById(id);
      if (tvRepairEndTime == null) {
        break missingId;
      }

      // The resource name here is tv_repair_Mobile with a capital M, so the layout's ID must match
      // that case exactly.
      id = R.id.tv_repair_Mobile;
      TextView tvRepairMobile = rootView.findViewById(id);
      if (tvRepairMobile == null) {
        break missingId;
      }

      id = R.id.tv_repair_time;
      TextView tvRepairTime = rootView.findViewById(id);
      if (tvRepairTime == null) {
        break missingId;
      }

      id = R.id.tv_repair_user;
      TextView tvRepairUser = rootView.findViewById(id);
      if (tvRepairUser == null) {
        break missingId;
      }

      id = R.id.tv_ro_num;
      TextView tvRoNum = rootView.findViewById(id);
      if (tvRoNum == null) {
        break missingId;
      }

      id = R.id.tv_vin;
      TextView tvVin = rootView.findViewById(id);
      if (tvVin == null) {
        break missingId;
      }

      id = R.id.tv_warranty_start_date;
      TextView tvWarrantyStartDate = rootView.findViewById(id);
      if (tvWarrantyStartDate == null) {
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

      // Reached only when all 38 lookups succeeded. The cast assumes the layout's root element is
      // a LinearLayout; any other root type throws a ClassCastException here even though every
      // child was found.
      return new SearchOrderDetailsFragmentBinding((LinearLayout) rootView, ivAppMileage, ivVin,
          llAppMileage, llCarList, llCarType, llCustomName, llCustomService, llCustomType,
          tvAppMileage, tvArriveTime, tvCarNum, tvCarType, tvCustMobile, tvCustName, tvCustomName,
          tvCustomService, tvCustomType, tvDepartTime, tvDispatchTime, tvFaultDesc,
          tvFaultLocation, tvGuaranteeRemark, tvGuaranteeRemarkAll, tvIsStop, tvNote, tvOut,
          tvOutMileage, tvRepairBeginTime, tvRepairEndTime, tvRepairMobile, tvRepairTime,
          tvRepairUser, tvRoNum, tvVin, tvWarrantyStartDate, tvWorkOrderSource, tvWorkOrderStatus,
          tvWorkOrderType);
    }
    // Converts the numeric id into its full resource name in package:id/name form, so the message
    // names the view rather than printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block. For example, a layout without tv_note
    // fails on every bind with a message ending in id/tv_note, because that is the first lookup to
    // return null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
