/*
 * Binds fragment_diagnostic_report, whose root LinearLayout is exposed both through getRoot and as
 * llContent, along with a required WebView. inflate optionally attaches the inflated root to
 * parent and then delegates to bind. bind throws a NullPointerException naming the webView id if
 * that view is absent.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class FragmentDiagnosticReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView: bind assigns the cast root to this field rather than looking it
   * up by id.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final WebView webView;

  private FragmentDiagnosticReportBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContent, @NonNull WebView webView) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiagnosticReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiagnosticReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_diagnostic_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiagnosticReportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // llContent is taken from the root itself rather than found by id, so it cannot be missing;
      // a root that is not a LinearLayout throws ClassCastException here, before the WebView
      // lookup.
      LinearLayout llContent = (LinearLayout) rootView;
      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentDiagnosticReportBinding((LinearLayout) rootView, llContent, webView);
    }
    // Only the webView lookup can break out of the block, so id always names webView when this
    // throw is reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
