/*
 * Gives typed access to the load_more_footer_view layout, a LinearLayout holding an image, a
 * progress bar and a text view. The static inflate methods create that tree and pass its root to
 * bind, which finds each child by ID. bind returns a binding only when all three exist; otherwise
 * it throws, naming the first ID not found.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class LoadMoreFooterViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageview1;

  @NonNull
  public final ProgressBar progressbar1;

  @NonNull
  public final TextView textview1;

  private LoadMoreFooterViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageview1,
      @NonNull ProgressBar progressbar1, @NonNull TextView textview1) {
    this.rootView = rootView;
    this.imageview1 = imageview1;
    this.progressbar1 = progressbar1;
    this.textview1 = textview1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadMoreFooterViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadMoreFooterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.load_more_footer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadMoreFooterViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageview1;
      ImageView imageview1 = rootView.findViewById(id);
      if (imageview1 == null) {
        break missingId;
      }

      id = R.id.progressbar1;
      ProgressBar progressbar1 = rootView.findViewById(id);
      if (progressbar1 == null) {
        break missingId;
      }

      id = R.id.textview1;
      TextView textview1 = rootView.findViewById(id);
      if (textview1 == null) {
        break missingId;
      }

      // Reached only after all three lookups succeeded; the root must be a LinearLayout or the
      // cast throws.
      return new LoadMoreFooterViewBinding((LinearLayout) rootView, imageview1, progressbar1,
          textview1);
    }
    // id still holds the lookup that failed, since each break happens right after its own
    // assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
