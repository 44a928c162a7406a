/*
 * Binds fragment_default_info: a RecyclerView, the project's own RecyclerRefreshLayout, a TextView
 * and a RelativeLayout under a LinearLayout root. inflate inflates the layout, optionally attaches
 * it to parent, and passes the root to bind. bind looks up the four ids in order and throws a
 * NullPointerException naming the first one absent, so every field of a returned instance is
 * non-null.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;
import com.welvivik.serverstation.widget.loadrefreshlayout.RecyclerRefreshLayout;

public final class FragmentDefaultInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView defaultRv;

  @NonNull
  public final RecyclerRefreshLayout defaultSwipeRefresh;

  @NonNull
  public final TextView messageTvNoData;

  @NonNull
  public final RelativeLayout noticeRlNoData;

  private FragmentDefaultInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView defaultRv, @NonNull RecyclerRefreshLayout defaultSwipeRefresh,
      @NonNull TextView messageTvNoData, @NonNull RelativeLayout noticeRlNoData) {
    this.rootView = rootView;
    this.defaultRv = defaultRv;
    this.defaultSwipeRefresh = defaultSwipeRefresh;
    this.messageTvNoData = messageTvNoData;
    this.noticeRlNoData = noticeRlNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDefaultInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDefaultInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachToRoot false keeps root as the layout's own root
    // for bind, and any attach happens afterwards through addView.
    View root = inflater.inflate(R.layout.fragment_default_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDefaultInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported below by its id.
    int id;
    missingId: {
      id = R.id.default_rv;
      RecyclerView defaultRv = rootView.findViewById(id);
      if (defaultRv == null) {
        break missingId;
      }

      id = R.id.default_swipe_refresh;
      // findViewById infers its type from this assignment, so a view of another class under
      // default_swipe_refresh fails with ClassCastException instead of the missing-view
      // NullPointerException.
      RecyclerRefreshLayout defaultSwipeRefresh = rootView.findViewById(id);
      if (defaultSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.message_tv_no_data;
      TextView messageTvNoData = rootView.findViewById(id);
      if (messageTvNoData == null) {
        break missingId;
      }

      id = R.id.notice_rl_no_data;
      RelativeLayout noticeRlNoData = rootView.findViewById(id);
      if (noticeRlNoData == null) {
        break missingId;
      }

      // The root cast happens only after all four lookups, so a root of the wrong type is reported
      // as ClassCastException, not as a missing id.
      return new FragmentDefaultInfoBinding((LinearLayout) rootView, defaultRv, defaultSwipeRefresh,
          messageTvNoData, noticeRlNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
