/*
 * Binds the item_repair_function layout, a LinearLayout root with an ImageView and a TextView,
 * into final fields. inflate creates the tree. bind looks up iv_option, then tv_options, and
 * returns a holder only when both exist.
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

public final class ItemRepairFunctionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivOption;

  @NonNull
  public final TextView tvOptions;

  private ItemRepairFunctionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivOption,
      @NonNull TextView tvOptions) {
    this.rootView = rootView;
    this.ivOption = ivOption;
    this.tvOptions = tvOptions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRepairFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRepairFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. addView below does the attaching, and a true
    // attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.item_repair_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRepairFunctionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If iv_option is missing, tv_options is never searched and the error names iv_option.
    missingId: {
      id = R.id.iv_option;
      ImageView ivOption = rootView.findViewById(id);
      if (ivOption == null) {
        break missingId;
      }

      id = R.id.tv_options;
      TextView tvOptions = rootView.findViewById(id);
      if (tvOptions == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException when the root is not a LinearLayout.
      return new ItemRepairFunctionBinding((LinearLayout) rootView, ivOption, tvOptions);
    }
    // The error text is the fixed prefix followed by the resource name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
