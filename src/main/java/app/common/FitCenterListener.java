package app.common;

import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.welvivik.serverstation.utils.GlideUtils;

import app.logging.Logger2;

/**
 * Behaves like the inline listeners of the FIT_CENTER image loaders: it logs failures under
 * "e.a.e.e.m", forces FIT_CENTER when ready and returns false from both.
 */
public class FitCenterListener<R> implements RequestListener<R> {
    public final ImageView imageView;

    public FitCenterListener(GlideUtils glideUtils, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<R> target, boolean isFirstResource) {
        Logger2.error("e.a.e.e.m", "onLoadFailed: " + e.toString());
        return false;
    }

    @Override
    public boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
        if(imageView.getScaleType()!= ImageView.ScaleType.FIT_CENTER){
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        return false;
    }
}
