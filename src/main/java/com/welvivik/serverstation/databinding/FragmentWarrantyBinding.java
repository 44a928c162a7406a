/*
 * Wraps the warranty layout, rooted in a LinearLayout, and exposes two EditText inputs, an image
 * view and a text view as final fields. inflate creates the tree and passes its root to bind. bind
 * finds each of the four ids under that root in order. It returns the holder, or throws with the
 * resource name of the first id it did not find.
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

public final class FragmentWarrantyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText applyEtVin;

  @NonNull
  public final ImageView applyIvVin;

  @NonNull
  public final TextView carMessageQueue;

  /**
   * bind casts the view with id engine to EditText, so the layout must declare an EditText or
   * subclass under that id.
   */
  @NonNull
  public final EditText engine;

  private FragmentWarrantyBinding(@NonNull LinearLayout rootView, @NonNull EditText applyEtVin,
      @NonNull ImageView applyIvVin, @NonNull TextView carMessageQueue, @NonNull EditText engine) {
    this.rootView = rootView;
    this.applyEtVin = applyEtVin;
    this.applyIvVin = applyIvVin;
    this.carMessageQueue = carMessageQueue;
    this.engine = engine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWarrantyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the LinearLayout root is returned unattached
    // and without layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWarrantyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the LinearLayout root that bind expects.
    // parent only contributes layout parameters here, and attaching is left to addView.
    View root = inflater.inflate(R.layout.fragment_warranty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWarrantyBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id set, for the error below.
    int id;
    missingId: {
      // Lookups stop at the first null. With apply_et_vin present but car_message_queue and engine
      // missing, id is R.id.car_message_queue when the block exits.
      id = R.id.apply_et_vin;
      EditText applyEtVin = (EditText) rootView.findViewById(id);
      if (applyEtVin == null) {
        break missingId;
      }

      id = R.id.apply_iv_vin;
      ImageView applyIvVin = (ImageView) rootView.findViewById(id);
      if (applyIvVin == null) {
        break missingId;
      }

      id = R.id.car_message_queue;
      TextView carMessageQueue = (TextView) rootView.findViewById(id);
      if (carMessageQueue == null) {
        break missingId;
      }

      id = R.id.engine;
      EditText engine = (EditText) rootView.findViewById(id);
      if (engine == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all four views were found; a different root type
      // throws ClassCastException here.
      return new FragmentWarrantyBinding((LinearLayout) rootView, applyEtVin, applyIvVin,
          carMessageQueue, engine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
