/*
 * An integer NDS coordinate pair that can be set directly, copied, or converted from a Point, a
 * PointD or a longitude and latitude by native code that writes into this instance. Equality and
 * hashing use x and y only. The Parcelable support writes and reads the two ints in the same
 * order.
 */
package com.ellaza.mapdal;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

public class NdsPoint implements Parcelable {
	public int x;
	public int y;
	
	public NdsPoint() {
	}
	
	public NdsPoint(int x, int y) {
		this.x = x;
		this.y = y;
	}
	
	public NdsPoint(NdsPoint ndsPoint) {
		this.x = ndsPoint.x;
		this.y = ndsPoint.y;
	}
	
	public NdsPoint(Point pt) {
		// The native call fills x and y of this object rather than returning a value; the same
		// holds for the double-based constructors and set(double, double).
		nativeFromPoint(this, pt.x, pt.y);
	}
	
	public NdsPoint(double longitude, double latitude) {
		nativeFromDouble(this, longitude, latitude);
	}

	public NdsPoint(PointD pt) {
		nativeFromDouble(this, pt.x, pt.y);
	}
	
	public Point toPoint() {
		return nativeToPoint(this.x, this.y);
	}
	
	public PointD toPointD() {
		return nativeToDouble(this.x, this.y);
	}
	
	public void set(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void set(double longitude, double latitude) {
		nativeFromDouble(this, longitude, latitude);
	}
	
	public void set(NdsPoint ndsPoint) {
		this.x = ndsPoint.x;
		this.y = ndsPoint.y;
	}
	
	public final boolean equals(int x, int y) {
		return this.x == x && this.y == y;
	}

	@Override
	public boolean equals(Object o) {
		// Requires the exact same class, so a subclass instance never equals a plain NdsPoint even
		// with the same coordinates.
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		NdsPoint ndsPoint = (NdsPoint) o;

		if (x != ndsPoint.x) return false;
		if (y != ndsPoint.y) return false;

		return true;
	}

	@Override
	public int hashCode() {
		// E.g. (1, 2) hashes to 31*1+2 = 33.
		int result = x;
		result = 31 * result + y;
		return result;
	}
	
	@Override
	public String toString() {
		return "NdsPoint(" + x + ", " + y + ")";
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(this.x);
		out.writeInt(this.y);
	}

	public void readFromParcel(Parcel in) {
		// Must read x before y to match writeToParcel.
		this.x = in.readInt();
		this.y = in.readInt();
	}

	public static final Creator<NdsPoint> CREATOR = new Creator<NdsPoint>() {
		public NdsPoint createFromParcel(Parcel in) {
			NdsPoint r = new NdsPoint();
			r.readFromParcel(in);
			return r;
		}

		public NdsPoint[] newArray(int size) {
			return new NdsPoint[size];
		}
	};
	
	private static native void nativeFromPoint(NdsPoint ndsPoint, int x, int y);
	private static native Point nativeToPoint(int x, int y);
	private static native void nativeFromDouble(NdsPoint ndsPoint, double longitude, double latitude);
	private static native PointD nativeToDouble(int x, int y);
}
