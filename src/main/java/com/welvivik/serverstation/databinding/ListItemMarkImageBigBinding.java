/*
 * Wraps the list_item_mark_image_big layout. inflate creates the tree, optionally adds it to a
 * parent, and passes the root to bind, which resolves the delete icon, photo image and name text
 * by ID. bind either returns a binding holding all three views plus the RelativeLayout root or
 * throws, so callers never see a partly filled binding.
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

public final class ListItemMarkImageBigBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivPhotoShow;

  @NonNull
  public final TextView tvPhotoName;

  private ListItemMarkImageBigBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDelete, @NonNull ImageView ivPhotoShow, @NonNull TextView tvPhotoName) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivPhotoShow = ivPhotoShow;
    this.tvPhotoName = tvPhotoName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMarkImageBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMarkImageBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView gives the root the parent's layout
    // params while keeping one code path for both cases.
    View root = inflater.inflate(R.layout.list_item_mark_image_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMarkImageBigBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_photo_show;
      ImageView ivPhotoShow = rootView.findViewById(id);
      if (ivPhotoShow == null) {
        break missingId;
      }

      id = R.id.tv_photo_name;
      TextView tvPhotoName = rootView.findViewById(id);
      if (tvPhotoName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout. Any other root type makes bind
      // fail with a ClassCastException rather than the missing-view error.
      return new ListItemMarkImageBigBinding((RelativeLayout) rootView, ivDelete, ivPhotoShow,
          tvPhotoName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
