/*
 * A PhotoView that clears its drawable after detaching from the window, so the detached view no
 * longer references its image.
 */
package app.repair.photoview;

import android.content.Context;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * 从窗口移除时释放图片
 */
public class DetachSafePhotoView extends PhotoView {
    public DetachSafePhotoView(Context context) {
        super(context, null);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setImageDrawable(null);
    }
}
