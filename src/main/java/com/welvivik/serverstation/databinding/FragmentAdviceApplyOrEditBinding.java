/*
 * Holds direct references to the views of the fragment_advice_apply_or_edit layout, whose root is
 * a RelativeLayout, so callers can reach them without repeated lookups. The one-argument inflate
 * calls the three-argument one, which builds the view tree and passes it to bind. bind looks up
 * the 25 child ids in a fixed order and either returns a fully populated instance or throws,
 * naming the first id it could not find. Every field is final and is set once by the private
 * constructor, which only bind calls.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class FragmentAdviceApplyOrEditBinding implements ViewBinding {
  /**
   * The root of the view tree, kept private and reached only through getRoot; it is the same
   * object bind received, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView applyTextOrderType;

  @NonNull
  public final TextView applyTextVin;

  /**
   * Held as a plain View, so only View methods such as visibility and click listeners are
   * available without a cast.
   */
  @NonNull
  public final View applyViewServiceActivity;

  @NonNull
  public final EditText etAdviceTheme;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etVin;

  @NonNull
  public final ImageView ivAdviceType;

  @NonNull
  public final ImageView ivVin;

  @NonNull
  public final LinearLayout llAdviceTheme;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llDepart;

  @NonNull
  public final LinearLayout llOrderNumber;

  @NonNull
  public final LinearLayout llSave;

  @NonNull
  public final LinearLayout llSubmit;

  /**
   * The binding only holds the RecyclerView; the caller must set an adapter and layout manager
   * before it shows any items.
   */
  @NonNull
  public final RecyclerView rvPic;

  @NonNull
  public final Spinner spAdviceType;

  @NonNull
  public final TextView tvEngineNumber;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final View viewCustomerOrderService;

  @NonNull
  public final View viewOderNumber;

  /**
   * Private, so bind is the only way to get an instance, and every field is therefore non-null
   * whenever an instance exists. The arguments are stored as given, with no checks of their own.
   */
  private FragmentAdviceApplyOrEditBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView applyTextOrderType, @NonNull TextView applyTextVin,
      @NonNull View applyViewServiceActivity, @NonNull EditText etAdviceTheme,
      @NonNull EditText etContent, @NonNull EditText etVin, @NonNull ImageView ivAdviceType,
      @NonNull ImageView ivVin, @NonNull LinearLayout llAdviceTheme, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llDelete, @NonNull LinearLayout llDepart,
      @NonNull LinearLayout llOrderNumber, @NonNull LinearLayout llSave,
      @NonNull LinearLayout llSubmit, @NonNull RecyclerView rvPic, @NonNull Spinner spAdviceType,
      @NonNull TextView tvEngineNumber, @NonNull TextView tvName, @NonNull TextView tvOrderNumber,
      @NonNull TextView tvPhone, @NonNull TextView tvRemark, @NonNull TextView tvUnit,
      @NonNull View viewCustomerOrderService, @NonNull View viewOderNumber) {
    this.rootView = rootView;
    this.applyTextOrderType = applyTextOrderType;
    this.applyTextVin = applyTextVin;
    this.applyViewServiceActivity = applyViewServiceActivity;
    this.etAdviceTheme = etAdviceTheme;
    this.etContent = etContent;
    this.etVin = etVin;
    this.ivAdviceType = ivAdviceType;
    this.ivVin = ivVin;
    this.llAdviceTheme = llAdviceTheme;
    this.llBottom = llBottom;
    this.llDelete = llDelete;
    this.llDepart = llDepart;
    this.llOrderNumber = llOrderNumber;
    this.llSave = llSave;
    this.llSubmit = llSubmit;
    this.rvPic = rvPic;
    this.spAdviceType = spAdviceType;
    this.tvEngineNumber = tvEngineNumber;
    this.tvName = tvName;
    this.tvOrderNumber = tvOrderNumber;
    this.tvPhone = tvPhone;
    this.tvRemark = tvRemark;
    this.tvUnit = tvUnit;
    this.viewCustomerOrderService = viewCustomerOrderService;
    this.viewOderNumber = viewOderNumber;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can use RelativeLayout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to resolve the root's layout_* attributes
   * against, so those attributes are dropped until the view is added somewhere.
   */
  @NonNull
  public static FragmentAdviceApplyOrEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so it can build layout params of the parent's type
   * for the root. Attaching is always done here with addView, never by the inflater. If
   * attachToParent is true, parent must be non-null, or addView is called on null and throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentAdviceApplyOrEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_advice_apply_or_edit, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if bind then throws for a missing id, the root is
      // already inside the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view, not only one from inflate, so it can wrap a tree built elsewhere;
   * findViewById searches rootView and all its descendants. Each step sets id before the lookup,
   * so at a break id still holds the id that failed. Example: if the first seven views are found
   * but iv_vin is missing, id equals R.id.iv_vin, ll_advice_theme and every later id are never
   * looked up, and the message ends in id/iv_vin.
   */
  @NonNull
  public static FragmentAdviceApplyOrEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so the error below names its id.
    int id;
    missingId: {
      id = R.id.apply_text_order_type;
      // findViewById is generic, so if a view with this id exists but is not a TextView, this
      // assignment throws ClassCastException instead of reaching the null check.
      TextView applyTextOrderType = rootView.findViewById(id);
      if (applyTextOrderType == null) {
        break missingId;
      }

      id = R.id.apply_text_vin;
      TextView applyTextVin = rootView.findViewById(id);
      if (applyTextVin == null) {
        break missingId;
      }

      id = R.id.apply_view_service_activity;
      View applyViewServiceActivity = rootView.findViewById(id);
      if (applyViewServiceActivity == null) {
        break missingId;
      }

      id = R.id.et_advice_theme;
      EditText etAdviceTheme = rootView.findViewById(id);
      if (etAdviceTheme == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.et_vin;
      EditText etVin = rootView.findViewById(id);
      if (etVin == null) {
        break missingId;
      }

      id = R.id.iv_advice_type;
      ImageView ivAdviceType = rootView.findViewById(id);
      if (ivAdviceType == null) {
        break missingId;
      }

      id = R.id.iv_vin;
      ImageView ivVin = rootView.findViewById(id);
      if (ivVin == null) {
        break missingId;
      }

      id = R.id.ll_advice_theme;
      LinearLayout llAdviceTheme = rootView.findViewById(id);
      if (llAdviceTheme == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayout llDelete = rootView.findViewById(id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.ll_depart;
      LinearLayout llDepart = rootView.findViewById(id);
      if (llDepart == null) {
        break missingId;
      }

      id = R.id.ll_order_number;
      LinearLayout llOrderNumber = rootView.findViewById(id);
      if (llOrderNumber == null) {
        break missingId;
      }

      id = R.id.ll_save;
      LinearLayout llSave = rootView.findViewById(id);
      if (llSave == null) {
        break missingId;
      }

      id = R.id.ll_submit;
      LinearLayout llSubmit = rootView.findViewById(id);
      if (llSubmit == null) {
        break missingId;
      }

      id = R.id.rv_pic;
      RecyclerView rvPic = rootView.findViewById(id);
      if (rvPic == null) {
        break missingId;
      }

      id = R.id.sp_advice_type;
      Spinner spAdviceType = rootView.findViewById(id);
      if (spAdviceType == null) {
        break missingId;
      }

      // The id must match the layout exactly, including the capital E, because resource ids are
      // case-sensitive.
      id = R.id.tv_Engine_number;
      TextView tvEngineNumber = rootView.findViewById(id);
      if (tvEngineNumber == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_order_number;
      TextView tvOrderNumber = rootView.findViewById(id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = rootView.findViewById(id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = rootView.findViewById(id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.view_customer_order_service;
      View viewCustomerOrderService = rootView.findViewById(id);
      if (viewCustomerOrderService == null) {
        break missingId;
      }

      id = R.id.view_oder_number;
      View viewOderNumber = rootView.findViewById(id);
      if (viewOderNumber == null) {
        break missingId;
      }

      // Requires the root itself to be a RelativeLayout; any other root type throws
      // ClassCastException here, even when every child id was found.
      return new FragmentAdviceApplyOrEditBinding((RelativeLayout) rootView, applyTextOrderType,
          applyTextVin, applyViewServiceActivity, etAdviceTheme, etContent, etVin, ivAdviceType,
          ivVin, llAdviceTheme, llBottom, llDelete, llDepart, llOrderNumber, llSave, llSubmit,
          rvPic, spAdviceType, tvEngineNumber, tvName, tvOrderNumber, tvPhone, tvRemark, tvUnit,
          viewCustomerOrderService, viewOderNumber);
    }
    // Reached only through a break, because the block ends in a return. getResourceName gives the
    // full package:id/name form, and it throws Resources.NotFoundException if the id is unknown to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported, even when several views are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
