package com.welvivik.serverstation.widget.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.logging.Logger2;

import java.io.IOException;
import java.util.List;

/**
 * Live camera picture of CustomCameraActivity2: opens the camera on resume and frees it on pause,
 * takes a JPEG for OnTakePicCallBack and switches the torch.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "CameraPreview";

    public interface OnTakePicCallBack {
        void onPictureTaken(byte[] bytes);
    }

    private Camera camera;
    /** 1 the back camera, otherwise the front one */
    private int frontBack = 1;
    private OnTakePicCallBack onTakePicCallBack;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setCameraFrontBack(int frontBack) {
        this.frontBack = frontBack;
    }

    public void setOnTakePicCallBack(OnTakePicCallBack onTakePicCallBack) {
        this.onTakePicCallBack = onTakePicCallBack;
    }

    public void onResume() {
        if (camera != null) {
            return;
        }
        int facing = frontBack == 1 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras() && camera == null; id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                try {
                    camera = Camera.open(id);
                } catch (RuntimeException e) {
                    Logger2.error(TAG, "camera " + id + " cannot open: " + e.getMessage());
                }
            }
        }
        if (camera != null && getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
            startPreview(getHolder());
        }
    }

    public void onPause() {
        releaseRes();
    }

    public void releaseRes() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** The JPEG goes to the callback, and the picture then goes live again. */
    public void takePicture() {
        if (camera == null) {
            return;
        }
        camera.takePicture(null, null, (data, cam) -> {
            cam.startPreview();
            if (onTakePicCallBack != null) {
                onTakePicCallBack.onPictureTaken(data);
            }
        });
    }

    public boolean openLight() {
        return setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public boolean closeLight() {
        return setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private boolean setFlashMode(String mode) {
        if (camera == null) {
            return false;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes == null || !modes.contains(mode)) {
            return false;
        }
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
        return true;
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            Logger2.error(TAG, e.getMessage());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
