/*
 * Binds the layout item_common_function, a RelativeLayout holding one ImageView and one TextView,
 * to final fields; the inflate overloads create the tree and bind looks up both children by ID
 * before building the object.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class ItemCommonFunctionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivOption;

  @NonNull
  public final TextView tvOptions;

  /**
   * Reached only from bind once both lookups have succeeded, so neither view argument is null.
   */
  private ItemCommonFunctionBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivOption,
      @NonNull TextView tvOptions) {
    this.rootView = rootView;
    this.ivOption = ivOption;
    this.tvOptions = tvOptions;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommonFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommonFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_common_function, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommonFunctionBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // If iv_option is missing the block is left while id still equals R.id.iv_option, so
    // tv_options is never looked up and the throw names iv_option.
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

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws a
      // ClassCastException here.
      return new ItemCommonFunctionBinding((RelativeLayout) rootView, ivOption, tvOptions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
