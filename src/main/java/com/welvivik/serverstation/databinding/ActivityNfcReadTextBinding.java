/*
 * Binds the activity_nfc_read_text layout to final typed fields. The root is a LinearLayout, which
 * contains a ConstraintLayout, an image view and a text view, each found by ID. inflate creates
 * the tree and passes it to bind, which returns the holder only when all three IDs are found.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class ActivityNfcReadTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child found by the activity_main ID, separate from rootView; the root itself must be a
   * LinearLayout, not this ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout activityMain;

  @NonNull
  public final ImageView nfcIcon;

  @NonNull
  public final TextView textView;

  private ActivityNfcReadTextBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout activityMain, @NonNull ImageView nfcIcon,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.nfcIcon = nfcIcon;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNfcReadTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNfcReadTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand so that bind always gets the inflated root; attachToParent set to
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_nfc_read_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNfcReadTextBinding bind(@NonNull View rootView) {
    int id;
    // id holds the current lookup's ID, so a break reports that ID. If nfc_icon is missing, the
    // message names it and textView is never searched.
    missingId: {
      id = R.id.activity_main;
      ConstraintLayout activityMain = rootView.findViewById(id);
      if (activityMain == null) {
        break missingId;
      }

      id = R.id.nfc_icon;
      ImageView nfcIcon = rootView.findViewById(id);
      if (nfcIcon == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // ClassCastException is thrown here if the bound view is not a LinearLayout.
      return new ActivityNfcReadTextBinding((LinearLayout) rootView, activityMain, nfcIcon,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
