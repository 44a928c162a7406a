/*
 * Loads images into ImageViews through Glide, mostly from URLs whose server expects credentials
 * taken from the cookies that ApiClient's cookieStore holds for the URL's host. The three URL
 * loaders differ only in what they send: a jwt header from the first or second cookie, a jwt
 * header from the second cookie only, or a Cookie header joining all cookies. When no cookie
 * qualifies, they return without starting a request. Every request runs at high priority with
 * DiskCacheStrategy.ALL and a listener that logs failures under one fixed tag and sets the view's
 * scale type on success. loadWithJwtFallback is static, while the other loaders are reached
 * through the object from getInstance.
 */
package app.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import okhttp3.Cookie;

import app.logging.Logger2;
import app.network.ApiClient;

/**
 * Glide 图片加载管理器
 */
public class GlideLoader {

    /**
     * Shared instance, created on the first getInstance call; the class has no other fields, so
     * every instance behaves alike.
     */
    public static GlideLoader instance;

    /**
     * 获取单例
     *
     * @return 唯一实例
     */
    public static GlideLoader getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (GlideLoader.class) {
                if (instance == null) {
                    instance = new GlideLoader();
                }
            }
        }
        return instance;
    }

    public static void loadWithJwtFallback(Context context, ImageView imageView, String url) {
        Uri rawUri = Uri.parse(url);
        List<Cookie> cookies = ApiClient.getInstance().cookieStore.get(rawUri.getHost());
        // With cookies present for the host, one of them becomes the jwt header; with a null or
        // empty list the method returns and the view is not touched.
        if (cookies != null && cookies.size() != 0) {
            // 只有一个 cookie 时取第一个，否则取第二个
            String tokenStr = cookies.size() == 1 ? cookies.get(0).value() : cookies.get(1).value();
            LazyHeaders.Builder headerBuilder = new LazyHeaders.Builder();
            headerBuilder.addHeader("jwt", tokenStr);
            LazyHeaders headers = headerBuilder.build();

            // GlideUrl keys the caches by its URL string and not by its headers, so the same URL
            // requested with a different token can be served from the cache.
            GlideUrl glideUrl = new GlideUrl(url, headers);

            // CenterCrop crops the decoded image to the view's size before display, and the
            // listener below sets CENTER_CROP to match.
            Glide.with(context)
                    .asDrawable()
                    .load(glideUrl)
                    .priority(Priority.HIGH)
                    .transform(new CenterCrop())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Logger2.error("e.a.e.e.m", "onLoadFailed: " + e.toString());
                            // Returning false lets Glide carry on with its normal failure handling
                            // on the target.
                            return false;
                        }


                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The scale type is written only when it differs, and returning false
                            // still lets Glide set the drawable on the view.
                            if (imageView.getScaleType() != ImageView.ScaleType.CENTER_CROP) {
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                            return false;
                        }
                    })
                    .into(imageView);
        }
    }


    /**
     * 从字节数组加载图片
     */

    public void loadBytes(Context context, ImageView imageView, byte[] url) {
        // load(byte[]) skips the disk and memory caches unless the request sets them.
        RequestBuilder<Drawable> request = Glide.with(context)
                .asDrawable()
                .load(url);
        // ALL is applied after load(), so it replaces the disk default that load(byte[]) set,
        // while the memory-cache skip from load() stays in force.
        request.priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Logger2.error("e.a.e.e.m", "onLoadFailed: " + e.toString());
                        return false;
                    }


                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (imageView.getScaleType() != ImageView.ScaleType.FIT_CENTER) {
                            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Unlike loadWithJwtFallback, this needs at least two cookies for the host and always sends
     * the second one's value. With exactly one cookie nothing loads.
     */
    public void loadWithJwt(Context context, ImageView imageView, String cid) {
        // cid is parsed as a full URL, and its host selects the cookie list.
        Uri rawUri = Uri.parse(cid);
        List<Cookie> cookies = ApiClient.getInstance().cookieStore.get(rawUri.getHost());
        if (cookies != null && cookies.size() > 1) {
            String tokenStr = cookies.get(1).value();
            LazyHeaders.Builder headerBuilder = new LazyHeaders.Builder();
            headerBuilder.addHeader("jwt", tokenStr);
            LazyHeaders headers = headerBuilder.build();

            GlideUrl glideUrl = new GlideUrl(cid, headers);
            Glide.with(context)
                    .asDrawable()
                    .load(glideUrl)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Logger2.error("e.a.e.e.m", "onLoadFailed: " + e.toString());
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (imageView.getScaleType() != ImageView.ScaleType.FIT_CENTER) {
                                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            }
                            return false;
                        }
                    })
                    .into(imageView);
        }
    }

    public void loadWithCookie(Context context, ImageView imageView, String cid) {
        Uri rawUri = Uri.parse(cid);
        List<Cookie> cookies = ApiClient.getInstance().cookieStore.get(rawUri.getHost());
        // An empty but non-null list still starts a request, with an empty Cookie header.
        if (cookies != null) {
            LazyHeaders.Builder headerBuilder = new LazyHeaders.Builder();
            StringBuilder sb = new StringBuilder();
            // Joins the cookies in list order as name=value pairs separated by "; ", so the
            // cookies a=1 and b=2 give "a=1; b=2".
            for (int index = 0; index < cookies.size(); index++) {
                Cookie cookie = cookies.get(index);
                if (index > 0) sb.append("; ");
                sb.append(cookie.name()).append('=').append(cookie.value());
            }
            headerBuilder.addHeader("Cookie", sb.toString());
            LazyHeaders headers = headerBuilder.build();

            // As in the jwt loaders, the headers are not part of the cache key.
            GlideUrl glideUrl = new GlideUrl(cid, headers);
            Glide.with(context)
                    .asDrawable()
                    .load(glideUrl)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Logger2.error("e.a.e.e.m", "onLoadFailed: " + e.toString());
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (imageView.getScaleType() != ImageView.ScaleType.FIT_CENTER) {
                                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            }
                            return false;
                        }
                    })
                    .into(imageView);
        }
    }
}
