/*
 * Binds the layout_header resource, a RelativeLayout root holding an ImageView and a title
 * TextView, to typed fields. inflate builds the layout and forwards it to bind, which finds both
 * children by id and throws if either is missing.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class LayoutHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView headerBeack;

  @NonNull
  public final TextView titleHeader;

  private LayoutHeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView headerBeack,
      @NonNull TextView titleHeader) {
    this.rootView = rootView;
    this.headerBeack = headerBeack;
    this.titleHeader = titleHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as the header root. A true attachToParent then
    // adds it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.layout_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // header_beack is checked before title_header, so when both are absent the error names
    // header_beack.
    missingId: {
      id = R.id.header_beack;
      ImageView headerBeack = rootView.findViewById(id);
      if (headerBeack == null) {
        break missingId;
      }

      id = R.id.title_header;
      TextView titleHeader = rootView.findViewById(id);
      if (titleHeader == null) {
        break missingId;
      }

      // The cast requires the header layout's root to be a RelativeLayout, or it throws
      // ClassCastException.
      return new LayoutHeaderBinding((RelativeLayout) rootView, headerBeack, titleHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
