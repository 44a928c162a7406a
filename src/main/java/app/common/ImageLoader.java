package app.common;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.tools.ImageLoaderUtils;
import com.sinotrukFwz.dms.R;

public class ImageLoader implements ImageEngine {

    /**
     * Created on the first getInstance call; the outer null check lets later calls skip the lock.
     */
    public static ImageLoader instance;

    /**
     * 获取单例
     *
     * @return 唯一实例
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Glide 加载图片
     *
     * @param context   上下文
     * @param url       url
     * @param imageView 图片显示控件
     */
    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Nothing loads for a context the picker no longer shows, and imageView is left untouched.
        if (ImageLoaderUtils.assertValidRequest(context)) {
            Glide.with(context)
                    .asDrawable()
                    .load(url)
                    .override(200, 200)
                    .centerCrop()
                    .placeholder(R.drawable.picture_image_placeholder)
                    .into(imageView);
        }
    }


    /**
     * Glide 直接加载图片
     *
     * @param context   上下文
     * @param url       url
     * @param imageView 图片显示控件
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // Same guard as loadGridImage, but without the size, crop and placeholder steps.
        if (ImageLoaderUtils.assertValidRequest(context)) {
            Glide.with(context)
                    .asDrawable()
                    .load(url)
                    .into(imageView);
        }
    }
}
