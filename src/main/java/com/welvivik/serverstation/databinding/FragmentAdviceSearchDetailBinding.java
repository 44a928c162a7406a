/*
 * Holds references to the views of the fragment_advice_search_detail layout, whose root is a
 * RelativeLayout. Where the apply-or-edit binding holds EditTexts and a Spinner, this one holds
 * only TextViews for the theme, type, content and VIN. inflate builds the tree and passes it to
 * bind, which resolves the 19 child ids in a fixed order. bind returns a complete instance or
 * throws naming the first absent id. The private constructor stores the found views in final
 * fields, so an instance never changes which views it refers to.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class FragmentAdviceSearchDetailBinding implements ViewBinding {
  /**
   * The same object bind received, cast to RelativeLayout; callers reach it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView applyTextOrderType;

  @NonNull
  public final TextView applyTextVin;

  @NonNull
  public final LinearLayout llAdviceTheme;

  @NonNull
  public final LinearLayout llDepart;

  @NonNull
  public final LinearLayout llOrderNumber;

  /**
   * This id is also used by the apply-or-edit layout; each binding searches only its own root, so
   * the shared name causes no clash.
   */
  @NonNull
  public final RecyclerView rvPic;

  @NonNull
  public final TextView tvAdviceTheme;

  @NonNull
  public final TextView tvAdviceType;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvEngineNumber;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNoFile;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvVin;

  /**
   * Held as a plain View, like viewOderNumber below, so only View methods apply without a cast.
   */
  @NonNull
  public final View viewCustomerOrderService;

  @NonNull
  public final View viewOderNumber;

  /**
   * Private, so every instance comes from bind with all nineteen views found and non-null.
   */
  private FragmentAdviceSearchDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView applyTextOrderType, @NonNull TextView applyTextVin,
      @NonNull LinearLayout llAdviceTheme, @NonNull LinearLayout llDepart,
      @NonNull LinearLayout llOrderNumber, @NonNull RecyclerView rvPic,
      @NonNull TextView tvAdviceTheme, @NonNull TextView tvAdviceType, @NonNull TextView tvContent,
      @NonNull TextView tvEngineNumber, @NonNull TextView tvName, @NonNull TextView tvNoFile,
      @NonNull TextView tvOrderNumber, @NonNull TextView tvPhone, @NonNull TextView tvRemark,
      @NonNull TextView tvUnit, @NonNull TextView tvVin, @NonNull View viewCustomerOrderService,
      @NonNull View viewOderNumber) {
    this.rootView = rootView;
    this.applyTextOrderType = applyTextOrderType;
    this.applyTextVin = applyTextVin;
    this.llAdviceTheme = llAdviceTheme;
    this.llDepart = llDepart;
    this.llOrderNumber = llOrderNumber;
    this.rvPic = rvPic;
    this.tvAdviceTheme = tvAdviceTheme;
    this.tvAdviceType = tvAdviceType;
    this.tvContent = tvContent;
    this.tvEngineNumber = tvEngineNumber;
    this.tvName = tvName;
    this.tvNoFile = tvNoFile;
    this.tvOrderNumber = tvOrderNumber;
    this.tvPhone = tvPhone;
    this.tvRemark = tvRemark;
    this.tvUnit = tvUnit;
    this.tvVin = tvVin;
    this.viewCustomerOrderService = viewCustomerOrderService;
    this.viewOderNumber = viewOderNumber;
  }

  /**
   * Returns the concrete RelativeLayout type, so RelativeLayout methods can be used on the root
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes have no container to resolve
   * against until it is added somewhere.
   */
  @NonNull
  public static FragmentAdviceSearchDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent lets the inflater create layout params of the matching type, but it never attaches
   * the view; attaching is done with addView, and a true attachToParent with a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentAdviceSearchDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_advice_search_detail, parent, false);
    if (attachToParent) {
      // Runs before bind, so a view that later fails binding is still left inside the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow the listed order and stop at the first failure. Example: if every view except
   * tv_no_file is present, the eleven earlier lookups succeed, id holds R.id.tv_no_file at the
   * break, tv_order_number and the later ids are never checked, and the message ends in
   * id/tv_no_file.
   */
  @NonNull
  public static FragmentAdviceSearchDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so the error below names its id.
    int id;
    missingId: {
      id = R.id.apply_text_order_type;
      // If a view with this id exists but is not a TextView, the generic findViewById throws
      // ClassCastException here rather than returning null.
      TextView applyTextOrderType = rootView.findViewById(id);
      if (applyTextOrderType == null) {
        break missingId;
      }

      id = R.id.apply_text_vin;
      TextView applyTextVin = rootView.findViewById(id);
      if (applyTextVin == null) {
        break missingId;
      }

      id = R.id.ll_advice_theme;
      LinearLayout llAdviceTheme = rootView.findViewById(id);
      if (llAdviceTheme == null) {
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

      id = R.id.rv_pic;
      RecyclerView rvPic = rootView.findViewById(id);
      if (rvPic == null) {
        break missingId;
      }

      id = R.id.tv_advice_theme;
      TextView tvAdviceTheme = rootView.findViewById(id);
      if (tvAdviceTheme == null) {
        break missingId;
      }

      id = R.id.tv_advice_type;
      TextView tvAdviceType = rootView.findViewById(id);
      if (tvAdviceType == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // The lookup is case-sensitive, so the capital E must match the id in the layout exactly.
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

      id = R.id.tv_no_file;
      TextView tvNoFile = rootView.findViewById(id);
      if (tvNoFile == null) {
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

      id = R.id.tv_vin;
      TextView tvVin = rootView.findViewById(id);
      if (tvVin == null) {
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

      // Fails with ClassCastException if the root is not a RelativeLayout, even when every child
      // was found.
      return new FragmentAdviceSearchDetailBinding((RelativeLayout) rootView, applyTextOrderType,
          applyTextVin, llAdviceTheme, llDepart, llOrderNumber, rvPic, tvAdviceTheme, tvAdviceType,
          tvContent, tvEngineNumber, tvName, tvNoFile, tvOrderNumber, tvPhone, tvRemark, tvUnit,
          tvVin, viewCustomerOrderService, viewOderNumber);
    }
    // Reached only by a break. The resource name has the package:id/name form, and an id these
    // resources don't know throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
