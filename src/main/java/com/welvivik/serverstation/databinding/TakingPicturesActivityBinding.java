/*
 * Connects taking_pictures_activity to a typed binding whose only view is its FrameLayout root.
 * Unlike bindings that look up children, bind makes no ID lookup, so it has no missing-view case
 * to report.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class TakingPicturesActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private TakingPicturesActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TakingPicturesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TakingPicturesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.taking_pictures_activity, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TakingPicturesActivityBinding bind(@NonNull View rootView) {
    // Explicit because no lookup would otherwise fail: a null root passes both casts, and the
    // binding would hold null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // container is the root view itself, so container and getRoot() return the same FrameLayout. A
    // root of another type throws a ClassCastException here.
    FrameLayout container = (FrameLayout) rootView;

    return new TakingPicturesActivityBinding((FrameLayout) rootView, container);
  }
}
