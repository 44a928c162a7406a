/*
 * Supplies one DetachSafePhotoView per page for a paged photo viewer and chooses the image source
 * by mode. Mode 103 reads DTRepairPicInfo entries from pictures. Mode 101 treats each paths entry
 * as a local file and mode 102 treats it as a URI string, both loaded through Picasso; any other
 * mode gives pages with no image. instantiateItem adds the view to the container and returns that
 * same view as the page key, which isViewFromObject compares by identity and destroyItem removes.
 */
package app.repair.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.welvivik.serverstation.modules.bean.DTRepairPicInfo;
import com.sinotrukFwz.dms.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import d.b0.a.a;

import app.common.GlideLoader;
import app.repair.photoview.DesiredWidthTransformation;
import app.repair.photoview.DetachSafePhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import e.n.a.t;

import java.io.File;
import java.util.List;

public class PhotoPagerAdapter extends a {
    public final Context context;
    public final List<DTRepairPicInfo> pictures;
    public final String[] paths;
    /**
     * Decides whether getCount and instantiateItem use pictures (103) or paths (every other
     * value).
     */
    public final int mode;

    public PhotoPagerAdapter(Context context, int mode, List<DTRepairPicInfo> pictures, String[] paths) {
        this.pictures = pictures;
        this.mode = mode;
        this.paths = paths;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list or array counts as zero pages rather than throwing.
        if (mode == 103) {
            return pictures != null ? pictures.size() : 0;
        }
        return paths != null ? paths.length : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // 禁用缓存
        return -2;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        DetachSafePhotoView photoView = (DetachSafePhotoView) object;
        // Clearing the bitmap before removal drops the view's reference to the decoded image.
        photoView.setImageBitmap(null);
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DetachSafePhotoView photoView = new DetachSafePhotoView(context);

        // Sources are tried in this order: embedded bytes, then the server url through
        // GlideLoader.loadWithJwt, then the local thisPath through Glide, then the load-failure
        // drawable, which a null entry also gets. Bytes that fail to decode leave the page blank
        // and do not fall through to the next source.
        if (mode == 103) {
            DTRepairPicInfo dtRepairPicInfo = pictures.get(position);
            if (dtRepairPicInfo != null && dtRepairPicInfo.getPicData() != null) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(dtRepairPicInfo.getPicData(), 0, dtRepairPicInfo.getPicData().length);
                if (bitmap != null) {
                    photoView.setImageBitmap(bitmap);
                }
            } else if (dtRepairPicInfo != null && !TextUtils.isEmpty(dtRepairPicInfo.getUrl())) {
                GlideLoader.getInstance().loadWithJwt(context, photoView, dtRepairPicInfo.getUrl());
            } else if (dtRepairPicInfo != null && !TextUtils.isEmpty(dtRepairPicInfo.getThisPath())) {
                Glide.with(context)
                        .load(dtRepairPicInfo.getThisPath())
                        .centerCrop().placeholder(R.color.app_color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(photoView);
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_load_failue);
                photoView.setImageBitmap(bitmap);
            }
        } else {
            String item = paths[position];
            if (mode == 101) {
                if (!TextUtils.isEmpty(item)) {
                    File file = new File(item);
                    // A missing file leaves the page blank; Picasso is asked only for files that
                    // exist.
                    if (file.exists()) {
                        Picasso picasso = Picasso.e(context);
                        t creator = new t(picasso, Uri.fromFile(file), 0);
                        creator.b.f = Bitmap.Config.RGB_565;
                        creator.b(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
                        creator.e_3 = R.drawable.ic_load_failue;
                        creator.c(new DesiredWidthTransformation());
                        creator.a(photoView, null);
                    }
                }
            } else if (mode == 102) {
                // A path that is blank but not empty, such as three spaces, passes this check and
                // then throws IllegalArgumentException from the trim test below.
                if (!TextUtils.isEmpty(item)) {
                    Picasso picasso = Picasso.e(context);
                    t creator;
                    if (item == null) {
                        creator = new t(picasso, null, 0);
                    } else {
                        if (item.trim().length() == 0) {
                            throw new IllegalArgumentException("Path must not be empty.");
                        }
                        creator = new t(picasso, Uri.parse(item), 0);
                    }
                    // Same request setup as mode 101: RGB_565, the NO_CACHE and NO_STORE memory
                    // policies, the load-failure drawable and DesiredWidthTransformation, then
                    // photoView as the target.
                    creator.b.f = Bitmap.Config.RGB_565;
                    creator.b(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
                    creator.e_3 = R.drawable.ic_load_failue;
                    creator.c(new DesiredWidthTransformation());
                    creator.a(photoView, null);
                }
            }
        }
        container.addView(photoView);
        return photoView;
    }
}
