/*
 * Binds the layout_open_notification_dialog resource: a RelativeLayout root with the TextViews
 * buttonCancel and buttonSure, a content TextView, and a plain View. inflate builds the layout and
 * calls bind, which finds the four children by id and passes them to the private constructor. The
 * resulting binding never changes, and bind never returns one with a missing field. The first
 * absent id ends the lookups and is reported in a NullPointerException.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class LayoutOpenNotificationDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView buttonCancel;

  @NonNull
  public final TextView buttonSure;

  @NonNull
  public final TextView textContent;

  /**
   * Held as a plain View, so any view type carrying R.id.view satisfies the lookup.
   */
  @NonNull
  public final View view;

  private LayoutOpenNotificationDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView buttonCancel, @NonNull TextView buttonSure, @NonNull TextView textContent,
      @NonNull View view) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonSure = buttonSure;
    this.textContent = textContent;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOpenNotificationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOpenNotificationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached gives the root parent's layout params without attaching it. A true
    // attachToParent then calls addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_open_notification_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOpenNotificationDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookup order decides what is reported. With button_cancel present and button_sure absent, id
    // is R.id.button_sure at the break, and text_content and view are never looked up.
    missingId: {
      id = R.id.button_cancel;
      TextView buttonCancel = rootView.findViewById(id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_sure;
      TextView buttonSure = rootView.findViewById(id);
      if (buttonSure == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = rootView.findViewById(id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      return new LayoutOpenNotificationDialogBinding((RelativeLayout) rootView, buttonCancel,
          buttonSure, textContent, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
