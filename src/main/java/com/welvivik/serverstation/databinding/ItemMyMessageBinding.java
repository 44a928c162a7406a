/*
 * Ties the item_my_message layout to typed references. inflate builds the view tree and hands it
 * to bind. bind looks up four required children by id and wraps them, with the LinearLayout root,
 * in a holder whose fields are all final. The constructor is private, so an instance comes only
 * from bind, directly or through inflate. A missing child ends in a NullPointerException that
 * names its id.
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

public final class ItemMyMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView messageIv;

  @NonNull
  public final RelativeLayout messageRl;

  @NonNull
  public final TextView messageTvContent;

  @NonNull
  public final TextView messageTvTitle;

  private ItemMyMessageBinding(@NonNull LinearLayout rootView, @NonNull ImageView messageIv,
      @NonNull RelativeLayout messageRl, @NonNull TextView messageTvContent,
      @NonNull TextView messageTvTitle) {
    this.rootView = rootView;
    this.messageIv = messageIv;
    this.messageRl = messageRl;
    this.messageTvContent = messageTvContent;
    this.messageTvTitle = messageTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use the parent's layout params
    // without attaching. Attaching is done by addView below, so a true attachToParent with a null
    // parent throws there.
    View root = inflater.inflate(R.layout.item_my_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order, so when several children are missing the reported id is the
    // first in that order, for example message_iv before message_rl.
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

      id = R.id.message_tv_title;
      TextView messageTvTitle = rootView.findViewById(id);
      if (messageTvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new ItemMyMessageBinding((LinearLayout) rootView, messageIv, messageRl,
          messageTvContent, messageTvTitle);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
