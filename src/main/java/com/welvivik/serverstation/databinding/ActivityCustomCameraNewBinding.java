/*
 * Gives typed, non-null references to the views of the activity_custom_camera_new layout, with a
 * RelativeLayout at the root. The inflate overloads both end in bind, and bind can also take a
 * tree that is already inflated. bind finds each required child by ID in a fixed order and either
 * builds the immutable holder or throws for the first ID that is absent. Unlike the other camera
 * layout holder, this one also exposes the root through a public root field, so it is reachable
 * both through getRoot() and directly.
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
import com.welvivik.serverstation.widget.RotateTextView;
import com.welvivik.serverstation.widget.camera.CameraButton;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.cameraview.CameraView;

public final class ActivityCustomCameraNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CameraView camera;

  @NonNull
  public final ImageView ivBox;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLight;

  @NonNull
  public final ImageView ivOk;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final RelativeLayout llFunction;

  @NonNull
  public final PhotoView pvPreview;

  @NonNull
  public final RelativeLayout rlImagePreview;

  /**
   * Not found by ID: bind assigns the bound root itself, so root and getRoot() always return the
   * same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RotateTextView rtvCameraTips;

  @NonNull
  public final CameraButton startPic;

  @NonNull
  public final TextView tvCameraTips;

  /**
   * Private, so instances come only from bind, after every view has passed its null check.
   */
  private ActivityCustomCameraNewBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraView camera, @NonNull ImageView ivBox, @NonNull ImageView ivClose,
      @NonNull ImageView ivLight, @NonNull ImageView ivOk, @NonNull ImageView ivSwitch,
      @NonNull RelativeLayout llFunction, @NonNull PhotoView pvPreview,
      @NonNull RelativeLayout rlImagePreview, @NonNull RelativeLayout root,
      @NonNull RotateTextView rtvCameraTips, @NonNull CameraButton startPic,
      @NonNull TextView tvCameraTips) {
    this.rootView = rootView;
    this.camera = camera;
    this.ivBox = ivBox;
    this.ivClose = ivClose;
    this.ivLight = ivLight;
    this.ivOk = ivOk;
    this.ivSwitch = ivSwitch;
    this.llFunction = llFunction;
    this.pvPreview = pvPreview;
    this.rlImagePreview = rlImagePreview;
    this.root = root;
    this.rtvCameraTips = rtvCameraTips;
    this.startPic = startPic;
    this.tvCameraTips = tvCameraTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomCameraNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root has no container LayoutParams and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomCameraNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve the root's LayoutParams; attaching is done by hand so
    // that bind receives the inflated root, because an attaching inflate would return the parent
    // instead. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_custom_camera_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomCameraNewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being looked up, so after a break it names the view that was missing.
    // Lookups run in field order, so with both iv_light and iv_switch absent, only iv_light is
    // reported.
    missingId: {
      id = R.id.camera;
      CameraView camera = rootView.findViewById(id);
      if (camera == null) {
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

      id = R.id.iv_light;
      ImageView ivLight = rootView.findViewById(id);
      if (ivLight == null) {
        break missingId;
      }

      id = R.id.iv_ok;
      ImageView ivOk = rootView.findViewById(id);
      if (ivOk == null) {
        break missingId;
      }

      id = R.id.iv_switch;
      ImageView ivSwitch = rootView.findViewById(id);
      if (ivSwitch == null) {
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

      // This cast runs before the last three lookups. So a root that is not a RelativeLayout
      // throws ClassCastException here even if rtv_camera_tips, start_pic or tv_camera_tips is
      // also missing, and that missing ID is never reported.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.rtv_camera_tips;
      RotateTextView rtvCameraTips = rootView.findViewById(id);
      if (rtvCameraTips == null) {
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

      // The same rootView object is passed twice, once as the private root behind getRoot() and
      // once as the public root field.
      return new ActivityCustomCameraNewBinding((RelativeLayout) rootView, camera, ivBox, ivClose,
          ivLight, ivOk, ivSwitch, llFunction, pvPreview, rlImagePreview, root, rtvCameraTips,
          startPic, tvCameraTips);
    }
    // Runs only after a break; getResourceName turns the saved numeric ID into a readable name for
    // the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
