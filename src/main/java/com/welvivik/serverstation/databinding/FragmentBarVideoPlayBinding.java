/*
 * Holds the single required view of fragment_bar_video_play, a VideoView from the xyz.doikki
 * player library, together with its LinearLayout root. Instances come from inflate, which inflates
 * the layout, optionally adds it to the parent and passes the root to bind, or from bind on an
 * existing tree. bind throws a NullPointerException naming the player id if that view is absent.
 */
package com.welvivik.serverstation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvivik.serverstation.R;

import xyz.doikki.videoplayer.player.VideoView;

public final class FragmentBarVideoPlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VideoView player;

  private FragmentBarVideoPlayBinding(@NonNull LinearLayout rootView, @NonNull VideoView player) {
    this.rootView = rootView;
    this.player = player;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBarVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBarVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bar_video_play, parent, false);
    // Attaching is a separate step so that root stays the layout's own root; a true flag with a
    // null parent throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBarVideoPlayBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported below by its id.
    int id;
    missingId: {
      id = R.id.player;
      VideoView player = rootView.findViewById(id);
      if (player == null) {
        break missingId;
      }

      // With only one lookup, a failure message can name only the player id; the root must be a
      // LinearLayout for this cast to succeed.
      return new FragmentBarVideoPlayBinding((LinearLayout) rootView, player);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
