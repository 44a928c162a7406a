/*
 * Stand-in for PictureSelector v2 (com.luck.picture.lib, not served by any registry here): the
 * picker opens the device's gallery or camera for the user to choose photos. Neither exists here,
 * so a request never yields a choice: forResult reports onCancel().
 */
package com.luck.picture.lib;

import android.app.Activity;

public final class PictureSelector {

    private PictureSelector() {
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector();
    }

    /** chooseMode: a PictureMimeType constant. */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel();
    }

    public PictureSelectionModel openCamera(int chooseMode) {
        return new PictureSelectionModel();
    }
}
