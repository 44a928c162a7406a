/*
 * Holds the views of the warranty-result layout: a LinearLayout root containing a refresh layout,
 * a RecyclerView and a text view. inflate produces the tree and hands it to bind. bind resolves
 * the three required ids in order and returns a holder with final fields, or throws with the name
 * of the first id not found.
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
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;
import com.welvivik.serverstation.widget.loadrefreshlayout.RecyclerRefreshLayout;

public final class FragmentWarrantyResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind casts the view under messageSwipeRefresh to RecyclerRefreshLayout, so the layout must
   * declare that class or a subclass there.
   */
  @NonNull
  public final RecyclerRefreshLayout messageSwipeRefresh;

  /**
   * Nothing in this class sets an adapter or layout manager on the RecyclerView; whatever
   * configures it does so after bind returns.
   */
  @NonNull
  public final RecyclerView rvDispatchOrderList;

  @NonNull
  public final TextView tvNoData;

  private FragmentWarrantyResultBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerRefreshLayout messageSwipeRefresh,
      @NonNull RecyclerView rvDispatchOrderList, @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.messageSwipeRefresh = messageSwipeRefresh;
    this.rvDispatchOrderList = rvDispatchOrderList;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWarrantyResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWarrantyResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the LinearLayout itself is what bind receives. The addView
    // below attaches it when requested and requires a non-null parent then.
    View root = inflater.inflate(R.layout.fragment_warranty_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWarrantyResultBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id set, for the error below.
    int id;
    missingId: {
      // Checked first, so if both the refresh layout and tv_no_data are missing, the error names
      // messageSwipeRefresh.
      id = R.id.messageSwipeRefresh;
      RecyclerRefreshLayout messageSwipeRefresh = (RecyclerRefreshLayout) rootView.findViewById(id);
      if (messageSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.rv_dispatch_order_list;
      RecyclerView rvDispatchOrderList = (RecyclerView) rootView.findViewById(id);
      if (rvDispatchOrderList == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = (TextView) rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      // The LinearLayout cast is the final check; reaching it means all three views were found.
      return new FragmentWarrantyResultBinding((LinearLayout) rootView, messageSwipeRefresh,
          rvDispatchOrderList, tvNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
