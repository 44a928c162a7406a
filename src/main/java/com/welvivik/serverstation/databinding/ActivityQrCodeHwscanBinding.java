/*
 * Binds the activity_qr_code_hwscan layout, exposing its back image, two image buttons, the rim1
 * frame and the scan view finder as typed fields. Control always flows inflate → bind → private
 * constructor, or bind alone for an existing root. The constructor runs only after all five
 * lookups succeed, so no field of a returned binding is null.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class ActivityQrCodeHwscanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImg;

  @NonNull
  public final ImageView flushBtn;

  @NonNull
  public final ImageView imgBtn;

  @NonNull
  public final FrameLayout rim1;

  @NonNull
  public final ImageView scanViewFinder;

  private ActivityQrCodeHwscanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImg, @NonNull ImageView flushBtn, @NonNull ImageView imgBtn,
      @NonNull FrameLayout rim1, @NonNull ImageView scanViewFinder) {
    this.rootView = rootView;
    this.backImg = backImg;
    this.flushBtn = flushBtn;
    this.imgBtn = imgBtn;
    this.rim1 = rim1;
    this.scanViewFinder = scanViewFinder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrCodeHwscanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrCodeHwscanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand afterwards, so bind receives the
    // ConstraintLayout root and never the parent. The one-argument overload passes a null parent,
    // so the root's layout_* attributes are not turned into LayoutParams.
    View root = inflater.inflate(R.layout.activity_qr_code_hwscan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrCodeHwscanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup is tried in field order, and the first null leaves the block through the break
    // and skips the constructor entirely. A view that exists with the right id but a different
    // class fails the implicit generic cast with ClassCastException rather than reaching the error
    // path below.
    missingId: {
      id = R.id.back_img;
      ImageView backImg = rootView.findViewById(id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.flush_btn;
      ImageView flushBtn = rootView.findViewById(id);
      if (flushBtn == null) {
        break missingId;
      }

      id = R.id.img_btn;
      ImageView imgBtn = rootView.findViewById(id);
      if (imgBtn == null) {
        break missingId;
      }

      id = R.id.rim1;
      FrameLayout rim1 = rootView.findViewById(id);
      if (rim1 == null) {
        break missingId;
      }

      id = R.id.scan_view_finder;
      ImageView scanViewFinder = rootView.findViewById(id);
      if (scanViewFinder == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new ActivityQrCodeHwscanBinding((ConstraintLayout) rootView, backImg, flushBtn,
          imgBtn, rim1, scanViewFinder);
    }
    // Because id is overwritten before every lookup, it identifies exactly the view that broke
    // out. For example, if only scan_view_finder is absent, the four earlier ids pass and the
    // message names scan_view_finder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
