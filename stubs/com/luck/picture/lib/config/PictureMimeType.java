/*
 * Stand-in for PictureSelector v2's PictureMimeType (com.luck.picture.lib, not served by any
 * registry here): which kind of media a request picks.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
