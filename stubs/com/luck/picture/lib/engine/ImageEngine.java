/*
 * Stand-in for PictureSelector v2's ImageEngine (com.luck.picture.lib, not served by any registry
 * here): how the picker's screens load an image into a view.
 */
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);

    /** A thumbnail of the picker's grid. */
    void loadGridImage(Context context, String url, ImageView imageView);
}
