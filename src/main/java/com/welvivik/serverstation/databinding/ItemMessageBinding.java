/*
 * Binds the item_message layout: two ImageViews, a RedPoint, a RelativeLayout and a TextView under
 * a LinearLayout root. Both inflate overloads inflate the layout unattached, optionally add it to
 * the parent, and pass the root to bind, which finds each view by ID and throws on the first one
 * missing.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;
import com.welvivik.serverstation.widget.RedPoint;

public final class ItemMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView messageIv;

  @NonNull
  public final ImageView messageIvRight;

  /**
   * The lookup in bind needs the view with this ID to be a RedPoint or a subclass of it.
   */
  @NonNull
  public final RedPoint messageRedPoint;

  @NonNull
  public final RelativeLayout messageRl;

  @NonNull
  public final TextView messageTv;

  private ItemMessageBinding(@NonNull LinearLayout rootView, @NonNull ImageView messageIv,
      @NonNull ImageView messageIvRight, @NonNull RedPoint messageRedPoint,
      @NonNull RelativeLayout messageRl, @NonNull TextView messageTv) {
    this.rootView = rootView;
    this.messageIv = messageIv;
    this.messageIvRight = messageIvRight;
    this.messageRedPoint = messageRedPoint;
    this.messageRl = messageRl;
    this.messageTv = messageTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater from returning the parent, so bind always receives the
    // item root.
    View root = inflater.inflate(R.layout.item_message, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.message_iv;
      ImageView messageIv = rootView.findViewById(id);
      if (messageIv == null) {
        break missingId;
      }

      id = R.id.message_iv_right;
      ImageView messageIvRight = rootView.findViewById(id);
      if (messageIvRight == null) {
        break missingId;
      }

      // The generic findViewById casts to RedPoint here; a different view type with this ID throws
      // ClassCastException rather than the missing-view exception.
      id = R.id.message_red_point;
      RedPoint messageRedPoint = rootView.findViewById(id);
      if (messageRedPoint == null) {
        break missingId;
      }

      id = R.id.message_rl;
      RelativeLayout messageRl = rootView.findViewById(id);
      if (messageRl == null) {
        break missingId;
      }

      id = R.id.message_tv;
      TextView messageTv = rootView.findViewById(id);
      if (messageTv == null) {
        break missingId;
      }

      return new ItemMessageBinding((LinearLayout) rootView, messageIv, messageIvRight,
          messageRedPoint, messageRl, messageTv);
    }
    // For example, if message_rl is absent, the first three lookups succeed, id is left at
    // R.id.message_rl, and the thrown message ends in id/message_rl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
