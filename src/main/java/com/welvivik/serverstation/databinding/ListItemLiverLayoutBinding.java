/*
 * Binds the views of the list_item_liver_layout resource into typed fields. inflate builds the
 * view tree and hands its root to bind, which looks up each required child by ID. bind then either
 * returns a binding holding them all or throws, naming the first one absent. The fields are set
 * once in the private constructor, so a binding always refers to one inflated tree, whose root
 * getRoot returns for adding to a window or list.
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
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class ListItemLiverLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView pickPhotoBtn;

  @NonNull
  public final LinearLayout popLayout;

  @NonNull
  public final TextView takePhotoBtn;

  private ListItemLiverLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancelBtn, @NonNull TextView pickPhotoBtn,
      @NonNull LinearLayout popLayout, @NonNull TextView takePhotoBtn) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.pickPhotoBtn = pickPhotoBtn;
    this.popLayout = popLayout;
    this.takePhotoBtn = takePhotoBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLiverLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLiverLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it. Attaching is left to
    // the next step, so with attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.list_item_liver_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLiverLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break leaves the ID of the first missing view
    // for the message below. Lookups run in the order cancelBtn, pickPhotoBtn, pop_layout,
    // takePhotoBtn.
    missingId: {
      id = R.id.cancelBtn;
      TextView cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.pickPhotoBtn;
      TextView pickPhotoBtn = rootView.findViewById(id);
      if (pickPhotoBtn == null) {
        break missingId;
      }

      id = R.id.pop_layout;
      LinearLayout popLayout = rootView.findViewById(id);
      if (popLayout == null) {
        break missingId;
      }

      id = R.id.takePhotoBtn;
      TextView takePhotoBtn = rootView.findViewById(id);
      if (takePhotoBtn == null) {
        break missingId;
      }

      return new ListItemLiverLayoutBinding((RelativeLayout) rootView, cancelBtn, pickPhotoBtn,
          popLayout, takePhotoBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
