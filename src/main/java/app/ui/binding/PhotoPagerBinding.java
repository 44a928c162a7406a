/*
 * Holds five view references: a RelativeLayout, a cover ImageView, an indicator LinearLayout, a
 * page count TextView and a PhotoViewPager. The constructor stores each in a public final field
 * and sets no pager adapter, text or listener.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welvivik.serverstation.widget.PhotoViewPager;

public final class PhotoPagerBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final LinearLayout indicatorLayout;

    @NonNull
    public final TextView pageCountText;

    @NonNull
    public final PhotoViewPager photoPager;

    public PhotoPagerBinding(@NonNull RelativeLayout root, @NonNull ImageView coverImage,
        @NonNull LinearLayout indicatorLayout, @NonNull TextView pageCountText,
        @NonNull PhotoViewPager photoPager) {
      this.root = root;
      this.coverImage = coverImage;
      this.indicatorLayout = indicatorLayout;
      this.pageCountText = pageCountText;
      this.photoPager = photoPager;
    }

}
