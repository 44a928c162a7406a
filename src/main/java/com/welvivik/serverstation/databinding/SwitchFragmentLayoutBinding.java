/*
 * Connects switch_fragment_layout, a LinearLayout root holding one RecyclerView, to a typed field.
 * inflate builds the tree and passes it to bind, which finds the RecyclerView and only then
 * creates the instance.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class SwitchFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView switchRvView;

  private SwitchFragmentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView switchRvView) {
    this.rootView = rootView;
    this.switchRvView = switchRvView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.switch_fragment_layout, parent, false);
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchFragmentLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block when the view is missing so its ID can be reported.
    int id;
    missingId: {
      id = R.id.switch_rv_view;
      // Searches the whole tree under rootView; a view of another class under this ID throws a
      // ClassCastException.
      RecyclerView switchRvView = rootView.findViewById(id);
      if (switchRvView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws a ClassCastException otherwise.
      return new SwitchFragmentLayoutBinding((LinearLayout) rootView, switchRvView);
    }
    // The resource name, not the number, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
