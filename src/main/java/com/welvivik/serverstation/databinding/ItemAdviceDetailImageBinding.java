/*
 * Wraps the item_advice_detail_image layout, a SquareRelativeLayout root holding one ImageView,
 * fiv, which is exposed as a final field. inflate builds the view tree and delegates to bind,
 * which looks up fiv and throws if it is absent.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;
import com.luck.picture.lib.widget.SquareRelativeLayout;

public final class ItemAdviceDetailImageBinding implements ViewBinding {
  @NonNull
  private final SquareRelativeLayout rootView;

  @NonNull
  public final ImageView fiv;

  private ItemAdviceDetailImageBinding(@NonNull SquareRelativeLayout rootView,
      @NonNull ImageView fiv) {
    this.rootView = rootView;
    this.fiv = fiv;
  }

  @Override
  @NonNull
  public SquareRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdviceDetailImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdviceDetailImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout's root. When a parent is given, it
    // only supplies layout parameters and receives the view below if attachToParent is true.
    View root = inflater.inflate(R.layout.item_advice_detail_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdviceDetailImageBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the block has one exit: a missing fiv breaks with id equal to
    // R.id.fiv.
    missingId: {
      id = R.id.fiv;
      ImageView fiv = rootView.findViewById(id);
      if (fiv == null) {
        break missingId;
      }

      return new ItemAdviceDetailImageBinding((SquareRelativeLayout) rootView, fiv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
