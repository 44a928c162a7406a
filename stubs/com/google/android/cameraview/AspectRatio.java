/*
 * Stand-in for cameraview's AspectRatio (com.google.android.cameraview, not served by any registry
 * here): a width-to-height ratio of the picture.
 */
package com.google.android.cameraview;

public final class AspectRatio {
    private final int x;
    private final int y;

    private AspectRatio(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static AspectRatio of(int x, int y) {
        return new AspectRatio(x, y);
    }

    @Override
    public String toString() {
        return x + ":" + y;
    }
}
