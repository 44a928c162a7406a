/*
 * Gives typed references to every widget of the repair-details layout so callers need no lookups
 * of their own. A caller either inflates the layout with one of the two inflate methods or passes
 * an already inflated view to bind. Both paths end in bind, which looks up fifty-nine child views
 * by id and passes them, with the root, to the private constructor. After that the object only
 * holds final references, so one instance serves for the life of its view tree. If any required
 * view is absent, bind throws instead of returning a partly filled object.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

/**
 * Every public field is final and is set once in the constructor, so a caller can read the widgets
 * directly without getters; instances come only from bind, reached directly or through inflate.
 */
public final class FragmentRepairDetailsBinding implements ViewBinding {
  /**
   * Kept private and typed as RelativeLayout; getRoot is the only way out, which satisfies the
   * ViewBinding contract.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnArrive;

  /**
   * Declared as a TextView even though its name starts with btn, so only TextView methods are
   * reachable through this field without a cast; bind looks it up with the same type.
   */
  @NonNull
  public final TextView btnBindDevice;

  @NonNull
  public final Button btnDepart;

  @NonNull
  public final Button btnExpertHelp;

  @NonNull
  public final Button btnPauseRepair;

  @NonNull
  public final Button btnPauseVideo;

  @NonNull
  public final Button btnRepairBegin;

  @NonNull
  public final Button btnRepairFinish;

  @NonNull
  public final Button btnRepairRestore;

  @NonNull
  public final Button btnTakePic;

  @NonNull
  public final Button btnWeicai;

  /**
   * The only editable text widget in the binding; every other text field is a plain TextView for
   * display.
   */
  @NonNull
  public final EditText etNote;

  @NonNull
  public final ImageView ivExpertHelp;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final ImageView ivRepairRole;

  @NonNull
  public final ImageView ivScanDevice;

  @NonNull
  public final LinearLayout llAppMileage;

  @NonNull
  public final LinearLayout llArriveTime;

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
  public final LinearLayout llDepartTime;

  @NonNull
  public final LinearLayout llEquipment;

  @NonNull
  public final LinearLayout llOutTime;

  @NonNull
  public final LinearLayout llRepairFinish;

  /**
   * Typed RelativeLayout, unlike the other ll container fields, which are LinearLayout; the type
   * must match the layout or bind fails on the cast.
   */
  @NonNull
  public final RelativeLayout rlRepairRole;

  /**
   * Both spinners are exposed bare; the binding sets no adapter or listener, so the owning screen
   * must supply them before any items appear.
   */
  @NonNull
  public final Spinner spinnerDevice;

  @NonNull
  public final Spinner spinnerRepairRole;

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
  public final TextView tvEquipmentNo;

  @NonNull
  public final TextView tvFaultAddress;

  @NonNull
  public final TextView tvFaultDesc;

  @NonNull
  public final TextView tvGuaranteeRemark;

  @NonNull
  public final TextView tvGuaranteeRemarkAll;

  @NonNull
  public final TextView tvIsStop;

  @NonNull
  public final TextView tvOut;

  @NonNull
  public final TextView tvRepairBeginTime;

  @NonNull
  public final TextView tvRepairEndTime;

  @NonNull
  public final TextView tvRepairMobile;

  @NonNull
  public final TextView tvRepairRole;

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

