/*
 * Binds fragment_carqueue, the widest of these car layouts. It holds the apply_et_vin and
 * apply_iv_vin pair, a car_queue TextView, a queue_group LinearLayout, and a list trio of
 * RecyclerView, SwipeRefreshLayout and a no-data TextView, all under a LinearLayout root. It
 * combines in one layout the ids bound separately by FragmentCarMessageBinding and
 * FragmentCarMessageResultBinding. Instances come from inflate, which delegates to bind, or from
 * bind directly; bind finds seven views in field order and throws a NullPointerException naming
 * the first id that is missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class FragmentCarqueueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText applyEtVin;

  @NonNull
  public final ImageView applyIvVin;

  @NonNull
  public final TextView carQueue;

  @NonNull
  public final LinearLayout queueGroup;

  @NonNull
  public final RecyclerView rvDispatchOrderList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvNoData;

  private FragmentCarqueueBinding(@NonNull LinearLayout rootView,
      @NonNull EditText applyEtVin, @NonNull ImageView applyIvVin, @NonNull TextView carQueue,
      @NonNull LinearLayout queueGroup, @NonNull RecyclerView rvDispatchOrderList,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.applyEtVin = applyEtVin;
    this.applyIvVin = applyIvVin;
    this.carQueue = carQueue;
    this.queueGroup = queueGroup;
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
  public static FragmentCarqueueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarqueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the returned view is the layout root, not parent, which the
    // LinearLayout cast in bind relies on.
    View root = inflater.inflate(R.layout.fragment_carqueue, parent, false);
    // Passing true with a null parent fails with a NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarqueueBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported below by its id.
    int id;
    missingId: {
      // With seven lookups, the message names only the earliest missing id in this order; for
      // example, with car_queue and tv_no_data both absent, only car_queue is reported.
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

      id = R.id.car_queue;
      TextView carQueue = rootView.findViewById(id);
      if (carQueue == null) {
        break missingId;
      }

      id = R.id.queue_group;
      LinearLayout queueGroup = rootView.findViewById(id);
      if (queueGroup == null) {
        break missingId;
      }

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

      // All seven views were found by this point; a root that is not a LinearLayout still fails
      // here with ClassCastException rather than the missing-view error.
      return new FragmentCarqueueBinding((LinearLayout) rootView, applyEtVin, applyIvVin, carQueue,
          queueGroup, rvDispatchOrderList, swipeRefresh, tvNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
