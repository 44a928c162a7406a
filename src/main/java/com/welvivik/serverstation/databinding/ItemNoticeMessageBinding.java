/*
 * Binds the item_notice_message layout. inflate builds the tree, and bind resolves five required
 * children (an ImageView, a RelativeLayout and three TextViews) under a LinearLayout root. The
 * private constructor stores them in final fields. Every field is non-null once an instance
 * exists, because bind throws rather than returning a partly filled holder. The ids are those of
 * the my-message item plus message_tv_time.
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

public final class ItemNoticeMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView messageIv;

  @NonNull
  public final RelativeLayout messageRl;

  @NonNull
  public final TextView messageTvContent;

  @NonNull
  public final TextView messageTvTime;

  @NonNull
  public final TextView messageTvTitle;

  private ItemNoticeMessageBinding(@NonNull LinearLayout rootView, @NonNull ImageView messageIv,
      @NonNull RelativeLayout messageRl, @NonNull TextView messageTvContent,
      @NonNull TextView messageTvTime, @NonNull TextView messageTvTitle) {
    this.rootView = rootView;
    this.messageIv = messageIv;
    this.messageRl = messageRl;
    this.messageTvContent = messageTvContent;
    this.messageTvTime = messageTvTime;
    this.messageTvTitle = messageTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoticeMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form: with no parent, the root is left detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoticeMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the item root itself. Attaching, when asked,
    // happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_notice_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoticeMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so on break id holds exactly the view that failed. If
    // message_iv is present and message_rl is absent, the error names message_rl and the last
    // three views are never searched.
    missingId: {
      id = R.id.message_iv;
      ImageView messageIv = rootView.findViewById(id);
      if (messageIv == null) {
        break missingId;
      }

      id = R.id.message_rl;
      RelativeLayout messageRl = rootView.findViewById(id);
      if (messageRl == null) {
        break missingId;
      }

      id = R.id.message_tv_content;
      TextView messageTvContent = rootView.findViewById(id);
      if (messageTvContent == null) {
        break missingId;
      }

      id = R.id.message_tv_time;
      TextView messageTvTime = rootView.findViewById(id);
      if (messageTvTime == null) {
        break missingId;
      }

      id = R.id.message_tv_title;
      TextView messageTvTitle = rootView.findViewById(id);
      if (messageTvTitle == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a LinearLayout, as the return type of getRoot
      // requires.
      return new ItemNoticeMessageBinding((LinearLayout) rootView, messageIv, messageRl,
          messageTvContent, messageTvTime, messageTvTitle);
    }
    // Resolving the name works because the id came from R and so exists in the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