  private FragmentRepairDetailsBinding(@NonNull RelativeLayout rootView, @NonNull Button btnArrive,
      @NonNull TextView btnBindDevice, @NonNull Button btnDepart, @NonNull Button btnExpertHelp,
      @NonNull Button btnPauseRepair, @NonNull Button btnPauseVideo, @NonNull Button btnRepairBegin,
      @NonNull Button btnRepairFinish, @NonNull Button btnRepairRestore, @NonNull Button btnTakePic,
      @NonNull Button btnWeicai, @NonNull EditText etNote, @NonNull ImageView ivExpertHelp,
      @NonNull ImageView ivMessage, @NonNull ImageView ivPhone, @NonNull ImageView ivRepairRole,
      @NonNull ImageView ivScanDevice, @NonNull LinearLayout llAppMileage,
      @NonNull LinearLayout llArriveTime, @NonNull LinearLayout llCarList,
      @NonNull LinearLayout llCarType, @NonNull LinearLayout llCustomName,
      @NonNull LinearLayout llCustomService, @NonNull LinearLayout llCustomType,
      @NonNull LinearLayout llDepartTime, @NonNull LinearLayout llEquipment,
      @NonNull LinearLayout llOutTime, @NonNull LinearLayout llRepairFinish,
      @NonNull RelativeLayout rlRepairRole, @NonNull Spinner spinnerDevice,
      @NonNull Spinner spinnerRepairRole, @NonNull TextView tvAppMileage,
      @NonNull TextView tvArriveTime, @NonNull TextView tvCarNum, @NonNull TextView tvCarType,
      @NonNull TextView tvCustMobile, @NonNull TextView tvCustName, @NonNull TextView tvCustomName,
      @NonNull TextView tvCustomService, @NonNull TextView tvCustomType,
      @NonNull TextView tvDepartTime, @NonNull TextView tvDispatchTime,
      @NonNull TextView tvEquipmentNo, @NonNull TextView tvFaultAddress,
      @NonNull TextView tvFaultDesc, @NonNull TextView tvGuaranteeRemark,
      @NonNull TextView tvGuaranteeRemarkAll, @NonNull TextView tvIsStop, @NonNull TextView tvOut,
      @NonNull TextView tvRepairBeginTime, @NonNull TextView tvRepairEndTime,
      @NonNull TextView tvRepairMobile, @NonNull TextView tvRepairRole,
      @NonNull TextView tvRepairTime, @NonNull TextView tvRepairUser, @NonNull TextView tvRoNum,
      @NonNull TextView tvVin, @NonNull TextView tvWarrantyStartDate,
      @NonNull TextView tvWorkOrderStatus) {
    // Plain field copies in parameter order; many parameters share a type, so a swapped pair would
    // still compile and would silently point a field at the wrong widget.
    this.rootView = rootView;
    this.btnArrive = btnArrive;
    this.btnBindDevice = btnBindDevice;
    this.btnDepart = btnDepart;
    this.btnExpertHelp = btnExpertHelp;
    this.btnPauseRepair = btnPauseRepair;
    this.btnPauseVideo = btnPauseVideo;
    this.btnRepairBegin = btnRepairBegin;
    this.btnRepairFinish = btnRepairFinish;
    this.btnRepairRestore = btnRepairRestore;
    this.btnTakePic = btnTakePic;
    this.btnWeicai = btnWeicai;
    this.etNote = etNote;
    this.ivExpertHelp = ivExpertHelp;
    this.ivMessage = ivMessage;
    this.ivPhone = ivPhone;
    this.ivRepairRole = ivRepairRole;
    this.ivScanDevice = ivScanDevice;
    this.llAppMileage = llAppMileage;
    this.llArriveTime = llArriveTime;
    this.llCarList = llCarList;
    this.llCarType = llCarType;
    this.llCustomName = llCustomName;
    this.llCustomService = llCustomService;
    this.llCustomType = llCustomType;
    this.llDepartTime = llDepartTime;
    this.llEquipment = llEquipment;
    this.llOutTime = llOutTime;
    this.llRepairFinish = llRepairFinish;
    this.rlRepairRole = rlRepairRole;
    this.spinnerDevice = spinnerDevice;
    this.spinnerRepairRole = spinnerRepairRole;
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
    this.tvEquipmentNo = tvEquipmentNo;
    this.tvFaultAddress = tvFaultAddress;
    this.tvFaultDesc = tvFaultDesc;
    this.tvGuaranteeRemark = tvGuaranteeRemark;
    this.tvGuaranteeRemarkAll = tvGuaranteeRemarkAll;
    this.tvIsStop = tvIsStop;
    this.tvOut = tvOut;
    this.tvRepairBeginTime = tvRepairBeginTime;
    this.tvRepairEndTime = tvRepairEndTime;
    this.tvRepairMobile = tvRepairMobile;
    this.tvRepairRole = tvRepairRole;
    this.tvRepairTime = tvRepairTime;
    this.tvRepairUser = tvRepairUser;
    this.tvRoNum = tvRoNum;
    this.tvVin = tvVin;
    this.tvWarrantyStartDate = tvWarrantyStartDate;
    this.tvWorkOrderStatus = tvWorkOrderStatus;
  }

