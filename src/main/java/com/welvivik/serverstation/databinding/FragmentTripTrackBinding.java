/*
 * Gives typed, non-null access to the views of the trip-track layout: a map view, zoom and switch
 * images, linear and relative layouts, and many text views. inflate builds the tree from
 * R.layout.fragment_trip_track and passes its root to bind. bind looks up every required id under
 * that root in a fixed order. It then either returns a holder made by the private constructor or
 * throws, naming the first id it could not find. Each field is written once and never reassigned,
 * so a holder always refers to a single tree.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;
import com.welvivik.zh_map.map.ZHMapView;

public final class FragmentTripTrackBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it receives to FrameLayout, so the layout's
   * top element must be a FrameLayout or the cast throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final ImageView ivZoomin;

  @NonNull
  public final ImageView ivZoomout;

  @NonNull
  public final LinearLayout llActualMileage;

  @NonNull
  public final LinearLayout llActualMileageEquip;

  @NonNull
  public final LinearLayout llSuggestMileage;

  @NonNull
  public final LinearLayout llTag;

  @NonNull
  public final LinearLayout llZoom;

  /**
   * bind casts whatever view carries my_mapview to this map view class, so the layout must declare
   * that exact class or a subclass under that id.
   */
  @NonNull
  public final ZHMapView myMapview;

  @NonNull
  public final TextView trackActualMileage;

  @NonNull
  public final TextView trackActualMileageEquip;

  @NonNull
  public final TextView trackActualMileageVal;

  @NonNull
  public final TextView trackActualMileageValEquip;

  @NonNull
  public final TextView trackActualTime;

  @NonNull
  public final TextView trackActualTimeEquip;

  @NonNull
  public final TextView trackActualTimeVal;

  @NonNull
  public final TextView trackActualTimeValEquip;

  @NonNull
  public final RelativeLayout trackRlReal;

  @NonNull
  public final RelativeLayout trackRlSuggest;

  @NonNull
  public final TextView trackSuggestMileage;

  @NonNull
  public final TextView trackSuggestMileageVal;

  @NonNull
  public final TextView trackSuggestTime;

  @NonNull
  public final TextView trackSuggestTimeVal;

  /**
   * This field and the two after it are typed as plain View. bind takes them without a cast, so
   * the layout may give these ids any widget type.
   */
  @NonNull
  public final View trackTvActual;

  @NonNull
  public final View trackTvActualEquip;

  @NonNull
  public final View trackTvSuggest;

  /**
   * tvView1 to tvView5 are ordinary text views. Like every field here they are required, so
   * removing any of them from the layout makes bind throw.
   */
  @NonNull
  public final TextView tvView1;

  @NonNull
  public final TextView tvView2;

  @NonNull
  public final TextView tvView3;

  @NonNull
  public final TextView tvView4;

  @NonNull
  public final TextView tvView5;

  private FragmentTripTrackBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivSwitch,
      @NonNull ImageView ivZoomin, @NonNull ImageView ivZoomout,
      @NonNull LinearLayout llActualMileage, @NonNull LinearLayout llActualMileageEquip,
      @NonNull LinearLayout llSuggestMileage, @NonNull LinearLayout llTag,
      @NonNull LinearLayout llZoom, @NonNull ZHMapView myMapview,
      @NonNull TextView trackActualMileage, @NonNull TextView trackActualMileageEquip,
      @NonNull TextView trackActualMileageVal, @NonNull TextView trackActualMileageValEquip,
      @NonNull TextView trackActualTime, @NonNull TextView trackActualTimeEquip,
      @NonNull TextView trackActualTimeVal, @NonNull TextView trackActualTimeValEquip,
      @NonNull RelativeLayout trackRlReal, @NonNull RelativeLayout trackRlSuggest,
      @NonNull TextView trackSuggestMileage, @NonNull TextView trackSuggestMileageVal,
      @NonNull TextView trackSuggestTime, @NonNull TextView trackSuggestTimeVal,
      @NonNull View trackTvActual, @NonNull View trackTvActualEquip, @NonNull View trackTvSuggest,
      @NonNull TextView tvView1, @NonNull TextView tvView2, @NonNull TextView tvView3,
      @NonNull TextView tvView4, @NonNull TextView tvView5) {
    // All fields are final and assigned exactly once, so a holder cannot be repointed at another
    // tree; a new tree needs a new bind call.
    this.rootView = rootView;
    this.ivSwitch = ivSwitch;
    this.ivZoomin = ivZoomin;
    this.ivZoomout = ivZoomout;
    this.llActualMileage = llActualMileage;
    this.llActualMileageEquip = llActualMileageEquip;
    this.llSuggestMileage = llSuggestMileage;
    this.llTag = llTag;
    this.llZoom = llZoom;
    this.myMapview = myMapview;
    this.trackActualMileage = trackActualMileage;
    this.trackActualMileageEquip = trackActualMileageEquip;
    this.trackActualMileageVal = trackActualMileageVal;
    this.trackActualMileageValEquip = trackActualMileageValEquip;
    this.trackActualTime = trackActualTime;
    this.trackActualTimeEquip = trackActualTimeEquip;
    this.trackActualTimeVal = trackActualTimeVal;
    this.trackActualTimeValEquip = trackActualTimeValEquip;
    this.trackRlReal = trackRlReal;
    this.trackRlSuggest = trackRlSuggest;
    this.trackSuggestMileage = trackSuggestMileage;
    this.trackSuggestMileageVal = trackSuggestMileageVal;
    this.trackSuggestTime = trackSuggestTime;
    this.trackSuggestTimeVal = trackSuggestTimeVal;
    this.trackTvActual = trackTvActual;
    this.trackTvActualEquip = trackTvActualEquip;
    this.trackTvSuggest = trackTvSuggest;
    this.tvView1 = tvView1;
    this.tvView2 = tvView2;
    this.tvView3 = tvView3;
    this.tvView4 = tvView4;
    this.tvView5 = tvView5;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, so callers get the concrete root without
   * casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the root's XML layout_width and
   * layout_height are not turned into layout parameters, and the view is returned unattached.
   */
  @NonNull
  public static FragmentTripTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach step calls
   * parent.addView directly.
   */
  @NonNull
  public static FragmentTripTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With attachToRoot false it still uses parent,
    // when given, to build the root's layout parameters. It also returns the layout's own root
    // rather than parent, which is the view bind must receive.
    View root = inflater.inflate(R.layout.fragment_trip_track, parent, false);
    if (attachToParent) {
      // addView reuses the layout parameters produced during inflation, so the root is sized as
      // the parent type expects.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root is this layout's FrameLayout. findViewById searches rootView and
   * all its descendants, so the ids may sit at any depth.
   */
  @NonNull
  public static FragmentTripTrackBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id set, for the error below.
    int id;
    // Each break skips the constructor call and falls through to the throw. A full pass instead
    // returns from inside the block and never reaches the throw.
    missingId: {
      // Checks run in declaration order and stop at the first miss. If iv_zoomin and ll_tag were
      // both absent, id would be R.id.iv_zoomin when the block exits, and only that name would
      // appear in the message.
      id = R.id.iv_switch;
      // A view with this id but another type throws ClassCastException here, before the null check
      // is reached.
      ImageView ivSwitch = (ImageView) rootView.findViewById(id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.iv_zoomin;
      ImageView ivZoomin = (ImageView) rootView.findViewById(id);
      if (ivZoomin == null) {
        break missingId;
      }

      id = R.id.iv_zoomout;
      ImageView ivZoomout = (ImageView) rootView.findViewById(id);
      if (ivZoomout == null) {
        break missingId;
      }

      id = R.id.ll_actual_mileage;
      LinearLayout llActualMileage = (LinearLayout) rootView.findViewById(id);
      if (llActualMileage == null) {
        break missingId;
      }

      id = R.id.ll_actual_mileage_equip;
      LinearLayout llActualMileageEquip = (LinearLayout) rootView.findViewById(id);
      if (llActualMileageEquip == null) {
        break missingId;
      }

      id = R.id.ll_suggest_mileage;
      LinearLayout llSuggestMileage = (LinearLayout) rootView.findViewById(id);
      if (llSuggestMileage == null) {
        break missingId;
      }

      id = R.id.ll_tag;
      LinearLayout llTag = (LinearLayout) rootView.findViewById(id);
      if (llTag == null) {
        break missingId;
      }

      id = R.id.ll_zoom;
      LinearLayout llZoom = (LinearLayout) rootView.findViewById(id);
      if (llZoom == null) {
        break missingId;
      }

      id = R.id.my_mapview;
      ZHMapView myMapview = (ZHMapView) rootView.findViewById(id);
      if (myMapview == null) {
        break missingId;
      }

      id = R.id.track_actual_mileage;
      TextView trackActualMileage = (TextView) rootView.findViewById(id);
      if (trackActualMileage == null) {
        break missingId;
      }

      id = R.id.track_actual_mileage_equip;
      TextView trackActualMileageEquip = (TextView) rootView.findViewById(id);
      if (trackActualMileageEquip == null) {
        break missingId;
      }

      id = R.id.track_actual_mileage_val;
      TextView trackActualMileageVal = (TextView) rootView.findViewById(id);
      if (trackActualMileageVal == null) {
        break missingId;
      }

      id = R.id.track_actual_mileage_val_equip;
      TextView trackActualMileageValEquip = (TextView) rootView.findViewById(id);
      if (trackActualMileageValEquip == null) {
        break missingId;
      }

      id = R.id.track_actual_time;
      TextView trackActualTime = (TextView) rootView.findViewById(id);
      if (trackActualTime == null) {
        break missingId;
      }

      id = R.id.track_actual_time_equip;
      TextView trackActualTimeEquip = (TextView) rootView.findViewById(id);
      if (trackActualTimeEquip == null) {
        break missingId;
      }

      id = R.id.track_actual_time_val;
      TextView trackActualTimeVal = (TextView) rootView.findViewById(id);
      if (trackActualTimeVal == null) {
        break missingId;
      }

      id = R.id.track_actual_time_val_equip;
      TextView trackActualTimeValEquip = (TextView) rootView.findViewById(id);
      if (trackActualTimeValEquip == null) {
        break missingId;
      }

      id = R.id.track_rl_real;
      RelativeLayout trackRlReal = (RelativeLayout) rootView.findViewById(id);
      if (trackRlReal == null) {
        break missingId;
      }

      id = R.id.track_rl_suggest;
      RelativeLayout trackRlSuggest = (RelativeLayout) rootView.findViewById(id);
      if (trackRlSuggest == null) {
        break missingId;
      }

      id = R.id.track_suggest_mileage;
      TextView trackSuggestMileage = (TextView) rootView.findViewById(id);
      if (trackSuggestMileage == null) {
        break missingId;
      }

      id = R.id.track_suggest_mileage_val;
      TextView trackSuggestMileageVal = (TextView) rootView.findViewById(id);
      if (trackSuggestMileageVal == null) {
        break missingId;
      }

      id = R.id.track_suggest_time;
      TextView trackSuggestTime = (TextView) rootView.findViewById(id);
      if (trackSuggestTime == null) {
        break missingId;
      }

      id = R.id.track_suggest_time_val;
      TextView trackSuggestTimeVal = (TextView) rootView.findViewById(id);
      if (trackSuggestTimeVal == null) {
        break missingId;
      }

      id = R.id.track_tv_actual;
      // No cast is applied, so this lookup can fail only by returning null.
      View trackTvActual = rootView.findViewById(id);
      if (trackTvActual == null) {
        break missingId;
      }

      id = R.id.track_tv_actual_equip;
      View trackTvActualEquip = rootView.findViewById(id);
      if (trackTvActualEquip == null) {
        break missingId;
      }

      id = R.id.track_tv_suggest;
      View trackTvSuggest = rootView.findViewById(id);
      if (trackTvSuggest == null) {
        break missingId;
      }

      id = R.id.tv_view1;
      TextView tvView1 = (TextView) rootView.findViewById(id);
      if (tvView1 == null) {
        break missingId;
      }

      id = R.id.tv_view2;
      TextView tvView2 = (TextView) rootView.findViewById(id);
      if (tvView2 == null) {
        break missingId;
      }

      id = R.id.tv_view3;
      TextView tvView3 = (TextView) rootView.findViewById(id);
      if (tvView3 == null) {
        break missingId;
      }

      id = R.id.tv_view4;
      TextView tvView4 = (TextView) rootView.findViewById(id);
      if (tvView4 == null) {
        break missingId;
      }

      id = R.id.tv_view5;
      TextView tvView5 = (TextView) rootView.findViewById(id);
      if (tvView5 == null) {
        break missingId;
      }

      // Reached only when all 31 lookups found a view. The FrameLayout cast of rootView is the
      // last check made.
      return new FragmentTripTrackBinding((FrameLayout) rootView, ivSwitch, ivZoomin, ivZoomout,
          llActualMileage, llActualMileageEquip, llSuggestMileage, llTag, llZoom, myMapview,
          trackActualMileage, trackActualMileageEquip, trackActualMileageVal,
          trackActualMileageValEquip, trackActualTime, trackActualTimeEquip, trackActualTimeVal,
          trackActualTimeValEquip, trackRlReal, trackRlSuggest, trackSuggestMileage,
          trackSuggestMileageVal, trackSuggestTime, trackSuggestTimeVal, trackTvActual,
          trackTvActualEquip, trackTvSuggest, tvView1, tvView2, tvView3, tvView4, tvView5);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // which layout id is missing instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partially filled holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
