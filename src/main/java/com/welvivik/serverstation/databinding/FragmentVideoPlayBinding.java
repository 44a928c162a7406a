/*
 * Binds the video-play layout, a RelativeLayout root holding an image view and a VideoView, into a
 * holder with one final field per view. inflate builds the tree and passes it to bind. bind
 * requires both ids and throws, naming the first one missing.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

public final class FragmentVideoPlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivVideoPlay;

  /**
   * bind casts the view under video_play_view to VideoView, so the layout must use that class or a
   * subclass there.
   */
  @NonNull
  public final VideoView videoPlayView;

  private FragmentVideoPlayBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivVideoPlay, @NonNull VideoView videoPlayView) {
    this.rootView = rootView;
    this.ivVideoPlay = ivVideoPlay;
    this.videoPlayView = videoPlayView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the RelativeLayout itself comes back for bind. Attaching,
    // when requested, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoPlayBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id set, for the error below.
    int id;
    missingId: {
      // iv_video_play is checked first, so if both views are missing the message names
      // iv_video_play.
      id = R.id.iv_video_play;
      ImageView ivVideoPlay = (ImageView) rootView.findViewById(id);
      if (ivVideoPlay == null) {
        break missingId;
      }

      id = R.id.video_play_view;
      VideoView videoPlayView = (VideoView) rootView.findViewById(id);
      if (videoPlayView == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout; any other root type throws ClassCastException here,
      // after both lookups have succeeded.
      return new FragmentVideoPlayBinding((RelativeLayout) rootView, ivVideoPlay, videoPlayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
