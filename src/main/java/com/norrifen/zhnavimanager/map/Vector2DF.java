/*
 * Mutable 2D float vector. Static helpers return new vectors and leave their arguments unchanged,
 * while add and set change this vector and return it for chaining. MarkerLogic copies x and y into
 * the map library's own vector type.
 */
package com.norrifen.zhnavimanager.map;

import java.util.Locale;

public final class Vector2DF {
    public float x;
    public float y;

    public Vector2DF() {
        this.x = 0;
        this.y = 0;
    }

    public Vector2DF(float x, float y) {
        this.x = x;
        this.y = y;
    }


    /**
     * Copies the values, so later changes to v do not affect the new vector.
     */
    public Vector2DF(Vector2DF v) {
        this.x = v.getX();
        this.y = v.getY();
    }


    /**
     * Length of vfrom minus vto; from (3,4) to (0,0) gives 5.
     */
    public static float getDistance(Vector2DF vfrom, Vector2DF vto) {
        return subtract(vfrom, vto).getLength();
    }


    /**
     * A zero-length vector returns (0,0) instead of dividing by zero; (3,4) gives (0.6,0.8).
     */
    public static Vector2DF getNormalized(Vector2DF v) {
        final float length = v.getLength();
        if (length == 0) {
            return new Vector2DF();
        } else {
            return new Vector2DF(v.x / length, v.y / length);
        }
    }

    /**
     * Result is in radians, taken as the difference of two atan2 values and wrapped into (-π, π].
     * From (1,0) to (0,1) it is π/2 - 0 = π/2, from (0,-1) to (-1,0) it is -π/2, and a zero
     * vector counts as angle 0.
     */
    public static float getSignedAngleBetween(Vector2DF vfrom, Vector2DF vto) {
        /// Normalize the input vectors
        vfrom = getNormalized(vfrom);
        vto = getNormalized(vto);

        final double vfrom_atan = Math.atan2(vfrom.y, vfrom.x);
        final double vto_atan = Math.atan2(vto.y, vto.x);
        final double delta = vto_atan - vfrom_atan;
        final float delta_angle = (float) (delta > Math.PI ? delta - 2 * Math.PI : delta <= -Math.PI ? delta + 2 * Math.PI : delta);

        return delta_angle;
    }

    public static Vector2DF subtract(Vector2DF v1, Vector2DF v2) {
        return new Vector2DF(v1.x - v2.x, v1.y - v2.y);
    }


    /**
     * Changes this vector in place rather than returning a new one.
     */
    public Vector2DF add(Vector2DF v) {
        this.x += v.getX();
        this.y += v.getY();
        return this;
    }



    public float getLength() {
        return (float) Math.sqrt(x * x + y * y);
    }


    public float getX() {
        return this.x;
    }


    public float getY() {
        return this.y;
    }


    public Vector2DF set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }


    public Vector2DF set(Vector2DF v) {
        this.x = v.getX();
        this.y = v.getY();
        return this;
    }


    @Override
    public String toString() {
        // Uses the default locale, so the decimal separator can differ between devices; values are
        // shown to four decimals.
        return String.format(Locale.getDefault(), "Vector2DF (%.4f, %.4f)", this.x, this.y);
    }
}
