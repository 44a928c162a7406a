/*
 * Binds the layout_permission_dialog resource, a RelativeLayout root with buttonCancel,
 * buttonSure, textContent and a plain View, to typed fields. inflate creates the layout and passes
 * its root to bind. bind checks the four ids in order and builds the binding only when all are
 * present; otherwise it throws with the name of the first missing one. Once built, the binding
 * only holds references and never changes them.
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

public final class LayoutPermissionDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView buttonCancel;

  @NonNull
  public final TextView buttonSure;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final View view;

  private LayoutPermissionDialogBinding(@NonNull RelativeLayout rootView,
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
  public static LayoutPermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. Adding the root to it happens below and needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_permission_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPermissionDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If text_content alone is missing, button_cancel and button_sure resolve, id becomes
    // R.id.text_content, and the break skips the view lookup.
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

      return new LayoutPermissionDialogBinding((RelativeLayout) rootView, buttonCancel, buttonSure,
          textContent, view);
    }
    // The numeric id is turned into its resource name so the exception text names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
