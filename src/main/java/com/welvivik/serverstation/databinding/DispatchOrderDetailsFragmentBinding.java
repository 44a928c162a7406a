/*
 * Wraps one inflated dispatch_order_details_fragment view tree in an object that holds direct,
 * final references to forty-five of its child views, so callers read fields instead of repeating
 * findViewById. Control runs inflate(inflater) → inflate(inflater, parent, attach) → bind(root) →
 * private constructor, and bind can also be called directly on a tree that was inflated elsewhere.
 * bind looks up every required ID in a fixed order inside a labeled block and reaches the
 * constructor only when all lookups succeed. The first missing ID leaves the block and becomes a
 * NullPointerException that names that resource. Every field is set once, so a binding stays tied
 * to the single tree it was built from.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class DispatchOrderDetailsFragmentBinding implements ViewBinding {
  /**
   * The top LinearLayout of the inflated tree, kept private and exposed only through getRoot;
   * every public view field below lies inside this view's subtree.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public final view references, each set once by the constructor from a view that bind proved
   * non-null; holding the binding keeps these views strongly reachable for as long as the binding
   * itself is referenced.
   */
  @NonNull
  public final Button btnAccept;

  @NonNull
  public final Button btnDispatch;

  @NonNull
  public final Button btnRefuse;

  @NonNull
  public final Button btnRefuseDispatch;

  @NonNull
  public final ImageView ivDeputyRepairUser;

  @NonNull
  public final ImageView ivMainRepairUserAdd;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivPhone;

  /**
   * The declared type of each field is the type bind casts to, so if the layout gives one of these
   * IDs to a different view class, bind fails with a ClassCastException instead of the missing-ID
   * NullPointerException.
   */
  @NonNull
  public final LinearLayout llAccept;

  @NonNull
  public final LinearLayout llAppointmentTime;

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
  public final LinearLayout llDispatch;

  @NonNull
  public final LinearLayout llDispatchOrder;

  @NonNull
  public final LinearLayout llSelfBuildType;

  /**
   * The two radio buttons and their group are looked up independently by ID; bind requires only
   * that each ID exists somewhere under the root and does not check that the buttons are children
   * of rgOut.
   */
  @NonNull
  public final RadioButton rbOutNo;

  @NonNull
  public final RadioButton rbOutYes;

  @NonNull
  public final RadioGroup rgOut;

  /**
   * Nothing in this class sets an adapter or a selection listener on these spinners; callers must
   * install both after binding.
   */
  @NonNull
  public final Spinner spinnerCarType;

  @NonNull
  public final Spinner spinnerSvrCarList;

  /**
   * Text views are only located here; no text is written, so each shows whatever the layout itself
   * declares until a caller changes it.
   */
  @NonNull
  public final TextView tvCustomName;

  @NonNull
  public final TextView tvCustomService;

  @NonNull
  public final TextView tvCustomType;

  @NonNull
  public final TextView tvDeputyRepairUser;

  @NonNull
  public final TextView tvDeputyRepairUserDelete;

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
  public final TextView tvMainRepairUser;

  @NonNull
  public final TextView tvRepairMobile;

  @NonNull
  public final TextView tvRepairTime;

  @NonNull
  public final TextView tvRepairUser;

  @NonNull
  public final TextView tvReserveTime;

  @NonNull
  public final TextView tvRoNum;

  @NonNull
  public final TextView tvVin;

  @NonNull
  public final TextView tvWarrantyStartDate;

  @NonNull
  public final TextView tvWorkOrderSelfBuildType;

  @NonNull
  public final TextView tvWorkOrderSource;

  @NonNull
  public final TextView tvWorkOrderStatus;

  @NonNull
  public final TextView tvWorkOrderType;

  /**
   * Private so that bind is the only way to build an instance, which guarantees that every
   * argument has passed a null check. Many parameters share a type, so swapping two same-typed
   * arguments still compiles but silently wires the wrong view; the order must match the call in
   * bind exactly.
   */
  private DispatchOrderDetailsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAccept, @NonNull Button btnDispatch, @NonNull Button btnRefuse,
      @NonNull Button btnRefuseDispatch, @NonNull ImageView ivDeputyRepairUser,
      @NonNull ImageView ivMainRepairUserAdd, @NonNull ImageView ivMessage,
      @NonNull ImageView ivPhone, @NonNull LinearLayout llAccept,
      @NonNull LinearLayout llAppointmentTime, @NonNull LinearLayout llCarList,
      @NonNull LinearLayout llCarType, @NonNull LinearLayout llCustomName,
      @NonNull LinearLayout llCustomService, @NonNull LinearLayout llCustomType,
      @NonNull LinearLayout llDispatch, @NonNull LinearLayout llDispatchOrder,
      @NonNull LinearLayout llSelfBuildType, @NonNull RadioButton rbOutNo,
      @NonNull RadioButton rbOutYes, @NonNull RadioGroup rgOut, @NonNull Spinner spinnerCarType,
      @NonNull Spinner spinnerSvrCarList, @NonNull TextView tvCustomName,
      @NonNull TextView tvCustomService, @NonNull TextView tvCustomType,
      @NonNull TextView tvDeputyRepairUser, @NonNull TextView tvDeputyRepairUserDelete,
      @NonNull TextView tvFaultDesc, @NonNull TextView tvFaultLocation,
      @NonNull TextView tvGuaranteeRemark, @NonNull TextView tvGuaranteeRemarkAll,
      @NonNull TextView tvIsStop, @NonNull TextView tvMainRepairUser,
      @NonNull TextView tvRepairMobile, @NonNull TextView tvRepairTime,
      @NonNull TextView tvRepairUser, @NonNull TextView tvReserveTime, @NonNull TextView tvRoNum,
      @NonNull TextView tvVin, @NonNull TextView tvWarrantyStartDate,
      @NonNull TextView tvWorkOrderSelfBuildType, @NonNull TextView tvWorkOrderSource,
      @NonNull TextView tvWorkOrderStatus, @NonNull TextView tvWorkOrderType) {
    // Plain stores with no checks of their own; the non-null guarantee comes entirely from bind.
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnDispatch = btnDispatch;
    this.btnRefuse = btnRefuse;
    this.btnRefuseDispatch = btnRefuseDispatch;
    this.ivDeputyRepairUser = ivDeputyRepairUser;
    this.ivMainRepairUserAdd = ivMainRepairUserAdd;
    this.ivMessage = ivMessage;
    this.ivPhone = ivPhone;
    this.llAccept = llAccept;
    this.llAppointmentTime = llAppointmentTime;
    this.llCarList = llCarList;
    this.llCarType = llCarType;
    this.llCustomName = llCustomName;
    this.llCustomService = llCustomService;
    this.llCustomType = llCustomType;
    this.llDispatch = llDispatch;
    this.llDispatchOrder = llDispatchOrder;
    this.llSelfBuildType = llSelfBuildType;
    this.rbOutNo = rbOutNo;
    this.rbOutYes = rbOutYes;
    this.rgOut = rgOut;
    this.spinnerCarType = spinnerCarType;
    this.spinnerSvrCarList = spinnerSvrCarList;
    this.tvCustomName = tvCustomName;
    this.tvCustomService = tvCustomService;
    this.tvCustomType = tvCustomType;
    this.tvDeputyRepairUser = tvDeputyRepairUser;
    this.tvDeputyRepairUserDelete = tvDeputyRepairUserDelete;
    this.tvFaultDesc = tvFaultDesc;
    this.tvFaultLocation = tvFaultLocation;
    this.tvGuaranteeRemark = tvGuaranteeRemark;
    this.tvGuaranteeRemarkAll = tvGuaranteeRemarkAll;
    this.tvIsStop = tvIsStop;
    this.tvMainRepairUser = tvMainRepairUser;
    this.tvRepairMobile = tvRepairMobile;
    this.tvRepairTime = tvRepairTime;
    this.tvRepairUser = tvRepairUser;
    this.tvReserveTime = tvReserveTime;
    this.tvRoNum = tvRoNum;
    this.tvVin = tvVin;
    this.tvWarrantyStartDate = tvWarrantyStartDate;
    this.tvWorkOrderSelfBuildType = tvWorkOrderSelfBuildType;
    this.tvWorkOrderSource = tvWorkOrderSource;
    this.tvWorkOrderStatus = tvWorkOrderStatus;
    this.tvWorkOrderType = tvWorkOrderType;
  }

  /**
   * Narrows the View return type of ViewBinding to LinearLayout through a covariant override, so
   * callers get the concrete root type without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the XML root are not turned into
   * LayoutParams; callers that need them should use the three-argument overload with a real
   * parent.
   */
  @NonNull
  public static DispatchOrderDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DispatchOrderDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, even when attachToParent is true. The parent still
    // supplies LayoutParams, but inflate returns the layout's own root rather than the parent. If
    // it returned the parent, bind would search the parent and cast it to LinearLayout.
    View root = inflater.inflate(R.layout.dispatch_order_details_fragment, parent, false);
    // Attaching is done explicitly only on request, so a caller that passes true must also pass a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, but it searches only the new root's subtree, so the result does
    // not depend on whether the view was attached.
    return bind(root);
  }

  @NonNull
  public static DispatchOrderDetailsFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed, which the error message below needs.
    int id;
    // Any failed lookup breaks out of this block, and full success returns from inside it, so the
    // code after the block runs only on failure. For example, if btn_accept is found but
    // btn_dispatch is not, id equals R.id.btn_dispatch at the break and the exception names that
    // resource.
    missingId: {
      id = R.id.btn_accept;
      // findViewById checks rootView itself and its descendants and returns a single match; if the
      // layout repeats an ID, only that one view is bound.
      Button btnAccept = (Button) rootView.findViewById(id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btn_dispatch;
      Button btnDispatch = (Button) rootView.findViewById(id);
      if (btnDispatch == null) {
        break missingId;
      }

      id = R.id.btn_refuse;
      Button btnRefuse = (Button) rootView.findViewById(id);
      if (btnRefuse == null) {
        break missingId;
      }

      id = R.id.btn_refuse_dispatch;
      Button btnRefuseDispatch = (Button) rootView.findViewById(id);
      if (btnRefuseDispatch == null) {
        break missingId;
      }

      id = R.id.iv_deputy_repair_user;
      ImageView ivDeputyRepairUser = (ImageView) rootView.findViewById(id);
      if (ivDeputyRepairUser == null) {
        break missingId;
      }

      id = R.id.iv_main_repair_user_add;
      ImageView ivMainRepairUserAdd = (ImageView) rootView.findViewById(id);
      if (ivMainRepairUserAdd == null) {
        break missingId;
      }

      id = R.id.iv_message;
      ImageView ivMessage = (ImageView) rootView.findViewById(id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      ImageView ivPhone = (ImageView) rootView.findViewById(id);
      if (ivPhone == null) {
        break missingId;
      }

      // From here on the lookups fill the row containers; their order matters only for which ID is
      // reported when several are missing at once.
      id = R.id.ll_accept;
      LinearLayout llAccept = (LinearLayout) rootView.findViewById(id);
      if (llAccept == null) {
        break missingId;
      }

      id = R.id.ll_appointment_time;
      LinearLayout llAppointmentTime = (LinearLayout) rootView.findViewById(id);
      if (llAppointmentTime == null) {
        break missingId;
      }

      id = R.id.ll_car_list;
      LinearLayout llCarList = (LinearLayout) rootView.findViewById(id);
      if (llCarList == null) {
        break missingId;
      }

      id = R.id.ll_car_type;
      LinearLayout llCarType = (LinearLayout) rootView.findViewById(id);
      if (llCarType == null) {
        break missingId;
      }

      id = R.id.ll_custom_name;
      LinearLayout llCustomName = (LinearLayout) rootView.findViewById(id);
      if (llCustomName == null) {
        break missingId;
      }

      id = R.id.ll_custom_service;
      LinearLayout llCustomService = (LinearLayout) rootView.findViewById(id);
      if (llCustomService == null) {
        break missingId;
      }

      id = R.id.ll_custom_type;
      LinearLayout llCustomType = (LinearLayout) rootView.findViewById(id);
      if (llCustomType == null) {
        break missingId;
      }

      id = R.id.ll_dispatch;
      LinearLayout llDispatch = (LinearLayout) rootView.findViewById(id);
      if (llDispatch == null) {
        break missingId;
      }

      id = R.id.ll_dispatch_order;
      LinearLayout llDispatchOrder = (LinearLayout) rootView.findViewById(id);
      if (llDispatchOrder == null) {
        break missingId;
      }

      id = R.id.ll_self_build_type;
      LinearLayout llSelfBuildType = (LinearLayout) rootView.findViewById(id);
      if (llSelfBuildType == null) {
        break missingId;
      }

      // The radio lookups follow the same pattern; the casts assume these IDs belong to
      // RadioButton and RadioGroup elements in the layout.
      id = R.id.rb_out_no;
      RadioButton rbOutNo = (RadioButton) rootView.findViewById(id);
      if (rbOutNo == null) {
        break missingId;
      }

      id = R.id.rb_out_yes;
      RadioButton rbOutYes = (RadioButton) rootView.findViewById(id);
      if (rbOutYes == null) {
        break missingId;
      }

      id = R.id.rg_out;
      RadioGroup rgOut = (RadioGroup) rootView.findViewById(id);
      if (rgOut == null) {
        break missingId;
      }

      // Both spinner IDs are required; a layout variant that omits either one makes bind throw,
      // even though the spinners hold no data yet.
      id = R.id.spinner_car_type;
      Spinner spinnerCarType = (Spinner) rootView.findViewById(id);
      if (spinnerCarType == null) {
        break missingId;
      }

      id = R.id.spinner_svr_car_list;
      Spinner spinnerSvrCarList = (Spinner) rootView.findViewById(id);
      if (spinnerSvrCarList == null) {
        break missingId;
      }

      // The twenty-two text view lookups start here and continue to the end of the block in the
      // same order as the constructor's TextView parameters.
      id = R.id.tv_custom_name;
      TextView tvCustomName = (TextView) rootView.findViewById(id);
      if (tvCustomName == null) {
        break missingId;
      }

      id = R.id.tv_custom_service;
      TextView tvCustomService = (TextView) rootView.findViewById(id);
      if (tvCustomService == null) {
        break missingId;
      }

      id = R.id.tv_custom_type;
      TextView tvCustomType = (TextView) rootView.findViewById(id);
      if (tvCustomType == null) {
        break missingId;
      }

      id = R.id.tv_deputy_repair_user;
      TextView tvDeputyRepairUser = (TextView) rootView.findViewById(id);
      if (tvDeputyRepairUser == null) {
        break missingId;
      }

      id = R.id.tv_deputy_repair_user_delete;
      TextView tvDeputyRepairUserDelete = (TextView) rootView.findViewById(id);
      if (tvDeputyRepairUserDelete == null) {
        break missingId;
      }

      id = R.id.tv_fault_desc;
      TextView tvFaultDesc = (TextView) rootView.findViewById(id);
      if (tvFaultDesc == null) {
        break missingId;
      }

      id = R.id.tv_fault_location;
      TextView tvFaultLocation = (TextView) rootView.findViewById(id);
      if (tvFaultLocation == null) {
        break missingId;
      }

      id = R.id.tv_guarantee_remark;
      TextView tvGuaranteeRemark = (TextView) rootView.findViewById(id);
      if (tvGuaranteeRemark == null) {
        break missingId;
      }

      id = R.id.tv_guarantee_remark_all;
      TextView tvGuaranteeRemarkAll = (TextView) rootView.findViewById(id);
      if (tvGuaranteeRemarkAll == null) {
        break missingId;
      }

      id = R.id.tv_is_stop;
      TextView tvIsStop = (TextView) rootView.findViewById(id);
      if (tvIsStop == null) {
        break missingId;
      }

      id = R.id.tv_main_repair_user;
      TextView tvMainRepairUser = (TextView) rootView.findViewById(id);
      if (tvMainRepairUser == null) {
        break missingId;
      }

      // The resource name keeps its mixed case, tv_repair_Mobile, while the field is
      // tvRepairMobile; renaming the ID in the layout requires changing this constant to match
      // exactly.
      id = R.id.tv_repair_Mobile;
      TextView tvRepairMobile = (TextView) rootView.findViewById(id);
      if (tvRepairMobile == null) {
        break missingId;
      }

      id = R.id.tv_repair_time;
      TextView tvRepairTime = (TextView) rootView.findViewById(id);
      if (tvRepairTime == null) {
        break missingId;
      }

      id = R.id.tv_repair_user;
      TextView tvRepairUser = (TextView) rootView.findViewById(id);
      if (tvRepairUser == null) {
        break missingId;
      }

      id = R.id.tv_reserve_time;
      TextView tvReserveTime = (TextView) rootView.findViewById(id);
      if (tvReserveTime == null) {
        break missingId;
      }

      id = R.id.tv_ro_num;
      TextView tvRoNum = (TextView) rootView.findViewById(id);
      if (tvRoNum == null) {
        break missingId;
      }

      id = R.id.tv_vin;
      TextView tvVin = (TextView) rootView.findViewById(id);
      if (tvVin == null) {
        break missingId;
      }

      id = R.id.tv_warranty_start_date;
      TextView tvWarrantyStartDate = (TextView) rootView.findViewById(id);
      if (tvWarrantyStartDate == null) {
        break missingId;
      }

      id = R.id.tv_work_order_self_build_type;
      TextView tvWorkOrderSelfBuildType = (TextView) rootView.findViewById(id);
      if (tvWorkOrderSelfBuildType == null) {
        break missingId;
      }

      id = R.id.tv_work_order_source;
      TextView tvWorkOrderSource = (TextView) rootView.findViewById(id);
      if (tvWorkOrderSource == null) {
        break missingId;
      }

      id = R.id.tv_work_order_status;
      TextView tvWorkOrderStatus = (TextView) rootView.findViewById(id);
      if (tvWorkOrderStatus == null) {
        break missingId;
      }

      // The last required lookup; once it succeeds, every local passed to the constructor is known
      // to be non-null.
      id = R.id.tv_work_order_type;
      TextView tvWorkOrderType = (TextView) rootView.findViewById(id);
      if (tvWorkOrderType == null) {
        break missingId;
      }

      // bind accepts any View, but the root must be a LinearLayout; any other root type passes all
      // the lookups above and then fails this cast with a ClassCastException.
      return new DispatchOrderDetailsFragmentBinding((LinearLayout) rootView, btnAccept,
          btnDispatch, btnRefuse, btnRefuseDispatch, ivDeputyRepairUser, ivMainRepairUserAdd,
          ivMessage, ivPhone, llAccept, llAppointmentTime, llCarList, llCarType, llCustomName,
          llCustomService, llCustomType, llDispatch, llDispatchOrder, llSelfBuildType, rbOutNo,
          rbOutYes, rgOut, spinnerCarType, spinnerSvrCarList, tvCustomName, tvCustomService,
          tvCustomType, tvDeputyRepairUser, tvDeputyRepairUserDelete, tvFaultDesc, tvFaultLocation,
          tvGuaranteeRemark, tvGuaranteeRemarkAll, tvIsStop, tvMainRepairUser, tvRepairMobile,
          tvRepairTime, tvRepairUser, tvReserveTime, tvRoNum, tvVin, tvWarrantyStartDate,
          tvWorkOrderSelfBuildType, tvWorkOrderSource, tvWorkOrderStatus, tvWorkOrderType);
    }
    // Turns the numeric ID into its full package:type/entry name, for example
    // <package>:id/btn_refuse, so the message identifies the resource; getResourceName throws
    // Resources.NotFoundException if the ID cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException because the missing view would otherwise have become a null
    // value in a field declared NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
