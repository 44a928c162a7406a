/*
 * Switches the camera torch on or off on each click of the light button and swaps the button icon
 * to match.
 */
package app.ui.camera;

import android.view.View;

import androidx.camera.core.Camera;

import com.welvivik.serverstation.widget.camera.CustomCameraActivity;
import com.sinotrukFwz.dms.R;

public class FlashToggleListener implements View.OnClickListener {
    public final CustomCameraActivity activity;

    public FlashToggleListener(CustomCameraActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // Each click alternates the torch: even count turns it off, odd count turns it on
        int i = ++this.activity.lastRotation % 2;
        if (i == 0) {
            CustomCameraActivity cameraActivity = this.activity;
            if (cameraActivity.previewView != null) {
                Camera camera = cameraActivity.camera;
                if (camera != null) {
                    camera.getCameraControl().enableTorch(false);
                }

                cameraActivity.lightView.setImageResource(R.drawable.icon_flashlight);
                return;
            }
        }

        if (i == 1) {
            CustomCameraActivity cameraActivity = this.activity;
            if (cameraActivity.previewView != null) {
                Camera camera = cameraActivity.camera;
                if (camera != null) {
                    camera.getCameraControl().enableTorch(true);
                }

                cameraActivity.lightView.setImageResource(R.drawable.icon_light_close);
            }
        }
    }
}
