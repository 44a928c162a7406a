/*
 * Wraps the fragment_work_order_list layout, whose LinearLayout root holds a RecyclerView, a
 * SwipeRefreshLayout and a no-data TextView. It exposes those three as final fields. Both inflate
 * overloads funnel into bind, which is also the entry point for a view inflated elsewhere.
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

public final class FragmentWorkOrderListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvDispatchOrderList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvNoData;

  private FragmentWorkOrderListBinding(@NonNull LinearLayout rootView,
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
  public static FragmentWorkOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view the layout's own root. With true, the inflater
    // would return parent, and the LinearLayout cast in bind would apply to the wrong view.
    View root = inflater.inflate(R.layout.fragment_work_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkOrderListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order recycler, swipe layout, text. If both swipe_refresh and tv_no_data
    // were absent, only swipe_refresh would be reported, because the first miss breaks out.
    missingId: {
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

      return new FragmentWorkOrderListBinding((LinearLayout) rootView, rvDispatchOrderList,
          swipeRefresh, tvNoData);
    }
    // Reached only through a break, so id holds the missing view's id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
