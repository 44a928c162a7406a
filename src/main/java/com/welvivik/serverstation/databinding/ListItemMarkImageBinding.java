/*
 * Holds typed references to the seven views of the list_item_mark_image layout, whose root is a
 * LinearLayout. inflate builds the tree and delegates to bind, which checks every view in a fixed
 * order and builds the binding only after all seven are found. The first absent view ends the
 * search and is named in a NullPointerException. Besides the video, delete, photo and name views,
 * the views include an audit result block: a RelativeLayout with its own icon and text.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class ListItemMarkImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgVideo;

  @NonNull
  public final ImageView ivAuditResult;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivPhotoShow;

  @NonNull
  public final RelativeLayout rlAuditResult;

  @NonNull
  public final TextView tvAuditResult;

  @NonNull
  public final TextView tvPhotoName;

  /**
   * Private so that instances only come from bind, where each argument has already been checked
   * non-null.
   */
  private ListItemMarkImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgVideo,
      @NonNull ImageView ivAuditResult, @NonNull ImageView ivDelete,
      @NonNull ImageView ivPhotoShow, @NonNull RelativeLayout rlAuditResult,
      @NonNull TextView tvAuditResult, @NonNull TextView tvPhotoName) {
    this.rootView = rootView;
    this.imgVideo = imgVideo;
    this.ivAuditResult = ivAuditResult;
    this.ivDelete = ivDelete;
    this.ivPhotoShow = ivPhotoShow;
    this.rlAuditResult = rlAuditResult;
    this.tvAuditResult = tvAuditResult;
    this.tvPhotoName = tvPhotoName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMarkImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMarkImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_mark_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMarkImageBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns each failed lookup into a jump to the shared error path. Because id
    // is reassigned before each findViewById, a layout without iv_delete exits the block holding
    // R.id.iv_delete, and the message reports that resource name.
    missingId: {
      id = R.id.img_video;
      ImageView imgVideo = rootView.findViewById(id);
      if (imgVideo == null) {
        break missingId;
      }

      id = R.id.iv_audit_result;
      ImageView ivAuditResult = rootView.findViewById(id);
      if (ivAuditResult == null) {
        break missingId;
      }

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

      id = R.id.rl_audit_result;
      RelativeLayout rlAuditResult = rootView.findViewById(id);
      if (rlAuditResult == null) {
        break missingId;
      }

      id = R.id.tv_audit_result;
      TextView tvAuditResult = rootView.findViewById(id);
      if (tvAuditResult == null) {
        break missingId;
      }

      id = R.id.tv_photo_name;
      TextView tvPhotoName = rootView.findViewById(id);
      if (tvPhotoName == null) {
        break missingId;
      }

      return new ListItemMarkImageBinding((LinearLayout) rootView, imgVideo, ivAuditResult,
          ivDelete, ivPhotoShow, rlAuditResult, tvAuditResult, tvPhotoName);
    }
    // getResourceName yields the full package:type/entry name of the missing ID, used only to make
    // the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
