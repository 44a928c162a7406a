package app.ui.camera;

import com.welvivik.serverstation.widget.camera.CameraButton;
import com.welvivik.serverstation.widget.camera.CustomCameraActivity;

/**
 * Holds the activity that the camera button's capture events are meant to reach.
 */
public class CameraButtonCallback implements CameraButton.CaptureListener {
    public final CustomCameraActivity activity;
    public CameraButtonCallback(CustomCameraActivity activity){
        this.activity = activity;
    }
}
