/*
 * Stand-in for CameraX's UseCase (androidx.camera, no version of which is served here): what a
 * bound camera is used for, with the target aspect ratio (AspectRatio: 0 = 4:3, 1 = 16:9) and the
 * target rotation (a Surface.ROTATION_* value).
 */
package androidx.camera.core;

public abstract class UseCase {
    final int targetAspectRatio;
    final int targetRotation;

    UseCase(int targetAspectRatio, int targetRotation) {
        this.targetAspectRatio = targetAspectRatio;
        this.targetRotation = targetRotation;
    }

    /** The shared options of the use-case builders. */
    @SuppressWarnings("unchecked")
    abstract static class Builder<B extends Builder<B>> {
        int targetAspectRatio;
        int targetRotation;

        public B setTargetAspectRatio(int aspectRatio) {
            this.targetAspectRatio = aspectRatio;
            return (B) this;
        }

        public B setTargetRotation(int rotation) {
            this.targetRotation = rotation;
            return (B) this;
        }
    }
}
