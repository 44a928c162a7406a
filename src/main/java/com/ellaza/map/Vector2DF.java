/*
 * Mutable two-dimensional float vector: set and add change this instance and return it for
 * chaining, while subtract, getNormalized, getDistance and getSignedAngleBetween leave their
 * inputs unchanged and build new vectors.
 */
package com.ellaza.map;

import java.util.Locale;

public final class Vector2DF {
	public float x;
	public float y;

	/**
	 * Creates a zero {@link Vector2DF} instance.
	 */
	public Vector2DF() {
		this.x = 0;
		this.y = 0;
	}

	/**
	 * Instantiates a {@link Vector2DF} with the coordinates of the source vector.
	 * 
	 * @param v      Source vector.
	 */
	public Vector2DF(Vector2DF v) {
		this.x = v.getX();
		this.y = v.getY();
	}

	/**
	 * Instantiates a {@link Vector2DF} with specified coordinates.
	 * 
	 * @param x                  Initial x-coordinate.
	 * @param y                  Initial y-coordinate.
	 */
	public Vector2DF(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	/**
	 * Gets the magnitude of the vector.
	 * 
	 * @return length of the vector.
	 */
	public float getLength() {
		// Euclidean length; for (3, 4) this is sqrt(9 + 16) = 5.
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Copies the coordinates, so later changes to v do not affect this vector.
	 */
	public Vector2DF set(Vector2DF v) {
		this.x = v.getX();
		this.y = v.getY();
		return this;
	}

	public Vector2DF set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	/**
	 * Adds a vector into this vector.
	 * 
	 * @param v      Vector.
	 * @return this
	 */
	public Vector2DF add(Vector2DF v) {
		x += v.getX();
		y += v.getY();
		return this;
	}

	/**
	 * Subtracts two vectors.
	 * 
	 * @return a new vector holding v1 - v2.
	 */
	static public Vector2DF subtract(Vector2DF v1, Vector2DF v2) {
		return new Vector2DF(v1.x - v2.x, v1.y - v2.y);
	}

	/**
	 * Computes the distance between two vectors.
	 * 
	 * @param v1     Start vector.
	 * @param v2     End vector.
	 * @return The distance from v1 to v2.
	 */
	public static float getDistance(Vector2DF v1, Vector2DF v2) {
		// Argument order does not change the result, since v1 - v2 and v2 - v1 have the same
		// length.
		Vector2DF difference = subtract(v1, v2);
		return difference.getLength();
	}

	/**
	 * Computes the signed angle from v1 to v2.
	 * 
	 * @param v1     Start vector.
	 * @param v2     End vector.
	 * @return angle in radian.
	 */
	public static float getSignedAngleBetween(Vector2DF v1, Vector2DF v2) {
		// A zero vector normalizes to (0, 0), whose atan2 is 0. The difference is wrapped into
		// (-pi, pi]: from (0, -1) at -pi/2 to (-1, 0) at pi gives -pi/2, not 3pi/2.
		Vector2DF unit1 = getNormalized(v1);
		Vector2DF unit2 = getNormalized(v2);
		double angle1 = Math.atan2(unit1.y, unit1.x);
		double angle2 = Math.atan2(unit2.y, unit2.x);
		double angle = angle2 - angle1;
		return (float)(angle > Math.PI ? angle - 2 * Math.PI : angle <= -Math.PI ? angle + 2 * Math.PI : angle);
	}

	/**
	 * Produces the normalized vector.
	 * 
	 * @return The normalized vector.
	 */
	public static Vector2DF getNormalized(Vector2DF v) {
		float length = v.getLength();
		// A zero-length vector yields (0, 0) instead of dividing by zero; otherwise (3, 4) becomes
		// (0.6, 0.8).
		if (length == 0.0f)
			return new Vector2DF();
		else
			return new Vector2DF(v.x / length, v.y / length);
	}

	@Override
	public String toString() {
		// Formats with the default locale, so the decimal separator can differ between devices.
		return String.format(Locale.getDefault(),
				"Vector2DF (%.4f, %.4f)", x, y);
	}
}
