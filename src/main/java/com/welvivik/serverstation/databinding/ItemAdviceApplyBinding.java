/*
 * Wraps the item_advice_apply layout, whose LinearLayout root holds an ll_top LinearLayout and
 * twelve TextViews, and exposes all thirteen children as final fields. Both inflate overloads end
 * in bind, so the same child checks apply however the binding is made. The fields are assigned
 * once in the private constructor and never reassigned, so a holder of the binding can keep
 * reading them.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class ItemAdviceApplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout found by id and distinct from the root. The root is also a LinearLayout but is
   * reached only through getRoot.
   */
  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final TextView tvAdviceTheme;

  @NonNull
  public final TextView tvAdviceThemeText;

  @NonNull
  public final TextView tvAdviceType;

  @NonNull
  public final TextView tvAdviceTypeText;

  @NonNull
  public final TextView tvApplyStatus;

  @NonNull
  public final TextView tvFeedBackOrderNum;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameText;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeText;

  @NonNull
  public final TextView tvVin;

  @NonNull
  public final TextView tvVinText;

  /**
   * Takes the root first, then the children in the order bind looks them up. It checks nothing
   * itself and relies on bind having rejected nulls.
   */
  private ItemAdviceApplyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llTop,
      @NonNull TextView tvAdviceTheme, @NonNull TextView tvAdviceThemeText,
      @NonNull TextView tvAdviceType, @NonNull TextView tvAdviceTypeText,
      @NonNull TextView tvApplyStatus, @NonNull TextView tvFeedBackOrderNum,
      @NonNull TextView tvName, @NonNull TextView tvNameText, @NonNull TextView tvTime,
      @NonNull TextView tvTimeText, @NonNull TextView tvVin, @NonNull TextView tvVinText) {
    this.rootView = rootView;
    this.llTop = llTop;
    this.tvAdviceTheme = tvAdviceTheme;
    this.tvAdviceThemeText = tvAdviceThemeText;
    this.tvAdviceType = tvAdviceType;
    this.tvAdviceTypeText = tvAdviceTypeText;
    this.tvApplyStatus = tvApplyStatus;
    this.tvFeedBackOrderNum = tvFeedBackOrderNum;
    this.tvName = tvName;
    this.tvNameText = tvNameText;
    this.tvTime = tvTime;
    this.tvTimeText = tvTimeText;
    this.tvVin = tvVin;
    this.tvVinText = tvVinText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdviceApplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout parameters from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdviceApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters. Attaching happens separately below, so root is
    // always the layout's root and never parent.
    View root = inflater.inflate(R.layout.item_advice_apply, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdviceApplyBinding bind(@NonNull View rootView) {
    int id;
    // Thirteen lookups run in a fixed order, and each stores its id first, so the first null
    // breaks out with id still set. For example, a layout lacking both tv_time_text and tv_vin
    // reports tv_time_text, because it is checked first.
    missingId: {
      id = R.id.ll_top;
      LinearLayout llTop = rootView.findViewById(id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.tv_advice_theme;
      TextView tvAdviceTheme = rootView.findViewById(id);
      if (tvAdviceTheme == null) {
        break missingId;
      }

      id = R.id.tv_advice_theme_text;
      TextView tvAdviceThemeText = rootView.findViewById(id);
      if (tvAdviceThemeText == null) {
        break missingId;
      }

      id = R.id.tv_advice_type;
      TextView tvAdviceType = rootView.findViewById(id);
      if (tvAdviceType == null) {
        break missingId;
      }

      id = R.id.tv_advice_type_text;
      TextView tvAdviceTypeText = rootView.findViewById(id);
      if (tvAdviceTypeText == null) {
        break missingId;
      }

      id = R.id.tv_apply_status;
      TextView tvApplyStatus = rootView.findViewById(id);
      if (tvApplyStatus == null) {
        break missingId;
      }

      id = R.id.tv_feed_back_order_num;
      TextView tvFeedBackOrderNum = rootView.findViewById(id);
      if (tvFeedBackOrderNum == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name_text;
      TextView tvNameText = rootView.findViewById(id);
      if (tvNameText == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time_text;
      TextView tvTimeText = rootView.findViewById(id);
      if (tvTimeText == null) {
        break missingId;
      }

      id = R.id.tv_vin;
      TextView tvVin = rootView.findViewById(id);
      if (tvVin == null) {
        break missingId;
      }

      id = R.id.tv_vin_text;
      TextView tvVinText = rootView.findViewById(id);
      if (tvVinText == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeeded, so every argument is non-null. Casting
      // the root can still throw ClassCastException if it is not a LinearLayout.
      return new ItemAdviceApplyBinding((LinearLayout) rootView, llTop, tvAdviceTheme,
          tvAdviceThemeText, tvAdviceType, tvAdviceTypeText, tvApplyStatus, tvFeedBackOrderNum,
          tvName, tvNameText, tvTime, tvTimeText, tvVin, tvVinText);
    }
    // Using the resource name makes the message show the id's name rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
