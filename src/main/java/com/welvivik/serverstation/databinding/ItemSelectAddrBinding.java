/*
 * Exposes the item_select_addr views as typed final fields: two ImageViews, a RelativeLayout, and
 * title and detail TextViews under a LinearLayout root. Control goes from inflate to bind, which
 * resolves the five children in order and passes them with the root to the private constructor.
 * bind never returns a partly filled holder; the first absent child stops the lookups and raises a
 * NullPointerException that names it.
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

public final class ItemSelectAddrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelectAddress;

  @NonNull
  public final ImageView ivSelectIcon;

  @NonNull
  public final RelativeLayout rlSelectAddress;

  @NonNull
  public final TextView tvAddrDetail;

  @NonNull
  public final TextView tvAddrTitle;

  private ItemSelectAddrBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSelectAddress,
      @NonNull ImageView ivSelectIcon, @NonNull RelativeLayout rlSelectAddress,
      @NonNull TextView tvAddrDetail, @NonNull TextView tvAddrTitle) {
    this.rootView = rootView;
    this.ivSelectAddress = ivSelectAddress;
    this.ivSelectIcon = ivSelectIcon;
    this.rlSelectAddress = rlSelectAddress;
    this.tvAddrDetail = tvAddrDetail;
    this.tvAddrTitle = tvAddrTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectAddrBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectAddrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the item root rather than the parent because attachToRoot is false. Attaching
    // follows only on request and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_select_addr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectAddrBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups go iv_select_address, iv_select_icon, rl_select_address, tv_addr_detail,
    // tv_addr_title. With tv_addr_detail missing, id holds tv_addr_detail and the title lookup is
    // skipped.
    missingId: {
      id = R.id.iv_select_address;
      ImageView ivSelectAddress = rootView.findViewById(id);
      if (ivSelectAddress == null) {
        break missingId;
      }

      id = R.id.iv_select_icon;
      ImageView ivSelectIcon = rootView.findViewById(id);
      if (ivSelectIcon == null) {
        break missingId;
      }

      id = R.id.rl_select_address;
      RelativeLayout rlSelectAddress = rootView.findViewById(id);
      if (rlSelectAddress == null) {
        break missingId;
      }

      id = R.id.tv_addr_detail;
      TextView tvAddrDetail = rootView.findViewById(id);
      if (tvAddrDetail == null) {
        break missingId;
      }

      id = R.id.tv_addr_title;
      TextView tvAddrTitle = rootView.findViewById(id);
      if (tvAddrTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type throws a ClassCastException.
      return new ItemSelectAddrBinding((LinearLayout) rootView, ivSelectAddress, ivSelectIcon,
          rlSelectAddress, tvAddrDetail, tvAddrTitle);
    }
    // The name lookup makes the failure name the view rather than show a raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
