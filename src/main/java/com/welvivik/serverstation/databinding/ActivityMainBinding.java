/*
 * Provides final, typed access to the views of the activity_main layout, which has a LinearLayout
 * root. Both inflate overloads finish in bind. bind looks up the content container, the tab strip,
 * three TabButton views, a DragButton and a text view by ID. Either all seven are found and one
 * holder is built, or an exception names the first ID that could not be found.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;
import com.welvivik.serverstation.widget.DragButton;
import com.welvivik.serverstation.widget.TabButton;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * FrameLayout found by the fragment_content ID; the layout gives no clue about its contents, and
   * the holder only stores the reference.
   */
  @NonNull
  public final FrameLayout fragmentContent;

  @NonNull
  public final LinearLayout llTabs;

  @NonNull
  public final DragButton nextFab;

  @NonNull
  public final TabButton tabHome;

  @NonNull
  public final TabButton tabMessage;

  @NonNull
  public final TabButton tabUser;

  @NonNull
  public final TextView tvLogout;

  private ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContent, @NonNull LinearLayout llTabs,
      @NonNull DragButton nextFab, @NonNull TabButton tabHome, @NonNull TabButton tabMessage,
      @NonNull TabButton tabUser, @NonNull TextView tvLogout) {
    this.rootView = rootView;
    this.fragmentContent = fragmentContent;
    this.llTabs = llTabs;
    this.nextFab = nextFab;
    this.tabHome = tabHome;
    this.tabMessage = tabMessage;
    this.tabUser = tabUser;
    this.tvLogout = tvLogout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container LayoutParams until the caller attaches
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so that the root's layout attributes become LayoutParams. Attaching
    // happens by hand because an attaching inflate returns the parent, while bind needs the
    // inflated root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, and a break skips the return, so the exception names the
    // first missing view in the order shown. For example, if tab_message and tv_logout are both
    // missing, only tab_message is reported.
    missingId: {
      id = R.id.fragment_content;
      FrameLayout fragmentContent = rootView.findViewById(id);
      if (fragmentContent == null) {
        break missingId;
      }

      id = R.id.ll_tabs;
      LinearLayout llTabs = rootView.findViewById(id);
      if (llTabs == null) {
        break missingId;
      }

      id = R.id.next_fab;
      DragButton nextFab = rootView.findViewById(id);
      if (nextFab == null) {
        break missingId;
      }

      id = R.id.tab_home;
      TabButton tabHome = rootView.findViewById(id);
      if (tabHome == null) {
        break missingId;
      }

      id = R.id.tab_message;
      TabButton tabMessage = rootView.findViewById(id);
      if (tabMessage == null) {
        break missingId;
      }

      id = R.id.tab_user;
      TabButton tabUser = rootView.findViewById(id);
      if (tabUser == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = rootView.findViewById(id);
      if (tvLogout == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException even
      // after all seven lookups succeed.
      return new ActivityMainBinding((LinearLayout) rootView, fragmentContent, llTabs, nextFab,
          tabHome, tabMessage, tabUser, tvLogout);
    }
    // Only reached through a break; converts the saved ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
