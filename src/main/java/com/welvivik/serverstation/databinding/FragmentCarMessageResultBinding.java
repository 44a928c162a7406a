/*
 * Binds fragment_car_message_result, whose required views are a RecyclerView, a SwipeRefreshLayout
 * and a TextView under a LinearLayout root. inflate inflates the layout without attaching it,
 * calls addView only when asked, then passes the root to bind. bind finds each id once and throws
 * a NullPointerException naming the first missing one, so a returned instance has all three fields
 * set.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class FragmentCarMessageResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvDispatchOrderList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvNoData;

  private FragmentCarMessageResultBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvDispatchOrderList, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.rvDispatchOrderList = rvDispatchOrderList;
    this.swipeRefresh = swipeRefresh;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarMessageResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarMessageResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params; attaching is left to the explicit addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_car_message_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarMessageResultBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported below by its id.
    int id;
    missingId: {
      // rv_dispatch_order_list, swipe_refresh and tv_no_data are the same ids and widget types
      // that FragmentCarqueueBinding binds, so list-handling code can work with either binding's
      // fields.
      id = R.id.rv_dispatch_order_list;
      RecyclerView rvDispatchOrderList = rootView.findViewById(id);
      if (rvDispatchOrderList == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      // If any of the three lookups failed, control skips this return and reaches the throw with
      // id set to the failing lookup.
      return new FragmentCarMessageResultBinding((LinearLayout) rootView, rvDispatchOrderList,
          swipeRefresh, tvNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
