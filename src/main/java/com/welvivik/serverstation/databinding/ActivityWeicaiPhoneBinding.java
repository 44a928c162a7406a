/*
 * Binds the activity_weicai_phone layout, which exposes no child views, only its ConstraintLayout
 * root. inflate and bind follow the same order as the other bindings, but bind performs no id
 * lookups.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class ActivityWeicaiPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityWeicaiPhoneBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeicaiPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeicaiPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the ConstraintLayout as the returned view. The optional addView
    // afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_weicai_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeicaiPhoneBinding bind(@NonNull View rootView) {
    // With no findViewById call to dereference rootView, a null root would pass through the cast
    // silently. This explicit check makes a null argument fail immediately instead of producing a
    // binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout root to be a ConstraintLayout.
    return new ActivityWeicaiPhoneBinding((ConstraintLayout) rootView);
  }
}
