/*
 * Binds an activity frame made of a title bar widget and a FrameLayout container under a
 * LinearLayout root. inflate builds titlebar_activity, looks up container1 and then titlebarview1,
 * and either returns a binding or throws a NullPointerException naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.welvivik.serverstation.widget.TitleBarView;
import com.sinotrukFwz.dms.R;

public final class TitleBarActivityBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TitleBarView titleBar;

  public TitleBarActivityBinding(@NonNull LinearLayout rootLayout,
      @NonNull FrameLayout container, @NonNull TitleBarView titleBar) {
    this.rootLayout = rootLayout;
    this.container = container;
    this.titleBar = titleBar;
  }

  /**
   * Takes no parent, so the returned root is never attached to anything; the caller decides where
   * it goes.
   */
  @NonNull
  public static TitleBarActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null root means LayoutInflater creates no parent LayoutParams for the inflated root view.
    View rootView = inflater.inflate(R.layout.titlebar_activity, null, false);
    int id;
    // Lookups stop at the first null, so if container1 is absent titlebarview1 is never searched
    // and only container1 is reported.
    missingId: {
      FrameLayout container = rootView.findViewById(R.id.container1);
      if (container == null) {
        id = R.id.container1;
        break missingId;
      }

      TitleBarView titleBar = rootView.findViewById(R.id.titlebarview1);
      if (titleBar == null) {
        id = R.id.titlebarview1;
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other type throws a
      // ClassCastException here.
      return new TitleBarActivityBinding((LinearLayout) rootView, container, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
