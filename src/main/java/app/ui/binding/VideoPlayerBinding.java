/*
 * Holds a LinearLayout root and a player library's VideoView, a different class from
 * android.widget.VideoView despite the same simple name.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import xyz.doikki.videoplayer.player.VideoView;

public final class VideoPlayerBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final VideoView videoView;

    public VideoPlayerBinding(@NonNull LinearLayout rootLayout, @NonNull VideoView videoView) {
        this.rootLayout = rootLayout;
        this.videoView = videoView;
    }

}
