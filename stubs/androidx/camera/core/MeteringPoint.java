/*
 * Stand-in for CameraX's MeteringPoint (androidx.camera, no version of which is served here): a
 * point to focus on, in the factory's coordinates, with the size of the area around it (a fraction
 * of the image).
 */
package androidx.camera.core;

public final class MeteringPoint {
    final float x;
    final float y;
    final float size;

    MeteringPoint(float x, float y, float size) {
        this.x = x;
        this.y = y;
        this.size = size;
    }
}
