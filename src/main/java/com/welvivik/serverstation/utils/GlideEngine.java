package com.welvivik.serverstation.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.welvivik.serverstation.R;

/**
 * 选图界面用的图片加载：列表中为 200×200 居中裁剪的缩略图；界面已关闭时不加载
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    public static synchronized GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (isAlive(context)) {
            Glide.with(context).load(url).into(imageView);
        }
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (isAlive(context)) {
            Glide.with(context).load(url).override(200, 200).centerCrop()
                    .placeholder(R.drawable.picture_image_placeholder).into(imageView);
        }
    }

    private static boolean isAlive(Context context) {
        return !(context instanceof Activity) || !((Activity) context).isFinishing() && !((Activity) context).isDestroyed();
    }
}
