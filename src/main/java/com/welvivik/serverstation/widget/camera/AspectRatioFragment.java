package com.welvivik.serverstation.widget.camera;

import androidx.fragment.app.DialogFragment;

import com.google.android.cameraview.AspectRatio;

/**
 * Aspect-ratio picker of the camera screens; CustomCameraActivity3 listens for the chosen ratio.
 * Nothing shows the picker, so only its listener is here.
 */
public class AspectRatioFragment extends DialogFragment {

    public interface Listener {
        void onAspectRatioSelected(AspectRatio ratio);
    }
}
