/*
 * Holds typed references to the activity_select_location layout: a ZHMapView with zoom and locate
 * buttons, a centre marker view, an address field with a search label, a nearby-address
 * RecyclerView, progress and error panels, and an apply button. A caller obtains an instance
 * through inflate, which delegates to bind, or through bind on a root it inflated itself. bind
 * looks up all seventeen children in one pass and builds the object only when none is missing. The
 * fields are final and public, so callers read the views directly and must not expect them to be
 * re-resolved if the hierarchy changes.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;
import com.welvivik.zh_map.map.ZHMapView;

public final class ActivitySelectLocationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Fields are assigned once by the constructor and never reassigned, so each keeps pointing at
   * the view found during bind.
   */
  @NonNull
  public final Button applyButton;

  /**
   * Typed as plain View, so any widget class carrying the center_view id satisfies the lookup.
   */
  @NonNull
  public final View centerView;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final ImageView ivGoLocPoint;

  @NonNull
  public final ImageView ivZoomIn;

  @NonNull
  public final ImageView ivZoomOut;

  @NonNull
  public final RecyclerView listNearAddr;

  @NonNull
  public final LinearLayout llProgressBar;

  @NonNull
  public final RelativeLayout mainTopRL;

  @NonNull
  public final RelativeLayout rlAddressList;

  @NonNull
  public final RelativeLayout rlButton;

  @NonNull
  public final RelativeLayout rlError;

  @NonNull
  public final RelativeLayout rlSearchAddress;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final ZHMapView zhMapview;

  /**
   * Private, so instances come only from bind, which guarantees that every argument is non-null.
   */
  private ActivitySelectLocationBinding(@NonNull FrameLayout rootView,
      @NonNull Button applyButton, @NonNull View centerView, @NonNull EditText etAddress,
      @NonNull ImageView ivError, @NonNull ImageView ivGoLocPoint, @NonNull ImageView ivZoomIn,
      @NonNull ImageView ivZoomOut, @NonNull RecyclerView listNearAddr,
      @NonNull LinearLayout llProgressBar, @NonNull RelativeLayout mainTopRL,
      @NonNull RelativeLayout rlAddressList, @NonNull RelativeLayout rlButton,
      @NonNull RelativeLayout rlError, @NonNull RelativeLayout rlSearchAddress,
      @NonNull TextView tvError, @NonNull TextView tvSearch, @NonNull ZHMapView zhMapview) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.centerView = centerView;
    this.etAddress = etAddress;
    this.ivError = ivError;
    this.ivGoLocPoint = ivGoLocPoint;
    this.ivZoomIn = ivZoomIn;
    this.ivZoomOut = ivZoomOut;
    this.listNearAddr = listNearAddr;
    this.llProgressBar = llProgressBar;
    this.mainTopRL = mainTopRL;
    this.rlAddressList = rlAddressList;
    this.rlButton = rlButton;
    this.rlError = rlError;
    this.rlSearchAddress = rlSearchAddress;
    this.tvError = tvError;
    this.tvSearch = tvSearch;
    this.zhMapview = zhMapview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes produce no LayoutParams, and whoever adds the
    // root to a container decides its params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the FrameLayout root as the returned view, which bind
    // casts. Attaching here would make inflate return the parent, and the cast would then be
    // applied to the wrong view.
    View root = inflater.inflate(R.layout.activity_select_location, parent, false);
    // Adds the root manually when asked. A null parent combined with attachToParent true throws at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectLocationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The seventeen lookups run in field order, and each one stores its id first. The first null
    // jumps past the constructor to the error path, so later views are never searched. For
    // example, if rl_error is absent, the twelve earlier lookups succeed and the loop stops there.
    // findViewById also checks rootView itself, so an id on the root would match too.
    missingId: {
      id = R.id.apply_button;
      Button applyButton = rootView.findViewById(id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.center_view;
      View centerView = rootView.findViewById(id);
      if (centerView == null) {
        break missingId;
      }

      id = R.id.et_address;
      EditText etAddress = rootView.findViewById(id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.iv_error;
      ImageView ivError = rootView.findViewById(id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.iv_go_loc_point;
      ImageView ivGoLocPoint = rootView.findViewById(id);
      if (ivGoLocPoint == null) {
        break missingId;
      }

      id = R.id.iv_zoom_in;
      ImageView ivZoomIn = rootView.findViewById(id);
      if (ivZoomIn == null) {
        break missingId;
      }

      id = R.id.iv_zoom_out;
      ImageView ivZoomOut = rootView.findViewById(id);
      if (ivZoomOut == null) {
        break missingId;
      }

      id = R.id.list_near_addr;
      RecyclerView listNearAddr = rootView.findViewById(id);
      if (listNearAddr == null) {
        break missingId;
      }

      // The id spelling ll_progressBar, with mixed case, must match the layout exactly, or this
      // lookup returns null and bind fails.
      id = R.id.ll_progressBar;
      LinearLayout llProgressBar = rootView.findViewById(id);
      if (llProgressBar == null) {
        break missingId;
      }

      id = R.id.main_top_RL;
      RelativeLayout mainTopRL = rootView.findViewById(id);
      if (mainTopRL == null) {
        break missingId;
      }

      id = R.id.rl_address_list;
      RelativeLayout rlAddressList = rootView.findViewById(id);
      if (rlAddressList == null) {
        break missingId;
      }

      id = R.id.rl_button;
      RelativeLayout rlButton = rootView.findViewById(id);
      if (rlButton == null) {
        break missingId;
      }

      id = R.id.rl_error;
      RelativeLayout rlError = rootView.findViewById(id);
      if (rlError == null) {
        break missingId;
      }

      id = R.id.rl_search_address;
      RelativeLayout rlSearchAddress = rootView.findViewById(id);
      if (rlSearchAddress == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = rootView.findViewById(id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.zh_mapview;
      ZHMapView zhMapview = rootView.findViewById(id);
      if (zhMapview == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException after every
      // child was found.
      return new ActivitySelectLocationBinding((FrameLayout) rootView, applyButton, centerView,
          etAddress, ivError, ivGoLocPoint, ivZoomIn, ivZoomOut, listNearAddr, llProgressBar,
          mainTopRL, rlAddressList, rlButton, rlError, rlSearchAddress, tvError, tvSearch,
          zhMapview);
    }
    // getResourceName turns the numeric id into its resource name, so the exception message reads
    // like an id from the layout file rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
