/*
 * Maps the item_related_file layout to typed fields: a ConstraintLayout root holding a plain View,
 * an ImageView and a file-name TextView. inflate builds the tree and hands it to bind. bind
 * resolves each child by id and throws on the first one missing, so a constructed holder always
 * has all three.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class ItemRelatedFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers get no subclass methods without a cast.
   */
  @NonNull
  public final View fileView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvFileName;

  private ItemRelatedFileBinding(@NonNull ConstraintLayout rootView, @NonNull View fileView,
      @NonNull ImageView ivImage, @NonNull TextView tvFileName) {
    this.rootView = rootView;
    this.fileView = fileView;
    this.ivImage = ivImage;
    this.tvFileName = tvFileName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRelatedFileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRelatedFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the item root is the returned view. Attaching is a separate
    // addView call that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_related_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRelatedFileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks file_view, then iv_image, then tv_file_name; the value left in id is the one
    // reported.
    missingId: {
      id = R.id.file_view;
      View fileView = rootView.findViewById(id);
      if (fileView == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = rootView.findViewById(id);
      if (tvFileName == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout, matching the type that getRoot returns.
      return new ItemRelatedFileBinding((ConstraintLayout) rootView, fileView, ivImage, tvFileName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
