/*
 * Loads images into ImageViews through Glide and downloads an image to a file in the background.
 * Every loader builds a RequestOptions with animation turned off and starts the request from
 * GlobalUtil.getContext(), so the context argument only reaches GlideCircleTransform in the
 * three-argument loadUrl_Circle. saveFile runs on its own thread and writes the target file. When
 * the static onDrawableLoadedListener is set, it then posts a MyRunnable through
 * GlobalUtil.getHandler() carrying that file as a Drawable. The listener is read again when the
 * runnable runs, so replacing or clearing it between post and run changes who is told.
 */
package com.fenmerex.navi.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.widget.ImageView;

import com.fenmerex.navi.viewer.widget.GlideCircleTransform;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.ellaza.android.mapbarmap.util.StreamUtils;

import java.io.File;

public class GlideUtils {

    public static void loadUrl(Context context, String url, ImageView imageView) {
        // Neither the memory cache nor the disk cache is used, so every call fetches the URL
        // again; the File overload below behaves the same way.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate();
        Glide.with(GlobalUtil.getContext()).load(url).apply(options).into(imageView);
    }

    public static void loadUrlCache(Context context, String url, ImageView imageView, Drawable placeHolderImage) {
        // Unlike loadUrl, both caches are kept, so a repeated URL can be served from memory or
        // disk while the drawable placeholder is shown.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .dontAnimate()
                .placeholder(placeHolderImage);
        Glide.with(GlobalUtil.getContext()).load(url).apply(options).into(imageView);
    }

    /**
     * This overload hands the caller's context to GlideCircleTransform. The other loadUrl_Circle
     * overloads take a placeholder and use RoundedCorners(16) instead.
     */
    public static void loadUrl_Circle(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideCircleTransform(context))
                .dontAnimate();
        Glide.with(GlobalUtil.getContext()).load(url).apply(options).into(imageView);
    }

    public static void loadUrl(Context context, String url, ImageView imageView, int placeHolderImage) {
        // The memory cache is skipped but the disk cache keeps everything, so a repeat load reads
        // from disk rather than from the network.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .placeholder(placeHolderImage);
        Glide.with(GlobalUtil.getContext()).load(url).apply(options).into(imageView);
    }

    public static void loadUrl_Circle(Context context, String url, ImageView imageView, int placeHolderImage) {
        // RoundedCorners takes its radius in pixels, so the corners are 16 px whatever the screen
        // density.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new RoundedCorners(16))
                .dontAnimate()
                .placeholder(placeHolderImage);
        Glide.with(GlobalUtil.getContext()).load(url).apply(options).into(imageView);
    }

    public static void loadUrl(Context context, String url, ImageView imageView, Drawable placeHolderImage) {
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .placeholder(placeHolderImage);
        Glide.with(GlobalUtil.getContext()).load(url).apply(options).into(imageView);
    }

    public static void loadUrl(Context context, File file, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate();
        Glide.with(GlobalUtil.getContext()).load(file).apply(options).into(imageView);
    }

    public static void loadUrl_Circle(Context context, String url, ImageView imageView, Drawable placeHolderImage) {
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new RoundedCorners(16))
                .dontAnimate()
                .placeholder(placeHolderImage);
        Glide.with(GlobalUtil.getContext()).load(url).apply(options).into(imageView);
    }

    /**
     * Static and shared by every caller: setting it replaces any earlier listener, and saveFile
     * only builds a Drawable when this is non-null at that moment.
     */
    public static GlideUtils.OnDrawableLoadedListener onDrawableLoadedListener;

    public interface OnDrawableLoadedListener {
        void onDrawableLoaded(Drawable drawable);
    }

    public static GlideUtils.OnDrawableLoadedListener getOnDrawableLoadedListener() {
        return onDrawableLoadedListener;
    }

    public static void loadUrl(Context context, int resId, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate();
        Glide.with(GlobalUtil.getContext()).load(resId).apply(options).into(imageView);
    }

    public static void saveFile(Context context, final String url, final File targetFile) {
        // A new thread is started for each call, because submit().get() blocks until the download
        // completes. A failure anywhere, from the download to the save, is only printed, and the
        // listener is not called.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // downloadOnly yields the downloaded file itself, not a decoded bitmap, so its
                    // EXIF tags can be read next.
                    FutureTarget<File> submit = Glide.with(GlobalUtil.getContext()).downloadOnly().load(url).submit();
                    File file = submit.get();
                    // Only ORIENTATION_ROTATE_90 is re-encoded, through cropBitmapSquare with 768.
                    // Every other value goes to StreamUtils.copyFile with the downloaded file and targetFile,
                    // including a missing tag, which reads as ORIENTATION_NORMAL.
                    ExifInterface exifInterface = new ExifInterface(file.getPath());
                    int intAttribute = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    if (intAttribute == ExifInterface.ORIENTATION_ROTATE_90) {
                        // The source bitmap is recycled once the crop exists, and the cropped one
                        // only after saveBitmap has written it, since a recycled bitmap can no
                        // longer be drawn or compressed.
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                        Bitmap bitmap1 = FileUtils.cropBitmapSquare(bitmap, 768, intAttribute);
                        bitmap.recycle();
                        FileUtils.saveBitmap(targetFile.getPath(), bitmap1);
                        bitmap1.recycle();
                    } else {
                        StreamUtils.copyFile(file, targetFile);
                    }

                    // The Drawable is built on this worker thread from targetFile, so the listener
                    // receives what was written, whether it was copied or re-encoded.
                    if (onDrawableLoadedListener != null) {
                        Drawable drawable = FileUtils.file2Drawable(targetFile);
                        MyRunnable myRunnable = new MyRunnable(drawable);
                        GlobalUtil.getHandler().post(myRunnable);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Stores the listener in the static field; passing null stops later callbacks, including ones
     * already posted but not yet run.
     */
    public static void setOnDrawableLoadedListener(GlideUtils.OnDrawableLoadedListener listener) {
        onDrawableLoadedListener = listener;
    }

    /**
     * 在主线程回调图片加载完成
     */
    public static class MyRunnable implements Runnable {
        public Drawable drawable;

        public MyRunnable(Drawable drawable) {
            this.drawable = drawable;
        }

        @Override
        public void run() {
            // Checked again here because the listener may have been cleared or replaced after
            // saveFile posted this runnable.
            if (onDrawableLoadedListener != null) {
                onDrawableLoadedListener.onDrawableLoaded(drawable);
            }
        }
    }
}
