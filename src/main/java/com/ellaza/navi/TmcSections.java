/*
 * Describes traffic state along a route bar as two parallel arrays: pixel positions, and a state
 * per section taken from State. The arrays are filled either by the two-argument constructor or by
 * calling set after the no-argument constructor.
 */
package com.ellaza.navi;

import java.util.Arrays;

public class TmcSections {
	public class State {
		public final static int passed = -1;
		public final static int unknown = 0;
		public final static int light = 1;
		public final static int medium = 2;
		public final static int heavy = 3;
		public final static int blocked = 4;
		public final static int none = 5;//沒有sections
	}
	// pixels
	public int[] pixels;
	// States
	public int[] states;
	public int length;
	
	public TmcSections() {
	}
	
	/**
	 * Keeps the caller's arrays without copying and takes length from states alone; a null states
	 * array throws NullPointerException.
	 */
	public void set(int[] pixels, int[] states) {
		this.pixels = pixels;
		this.states = states;
		this.length = states.length;
	}
	
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("TmcSections{");
		sb.append("pixels=").append(Arrays.toString(pixels));
		sb.append(", states=").append(Arrays.toString(states));
		sb.append(", length=").append(length);
		sb.append('}');
		return sb.toString();
	}
	
	/**
	 * @hide
	 */
	public TmcSections(int[] pixels, int[] states) {
		this.pixels = pixels;
		this.states = states;
		this.length = states.length;
	}
}
