/*
 * Stand-in for CameraX's Camera (androidx.camera, no version of which is served here): a camera
 * bound to a lifecycle. No camera exists here, so ProcessCameraProvider never returns one.
 */
package androidx.camera.core;

public interface Camera {
    CameraControl getCameraControl();
}
