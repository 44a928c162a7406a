/*
 * Binds the layout item_dropdown_spinner_layout, whose root is itself a TextView with no child
 * views to look up, so the binding holds only that root.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class ItemDropdownSpinnerLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemDropdownSpinnerLayoutBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDropdownSpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDropdownSpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dropdown_spinner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDropdownSpinnerLayoutBinding bind(@NonNull View rootView) {
    // With no children to find, this explicit null check is the only validation bind does before
    // building the object.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout's root to be a TextView; a view of any other type throws a
    // ClassCastException.
    return new ItemDropdownSpinnerLayoutBinding((TextView) rootView);
  }
}
