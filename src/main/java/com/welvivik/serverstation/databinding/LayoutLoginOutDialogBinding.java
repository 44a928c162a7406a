/*
 * Binds the layout_login_out_dialog resource to typed fields: a RelativeLayout root holding the
 * TextView buttonSure, a content TextView and a plain View. inflate creates the layout and calls
 * bind. bind looks up each child by id in a fixed order, and reaches the private constructor only
 * when all three are found.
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

public final class LayoutLoginOutDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView buttonSure;

  @NonNull
  public final TextView textContent;

  /**
   * Typed only as View, so callers get no widget-specific methods on it; whatever class the layout
   * declares for R.id.view is accepted.
   */
  @NonNull
  public final View view;

  private LayoutLoginOutDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView buttonSure, @NonNull TextView textContent, @NonNull View view) {
    this.rootView = rootView;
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
  public static LayoutLoginOutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoginOutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned root is the dialog's own RelativeLayout.
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_login_out_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginOutDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // On the first null lookup, id still holds that lookup's id. The code after the block turns it
    // into a resource name for the NullPointerException message.
    missingId: {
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

      return new LayoutLoginOutDialogBinding((RelativeLayout) rootView, buttonSure, textContent,
          view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
