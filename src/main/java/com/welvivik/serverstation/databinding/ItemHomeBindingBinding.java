/*
 * Binds the item_home_binding layout: a LinearLayout root holding a RelativeLayout and two
 * TextViews, exposed as final fields. Both inflate overloads end in bind, which checks the three
 * IDs in declaration order and throws on the first missing one, so a constructed instance never
 * holds a null view.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class ItemHomeBindingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout homeRlBinding;

  @NonNull
  public final TextView homeTextBinding;

  @NonNull
  public final TextView homeTextBindingCar;

  /**
   * Private; bind passes the views in the same order as the fields are declared.
   */
  private ItemHomeBindingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout homeRlBinding, @NonNull TextView homeTextBinding,
      @NonNull TextView homeTextBindingCar) {
    this.rootView = rootView;
    this.homeRlBinding = homeRlBinding;
    this.homeTextBinding = homeTextBinding;
    this.homeTextBindingCar = homeTextBindingCar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeBindingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the returned view is the layout root; a true attachToParent
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_home_binding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeBindingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.home_rl_binding;
      RelativeLayout homeRlBinding = rootView.findViewById(id);
      if (homeRlBinding == null) {
        break missingId;
      }

      id = R.id.home_text_binding;
      TextView homeTextBinding = rootView.findViewById(id);
      if (homeTextBinding == null) {
        break missingId;
      }

      // If only this last view is missing, id is R.id.home_text_binding_car when the block is
      // left, and the exception names it.
      id = R.id.home_text_binding_car;
      TextView homeTextBindingCar = rootView.findViewById(id);
      if (homeTextBindingCar == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new ItemHomeBindingBinding((LinearLayout) rootView, homeRlBinding, homeTextBinding,
          homeTextBindingCar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
