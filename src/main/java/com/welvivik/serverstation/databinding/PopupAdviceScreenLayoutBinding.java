/*
 * Binds the popup_advice_screen_layout tree to six typed fields: two buttons, an
 * AppCompatEditText, two LinearLayouts and a spinner. inflate builds the tree and delegates to
 * bind. bind resolves each id in order and either returns a fully populated instance or throws
 * naming the first id it could not find. Nothing reassigns the fields afterwards.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class PopupAdviceScreenLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object passed to bind, and bind requires it to be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnSearch;

  /**
   * Typed as AppCompatEditText, so the view found under et_advice_num must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatEditText etAdviceNum;

  @NonNull
  public final LinearLayout llRoStatusItme;

  @NonNull
  public final LinearLayout llType;

  @NonNull
  public final Spinner spinnerType;

  private PopupAdviceScreenLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
      @NonNull Button btnSearch, @NonNull AppCompatEditText etAdviceNum,
      @NonNull LinearLayout llRoStatusItme, @NonNull LinearLayout llType,
      @NonNull Spinner spinnerType) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSearch = btnSearch;
    this.etAdviceNum = etAdviceNum;
    this.llRoStatusItme = llRoStatusItme;
    this.llType = llType;
    this.spinnerType = spinnerType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAdviceScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToParent false gives the root layout params from parent without
   * adding it. Passing true adds it by hand and requires parent to be non-null.
   */
  @NonNull
  public static PopupAdviceScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_advice_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAdviceScreenLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first view that is not found, keeping its id for the error.
    int id;
    missingId: {
      // Each lookup searches only within rootView. Ids such as btn_close are app-wide constants
      // also used by PopupScreenLayoutBinding, but views in another tree are never matched.
      id = R.id.btn_close;
      Button btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_search;
      Button btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.et_advice_num;
      AppCompatEditText etAdviceNum = rootView.findViewById(id);
      if (etAdviceNum == null) {
        break missingId;
      }

      // If ll_ro_status_itme is absent, the three lookups above have succeeded, the block exits
      // here, and the message names ll_ro_status_itme.
      id = R.id.ll_ro_status_itme;
      LinearLayout llRoStatusItme = rootView.findViewById(id);
      if (llRoStatusItme == null) {
        break missingId;
      }

      id = R.id.ll_type;
      LinearLayout llType = rootView.findViewById(id);
      if (llType == null) {
        break missingId;
      }

      id = R.id.spinner_type;
      Spinner spinnerType = rootView.findViewById(id);
      if (spinnerType == null) {
        break missingId;
      }

      // The rootView cast to LinearLayout runs only after all six views were found. A root of
      // another class fails here, not through the missing-id path.
      return new PopupAdviceScreenLayoutBinding((LinearLayout) rootView, btnClose, btnSearch,
          etAdviceNum, llRoStatusItme, llType, spinnerType);
    }
    // Reached only by break, so id is the first missing id. Its package:type/entry name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
