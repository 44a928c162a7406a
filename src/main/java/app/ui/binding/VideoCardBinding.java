/*
 * Holds a RelativeLayout root, an ImageView and a VideoView, stored once by the constructor.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;

public final class VideoCardBinding {

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final ImageView imageView;

    /**
     * This is the platform android.widget.VideoView, a different class from the VideoView held by
     * VideoPlayerBinding.
     */
    @NonNull
    public final VideoView videoView;

    public VideoCardBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView imageView,
                             @NonNull VideoView videoView) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.videoView = videoView;
    }

}
