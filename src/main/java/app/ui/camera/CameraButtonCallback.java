package app.ui.camera;

import androidx.camera.core.ImageCapture;
import androidx.core.content.ContextCompat;

import com.welvivik.serverstation.widget.camera.CameraButton;
import com.welvivik.serverstation.widget.camera.CustomCameraActivity;

import java.io.File;

/**
 * Holds the activity that the camera button's capture events are meant to reach.
 */
public class CameraButtonCallback implements CameraButton.OnClickListener {
    public final CustomCameraActivity activity;
    public CameraButtonCallback(CustomCameraActivity activity){
        this.activity = activity;
    }

    /**
     * Takes a photo into the cache folder; PhotoCaptureCallback then shows it for confirmation.
     * The shutter and the periodic focus stay off until the preview is closed, or the shot fails.
     */
    @Override
    public void onClick() {
        if (activity.imageCapture == null) {
            return;
        }
        activity.takePhotoButton.setEnabled(false);
        activity.cancelAutoFocusTimer();
        File photo = new File(activity.getCacheDir(), "camera_capture.jpg");
        ImageCapture.OutputFileOptions options = new ImageCapture.OutputFileOptions.Builder(photo).build();
        activity.imageCapture.takePicture(options, ContextCompat.getMainExecutor(activity),
                new PhotoCaptureCallback(activity, photo.getPath()));
    }
}
