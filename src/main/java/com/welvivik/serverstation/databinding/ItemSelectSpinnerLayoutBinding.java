/*
 * Wraps the item_select_spinner_layout layout, whose root is itself a TextView with no bound
 * children, so the holder carries only that root.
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

public final class ItemSelectSpinnerLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemSelectSpinnerLayoutBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectSpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the TextView root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectSpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the TextView as the returned view. addView attaches it when asked
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_select_spinner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectSpinnerLayoutBinding bind(@NonNull View rootView) {
    // With no children to look up, the only check is on the root itself, which throws with the
    // parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws a ClassCastException if the root is not a TextView.
    return new ItemSelectSpinnerLayoutBinding((TextView) rootView);
  }
}
