/*
 * Gives typed access to the fragment_function layout: three RelativeLayouts, three RecyclerViews
 * and three TextViews in manager, repair and service groups, under a LinearLayout root. inflate
 * builds the tree and bind fills the fields, only through the private constructor and only once
 * all nine lookups succeed. FragmentHomeBinding binds the same home_ IDs, but each binding
 * searches only under the root it is given, so the two never share views.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class FragmentFunctionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout homeRlManager;

  @NonNull
  public final RelativeLayout homeRlRepair;

  @NonNull
  public final RelativeLayout homeRlService;

  @NonNull
  public final RecyclerView homeRvManager;

  @NonNull
  public final RecyclerView homeRvRepair;

  @NonNull
  public final RecyclerView homeRvService;

  @NonNull
  public final TextView homeTextManager;

  @NonNull
  public final TextView homeTextRepair;

  @NonNull
  public final TextView homeTextService;

  /**
   * Parameters come in three runs of one type each, so bind must pass them in this exact order;
   * swapping two within a run still compiles and binds the wrong view.
   */
  private FragmentFunctionBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout homeRlManager, @NonNull RelativeLayout homeRlRepair,
      @NonNull RelativeLayout homeRlService, @NonNull RecyclerView homeRvManager,
      @NonNull RecyclerView homeRvRepair, @NonNull RecyclerView homeRvService,
      @NonNull TextView homeTextManager, @NonNull TextView homeTextRepair,
      @NonNull TextView homeTextService) {
    this.rootView = rootView;
    this.homeRlManager = homeRlManager;
    this.homeRlRepair = homeRlRepair;
    this.homeRlService = homeRlService;
    this.homeRvManager = homeRvManager;
    this.homeRvRepair = homeRvRepair;
    this.homeRvService = homeRvService;
    this.homeTextManager = homeTextManager;
    this.homeTextRepair = homeTextRepair;
    this.homeTextService = homeTextService;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent; the caller attaches the root and supplies
    // its layout params later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The addView below attaches instead, so a
    // true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFunctionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order declared below, and id is set before each, so the first missing
    // view ends the block with its ID. For example, if home_rv_manager and home_text_service are
    // both gone, only home_rv_manager is reported.
    missingId: {
      id = R.id.home_rl_manager;
      RelativeLayout homeRlManager = rootView.findViewById(id);
      if (homeRlManager == null) {
        break missingId;
      }

      id = R.id.home_rl_repair;
      RelativeLayout homeRlRepair = rootView.findViewById(id);
      if (homeRlRepair == null) {
        break missingId;
      }

      id = R.id.home_rl_service;
      RelativeLayout homeRlService = rootView.findViewById(id);
      if (homeRlService == null) {
        break missingId;
      }

      id = R.id.home_rv_manager;
      RecyclerView homeRvManager = rootView.findViewById(id);
      if (homeRvManager == null) {
        break missingId;
      }

      id = R.id.home_rv_repair;
      RecyclerView homeRvRepair = rootView.findViewById(id);
      if (homeRvRepair == null) {
        break missingId;
      }

      id = R.id.home_rv_service;
      RecyclerView homeRvService = rootView.findViewById(id);
      if (homeRvService == null) {
        break missingId;
      }

      id = R.id.home_text_manager;
      TextView homeTextManager = rootView.findViewById(id);
      if (homeTextManager == null) {
        break missingId;
      }

      id = R.id.home_text_repair;
      TextView homeTextRepair = rootView.findViewById(id);
      if (homeTextRepair == null) {
        break missingId;
      }

      id = R.id.home_text_service;
      TextView homeTextService = rootView.findViewById(id);
      if (homeTextService == null) {
        break missingId;
      }

      // Reached only when all nine views are non-null. The LinearLayout cast is not checked until
      // here, so a root of another type throws ClassCastException at this point.
      return new FragmentFunctionBinding((LinearLayout) rootView, homeRlManager, homeRlRepair,
          homeRlService, homeRvManager, homeRvRepair, homeRvService, homeTextManager, homeTextRepair,
          homeTextService);
    }
    // Turns the numeric id into its package:id/name form so the message names the missing view,
    // e.g. ending in id/home_rl_repair.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
