/*
 * Wraps an inflated order_pic_list_fragment tree in one object that holds typed references to
 * twenty-nine of its views plus the root, so callers read fields instead of repeating lookups.
 * Either inflate builds the tree from the layout resource and hands it to bind, or a caller passes
 * an existing tree straight to bind. bind is the only path to the private constructor. It resolves
 * every id before construction and throws if any is absent, so an instance never holds a null
 * field. After construction nothing reassigns these references, and the object keeps no other
 * state.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class OrderPicListFragmentBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot. It is the same object bind received, cast to
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public view field is final and set once by the constructor. It points into the live tree
   * under getRoot(), so changing a view through the field changes that tree.
   */
  @NonNull
  public final ImageView ivPicAfterRemove;

  @NonNull
  public final ImageView ivPicOriginalFault;

  @NonNull
  public final ImageView ivPicOther;

  @NonNull
  public final ImageView ivPicOtherEquipPic;

  @NonNull
  public final ImageView ivPicOtherEquipVideo;

  /**
   * The eight LinearLayouts are bound as plain references. Nothing in this class sets their
   * visibility or contents.
   */
  @NonNull
  public final LinearLayout llArrive;

  @NonNull
  public final LinearLayout llCustomerCareMeal;

  @NonNull
  public final LinearLayout llDepart;

  @NonNull
  public final LinearLayout llDrivingMaintenance;

  @NonNull
  public final LinearLayout llEquipment;

  @NonNull
  public final LinearLayout llEquipmentPic;

  @NonNull
  public final LinearLayout llEquipmentVideo;

  @NonNull
  public final LinearLayout llRepair;

  /**
   * These eleven RecyclerViews are only referenced here. No adapter or layout manager is set in
   * this class, so a caller must attach both before any items can be laid out.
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
  public final RecyclerView rvPicEquipment;

  @NonNull
  public final RecyclerView rvPicMainInfo;

  @NonNull
  public final RecyclerView rvPicOriginalFault;

  @NonNull
  public final RecyclerView rvPicOther;

  @NonNull
  public final RecyclerView rvVideoEquipment;

  /**
   * The five TextViews are bound with whatever text the layout gives them. This class writes none
   * of them.
   */
  @NonNull
  public final TextView tvCarNum;

  @NonNull
  public final TextView tvEquipmentNo;

  @NonNull
  public final TextView tvEquipmentNoList;

  @NonNull
  public final TextView tvNameAfterRepair;

  @NonNull
  public final TextView tvRoNum;

  /**
   * Private, so instances come only from bind. It stores each argument as given and checks
   * nothing, relying on bind having already rejected missing views.
   */
  private OrderPicListFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView ivPicAfterRemove, @NonNull ImageView ivPicOriginalFault,
      @NonNull ImageView ivPicOther, @NonNull ImageView ivPicOtherEquipPic,
      @NonNull ImageView ivPicOtherEquipVideo, @NonNull LinearLayout llArrive,
      @NonNull LinearLayout llCustomerCareMeal, @NonNull LinearLayout llDepart,
      @NonNull LinearLayout llDrivingMaintenance, @NonNull LinearLayout llEquipment,
      @NonNull LinearLayout llEquipmentPic, @NonNull LinearLayout llEquipmentVideo,
      @NonNull LinearLayout llRepair, @NonNull RecyclerView rvPicAfterRemove,
      @NonNull RecyclerView rvPicAfterRepair, @NonNull RecyclerView rvPicArrive,
      @NonNull RecyclerView rvPicCustomerCareMeal, @NonNull RecyclerView rvPicDepart,
      @NonNull RecyclerView rvPicDrivingMaintenance, @NonNull RecyclerView rvPicEquipment,
      @NonNull RecyclerView rvPicMainInfo, @NonNull RecyclerView rvPicOriginalFault,
      @NonNull RecyclerView rvPicOther, @NonNull RecyclerView rvVideoEquipment,
      @NonNull TextView tvCarNum, @NonNull TextView tvEquipmentNo,
      @NonNull TextView tvEquipmentNoList, @NonNull TextView tvNameAfterRepair,
      @NonNull TextView tvRoNum) {
    this.rootView = rootView;
    this.ivPicAfterRemove = ivPicAfterRemove;
    this.ivPicOriginalFault = ivPicOriginalFault;
    this.ivPicOther = ivPicOther;
    this.ivPicOtherEquipPic = ivPicOtherEquipPic;
    this.ivPicOtherEquipVideo = ivPicOtherEquipVideo;
    this.llArrive = llArrive;
    this.llCustomerCareMeal = llCustomerCareMeal;
    this.llDepart = llDepart;
    this.llDrivingMaintenance = llDrivingMaintenance;
    this.llEquipment = llEquipment;
    this.llEquipmentPic = llEquipmentPic;
    this.llEquipmentVideo = llEquipmentVideo;
    this.llRepair = llRepair;
    this.rvPicAfterRemove = rvPicAfterRemove;
    this.rvPicAfterRepair = rvPicAfterRepair;
    this.rvPicArrive = rvPicArrive;
    this.rvPicCustomerCareMeal = rvPicCustomerCareMeal;
    this.rvPicDepart = rvPicDepart;
    this.rvPicDrivingMaintenance = rvPicDrivingMaintenance;
    this.rvPicEquipment = rvPicEquipment;
    this.rvPicMainInfo = rvPicMainInfo;
    this.rvPicOriginalFault = rvPicOriginalFault;
    this.rvPicOther = rvPicOther;
    this.rvVideoEquipment = rvVideoEquipment;
    this.tvCarNum = tvCarNum;
    this.tvEquipmentNo = tvEquipmentNo;
    this.tvEquipmentNoList = tvEquipmentNoList;
    this.tvNameAfterRepair = tvNameAfterRepair;
    this.tvRoNum = tvRoNum;
  }

  /**
   * Returns the root stored at construction, so every call yields the same object. Callers install
   * this view, not one of the fields, as the content.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. The root therefore gets no layout params from a
   * parent, and the caller must add it to a container itself.
   */
  @NonNull
  public static OrderPicListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach. Passing parent still lets it build layout params
   * for the root from that parent, and the add is then done by hand. Because addView runs before
   * bind, a bind failure throws after the root is already inside parent.
   */
  @NonNull
  public static OrderPicListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_pic_list_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding only if all twenty-nine ids resolve under rootView. findViewById checks
   * rootView itself and then its descendants. Precondition: rootView must be a NestedScrollView,
   * otherwise the cast in the final constructor call throws ClassCastException after every lookup
   * has succeeded.
   */
  @NonNull
  public static OrderPicListFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first view that is not found, keeping its id for the error.
    int id;
    missingId: {
      // Lookups run in the order written, so when several ids are missing only the earliest is
      // reported. For example, if ll_depart and tv_ro_num are both absent, the block exits at
      // ll_depart and the message names it.
      id = R.id.iv_pic_after_remove;
      // findViewById returns the first match in a depth-first search. If the layout repeats an id,
      // only the first such view is bound. If the id belongs to a view of another class, this
      // assignment throws ClassCastException instead of taking the missing-id path.
      ImageView ivPicAfterRemove = rootView.findViewById(id);
      if (ivPicAfterRemove == null) {
        break missingId;
      }

      id = R.id.iv_pic_original_fault;
      ImageView ivPicOriginalFault = rootView.findViewById(id);
      if (ivPicOriginalFault == null) {
        break missingId;
      }

      id = R.id.iv_pic_other;
      ImageView ivPicOther = rootView.findViewById(id);
      if (ivPicOther == null) {
        break missingId;
      }

      id = R.id.iv_pic_other_equip_pic;
      ImageView ivPicOtherEquipPic = rootView.findViewById(id);
      if (ivPicOtherEquipPic == null) {
        break missingId;
      }

      id = R.id.iv_pic_other_equip_video;
      ImageView ivPicOtherEquipVideo = rootView.findViewById(id);
      if (ivPicOtherEquipVideo == null) {
        break missingId;
      }

      id = R.id.ll_arrive;
      LinearLayout llArrive = rootView.findViewById(id);
      if (llArrive == null) {
        break missingId;
      }

      id = R.id.ll_customer_care_meal;
      LinearLayout llCustomerCareMeal = rootView.findViewById(id);
      if (llCustomerCareMeal == null) {
        break missingId;
      }

      id = R.id.ll_depart;
      LinearLayout llDepart = rootView.findViewById(id);
      if (llDepart == null) {
        break missingId;
      }

      id = R.id.ll_driving_maintenance;
      LinearLayout llDrivingMaintenance = rootView.findViewById(id);
      if (llDrivingMaintenance == null) {
        break missingId;
      }

      id = R.id.ll_equipment;
      LinearLayout llEquipment = rootView.findViewById(id);
      if (llEquipment == null) {
        break missingId;
      }

      id = R.id.ll_equipment_pic;
      LinearLayout llEquipmentPic = rootView.findViewById(id);
      if (llEquipmentPic == null) {
        break missingId;
      }

      id = R.id.ll_equipment_video;
      LinearLayout llEquipmentVideo = rootView.findViewById(id);
      if (llEquipmentVideo == null) {
        break missingId;
      }

      id = R.id.ll_repair;
      LinearLayout llRepair = rootView.findViewById(id);
      if (llRepair == null) {
        break missingId;
      }

      // Failing here means all thirteen ImageView and LinearLayout lookups above already
      // succeeded, and their results are discarded with the block.
      id = R.id.rv_pic_after_remove;
      RecyclerView rvPicAfterRemove = rootView.findViewById(id);
      if (rvPicAfterRemove == null) {
        break missingId;
      }

      id = R.id.rv_pic_after_repair;
      RecyclerView rvPicAfterRepair = rootView.findViewById(id);
      if (rvPicAfterRepair == null) {
        break missingId;
      }

      id = R.id.rv_pic_arrive;
      RecyclerView rvPicArrive = rootView.findViewById(id);
      if (rvPicArrive == null) {
        break missingId;
      }

      id = R.id.rv_pic_customer_care_meal;
      RecyclerView rvPicCustomerCareMeal = rootView.findViewById(id);
      if (rvPicCustomerCareMeal == null) {
        break missingId;
      }

      id = R.id.rv_pic_depart;
      RecyclerView rvPicDepart = rootView.findViewById(id);
      if (rvPicDepart == null) {
        break missingId;
      }

      id = R.id.rv_pic_driving_maintenance;
      RecyclerView rvPicDrivingMaintenance = rootView.findViewById(id);
      if (rvPicDrivingMaintenance == null) {
        break missingId;
      }

      id = R.id.rv_pic_equipment;
      RecyclerView rvPicEquipment = rootView.findViewById(id);
      if (rvPicEquipment == null) {
        break missingId;
      }

      id = R.id.rv_pic_main_info;
      RecyclerView rvPicMainInfo = rootView.findViewById(id);
      if (rvPicMainInfo == null) {
        break missingId;
      }

      id = R.id.rv_pic_original_fault;
      RecyclerView rvPicOriginalFault = rootView.findViewById(id);
      if (rvPicOriginalFault == null) {
        break missingId;
      }

      id = R.id.rv_pic_other;
      RecyclerView rvPicOther = rootView.findViewById(id);
      if (rvPicOther == null) {
        break missingId;
      }

      id = R.id.rv_video_equipment;
      RecyclerView rvVideoEquipment = rootView.findViewById(id);
      if (rvVideoEquipment == null) {
        break missingId;
      }

      id = R.id.tv_car_num;
      TextView tvCarNum = rootView.findViewById(id);
      if (tvCarNum == null) {
        break missingId;
      }

      id = R.id.tv_equipment_no;
      TextView tvEquipmentNo = rootView.findViewById(id);
      if (tvEquipmentNo == null) {
        break missingId;
      }

      id = R.id.tv_equipment_no_list;
      TextView tvEquipmentNoList = rootView.findViewById(id);
      if (tvEquipmentNoList == null) {
        break missingId;
      }

      id = R.id.tv_name_after_repair;
      TextView tvNameAfterRepair = rootView.findViewById(id);
      if (tvNameAfterRepair == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means every local above holds a non-null view of
      // the declared type.
      id = R.id.tv_ro_num;
      TextView tvRoNum = rootView.findViewById(id);
      if (tvRoNum == null) {
        break missingId;
      }

      // The arguments must stay in the constructor's parameter order. Adjacent parameters share a
      // type, so a swap would still compile and would bind the wrong view to a field.
      return new OrderPicListFragmentBinding((NestedScrollView) rootView, ivPicAfterRemove,
          ivPicOriginalFault, ivPicOther, ivPicOtherEquipPic, ivPicOtherEquipVideo, llArrive,
          llCustomerCareMeal, llDepart, llDrivingMaintenance, llEquipment, llEquipmentPic,
          llEquipmentVideo, llRepair, rvPicAfterRemove, rvPicAfterRepair, rvPicArrive,
          rvPicCustomerCareMeal, rvPicDepart, rvPicDrivingMaintenance, rvPicEquipment, rvPicMainInfo,
          rvPicOriginalFault, rvPicOther, rvVideoEquipment, tvCarNum, tvEquipmentNo,
          tvEquipmentNoList, tvNameAfterRepair, tvRoNum);
    }
    // Reached only through a break, so id still holds the first missing id. getResourceName
    // renders it as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever receives a partial binding. The
    // exception is unchecked, so nothing forces callers to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
