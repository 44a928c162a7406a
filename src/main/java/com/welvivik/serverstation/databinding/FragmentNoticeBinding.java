/*
 * Holds typed references to the views of the fragment_notice layout, so callers reach them without
 * repeated lookups. An instance comes only from inflate, which builds the view tree and passes it
 * to bind, or from bind on a tree that is already inflated. The private constructor only stores
 * what bind found. bind checks every required view and fails fast with the missing view's resource
 * name, so a binding that gets built never holds a null field.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;
import com.welvivik.serverstation.widget.TitleBarView;
import com.welvivik.serverstation.widget.loadrefreshlayout.RecyclerRefreshLayout;

public final class FragmentNoticeBinding implements ViewBinding {
  /**
   * The root must be a LinearLayout, because bind casts to it. A tree with another root type fails
   * with a ClassCastException, not with the missing-view error.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBarView fragmentTitlebar;

  @NonNull
  public final RecyclerView messageRv;

  @NonNull
  public final TextView messageTvNoData;

  @NonNull
  public final TextView noticeButton;

  @NonNull
  public final EditText noticeEtContent;

  @NonNull
  public final RelativeLayout noticeRlNoData;

  @NonNull
  public final RecyclerRefreshLayout noticeSwipeRefresh;

  private FragmentNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBarView fragmentTitlebar, @NonNull RecyclerView messageRv,
      @NonNull TextView messageTvNoData, @NonNull TextView noticeButton,
      @NonNull EditText noticeEtContent, @NonNull RelativeLayout noticeRlNoData,
      @NonNull RecyclerRefreshLayout noticeSwipeRefresh) {
    this.rootView = rootView;
    this.fragmentTitlebar = fragmentTitlebar;
    this.messageRv = messageRv;
    this.messageTvNoData = messageTvNoData;
    this.noticeButton = noticeButton;
    this.noticeEtContent = noticeEtContent;
    this.noticeRlNoData = noticeRlNoData;
    this.noticeSwipeRefresh = noticeSwipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and the parent is passed only so the inflater can build layout
    // params that suit it. Attaching happens afterwards through addView, so bind always gets the
    // layout's own root rather than the parent. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoticeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with id holding the missing one.
    int id;
    missingId: {
      // Lookups run in field order, so if several views are absent only the first is reported. For
      // example, with notice_button and notice_rl_no_data both gone, id still holds notice_button
      // at the break.
      id = R.id.fragment_titlebar;
      TitleBarView fragmentTitlebar = rootView.findViewById(id);
      if (fragmentTitlebar == null) {
        break missingId;
      }

      id = R.id.message_rv;
      RecyclerView messageRv = rootView.findViewById(id);
      if (messageRv == null) {
        break missingId;
      }

      id = R.id.message_tv_no_data;
      TextView messageTvNoData = rootView.findViewById(id);
      if (messageTvNoData == null) {
        break missingId;
      }

      id = R.id.notice_button;
      TextView noticeButton = rootView.findViewById(id);
      if (noticeButton == null) {
        break missingId;
      }

      id = R.id.notice_et_content;
      EditText noticeEtContent = rootView.findViewById(id);
      if (noticeEtContent == null) {
        break missingId;
      }

      id = R.id.notice_rl_no_data;
      RelativeLayout noticeRlNoData = rootView.findViewById(id);
      if (noticeRlNoData == null) {
        break missingId;
      }

      id = R.id.notice_swipe_refresh;
      RecyclerRefreshLayout noticeSwipeRefresh = rootView.findViewById(id);
      if (noticeSwipeRefresh == null) {
        break missingId;
      }

      return new FragmentNoticeBinding((LinearLayout) rootView, fragmentTitlebar,
          messageRv, messageTvNoData, noticeButton, noticeEtContent, noticeRlNoData,
          noticeSwipeRefresh);
    }
    // getResourceName turns the numeric id into a readable name ending in id/<entry>, such as
    // id/notice_button, and that name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
