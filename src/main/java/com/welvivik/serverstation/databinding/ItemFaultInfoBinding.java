/*
 * Wraps the view tree of the item_fault_info layout and exposes its descendant views as typed
 * final fields. Callers either inflate the layout through one of the two inflate overloads, which
 * both end in bind, or pass an already inflated root to bind directly. bind looks up each child by
 * resource ID in a fixed order and builds the instance only when all twenty-eight lookups succeed;
 * the first missing one aborts with an exception. Once built, nothing in the instance changes: the
 * class holds references to views and never sets their content, so filling the texts, the list and
 * any visibility is left to the caller.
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

/**
 * Instances exist only through bind, so every public field refers to a view found under the same
 * root and none is null.
 */
public final class ItemFaultInfoBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind casts the supplied root to LinearLayout, so a
   * layout whose top element is another type fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a TextView, so the lookup in bind needs the view with this ID to be a TextView or
   * a subclass of it.
   */
  @NonNull
  public final TextView faultButton;

  /**
   * Only the reference is held; no adapter or layout manager is attached anywhere in this class.
   */
  @NonNull
  public final RecyclerView faultInfoRv;

  @NonNull
  public final LinearLayout faultLlInfo;

  @NonNull
  public final RelativeLayout faultRlCode;

  @NonNull
  public final RelativeLayout faultRlDes;

  @NonNull
  public final RelativeLayout faultRlFMI;

  @NonNull
  public final RelativeLayout faultRlSPN;

  @NonNull
  public final RelativeLayout faultRlSuggestions;

  @NonNull
  public final RelativeLayout faultRlTime;

  @NonNull
  public final TextView faultTvCode;

  @NonNull
  public final TextView faultTvCodeVal;

  @NonNull
  public final TextView faultTvDes;

  @NonNull
  public final TextView faultTvDesVal;

  @NonNull
  public final TextView faultTvFMI;

  @NonNull
  public final TextView faultTvFMIVal;

  @NonNull
  public final TextView faultTvSPN;

  @NonNull
  public final TextView faultTvSPNVal;

  @NonNull
  public final TextView faultTvSuggestions;

  @NonNull
  public final TextView faultTvSuggestionsVal;

  @NonNull
  public final TextView faultTvTime;

  @NonNull
  public final TextView faultTvTimeVal;

  @NonNull
  public final TextView faultTvTitle;

  /**
   * Typed as plain View, so any widget carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View faultView;

  @NonNull
  public final View faultViewCode;

  @NonNull
  public final View faultViewSuggestions;

  @NonNull
  public final View faultViewTime;

  @NonNull
  public final LinearLayout llSuggestInfo;

  @NonNull
  public final TextView tvFaultInfo;

  /**
   * Private and called only from bind after every lookup returned non-null; the parameter order
   * must match the argument list there.
   */
  private ItemFaultInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView faultButton,
      @NonNull RecyclerView faultInfoRv, @NonNull LinearLayout faultLlInfo,
      @NonNull RelativeLayout faultRlCode, @NonNull RelativeLayout faultRlDes,
      @NonNull RelativeLayout faultRlFMI, @NonNull RelativeLayout faultRlSPN,
      @NonNull RelativeLayout faultRlSuggestions, @NonNull RelativeLayout faultRlTime,
      @NonNull TextView faultTvCode, @NonNull TextView faultTvCodeVal, @NonNull TextView faultTvDes,
      @NonNull TextView faultTvDesVal, @NonNull TextView faultTvFMI, @NonNull TextView faultTvFMIVal,
      @NonNull TextView faultTvSPN, @NonNull TextView faultTvSPNVal,
      @NonNull TextView faultTvSuggestions, @NonNull TextView faultTvSuggestionsVal,
      @NonNull TextView faultTvTime, @NonNull TextView faultTvTimeVal, @NonNull TextView faultTvTitle,
      @NonNull View faultView, @NonNull View faultViewCode, @NonNull View faultViewSuggestions,
      @NonNull View faultViewTime, @NonNull LinearLayout llSuggestInfo,
      @NonNull TextView tvFaultInfo) {
    this.rootView = rootView;
    this.faultButton = faultButton;
    this.faultInfoRv = faultInfoRv;
    this.faultLlInfo = faultLlInfo;
    this.faultRlCode = faultRlCode;
    this.faultRlDes = faultRlDes;
    this.faultRlFMI = faultRlFMI;
    this.faultRlSPN = faultRlSPN;
    this.faultRlSuggestions = faultRlSuggestions;
    this.faultRlTime = faultRlTime;
    this.faultTvCode = faultTvCode;
    this.faultTvCodeVal = faultTvCodeVal;
    this.faultTvDes = faultTvDes;
    this.faultTvDesVal = faultTvDesVal;
    this.faultTvFMI = faultTvFMI;
    this.faultTvFMIVal = faultTvFMIVal;
    this.faultTvSPN = faultTvSPN;
    this.faultTvSPNVal = faultTvSPNVal;
    this.faultTvSuggestions = faultTvSuggestions;
    this.faultTvSuggestionsVal = faultTvSuggestionsVal;
    this.faultTvTime = faultTvTime;
    this.faultTvTimeVal = faultTvTimeVal;
    this.faultTvTitle = faultTvTitle;
    this.faultView = faultView;
    this.faultViewCode = faultViewCode;
    this.faultViewSuggestions = faultViewSuggestions;
    this.faultViewTime = faultViewTime;
    this.llSuggestInfo = llSuggestInfo;
    this.tvFaultInfo = tvFaultInfo;
  }

  /**
   * Returns the same LinearLayout that bind received, which on the inflate paths is the freshly
   * inflated item root, never the parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ItemFaultInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaultInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The last argument is always false so that LayoutInflater returns the inflated root instead
    // of the parent; the parent, when given, only supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.item_fault_info, parent, false);
    // Attaching is done by hand after inflation; with attachToParent true the parent must be
    // non-null, otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView and its descendants for each required ID, so it works on any root that
   * already holds this layout, not only one inflated here.
   */
  @NonNull
  public static ItemFaultInfoBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, when a lookup fails, it still holds the ID that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor and falling
    // through to the error path below; a fully successful run returns from inside the block.
    missingId: {
      id = R.id.fault_button;
      // findViewById is generic, so this assignment casts the result; a view with this ID but of
      // another type throws ClassCastException instead of reaching the missing-view path.
      TextView faultButton = rootView.findViewById(id);
      if (faultButton == null) {
        break missingId;
      }

      id = R.id.fault_info_rv;
      RecyclerView faultInfoRv = rootView.findViewById(id);
      if (faultInfoRv == null) {
        break missingId;
      }

      id = R.id.fault_ll_info;
      LinearLayout faultLlInfo = rootView.findViewById(id);
      if (faultLlInfo == null) {
        break missingId;
      }

      id = R.id.fault_rl_code;
      RelativeLayout faultRlCode = rootView.findViewById(id);
      if (faultRlCode == null) {
        break missingId;
      }

      id = R.id.fault_rl_des;
      RelativeLayout faultRlDes = rootView.findViewById(id);
      if (faultRlDes == null) {
        break missingId;
      }

      id = R.id.fault_rl_FMI;
      RelativeLayout faultRlFMI = rootView.findViewById(id);
      if (faultRlFMI == null) {
        break missingId;
      }

      id = R.id.fault_rl_SPN;
      RelativeLayout faultRlSPN = rootView.findViewById(id);
      if (faultRlSPN == null) {
        break missingId;
      }

      id = R.id.fault_rl_suggestions;
      RelativeLayout faultRlSuggestions = rootView.findViewById(id);
      if (faultRlSuggestions == null) {
        break missingId;
      }

      id = R.id.fault_rl_time;
      RelativeLayout faultRlTime = rootView.findViewById(id);
      if (faultRlTime == null) {
        break missingId;
      }

      id = R.id.fault_tv_code;
      TextView faultTvCode = rootView.findViewById(id);
      if (faultTvCode == null) {
        break missingId;
      }

      id = R.id.fault_tv_code_val;
      TextView faultTvCodeVal = rootView.findViewById(id);
      if (faultTvCodeVal == null) {
        break missingId;
      }

      id = R.id.fault_tv_des;
      TextView faultTvDes = rootView.findViewById(id);
      if (faultTvDes == null) {
        break missingId;
      }

      id = R.id.fault_tv_des_val;
      TextView faultTvDesVal = rootView.findViewById(id);
      if (faultTvDesVal == null) {
        break missingId;
      }

      id = R.id.fault_tv_FMI;
      TextView faultTvFMI = rootView.findViewById(id);
      if (faultTvFMI == null) {
        break missingId;
      }

      id = R.id.fault_tv_FMI_val;
      TextView faultTvFMIVal = rootView.findViewById(id);
      if (faultTvFMIVal == null) {
        break missingId;
      }

      id = R.id.fault_tv_SPN;
      TextView faultTvSPN = rootView.findViewById(id);
      if (faultTvSPN == null) {
        break missingId;
      }

      id = R.id.fault_tv_SPN_val;
      TextView faultTvSPNVal = rootView.findViewById(id);
      if (faultTvSPNVal == null) {
        break missingId;
      }

      id = R.id.fault_tv_suggestions;
      TextView faultTvSuggestions = rootView.findViewById(id);
      if (faultTvSuggestions == null) {
        break missingId;
      }

      id = R.id.fault_tv_suggestions_val;
      TextView faultTvSuggestionsVal = rootView.findViewById(id);
      if (faultTvSuggestionsVal == null) {
        break missingId;
      }

      id = R.id.fault_tv_time;
      TextView faultTvTime = rootView.findViewById(id);
      if (faultTvTime == null) {
        break missingId;
      }

      id = R.id.fault_tv_time_val;
      TextView faultTvTimeVal = rootView.findViewById(id);
      if (faultTvTimeVal == null) {
        break missingId;
      }

      id = R.id.fault_tv_title;
      TextView faultTvTitle = rootView.findViewById(id);
      if (faultTvTitle == null) {
        break missingId;
      }

      id = R.id.fault_view;
      View faultView = rootView.findViewById(id);
      if (faultView == null) {
        break missingId;
      }

      id = R.id.fault_view_code;
      View faultViewCode = rootView.findViewById(id);
      if (faultViewCode == null) {
        break missingId;
      }

      id = R.id.fault_view_suggestions;
      View faultViewSuggestions = rootView.findViewById(id);
      if (faultViewSuggestions == null) {
        break missingId;
      }

      id = R.id.fault_view_time;
      View faultViewTime = rootView.findViewById(id);
      if (faultViewTime == null) {
        break missingId;
      }

      id = R.id.ll_suggest_info;
      LinearLayout llSuggestInfo = rootView.findViewById(id);
      if (llSuggestInfo == null) {
        break missingId;
      }

      id = R.id.tv_fault_info;
      TextView tvFaultInfo = rootView.findViewById(id);
      if (tvFaultInfo == null) {
        break missingId;
      }

      // Every local is non-null here. The root cast throws ClassCastException if rootView is not a
      // LinearLayout.
      return new ItemFaultInfoBinding((LinearLayout) rootView, faultButton, faultInfoRv, faultLlInfo,
          faultRlCode, faultRlDes, faultRlFMI, faultRlSPN, faultRlSuggestions, faultRlTime,
          faultTvCode, faultTvCodeVal, faultTvDes, faultTvDesVal, faultTvFMI, faultTvFMIVal,
          faultTvSPN, faultTvSPNVal, faultTvSuggestions, faultTvSuggestionsVal, faultTvTime,
          faultTvTimeVal, faultTvTitle, faultView, faultViewCode, faultViewSuggestions,
          faultViewTime, llSuggestInfo, tvFaultInfo);
    }
    // Turns the failing ID into its full resource name; for example, if fault_rl_SPN is absent
    // while the six views checked before it exist, id still holds R.id.fault_rl_SPN and the
    // message ends in id/fault_rl_SPN.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException; only the first missing ID in lookup order is named, even
    // when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
