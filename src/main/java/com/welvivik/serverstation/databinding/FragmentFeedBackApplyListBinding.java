/*
 * Gives typed access to the fragment_feed_back_apply_list layout: an EditText, a RecyclerView, a
 * SwipeRefreshLayout and a TextView under a LinearLayout root. The inflate overloads build that
 * tree and hand it to bind. bind looks up the four children in order and builds an instance only
 * when all of them are found.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class FragmentFeedBackApplyListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etAdvice;

  @NonNull
  public final RecyclerView rvFeedBackApplyList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvNoData;

  private FragmentFeedBackApplyListBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etAdvice, @NonNull RecyclerView rvFeedBackApplyList,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.etAdvice = etAdvice;
    this.rvFeedBackApplyList = rvFeedBackApplyList;
    this.swipeRefresh = swipeRefresh;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedBackApplyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedBackApplyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when attachToParent is true; the addView below does the attaching,
    // and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_feed_back_apply_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedBackApplyListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.et_advice;
      // The result of findViewById is cast to the variable's type here, so a view of another class
      // under et_advice throws ClassCastException rather than the missing-view exception.
      EditText etAdvice = rootView.findViewById(id);
      if (etAdvice == null) {
        break missingId;
      }

      id = R.id.rv_feed_back_apply_list;
      RecyclerView rvFeedBackApplyList = rootView.findViewById(id);
      if (rvFeedBackApplyList == null) {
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

      // The root cast runs only after all four lookups succeed; a root that is not a LinearLayout
      // fails here with ClassCastException.
      return new FragmentFeedBackApplyListBinding((LinearLayout) rootView, etAdvice,
          rvFeedBackApplyList, swipeRefresh, tvNoData);
    }
    // Reached only by a break, so id still holds the ID whose lookup returned null, e.g.
    // R.id.swipe_refresh when only the SwipeRefreshLayout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
