/*
 * Gives typed access to the fragment_home layout, all under a LinearLayout root. It holds a
 * TitleBarView, manager, repair and service groups of RelativeLayout, RecyclerView, TextView and
 * tip ImageView, a ViewFlipper, a LinearLayout named llDots and a BannerViewPager. inflate builds
 * the tree and hands it to bind, which finds all sixteen children in order and calls the private
 * constructor only when none is missing. FragmentFunctionBinding also binds the home_rl, home_rv
 * and home_text IDs, but each binding searches only beneath the root passed to it.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;
import com.welvivik.serverstation.widget.TitleBarView;
import com.welvivik.serverstation.widget.banner.BannerViewPager;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * TitleBarView and BannerViewPager come from the app's widget package. The views under these IDs
   * must be of those classes, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TitleBarView fragmentTitlebar;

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

  /**
   * Each tip ImageView pairs by name with a home_text TextView. All three tips are required, so
   * removing one from the layout makes bind throw.
   */
  @NonNull
  public final ImageView homeTextManagerTip;

  @NonNull
  public final TextView homeTextRepair;

  @NonNull
  public final ImageView homeTextRepairTip;

  @NonNull
  public final TextView homeTextService;

  @NonNull
  public final ImageView homeTextServiceTip;

  @NonNull
  public final ViewFlipper homeViewFlipper;

  @NonNull
  public final LinearLayout llDots;

  @NonNull
  public final BannerViewPager vpBanner;

  /**
   * There are sixteen parameters, with several runs of one type, so bind must pass them in this
   * order; a swap among same-typed views compiles and binds the wrong one.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBarView fragmentTitlebar, @NonNull RelativeLayout homeRlManager,
      @NonNull RelativeLayout homeRlRepair, @NonNull RelativeLayout homeRlService,
      @NonNull RecyclerView homeRvManager, @NonNull RecyclerView homeRvRepair,
      @NonNull RecyclerView homeRvService, @NonNull TextView homeTextManager,
      @NonNull ImageView homeTextManagerTip, @NonNull TextView homeTextRepair,
      @NonNull ImageView homeTextRepairTip, @NonNull TextView homeTextService,
      @NonNull ImageView homeTextServiceTip, @NonNull ViewFlipper homeViewFlipper,
      @NonNull LinearLayout llDots, @NonNull BannerViewPager vpBanner) {
    this.rootView = rootView;
    this.fragmentTitlebar = fragmentTitlebar;
    this.homeRlManager = homeRlManager;
    this.homeRlRepair = homeRlRepair;
    this.homeRlService = homeRlService;
    this.homeRvManager = homeRvManager;
    this.homeRvRepair = homeRvRepair;
    this.homeRvService = homeRvService;
    this.homeTextManager = homeTextManager;
    this.homeTextManagerTip = homeTextManagerTip;
    this.homeTextRepair = homeTextRepair;
    this.homeTextRepairTip = homeTextRepairTip;
    this.homeTextService = homeTextService;
    this.homeTextServiceTip = homeTextServiceTip;
    this.homeViewFlipper = homeViewFlipper;
    this.llDots = llDots;
    this.vpBanner = vpBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller adds the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. With attachToParent true the addView below does it, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so a break leaves id on the first missing view. For
    // example, with ll_dots and vp_banner both absent, fourteen lookups pass and ll_dots is
    // reported.
    missingId: {
      id = R.id.fragment_titlebar;
      TitleBarView fragmentTitlebar = rootView.findViewById(id);
      if (fragmentTitlebar == null) {
        break missingId;
      }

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

      // The tip lookups are interleaved with the text lookups in ID order, so a missing
      // home_text_manager_tip is found before any repair view is checked.
      id = R.id.home_text_manager_tip;
      ImageView homeTextManagerTip = rootView.findViewById(id);
      if (homeTextManagerTip == null) {
        break missingId;
      }

      id = R.id.home_text_repair;
      TextView homeTextRepair = rootView.findViewById(id);
      if (homeTextRepair == null) {
        break missingId;
      }

      id = R.id.home_text_repair_tip;
      ImageView homeTextRepairTip = rootView.findViewById(id);
      if (homeTextRepairTip == null) {
        break missingId;
      }

      id = R.id.home_text_service;
      TextView homeTextService = rootView.findViewById(id);
      if (homeTextService == null) {
        break missingId;
      }

      id = R.id.home_text_service_tip;
      ImageView homeTextServiceTip = rootView.findViewById(id);
      if (homeTextServiceTip == null) {
        break missingId;
      }

      id = R.id.home_view_flipper;
      ViewFlipper homeViewFlipper = rootView.findViewById(id);
      if (homeViewFlipper == null) {
        break missingId;
      }

      id = R.id.ll_dots;
      LinearLayout llDots = rootView.findViewById(id);
      if (llDots == null) {
        break missingId;
      }

      id = R.id.vp_banner;
      BannerViewPager vpBanner = rootView.findViewById(id);
      if (vpBanner == null) {
        break missingId;
      }

      // Runs only once all sixteen lookups are non-null; the root cast to LinearLayout throws
      // ClassCastException for any other root type.
      return new FragmentHomeBinding((LinearLayout) rootView, fragmentTitlebar, homeRlManager,
          homeRlRepair, homeRlService, homeRvManager, homeRvRepair, homeRvService, homeTextManager,
          homeTextManagerTip, homeTextRepair, homeTextRepairTip, homeTextService, homeTextServiceTip,
          homeViewFlipper, llDots, vpBanner);
    }
    // getResourceName gives the package:type/entry form, so for a missing banner the message ends
    // with id/vp_banner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
