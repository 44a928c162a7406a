/*
 * Binds the repair_order_details_fragment layout to typed, final fields: five buttons, one edit
 * field, two images, seven row containers and twenty-two text views. An instance comes from
 * inflate, which builds the tree and passes its root to bind, or from bind on a tree that already
 * exists. bind resolves each required ID in a fixed order and only then calls the private
 * constructor. A binding therefore either holds every view non-null or is never created. Callers
 * read the public fields directly; nothing is looked up again after construction.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class RepairOrderDetailsFragmentBinding implements ViewBinding {
  /**
   * Root of the bound tree; private so it is reached only through getRoot, which returns it typed
   * as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The five buttons, btnArrive through btnTakePic, are typed as Button so listeners can be set
   * without casting. Like every field here, each is assigned once in the constructor.
   */
  @NonNull
  public final Button btnArrive;

  @NonNull
  public final Button btnDepart;

  @NonNull
  public final Button btnRepairBegin;

  @NonNull
  public final Button btnRepairFinish;

  @NonNull
  public final Button btnTakePic;

  /**
   * The only editable view in this binding; typed as EditText so its text can be read back without
   * a cast.
   */
  @NonNull
  public final EditText etNote;

  /**
   * Both ImageViews are found by ID like the rest. If a layout change turns either one into
   * another widget type, the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivPhone;

  /**
   * Seven LinearLayout containers, llAppMileage through llRepairFinish, are bound alongside the
   * text views. A caller can act on a whole row as one view, for example by changing its
   * visibility.
   */
  @NonNull
  public final LinearLayout llAppMileage;

  @NonNull
  public final LinearLayout llArriveTime;

  @NonNull
  public final LinearLayout llCarList;

  @NonNull
  public final LinearLayout llCarType;

  @NonNull
  public final LinearLayout llDepartTime;

  @NonNull
  public final LinearLayout llOutTime;

  @NonNull
  public final LinearLayout llRepairFinish;

  /**
   * Twenty-two TextViews follow in alphabetical order of field name. That order matches both the
   * constructor parameters and the lookup sequence in bind.
   */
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
  public final TextView tvDepartTime;

  @NonNull
  public final TextView tvDispatchTime;

  @NonNull
  public final TextView tvFaultAddress;

  @NonNull
  public final TextView tvFaultDesc;

  @NonNull
  public final TextView tvGuaranteeRemark;

  /**
   * A separate view from tvGuaranteeRemark with its own ID, tv_guarantee_remark_all; both must be
   * present for bind to succeed.
   */
  @NonNull
  public final TextView tvGuaranteeRemarkAll;

  @NonNull
  public final TextView tvOut;

  @NonNull
  public final TextView tvRepairBeginTime;

  @NonNull
  public final TextView tvRepairEndTime;

  /**
   * Looked up by R.id.tv_repair_Mobile, the only ID in this binding with an upper-case letter. The
   * field name hides this, so the ID's exact case must be kept when the layout is edited.
   */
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
  public final TextView tvWorkOrderStatus;

  /**
   * Private, so instances come only from bind, which has already checked that all 37 child views
   * and the root are non-null. The parameters are positional and many share a type. Swapping two
   * TextView arguments would still compile and silently attach fields to the wrong views.
   */
  private RepairOrderDetailsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnArrive, @NonNull Button btnDepart, @NonNull Button btnRepairBegin,
      @NonNull Button btnRepairFinish, @NonNull Button btnTakePic, @NonNull EditText etNote,
      @NonNull ImageView ivMessage, @NonNull ImageView ivPhone, @NonNull LinearLayout llAppMileage,
      @NonNull LinearLayout llArriveTime, @NonNull LinearLayout llCarList,
      @NonNull LinearLayout llCarType, @NonNull LinearLayout llDepartTime,
      @NonNull LinearLayout llOutTime, @NonNull LinearLayout llRepairFinish,
      @NonNull TextView tvAppMileage, @NonNull TextView tvArriveTime, @NonNull TextView tvCarNum,
      @NonNull TextView tvCarType, @NonNull TextView tvCustMobile, @NonNull TextView tvCustName,
      @NonNull TextView tvDepartTime, @NonNull TextView tvDispatchTime,
      @NonNull TextView tvFaultAddress, @NonNull TextView tvFaultDesc,
      @NonNull TextView tvGuaranteeRemark, @NonNull TextView tvGuaranteeRemarkAll,
      @NonNull TextView tvOut, @NonNull TextView tvRepairBeginTime,
      @NonNull TextView tvRepairEndTime, @NonNull TextView tvRepairMobile,
      @NonNull TextView tvRepairTime, @NonNull TextView tvRepairUser, @NonNull TextView tvRoNum,
      @NonNull TextView tvVin, @NonNull TextView tvWarrantyStartDate,
      @NonNull TextView tvWorkOrderStatus) {
    this.rootView = rootView;
    this.btnArrive = btnArrive;
    this.btnDepart = btnDepart;
    this.btnRepairBegin = btnRepairBegin;
    this.btnRepairFinish = btnRepairFinish;
    this.btnTakePic = btnTakePic;
    this.etNote = etNote;
    this.ivMessage = ivMessage;
    this.ivPhone = ivPhone;
    this.llAppMileage = llAppMileage;
    this.llArriveTime = llArriveTime;
    this.llCarList = llCarList;
    this.llCarType = llCarType;
    this.llDepartTime = llDepartTime;
    this.llOutTime = llOutTime;
    this.llRepairFinish = llRepairFinish;
    this.tvAppMileage = tvAppMileage;
    this.tvArriveTime = tvArriveTime;
    this.tvCarNum = tvCarNum;
    this.tvCarType = tvCarType;
    this.tvCustMobile = tvCustMobile;
    this.tvCustName = tvCustName;
    this.tvDepartTime = tvDepartTime;
    this.tvDispatchTime = tvDispatchTime;
    this.tvFaultAddress = tvFaultAddress;
    this.tvFaultDesc = tvFaultDesc;
    this.tvGuaranteeRemark = tvGuaranteeRemark;
    this.tvGuaranteeRemarkAll = tvGuaranteeRemarkAll;
    this.tvOut = tvOut;
    this.tvRepairBeginTime = tvRepairBeginTime;
    this.tvRepairEndTime = tvRepairEndTime;
    this.tvRepairMobile = tvRepairMobile;
    this.tvRepairTime = tvRepairTime;
    this.tvRepairUser = tvRepairUser;
    this.tvRoNum = tvRoNum;
    this.tvVin = tvVin;
    this.tvWarrantyStartDate = tvWarrantyStartDate;
    this.tvWorkOrderStatus = tvWorkOrderStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root view on every call; the binding creates no new views after
    // construction.
    return rootView;
  }

  @NonNull
  public static RepairOrderDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent; the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RepairOrderDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the LinearLayout root, not the parent.
    // When asked, it adds that root to the parent afterwards. bind then sees the same root either
    // way. A true attachToParent with a null parent fails on addView.
    View root = inflater.inflate(R.layout.repair_order_details_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RepairOrderDetailsFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its ID.
    int id;
    // The lookups run in field order. On the first null, id still holds that view's ID, so the
    // exception names only the first missing view even if several are absent. For example, if both
    // iv_message and tv_vin are missing, the message reports iv_message and tv_vin is never
    // checked.
    missingId: {
      id = R.id.btn_arrive;
      // findViewById searches this view and all its descendants. A view nested at any depth of the
      // layout is therefore found, but a view with the same ID outside rootView is not.
      Button btnArrive = rootView.findViewById(id);
      if (btnArrive == null) {
        break missingId;
      }

      id = R.id.btn_depart;
      Button btnDepart = rootView.findViewById(id);
      if (btnDepart == null) {
        break missingId;
      }

      id = R.id.btn_repair_begin;
      Button btnRepairBegin = rootView.findViewById(id);
      if (btnRepairBegin == null) {
        break missingId;
      }

      id = R.id.btn_repair_finish;
      Button btnRepairFinish = rootView.findViewById(id);
      if (btnRepairFinish == null) {
        break missingId;
      }

      id = R.id.btn_take_pic;
      Button btnTakePic = rootView.findViewById(id);
      if (btnTakePic == null) {
        break missingId;
      }

      id = R.id.et_note;
      EditText etNote = rootView.findViewById(id);
      if (etNote == null) {
        break missingId;
      }

      id = R.id.iv_message;
      ImageView ivMessage = rootView.findViewById(id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      ImageView ivPhone = rootView.findViewById(id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.ll_app_mileage;
      LinearLayout llAppMileage = rootView.findViewById(id);
      if (llAppMileage == null) {
        break missingId;
      }

      id = R.id.ll_arrive_time;
      LinearLayout llArriveTime = rootView.findViewById(id);
      if (llArriveTime == null) {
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

      id = R.id.ll_depart_time;
      LinearLayout llDepartTime = rootView.findViewById(id);
      if (llDepartTime == null) {
        break missingId;
      }

      id = R.id.ll_out_time;
      LinearLayout llOutTime = rootView.findViewById(id);
      if (llOutTime == null) {
        break missingId;
      }

      id = R.id.ll_repair_finish;
      LinearLayout llRepairFinish = rootView.findViewById(id);
      if (llRepairFinish == null) {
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

      id = R.id.tv_fault_address;
      TextView tvFaultAddress = rootView.findViewById(id);
      if (tvFaultAddress == null) {
        break missingId;
      }

      id = R.id.tv_fault_desc;
      TextView tvFaultDesc = rootView.findViewById(id);
      if (tvFaultDesc == null) {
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

      id = R.id.tv_out;
      TextView tvOut = rootView.findViewById(id);
      if (tvOut == null) {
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

      id = R.id.tv_work_order_status;
      TextView tvWorkOrderStatus = rootView.findViewById(id);
      if (tvWorkOrderStatus == null) {
        break missingId;
      }

      // Reached only after all 37 lookups succeed. The cast requires the layout root to be a
      // LinearLayout; any other root type raises ClassCastException here instead of the
      // missing-view error.
      return new RepairOrderDetailsFragmentBinding((LinearLayout) rootView, btnArrive, btnDepart,
          btnRepairBegin, btnRepairFinish, btnTakePic, etNote, ivMessage, ivPhone, llAppMileage,
          llArriveTime, llCarList, llCarType, llDepartTime, llOutTime, llRepairFinish,
          tvAppMileage, tvArriveTime, tvCarNum, tvCarType, tvCustMobile, tvCustName,
          tvDepartTime, tvDispatchTime, tvFaultAddress, tvFaultDesc, tvGuaranteeRemark,
          tvGuaranteeRemarkAll, tvOut, tvRepairBeginTime, tvRepairEndTime, tvRepairMobile,
          tvRepairTime, tvRepairUser, tvRoNum, tvVin, tvWarrantyStartDate, tvWorkOrderStatus);
    }
    // Runs only on the failure path. It turns the numeric ID held in id back into its full
    // resource name, so the message names the layout entry rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
