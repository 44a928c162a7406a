/*
 * Wraps the fragment_weicai layout and exposes its children as typed final fields: a confirm
 * button, two image views, two spinners and four text views. The root is a LinearLayout. Callers
 * either inflate the layout through an inflate overload or pass an already inflated view to bind.
 * Both paths end in bind, which looks up every child once and fails on the first one that is
 * absent.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class FragmentWeicaiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageView ivRepairRole;

  @NonNull
  public final ImageView ivRepairRoleName;

  @NonNull
  public final Spinner nameSpinner;

  @NonNull
  public final Spinner phoneSpinner;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  /**
   * Private so that instances come only from bind, which has already rejected every null child.
   * The constructor itself checks nothing.
   */
  private FragmentWeicaiBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
      @NonNull ImageView ivRepairRole, @NonNull ImageView ivRepairRoleName,
      @NonNull Spinner nameSpinner, @NonNull Spinner phoneSpinner, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tvName, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivRepairRole = ivRepairRole;
    this.ivRepairRoleName = ivRepairRoleName;
    this.nameSpinner = nameSpinner;
    this.phoneSpinner = phoneSpinner;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeicaiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeicaiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given. Inflating with true would
    // make inflate return the parent rather than the layout's root, and bind would then search and
    // cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_weicai, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeicaiBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first view not
    // found. For example, if name_spinner is absent, btn_confirm and both image views pass, id
    // holds R.id.name_spinner, and the later views are never searched.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_repair_role;
      ImageView ivRepairRole = rootView.findViewById(id);
      if (ivRepairRole == null) {
        break missingId;
      }

      id = R.id.iv_repair_role_name;
      ImageView ivRepairRoleName = rootView.findViewById(id);
      if (ivRepairRoleName == null) {
        break missingId;
      }

      id = R.id.name_spinner;
      Spinner nameSpinner = rootView.findViewById(id);
      if (nameSpinner == null) {
        break missingId;
      }

      id = R.id.phone_spinner;
      Spinner phoneSpinner = rootView.findViewById(id);
      if (phoneSpinner == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view. The cast still throws ClassCastException
      // if the root is not a LinearLayout.
      return new FragmentWeicaiBinding((LinearLayout) rootView, btnConfirm, ivRepairRole,
          ivRepairRoleName, nameSpinner, phoneSpinner, tv1, tv2, tvName, tvPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
