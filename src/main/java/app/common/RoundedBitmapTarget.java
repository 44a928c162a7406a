/*
 * A Glide target that replaces the default bitmap display: it wraps each loaded Bitmap in a
 * rounded-corner drawable built with the context's resources and sets it on the imageView field.
 */
package app.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class RoundedBitmapTarget extends BitmapImageViewTarget {
    public final Context context;
    public final ImageView imageView;

    public RoundedBitmapTarget(ImageLoader imageLoader, ImageView view, Context context, ImageView imageView) {
        super(view);
        this.context = context;
        this.imageView = imageView;
    }

    @Override
    public void setResource(Bitmap resource) {

        Resources resources = context.getResources();
        // The corner radius set below is in pixels, so the rounding looks smaller on denser
        // screens.
        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(resources, resource);
        // 设置 8 的圆角
        circularBitmapDrawable.setCornerRadius(8.0F);
        imageView.setImageDrawable(circularBitmapDrawable);
    }
}
