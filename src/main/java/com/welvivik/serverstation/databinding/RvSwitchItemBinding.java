/*
 * Binds the rv_switch_item layout, whose root is a ConstraintLayout holding three text views, to
 * typed, final fields. An instance comes from inflate, which builds the tree and passes the root
 * to bind, or from bind on a view that already exists. bind checks switch_delete, switch_number
 * and user_name in that order and throws naming the first one absent. A constructed binding
 * therefore never holds a null view.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class RvSwitchItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView switchDelete;

  @NonNull
  public final TextView switchNumber;

  @NonNull
  public final TextView userName;

  private RvSwitchItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView switchDelete,
      @NonNull TextView switchNumber, @NonNull TextView userName) {
    this.rootView = rootView;
    this.switchDelete = switchDelete;
    this.switchNumber = switchNumber;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvSwitchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvSwitchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested, so bind always gets the
    // item root rather than the parent. A true attachToParent with a null parent throws on
    // addView.
    View root = inflater.inflate(R.layout.rv_switch_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvSwitchItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its ID.
    int id;
    missingId: {
      id = R.id.switch_delete;
      TextView switchDelete = rootView.findViewById(id);
      if (switchDelete == null) {
        break missingId;
      }

      id = R.id.switch_number;
      TextView switchNumber = rootView.findViewById(id);
      if (switchNumber == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // The cast requires the item layout's root to be a ConstraintLayout; a different root type
      // fails here with ClassCastException even when all three text views are present.
      return new RvSwitchItemBinding((ConstraintLayout) rootView, switchDelete, switchNumber,
          userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
