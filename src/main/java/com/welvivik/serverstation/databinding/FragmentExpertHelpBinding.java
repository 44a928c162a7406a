/*
 * Gives typed access to the views of the fragment_expert_help layout: two ImageViews and three
 * TextViews under a RelativeLayout root. Both inflate overloads build the view tree and pass it to
 * bind. bind is the only caller of the private constructor, so every instance holds five non-null
 * children found under its root. getRoot returns that root for the caller to show.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class FragmentExpertHelpBinding implements ViewBinding {
  /**
   * Handed back by getRoot; the public fields are views found beneath it, each set once in the
   * constructor.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivTel;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvStop;

  @NonNull
  public final TextView tvTimer;

  private FragmentExpertHelpBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivHeader,
      @NonNull ImageView ivTel, @NonNull TextView tvError, @NonNull TextView tvStop,
      @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.ivHeader = ivHeader;
    this.ivTel = ivTel;
    this.tvError = tvError;
    this.tvStop = tvStop;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExpertHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params from the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExpertHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the addView below does the attaching, while passing
    // parent still lets the inflater make layout params. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_expert_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExpertHelpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the first missing view. For
    // example, if only tv_stop is absent, the first three lookups pass and the message names
    // tv_stop.
    missingId: {
      id = R.id.iv_header;
      ImageView ivHeader = rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.iv_tel;
      ImageView ivTel = rootView.findViewById(id);
      if (ivTel == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_stop;
      TextView tvStop = rootView.findViewById(id);
      if (tvStop == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = rootView.findViewById(id);
      if (tvTimer == null) {
        break missingId;
      }

      return new FragmentExpertHelpBinding((RelativeLayout) rootView, ivHeader, ivTel, tvError,
          tvStop, tvTimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
