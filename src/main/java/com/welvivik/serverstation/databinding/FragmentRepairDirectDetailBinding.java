/*
 * Gives typed access to the views of the fragment_repair_direct_detail layout. inflate builds the
 * view tree from that layout and passes its root to bind. bind looks up six child views by ID and
 * gives them, with the root, to the private constructor. Both entry points either return an
 * instance whose public fields are all set or throw, so no field of a built instance is null.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;
import com.welvivik.serverstation.widget.ErrorView;

public final class FragmentRepairDirectDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final NestedScrollView nsv;

  @NonNull
  public final RecyclerView rlvFile;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvPartCode;

  @NonNull
  public final TextView tvPartName;

  private FragmentRepairDirectDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ErrorView errorView, @NonNull NestedScrollView nsv, @NonNull RecyclerView rlvFile,
      @NonNull TextView tvEmpty, @NonNull TextView tvPartCode, @NonNull TextView tvPartName) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.nsv = nsv;
    this.rlvFile = rlvFile;
    this.tvEmpty = tvEmpty;
    this.tvPartCode = tvPartCode;
    this.tvPartName = tvPartName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRepairDirectDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRepairDirectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false, because inflating with true would return the parent instead of
    // the layout root that bind needs; passing the parent still gives the root its layout
    // parameters. Calling with attachToParent true needs a non-null parent, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.fragment_repair_direct_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRepairDirectDetailBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the last lookup, so a break leaves the missing view's ID in it.
    // For example, if tv_empty is absent, the search stops there, tv_part_code and tv_part_name
    // are never looked up, and the message names tv_empty.
    missingId: {
      id = R.id.error_view;
      ErrorView errorView = (ErrorView) rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.nsv;
      NestedScrollView nsv = (NestedScrollView) rootView.findViewById(id);
      if (nsv == null) {
        break missingId;
      }

      id = R.id.rlv_file;
      RecyclerView rlvFile = (RecyclerView) rootView.findViewById(id);
      if (rlvFile == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = (TextView) rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_part_code;
      TextView tvPartCode = (TextView) rootView.findViewById(id);
      if (tvPartCode == null) {
        break missingId;
      }

      id = R.id.tv_part_name;
      TextView tvPartName = (TextView) rootView.findViewById(id);
      if (tvPartName == null) {
        break missingId;
      }

      return new FragmentRepairDirectDetailBinding((RelativeLayout) rootView, errorView, nsv,
          rlvFile, tvEmpty, tvPartCode, tvPartName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