  /**
   * Returns the same root reference on every call, already typed as RelativeLayout, so callers
   * such as a fragment's view-creation step can return it without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument form with no parent and no attach, so the returned root has no
   * parent and the caller must add it somewhere itself.
   */
  @NonNull
  public static FragmentRepairDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, it is used for layout parameters during inflation; attachToParent then
   * decides whether the new root is also added to that parent right away.
   */
  @NonNull
  public static FragmentRepairDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because LayoutInflater returns the parent rather
    // than the new view when attaching, and bind needs the inflated root itself.
    View root = inflater.inflate(R.layout.fragment_repair_details, parent, false);
    // The root is added by hand only after a detached inflation; with attachToParent true and a
    // null parent, the addView call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths share bind, so the missing-view check runs the same way whether the
    // caller inflates here or elsewhere.
    return bind(root);
  }

  /**
   * Accepts any view, but the final cast needs it to be a RelativeLayout that holds every required
   * id somewhere in its subtree.
   */
  @NonNull
  public static FragmentRepairDetailsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // The labeled block acts as a single failure exit: each null lookup breaks out, skips the
    // return at the end, and falls through to the exception, while id still holds the one that
    // failed.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so a layout missing both
      // btn_arrive and et_note reports only btn_arrive.
      id = R.id.btn_arrive;
      // findViewById checks the view itself and then searches its descendants, so a required view
      // may sit at any depth under the root.
      Button btnArrive = rootView.findViewById(id);
      if (btnArrive == null) {
        break missingId;
      }

      id = R.id.btn_bind_device;
      // The generic findViewById result is cast to the declared type at assignment, so a view
      // whose class is not a TextView would throw ClassCastException here rather than take the
      // missing-id path.
      TextView btnBindDevice = rootView.findViewById(id);
      if (btnBindDevice == null) {
        break missingId;
      }

      id = R.id.btn_depart;
      Button btnDepart = rootView.findViewById(id);
      if (btnDepart == null) {
        break missingId;
      }

      id = R.id.btn_expert_help;
      Button btnExpertHelp = rootView.findViewById(id);
      if (btnExpertHelp == null) {
        break missingId;
      }

      id = R.id.btn_pause_repair;
      Button btnPauseRepair = rootView.findViewById(id);
      if (btnPauseRepair == null) {
        break missingId;
      }

      id = R.id.btn_pause_video;
      Button btnPauseVideo = rootView.findViewById(id);
      if (btnPauseVideo == null) {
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

      id = R.id.btn_repair_restore;
      Button btnRepairRestore = rootView.findViewById(id);
      if (btnRepairRestore == null) {
        break missingId;
      }

      id = R.id.btn_take_pic;
      Button btnTakePic = rootView.findViewById(id);
      if (btnTakePic == null) {
        break missingId;
      }

      id = R.id.btn_weicai;
      Button btnWeicai = rootView.findViewById(id);
      if (btnWeicai == null) {
        break missingId;
      }

      id = R.id.et_note;
      EditText etNote = rootView.findViewById(id);
      if (etNote == null) {
        break missingId;
      }

      id = R.id.iv_expert_help;
      ImageView ivExpertHelp = rootView.findViewById(id);
      if (ivExpertHelp == null) {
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

      id = R.id.iv_repair_role;
      ImageView ivRepairRole = rootView.findViewById(id);
      if (ivRepairRole == null) {
        break missingId;
      }

      id = R.id.iv_scan_device;
      ImageView ivScanDevice = rootView.findViewById(id);
      if (ivScanDevice == null) {
        break missingId;
      }

      // The ll containers are fetched as LinearLayout; changing one to another container class in
      // the layout makes this cast fail.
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

      id = R.id.ll_depart_time;
      LinearLayout llDepartTime = rootView.findViewById(id);
      if (llDepartTime == null) {
        break missingId;
      }

      id = R.id.ll_equipment;
      LinearLayout llEquipment = rootView.findViewById(id);
      if (llEquipment == null) {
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

      // Each id is assigned to the shared variable before its lookup; that assignment is what lets
      // the failure message name the exact view.
      id = R.id.rl_repair_role;
      RelativeLayout rlRepairRole = rootView.findViewById(id);
      if (rlRepairRole == null) {
        break missingId;
      }

      // A Spinner reference is needed here even if the screen hides the widget; a view that is
      // merely gone or invisible is still found, and only an absent one fails.
      id = R.id.spinner_device;
      Spinner spinnerDevice = rootView.findViewById(id);
      if (spinnerDevice == null) {
        break missingId;
      }

      id = R.id.spinner_repair_role;
      Spinner spinnerRepairRole = rootView.findViewById(id);
      if (spinnerRepairRole == null) {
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

      id = R.id.tv_equipment_no;
      TextView tvEquipmentNo = rootView.findViewById(id);
      if (tvEquipmentNo == null) {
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

      id = R.id.tv_is_stop;
      TextView tvIsStop = rootView.findViewById(id);
      if (tvIsStop == null) {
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

      // The resource id is spelled with a capital M, unlike the lowercase field name, and must
      // match the layout entry exactly or the lookup returns null.
      id = R.id.tv_repair_Mobile;
      TextView tvRepairMobile = rootView.findViewById(id);
      if (tvRepairMobile == null) {
        break missingId;
      }

      id = R.id.tv_repair_role;
      TextView tvRepairRole = rootView.findViewById(id);
      if (tvRepairRole == null) {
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

      // Null checks continue to the last entry; a single absent view anywhere in the list prevents
      // any binding from being built.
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

      // Reaching past this check means all fifty-nine lookups succeeded and every local below is
      // non-null.
      id = R.id.tv_work_order_status;
      TextView tvWorkOrderStatus = rootView.findViewById(id);
      if (tvWorkOrderStatus == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, so a different root type throws
      // ClassCastException; the arguments must follow the constructor's parameter order one for
      // one.
      return new FragmentRepairDetailsBinding((RelativeLayout) rootView, btnArrive, btnBindDevice,
          btnDepart, btnExpertHelp, btnPauseRepair, btnPauseVideo, btnRepairBegin, btnRepairFinish,
          btnRepairRestore, btnTakePic, btnWeicai, etNote, ivExpertHelp, ivMessage, ivPhone,
          ivRepairRole, ivScanDevice, llAppMileage, llArriveTime, llCarList, llCarType,
          llCustomName, llCustomService, llCustomType, llDepartTime, llEquipment, llOutTime,
          llRepairFinish, rlRepairRole, spinnerDevice, spinnerRepairRole, tvAppMileage, tvArriveTime,
          tvCarNum, tvCarType, tvCustMobile, tvCustName, tvCustomName, tvCustomService,
          tvCustomType, tvDepartTime, tvDispatchTime, tvEquipmentNo, tvFaultAddress, tvFaultDesc,
          tvGuaranteeRemark, tvGuaranteeRemarkAll, tvIsStop, tvOut, tvRepairBeginTime,
          tvRepairEndTime, tvRepairMobile, tvRepairRole, tvRepairTime, tvRepairUser, tvRoNum,
          tvVin, tvWarrantyStartDate, tvWorkOrderStatus);
    }
    // Converts the numeric id into its full resource name of the form package:id/entry, so a
    // missing et_note yields a message ending in id/et_note rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller either gets a complete binding or an exception
    // naming the first absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
