/*
 * Stand-in for CameraX's SurfaceOrientedMeteringPointFactory (androidx.camera, no version of which
 * is served here): metering points on a surface of the given width and height, kept as fractions.
 */
package androidx.camera.core;

public final class SurfaceOrientedMeteringPointFactory {
    private final float width;
    private final float height;

    public SurfaceOrientedMeteringPointFactory(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public MeteringPoint createPoint(float x, float y, float size) {
        return new MeteringPoint(x / width, y / height, size);
    }
}
