/*
 * Binds the activity_distri_mark layout, a LinearLayout root with an image view and a text view,
 * to final typed fields. The inflate overloads create the tree and pass it to bind. bind returns
 * the holder only when both IDs are found and throws otherwise.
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
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class ActivityDistriMarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPoint;

  @NonNull
  public final TextView title;

  private ActivityDistriMarkBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPoint,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.ivPoint = ivPoint;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDistriMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDistriMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflating so that bind receives the inflated root; a null parent
    // combined with attachToParent set to true makes addView throw.
    View root = inflater.inflate(R.layout.activity_distri_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDistriMarkBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the failed lookup. With iv_point missing, the error names iv_point
    // and title is never searched.
    missingId: {
      id = R.id.iv_point;
      ImageView ivPoint = rootView.findViewById(id);
      if (ivPoint == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a LinearLayout.
      return new ActivityDistriMarkBinding((LinearLayout) rootView, ivPoint, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
