/*
 * Binds the view_photo_mark layout to typed fields. Its root is a LinearLayout holding three
 * TextViews and an ImageView. Callers get an instance in one of two ways: inflate builds the
 * layout and then passes it to bind, or bind is called directly on a view that is already
 * inflated. bind resolves every child once, so later code reads the fields instead of calling
 * findViewById.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class ViewPhotoMarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addr;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tvImei;

  @NonNull
  public final ImageView viewPic;

  private ViewPhotoMarkBinding(@NonNull LinearLayout rootView, @NonNull TextView addr,
      @NonNull TextView time, @NonNull TextView tvImei, @NonNull ImageView viewPic) {
    this.rootView = rootView;
    this.addr = addr;
    this.time = time;
    this.tvImei = tvImei;
    this.viewPic = viewPic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPhotoMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPhotoMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; when attachToParent is true the root is added
    // afterwards, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.view_photo_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPhotoMarkBinding bind(@NonNull View rootView) {
    // id always holds the last identifier looked up. Breaking out of the labelled block therefore
    // leads to an exception naming exactly the view that was not found, for example the tv_imei
    // resource when only that child is absent.
    int id;
    missingId: {
      id = R.id.addr;
      TextView addr = rootView.findViewById(id);
      if (addr == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_imei;
      TextView tvImei = rootView.findViewById(id);
      if (tvImei == null) {
        break missingId;
      }

      id = R.id.view_pic;
      ImageView viewPic = rootView.findViewById(id);
      if (viewPic == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout, otherwise a
      // ClassCastException is thrown here.
      return new ViewPhotoMarkBinding((LinearLayout) rootView, addr, time, tvImei, viewPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
