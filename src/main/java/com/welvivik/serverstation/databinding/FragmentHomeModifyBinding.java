/*
 * Holds typed references to the views of the fragment_home_modify layout so callers can reach them
 * without repeated lookups. A caller either inflates the layout through one of the inflate
 * overloads, which both end in bind, or passes an already inflated root straight to bind. bind
 * finds each required view by id and builds the instance only when all fourteen are present.
 * Otherwise it throws with the resource name of the first id it could not find.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class FragmentHomeModifyBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the same object bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and set once by the constructor, so it keeps pointing at the view
   * found during bind even if the hierarchy is later rearranged.
   */
  @NonNull
  public final EditText etVin;

  @NonNull
  public final ImageView ivSound;

  @NonNull
  public final LinearLayout llFunction;

  @NonNull
  public final LinearLayout llMessage;

  @NonNull
  public final LinearLayout llScan;

  @NonNull
  public final RecyclerView rlCommonFunction;

  @NonNull
  public final RecyclerView rlMoreFunction;

  @NonNull
  public final LinearLayout rlSound;

  @NonNull
  public final RecyclerView rlTechnicalFunction;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvNoMessage;

  @NonNull
  public final TextView tvRepairFirst;

  @NonNull
  public final TextView tvRepairSecond;

  @NonNull
  public final TextView tvTechnicalMore;

  /**
   * Private so that an instance can only come from bind, which has already checked every argument
   * for null.
   */
  private FragmentHomeModifyBinding(@NonNull LinearLayout rootView, @NonNull EditText etVin,
      @NonNull ImageView ivSound, @NonNull LinearLayout llFunction,
      @NonNull LinearLayout llMessage, @NonNull LinearLayout llScan,
      @NonNull RecyclerView rlCommonFunction, @NonNull RecyclerView rlMoreFunction,
      @NonNull LinearLayout rlSound, @NonNull RecyclerView rlTechnicalFunction,
      @NonNull TextView tvMore, @NonNull TextView tvNoMessage, @NonNull TextView tvRepairFirst,
      @NonNull TextView tvRepairSecond, @NonNull TextView tvTechnicalMore) {
    this.rootView = rootView;
    this.etVin = etVin;
    this.ivSound = ivSound;
    this.llFunction = llFunction;
    this.llMessage = llMessage;
    this.llScan = llScan;
    this.rlCommonFunction = rlCommonFunction;
    this.rlMoreFunction = rlMoreFunction;
    this.rlSound = rlSound;
    this.rlTechnicalFunction = rlTechnicalFunction;
    this.tvMore = tvMore;
    this.tvNoMessage = tvNoMessage;
    this.tvRepairFirst = tvRepairFirst;
    this.tvRepairSecond = tvRepairSecond;
    this.tvTechnicalMore = tvTechnicalMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeModifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // always done by the explicit addView below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home_modify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeModifyBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block, skipping the constructor call, with id
    // still holding the id that was not found. Ids are checked in alphabetical order of name, so
    // if both tv_more and tv_repair_first are absent, tv_more is the one reported and no later
    // views are looked up.
    missingId: {
      id = R.id.et_vin;
      EditText etVin = rootView.findViewById(id);
      if (etVin == null) {
        break missingId;
      }

      id = R.id.iv_sound;
      ImageView ivSound = rootView.findViewById(id);
      if (ivSound == null) {
        break missingId;
      }

      id = R.id.ll_function;
      LinearLayout llFunction = rootView.findViewById(id);
      if (llFunction == null) {
        break missingId;
      }

      id = R.id.ll_message;
      LinearLayout llMessage = rootView.findViewById(id);
      if (llMessage == null) {
        break missingId;
      }

      id = R.id.ll_scan;
      LinearLayout llScan = rootView.findViewById(id);
      if (llScan == null) {
        break missingId;
      }

      id = R.id.rl_common_function;
      RecyclerView rlCommonFunction = rootView.findViewById(id);
      if (rlCommonFunction == null) {
        break missingId;
      }

      id = R.id.rl_more_function;
      RecyclerView rlMoreFunction = rootView.findViewById(id);
      if (rlMoreFunction == null) {
        break missingId;
      }

      id = R.id.rl_sound;
      LinearLayout rlSound = rootView.findViewById(id);
      if (rlSound == null) {
        break missingId;
      }

      id = R.id.rl_technical_function;
      RecyclerView rlTechnicalFunction = rootView.findViewById(id);
      if (rlTechnicalFunction == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_no_message;
      TextView tvNoMessage = rootView.findViewById(id);
      if (tvNoMessage == null) {
        break missingId;
      }

      id = R.id.tv_repair_first;
      TextView tvRepairFirst = rootView.findViewById(id);
      if (tvRepairFirst == null) {
        break missingId;
      }

      id = R.id.tv_repair_second;
      TextView tvRepairSecond = rootView.findViewById(id);
      if (tvRepairSecond == null) {
        break missingId;
      }

      id = R.id.tv_technical_more;
      TextView tvTechnicalMore = rootView.findViewById(id);
      if (tvTechnicalMore == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; a root of another type fails
      // here with a ClassCastException even when every child was found.
      return new FragmentHomeModifyBinding((LinearLayout) rootView, etVin, ivSound, llFunction,
          llMessage, llScan, rlCommonFunction, rlMoreFunction, rlSound, rlTechnicalFunction,
          tvMore, tvNoMessage, tvRepairFirst, tvRepairSecond, tvTechnicalMore);
    }
    // Reached only through a break, so id is the first missing one; getResourceName turns it into
    // a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
