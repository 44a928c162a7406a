package com.fenmerex.navi.viewer.widget.vehicleinfowidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fenmerex.navi.utils.GlideUtils;

/**
 * An image view that also shows a picture from a URL (a vehicle brand's logo); with isUseCache the
 * picture is kept in Glide's caches, and the view's current image shows until it arrives.
 */
public class MyImageView extends ImageView {

    public boolean isUseCache;

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageURL(String url) {
        if (isUseCache) {
            GlideUtils.loadUrlCache(getContext(), url, this, getDrawable());
        } else {
            GlideUtils.loadUrl(getContext(), url, this);
        }
    }
}
