/*
 * Binds the three views of the fragment_live layout, an EditText, an ImageView and a TextView,
 * under a LinearLayout root. inflate always hands off to bind. bind either returns a fully
 * populated instance or throws, naming the first missing id.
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
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class FragmentLiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText applyEtVin;

  @NonNull
  public final ImageView applyIvVin;

  @NonNull
  public final TextView carMessageQueue;

  private FragmentLiveBinding(@NonNull LinearLayout rootView, @NonNull EditText applyEtVin,
      @NonNull ImageView applyIvVin, @NonNull TextView carMessageQueue) {
    this.rootView = rootView;
    this.applyEtVin = applyEtVin;
    this.applyIvVin = applyIvVin;
    this.carMessageQueue = carMessageQueue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView, so a null
    // parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.fragment_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order, and the first null result leaves the block with id naming that
    // view; for example, a missing apply_iv_vin is reported before car_message_queue is even
    // looked up.
    missingId: {
      id = R.id.apply_et_vin;
      EditText applyEtVin = rootView.findViewById(id);
      if (applyEtVin == null) {
        break missingId;
      }

      id = R.id.apply_iv_vin;
      ImageView applyIvVin = rootView.findViewById(id);
      if (applyIvVin == null) {
        break missingId;
      }

      id = R.id.car_message_queue;
      TextView carMessageQueue = rootView.findViewById(id);
      if (carMessageQueue == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout and throws ClassCastException
      // otherwise.
      return new FragmentLiveBinding((LinearLayout) rootView, applyEtVin, applyIvVin,
          carMessageQueue);
    }
    // Only reached after a break, so id always holds the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
