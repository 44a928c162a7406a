/*
 * A Picasso transformation that scales images wider than the default display down to the display
 * width, keeping their aspect ratio. Narrower images, zero-width bitmaps and results that would be
 * zero pixels high are returned unchanged.
 */
package app.repair.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.WindowManager;

import com.welvivik.serverstation.framework.base.MyApplication;

import com.squareup.picasso.Transformation;

public class DesiredWidthTransformation implements Transformation {
    @Override
    public Bitmap transform(Bitmap bitmap) {
        WindowManager wm = (WindowManager) MyApplication.application.getSystemService(Context.WINDOW_SERVICE);
        int maxWidth = wm.getDefaultDisplay().getWidth();
        if (bitmap.getWidth() == 0) {
            return bitmap;
        }
        if (bitmap.getWidth() < maxWidth) {
            return bitmap;
        }
        // The height follows the original ratio. For example, a 2000x1500 bitmap on a 1080-wide
        // display gives 1080 * 0.75 = 810.
        double aspectRatio = (double) bitmap.getHeight() / (double) bitmap.getWidth();
        int targetHeight = (int) ((double) maxWidth * aspectRatio);
        if (targetHeight == 0 || maxWidth == 0) {
            return bitmap;
        }
        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, targetHeight, false);
        // The source is recycled only when a different bitmap was returned, because recycling the
        // returned object itself would leave Picasso with an unusable bitmap.
        if (newBitmap != bitmap) {
            bitmap.recycle();
        }
        return newBitmap;
    }

    @Override
    public String key() {
        return "transformation desiredWidth";
    }
}
