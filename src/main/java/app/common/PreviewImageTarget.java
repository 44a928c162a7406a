/*
 * Receives a loaded Bitmap and shows it either in a SubsamplingScaleImageView when it is very tall
 * or in a plain ImageView otherwise. The listener is followed back to its enclosing
 * PictureExternalPreviewActivity through the this$1.this$0 chain, and the overridden callbacks
 * call k or v on that activity. A null listener skips the activity calls, but the bitmap is still
 * shown.
 */
package app.common;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.PictureExternalPreviewActivity$b$a;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.bumptech.glide.request.transition.Transition;

/**
 * 预览长图适配
 *
 */
public class PreviewImageTarget extends e.c.a.p.k.c_2 {
    public final e.j.a.a.p1.f_2 listener;
    public final SubsamplingScaleImageView longImageView;
    public final ImageView imageView;

    public PreviewImageTarget(ImageLoader imageLoader, e.j.a.a.p1.f_2 listener, SubsamplingScaleImageView longImageView, ImageView imageView) {
        this.listener = listener;
        this.longImageView = longImageView;
        this.imageView = imageView;
    }

    @Override
    public void g(Drawable placeholder) {
        if (listener != null) {
            // listener must be a PictureExternalPreviewActivity$b$a; any other implementation
            // makes this cast throw ClassCastException.
            PictureExternalPreviewActivity$b$a callback = (PictureExternalPreviewActivity$b$a) listener;
            PictureExternalPreviewActivity external_preview_activity = callback.this$1.this$0;
            int currentItem = external_preview_activity.r.getCurrentItem();
            e.j.a.a.m1.a media = external_preview_activity.s.get(currentItem);
            // 只有当前页仍是本次加载的图片时才处理
            if (TextUtils.equals(callback.val$a, media.b)) {
                external_preview_activity.v();
            }
        }
    }

    @Override
    public void e(Drawable errorDrawable) {
        if (listener != null) {
            PictureExternalPreviewActivity external_preview_activity = ((PictureExternalPreviewActivity$b$a) listener).this$1.this$0;
            external_preview_activity.k();
        }
    }

    @Override
    public void b(Object resourceObject, Transition transition) {
        // The loaded resource must be a Bitmap, or this cast throws.
        Bitmap resource = (Bitmap) resourceObject;
        if (listener != null) {
            PictureExternalPreviewActivity external_preview_activity = ((PictureExternalPreviewActivity$b$a) listener).this$1.this$0;
            external_preview_activity.k();
        }
        // The height test is strictly greater than: at width 1000, a height of 3001 selects the
        // long view and 3000 the ImageView; a zero width or height always takes the ImageView.
        int w = resource.getWidth();
        int h = resource.getHeight();
        // 高度超过宽度三倍时按长图显示
        boolean flag = (w > 0 && h > 0 && resource.getHeight() > w * 3);
        // The two visibilities are always opposite, so exactly one view shows the image.
        longImageView.setVisibility(flag ? View.VISIBLE : View.GONE);
        imageView.setVisibility(!flag ? View.VISIBLE : View.GONE);
        if (flag) {
            longImageView.setQuickScaleEnabled(true);
            longImageView.setZoomEnabled(true);
            longImageView.setDoubleTapZoomDuration(100);
            longImageView.setMinimumScaleType(2);
            longImageView.setDoubleTapZoomDpi(2);
            longImageView.G(new e.j.a.a.w1.f.e_2(resource, true)
                    , null,  new ImageViewState(0, new PointF(0, 0), 0));
        } else {
            imageView.setImageBitmap(resource);
        }
    }

    /**
     * Does nothing; neither the views nor the activity are touched here.
     */
    @Override
    public void i(Drawable placeholder) {
    }

}
