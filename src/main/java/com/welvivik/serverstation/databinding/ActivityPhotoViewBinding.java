/*
 * Wraps the activity_photo_view layout so callers get typed references to its back image, dots
 * row, audit-result text and photo pager instead of repeated lookups. Both inflate overloads end
 * in bind, and a caller holding an already inflated root can call bind directly. bind resolves
 * every child once, and the final fields never change afterwards, so a child swapped out later is
 * not seen here.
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
import com.welvivik.serverstation.widget.PhotoViewPager;

public final class ActivityPhotoViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llDots;

  @NonNull
  public final TextView tvAuditResult;

  @NonNull
  public final PhotoViewPager vpPhoto;

  private ActivityPhotoViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull LinearLayout llDots, @NonNull TextView tvAuditResult,
      @NonNull PhotoViewPager vpPhoto) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llDots = llDots;
    this.tvAuditResult = tvAuditResult;
    this.vpPhoto = vpPhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attachToRoot false, even when a parent is given, so the parent only
    // supplies layout params and the returned view is the layout's own root. bind depends on this,
    // because an attached inflate would return the parent instead. If attachToParent is true,
    // parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.activity_photo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_dots;
      LinearLayout llDots = rootView.findViewById(id);
      if (llDots == null) {
        break missingId;
      }

      id = R.id.tv_audit_result;
      TextView tvAuditResult = rootView.findViewById(id);
      if (tvAuditResult == null) {
        break missingId;
      }

      id = R.id.vp_photo;
      PhotoViewPager vpPhoto = rootView.findViewById(id);
      if (vpPhoto == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout, otherwise ClassCastException
      // is thrown here.
      return new ActivityPhotoViewBinding((RelativeLayout) rootView, ivBack, llDots, tvAuditResult,
          vpPhoto);
    }
    // id still holds the lookup that failed, since each step assigns it before searching. For
    // example, if iv_back is found but ll_dots is not, the message names ll_dots.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
