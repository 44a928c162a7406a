/*
 * Stand-in for PictureSelector v2's ImageLoaderUtils (com.luck.picture.lib, not served by any
 * registry here).
 */
package com.luck.picture.lib.tools;

import android.app.Activity;
import android.content.Context;

public final class ImageLoaderUtils {
    private ImageLoaderUtils() {
    }

    /** Whether an image may still load for this context: not for an activity that is finishing or gone. */
    public static boolean assertValidRequest(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
