/*
 * Binds the item_fault_pic layout, whose LinearLayout root must contain one ImageView with ID
 * iv_option, exposed as ivOption.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class ItemFaultPicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivOption;

  private ItemFaultPicBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivOption) {
    this.rootView = rootView;
    this.ivOption = ivOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaultPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaultPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters; attaching happens below so that the
    // inflated root, not the parent, is returned and bound.
    View root = inflater.inflate(R.layout.item_fault_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaultPicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ItemHomeOptionsBinding looks up the same ID, but the search is confined to this root, so
      // the two layouts do not interfere.
      id = R.id.iv_option;
      ImageView ivOption = rootView.findViewById(id);
      if (ivOption == null) {
        break missingId;
      }

      return new ItemFaultPicBinding((LinearLayout) rootView, ivOption);
    }
    // Reached only when iv_option is absent; the message names it by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
