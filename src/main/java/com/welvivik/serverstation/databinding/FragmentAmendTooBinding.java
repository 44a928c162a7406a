/*
 * Binds the fragment_amend_too layout, looking up five required child views once and keeping them
 * in final fields alongside a FrameLayout root. inflate inflates the layout without attaching it,
 * adds it to the parent only when asked, then delegates to bind, and bind can also be called on an
 * existing tree. A missing id stops bind with a NullPointerException naming that id, so a returned
 * instance never holds a null view.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class FragmentAmendTooBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView forgetButton;

  @NonNull
  public final TextView forgetPhone;

  @NonNull
  public final EditText forgetYzm;

  @NonNull
  public final TextView getYzm;

  @NonNull
  public final LinearLayout viewForget;

  private FragmentAmendTooBinding(@NonNull FrameLayout rootView, @NonNull TextView forgetButton,
      @NonNull TextView forgetPhone, @NonNull EditText forgetYzm, @NonNull TextView getYzm,
      @NonNull LinearLayout viewForget) {
    this.rootView = rootView;
    this.forgetButton = forgetButton;
    this.forgetPhone = forgetPhone;
    this.forgetYzm = forgetYzm;
    this.getYzm = getYzm;
    this.viewForget = viewForget;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAmendTooBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAmendTooBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false gives the root layout params from parent but
    // still returns the layout root itself, which bind needs for its FrameLayout cast.
    View root = inflater.inflate(R.layout.fragment_amend_too, parent, false);
    // A true attachToParent needs a non-null parent, or addView fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAmendTooBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported below by its id.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing, the message names
      // forget_button before any later id.
      id = R.id.forget_button;
      TextView forgetButton = rootView.findViewById(id);
      if (forgetButton == null) {
        break missingId;
      }

      id = R.id.forget_phone;
      TextView forgetPhone = rootView.findViewById(id);
      if (forgetPhone == null) {
        break missingId;
      }

      id = R.id.forget_yzm;
      EditText forgetYzm = rootView.findViewById(id);
      if (forgetYzm == null) {
        break missingId;
      }

      id = R.id.get_yzm;
      TextView getYzm = rootView.findViewById(id);
      if (getYzm == null) {
        break missingId;
      }

      id = R.id.view_forget;
      LinearLayout viewForget = rootView.findViewById(id);
      if (viewForget == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a FrameLayout; any other type fails here
      // with ClassCastException, after all five lookups have already succeeded.
      return new FragmentAmendTooBinding((FrameLayout) rootView, forgetButton, forgetPhone,
          forgetYzm, getYzm, viewForget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
