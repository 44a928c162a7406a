/*
 * Binds fragment_car_message: two EditTexts, an ImageView and a TextView are found once under a
 * LinearLayout root and exposed as final fields. The inflate overloads inflate the layout, attach
 * it to the parent only when asked, and delegate to bind. bind looks the ids up in field order and
 * throws a NullPointerException naming the first absent one.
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

public final class FragmentCarMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText applyEtVin;

  @NonNull
  public final ImageView applyIvVin;

  @NonNull
  public final TextView carMessageQueue;

  @NonNull
  public final EditText engine;

  private FragmentCarMessageBinding(@NonNull LinearLayout rootView,
      @NonNull EditText applyEtVin, @NonNull ImageView applyIvVin,
      @NonNull TextView carMessageQueue, @NonNull EditText engine) {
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
  public static FragmentCarMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, so that root is the layout's own root;
    // the attach, if any, happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_car_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarMessageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported below by its id.
    int id;
    missingId: {
      // apply_et_vin and apply_iv_vin are also looked up by FragmentCarqueueBinding; R.id values
      // are shared across the app, but each binding searches only under its own rootView.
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

      id = R.id.engine;
      EditText engine = rootView.findViewById(id);
      if (engine == null) {
        break missingId;
      }

      // Reached only after all four lookups return non-null; the cast requires a LinearLayout root
      // and throws ClassCastException otherwise.
      return new FragmentCarMessageBinding((LinearLayout) rootView, applyEtVin, applyIvVin,
          carMessageQueue, engine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
