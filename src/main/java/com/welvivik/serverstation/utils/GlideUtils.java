package com.welvivik.serverstation.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.common.FitCenterListener;
import app.logging.Logger2;
import app.network.ApiClient;

import java.util.List;

import okhttp3.Cookie;

/**
 * 图片加载。服务器上的图片要带登录时保存的 cookie（整串 Cookie 头，或第二个 cookie 作 jwt 头）：
 * 图片主机自己没有 cookie 时，用应用登录所得的会话。
 * 照片按原比例居中显示，头像裁成圆形。
 */
public class GlideUtils {

    private static GlideUtils instance;

    public static synchronized GlideUtils getInstance() {
        if (instance == null) {
            instance = new GlideUtils();
        }
        return instance;
    }

    /** 本地照片数据 */
    public void loadOverrideImage(Context context, ImageView imageView, byte[] data) {
        Glide.with(context).load(data).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new FitCenterListener<Drawable>(this, imageView)).into(imageView);
    }

    /** 刚拍的照片 */
    public void loadOverrideImageWithBitmap(Context context, ImageView imageView, Bitmap bitmap) {
        Glide.with(context).asBitmap().load(bitmap).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new FitCenterListener<Bitmap>(this, imageView)).into(imageView);
    }

    /** 服务器图片，带会话的全部 cookie（如 "a=1; b=2"）；没有会话时不加载 */
    public void loadOverrideImageWithUrl(Context context, ImageView imageView, String url) {
        List<Cookie> cookies = cookies(url);
        if (cookies == null) {
            return;
        }
        StringBuilder header = new StringBuilder();
        for (Cookie cookie : cookies) {
            if (header.length() > 0) {
                header.append("; ");
            }
            header.append(cookie.name()).append('=').append(cookie.value());
        }
        load(context, imageView, url, "Cookie", header.toString());
    }

    /** 服务器图片，以会话的第二个 cookie 作 jwt 头；不足两个时不加载 */
    public void loadOverrideImageWithUrlFitCenter(Context context, ImageView imageView, String url) {
        List<Cookie> cookies = cookies(url);
        if (cookies != null && cookies.size() > 1) {
            load(context, imageView, url, "jwt", cookies.get(1).value());
        }
    }

    /** 圆形头像，以 jwt 头（只有一个 cookie 时用它，否则用第二个）取图；没有 cookie 时不加载 */
    public static void setCirclePicture(Context context, ImageView imageView, String url) {
        List<Cookie> cookies = cookies(url);
        if (cookies == null || cookies.isEmpty()) {
            return;
        }
        String jwt = cookies.get(cookies.size() == 1 ? 0 : 1).value();
        Glide.with(context).load(new GlideUrl(url, new LazyHeaders.Builder().addHeader("jwt", jwt).build()))
                .priority(Priority.HIGH).circleCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Logger2.error("GlideUtils", "onLoadFailed: " + e);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        return false;
                    }
                }).into(imageView);
    }

    private void load(Context context, ImageView imageView, String url, String header, String value) {
        Glide.with(context).load(new GlideUrl(url, new LazyHeaders.Builder().addHeader(header, value).build()))
                .priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new FitCenterListener<Drawable>(this, imageView)).into(imageView);
    }

    /** 图片主机的 cookie；该主机没有时，取客户端保存的会话 cookie（登录时服务器所设） */
    private static List<Cookie> cookies(String url) {
        // The client's network threads write the store while this reads it.
        synchronized (ApiClient.getInstance().cookieStore) {
            List<Cookie> cookies = ApiClient.getInstance().cookieStore.get(Uri.parse(url).getHost());
            if (cookies == null) {
                for (List<Cookie> session : ApiClient.getInstance().cookieStore.values()) {
                    if (!session.isEmpty()) {
                        return session;
                    }
                }
            }
            return cookies;
        }
    }
}
