/*
 * Stand-in for cameraview's CameraView (com.google.android.cameraview, not served by any registry
 * here): the camera preview that takes JPEG pictures. No camera opens here: the view stays empty,
 * start() opens nothing (so onCameraOpened and onPictureTaken never come) and takePicture() takes
 * none. Only the facing is kept; flash, focus and ratio have no camera to go to.
 */
package com.google.android.cameraview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraView extends FrameLayout {

    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;
    public static final int FLASH_OFF = 0;
    public static final int FLASH_ON = 1;

    private int facing = FACING_BACK;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The callback would hear of the camera opening and of pictures; none come here. */
    public void addCallback(Callback callback) {
    }

    public void start() {
    }

    public void stop() {
    }

    public void takePicture() {
    }

    public int getFacing() {
        return facing;
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    public void setFlash(int flash) {
    }

    public void setAutoFocus(boolean autoFocus) {
    }

    public void setAspectRatio(AspectRatio ratio) {
    }

    public abstract static class Callback {
        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }
}
