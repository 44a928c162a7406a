/*
 * Gives typed access to a TabLayout and a ViewPager in the activity_order_apply layout, under a
 * LinearLayout root. Both inflate overloads hand the tree to bind, which finds the two views by ID
 * and returns the holder, or throws naming whichever ID was absent first.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.welvivik.serverstation.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityOrderApplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout applyTab;

  @NonNull
  public final ViewPager applyVp;

  private ActivityOrderApplyBinding(@NonNull LinearLayout rootView, @NonNull TabLayout applyTab,
      @NonNull ViewPager applyVp) {
    this.rootView = rootView;
    this.applyTab = applyTab;
    this.applyVp = applyVp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its LayoutParams but attached separately, so bind
    // receives the root rather than the parent; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_order_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderApplyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null; if apply_tab is missing, apply_vp is never searched and the
    // message names apply_tab.
    missingId: {
      id = R.id.apply_tab;
      TabLayout applyTab = rootView.findViewById(id);
      if (applyTab == null) {
        break missingId;
      }

      id = R.id.apply_vp;
      ViewPager applyVp = rootView.findViewById(id);
      if (applyVp == null) {
        break missingId;
      }

      // The view passed to bind must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityOrderApplyBinding((LinearLayout) rootView, applyTab, applyVp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
