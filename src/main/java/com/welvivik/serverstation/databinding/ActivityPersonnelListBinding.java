/*
 * Binds the activity_personnel_list layout, a LinearLayout root with a button, a RecyclerView and
 * a TitleBarView, to final typed fields. inflate builds the tree and forwards it to bind. bind
 * checks each ID in order and either returns the complete holder or throws for the first absent
 * view, so no field is ever null.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;
import com.welvivik.serverstation.widget.TitleBarView;

public final class ActivityPersonnelListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final RecyclerView rvPersonnel;

  @NonNull
  public final TitleBarView titlebarview1;

  private ActivityPersonnelListBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull RecyclerView rvPersonnel, @NonNull TitleBarView titlebarview1) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.rvPersonnel = rvPersonnel;
    this.titlebarview1 = titlebarview1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonnelListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent LayoutParams; the caller has to add the root to a window
    // or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonnelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflating so that bind gets the inflated root instead of the parent;
    // a null parent with attachToParent set to true makes addView throw.
    View root = inflater.inflate(R.layout.activity_personnel_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonnelListBinding bind(@NonNull View rootView) {
    int id;
    // id always names the lookup in progress, so a break leaves it pointing at the missing view.
    // With rv_personnel absent, btn_ok is found first and the error names rv_personnel.
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.rv_personnel;
      RecyclerView rvPersonnel = rootView.findViewById(id);
      if (rvPersonnel == null) {
        break missingId;
      }

      id = R.id.titlebarview1;
      TitleBarView titlebarview1 = rootView.findViewById(id);
      if (titlebarview1 == null) {
        break missingId;
      }

      // The bound view must be a LinearLayout; any other root type throws ClassCastException here.
      return new ActivityPersonnelListBinding((LinearLayout) rootView, btnOk, rvPersonnel,
          titlebarview1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
