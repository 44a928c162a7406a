package app.common;

import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import app.logging.Logger2;

/**
 * Behaves like the inline listeners of GlideLoader's FIT_CENTER loaders: it logs failures under
 * "e.a.e.e.m", forces FIT_CENTER when ready and returns false from both.
 */
public class FitCenterListener implements e.c.a.p.f_2 {
    public final ImageView imageView;

    public FitCenterListener(GlideLoader glideLoader, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean d(GlideException e, Object model, e.c.a.p.k.h_2 target, boolean isFirstResource) {
        Logger2.error("e.a.e.e.m", "onLoadFailed: " + e.toString());
        return false;
    }

    @Override
    public boolean f(Object resource, Object model, e.c.a.p.k.h_2 target, DataSource dataSource, boolean isFirstResource) {
        if(imageView.getScaleType()!= ImageView.ScaleType.FIT_CENTER){
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        return false;
    }
}
