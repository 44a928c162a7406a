/*
 * Stand-in for CameraX's Preview (androidx.camera, no version of which is served here): the use
 * case that streams the camera image to a surface provider such as a PreviewView.
 */
package androidx.camera.core;

public final class Preview extends UseCase {
    SurfaceProvider surfaceProvider;

    private Preview(Builder builder) {
        super(builder.targetAspectRatio, builder.targetRotation);
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    /** Where the preview frames are drawn. */
    public interface SurfaceProvider {
    }

    public static final class Builder extends UseCase.Builder<Builder> {
        public Preview build() {
            return new Preview(this);
        }
    }
}
