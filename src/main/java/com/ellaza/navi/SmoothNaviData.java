/*
 * Carries one snapshot of car position, car and map heading, map scale and travelled distance,
 * filled either by a constructor or by set.
 */
package com.ellaza.navi;

import com.ellaza.mapdal.NdsPoint;

/**
 * 导航时的动态数据
 *
 */
public class SmoothNaviData {
	public NdsPoint carPos;
	public float carHeading;
	public float mapHeading;
	public float mapScale;
	public double traveledDistance;
	
	/**
	 * Leaves carPos null until set is called.
	 */
	public SmoothNaviData() {}
	
	public SmoothNaviData(int carX, int carY,
			float carHeading, float mapHeading,
			float mapScale, double traveledDistance) {
		carPos = new NdsPoint(carX, carY);
		this.carHeading = carHeading;
		this.mapHeading = mapHeading;
		this.mapScale = mapScale;
		this.traveledDistance = traveledDistance;
	}
	
	protected void set(int carX, int carY,
			float carHeading, float mapHeading,
			float mapScale, double traveledDistance) {
		// A new NdsPoint is made on every call, so a carPos reference taken earlier keeps the old
		// position.
		carPos = new NdsPoint(carX, carY);
		this.carHeading = carHeading;
		this.mapHeading = mapHeading;
		this.mapScale = mapScale;
		this.traveledDistance = traveledDistance;
	}

	@Override
	public String toString() {
		return "SmoothNaviData [carPos=" + carPos + ", carHeading="
				+ carHeading + ", mapHeading=" + mapHeading + ", mapScale="
				+ mapScale + ", traveledDistance=" + traveledDistance + "]";
	}
}
