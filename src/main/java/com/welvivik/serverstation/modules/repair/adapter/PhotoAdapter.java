package com.welvivik.serverstation.modules.repair.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.modules.bean.DTRepairPicInfo;
import com.welvivik.serverstation.utils.GlideUtils;
import com.welvivik.serverstation.modules.repair.photoview.PhotoViewActivity;

import java.io.File;
import java.util.List;


/**
 * Pager of zoomable photos for PhotoViewActivity. Flag 103 shows the pictures list (bytes, then
 * URL, then local path, else the failure image); 101 shows the paths as local files and 102 as
 * URIs.
 */
public class PhotoAdapter extends PagerAdapter {
    private final Context context;
    private final int flag;
    private final List<DTRepairPicInfo> pictures;
    private final String[] paths;

    public PhotoAdapter(Context context, int flag, List<DTRepairPicInfo> pictures, String[] paths) {
        this.context = context;
        this.flag = flag;
        this.pictures = pictures;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        if (flag == PhotoViewActivity.FLAG_BITMAP) {
            return pictures != null ? pictures.size() : 0;
        }
        return paths != null ? paths.length : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // 禁用缓存
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((PhotoView) object).setImageBitmap(null);
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(context);
        if (flag == PhotoViewActivity.FLAG_BITMAP) {
            DTRepairPicInfo info = pictures.get(position);
            if (info != null && info.getPicData() != null) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(info.getPicData(), 0, info.getPicData().length);
                if (bitmap != null) {
                    photoView.setImageBitmap(bitmap);
                }
            } else if (info != null && !TextUtils.isEmpty(info.getUrl())) {
                GlideUtils.getInstance().loadOverrideImageWithUrlFitCenter(context, photoView, info.getUrl());
            } else if (info != null && !TextUtils.isEmpty(info.getThisPath())) {
                Glide.with(context).load(info.getThisPath()).fitCenter().placeholder(R.color.app_color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(photoView);
            } else {
                photoView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_load_failue));
            }
        } else {
            String item = paths[position];
            if (!TextUtils.isEmpty(item)) {
                RequestCreator creator = null;
                if (flag == PhotoViewActivity.FLAG_FILE) {
                    File file = new File(item);
                    if (file.exists()) {
                        creator = Picasso.get().load(file);
                    }
                } else if (flag == PhotoViewActivity.FLAG_URL) {
                    creator = Picasso.get().load(Uri.parse(item));
                }
                if (creator != null) {
                    // RGB_565, no memory cache and screen-width scaling bound the memory per page.
                    creator.config(Bitmap.Config.RGB_565)
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .error(R.drawable.ic_load_failue)
                            .transform(new ScreenWidthTransformation(context))
                            .into(photoView);
                }
            }
        }
        container.addView(photoView);
        return photoView;
    }

    /** Scales bitmaps wider than the screen down to screen width, keeping the aspect ratio. */
    private static class ScreenWidthTransformation implements Transformation {
        private final int maxWidth;

        ScreenWidthTransformation(Context context) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            maxWidth = metrics.widthPixels;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            if (source.getWidth() == 0 || source.getWidth() < maxWidth) {
                return source;
            }
            int targetHeight = (int) ((double) maxWidth * source.getHeight() / source.getWidth());
            if (targetHeight == 0 || maxWidth == 0) {
                return source;
            }
            Bitmap scaled = Bitmap.createScaledBitmap(source, maxWidth, targetHeight, false);
            if (scaled != source) {
                source.recycle();
            }
            return scaled;
        }

        @Override
        public String key() {
            return "desiredWidth";
        }
    }
}
