/*
 * Holds typed, non-null references to the views of the activity_custom_camera_landscape layout,
 * whose root is a RelativeLayout. Both inflate methods inflate the layout and hand the tree to
 * bind, and a caller with a tree that is already inflated can call bind directly. bind looks up
 * each required child by ID. It then either builds the holder in one step through the private
 * constructor or throws an exception naming the first ID it could not find, so no instance ever
 * exists with a view missing. Every field is final and set once at construction.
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
import com.welvivik.serverstation.widget.camera.CameraButton;
import com.welvivik.serverstation.widget.camera.CameraPreview;
import com.github.chrisbanes.photoview.PhotoView;

public final class ActivityCustomCameraLandscapeBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind fills it by casting the view it was given,
   * so it is the very object the caller passed in.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CameraPreview cameraPreview;

  @NonNull
  public final ImageView ivBox;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivOk;

  @NonNull
  public final RelativeLayout llFunction;

  @NonNull
  public final PhotoView pvPreview;

  @NonNull
  public final RelativeLayout rlImagePreview;

  @NonNull
  public final CameraButton startPic;

  @NonNull
  public final TextView tvCameraTips;

  /**
   * Private, so an instance can only come from bind, which has already checked every argument for
   * null.
   */
  private ActivityCustomCameraLandscapeBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraPreview cameraPreview, @NonNull ImageView ivBox, @NonNull ImageView ivClose,
      @NonNull ImageView ivOk, @NonNull RelativeLayout llFunction, @NonNull PhotoView pvPreview,
      @NonNull RelativeLayout rlImagePreview, @NonNull CameraButton startPic,
      @NonNull TextView tvCameraTips) {
    this.rootView = rootView;
    this.cameraPreview = cameraPreview;
    this.ivBox = ivBox;
    this.ivClose = ivClose;
    this.ivOk = ivOk;
    this.llFunction = llFunction;
    this.pvPreview = pvPreview;
    this.rlImagePreview = rlImagePreview;
    this.startPic = startPic;
    this.tvCameraTips = tvCameraTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container and is left
   * detached; the caller must attach it, for example through setContentView.
   */
  @NonNull
  public static ActivityCustomCameraLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomCameraLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout attributes become matching LayoutParams, but
    // attachment is left for later because inflating with attach set to true returns the parent,
    // not the inflated root that bind needs. When attachToParent is true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.activity_custom_camera_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomCameraLandscapeBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching. Breaking out of this labeled block skips the
    // return, so id still holds the ID that failed. For example, if iv_ok is absent, the first
    // three lookups succeed, the fourth breaks, and the message names iv_ok.
    missingId: {
      id = R.id.camera_preview;
      CameraPreview cameraPreview = rootView.findViewById(id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.iv_box;
      ImageView ivBox = rootView.findViewById(id);
      if (ivBox == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_ok;
      ImageView ivOk = rootView.findViewById(id);
      if (ivOk == null) {
        break missingId;
      }

      id = R.id.ll_function;
      RelativeLayout llFunction = rootView.findViewById(id);
      if (llFunction == null) {
        break missingId;
      }

      id = R.id.pv_preview;
      PhotoView pvPreview = rootView.findViewById(id);
      if (pvPreview == null) {
        break missingId;
      }

      id = R.id.rl_image_preview;
      RelativeLayout rlImagePreview = rootView.findViewById(id);
      if (rlImagePreview == null) {
        break missingId;
      }

      id = R.id.start_pic;
      CameraButton startPic = rootView.findViewById(id);
      if (startPic == null) {
        break missingId;
      }

      id = R.id.tv_camera_tips;
      TextView tvCameraTips = rootView.findViewById(id);
      if (tvCameraTips == null) {
        break missingId;
      }

      // The view passed to bind must be a RelativeLayout; any other root type throws
      // ClassCastException here even when every child was found.
      return new ActivityCustomCameraLandscapeBinding((RelativeLayout) rootView, cameraPreview,
          ivBox, ivClose, ivOk, llFunction, pvPreview, rlImagePreview, startPic, tvCameraTips);
    }
    // Reached only through a break; turns the numeric ID into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
