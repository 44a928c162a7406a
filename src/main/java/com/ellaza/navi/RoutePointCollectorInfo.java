/*
 * Groups a junction smoothing intensity, an array of NdsPoint values and an array of float
 * distances into one mutable holder with public fields.
 */
package com.ellaza.navi;

import com.ellaza.mapdal.NdsPoint;

import java.util.Arrays;

public class RoutePointCollectorInfo {

	public float junctionSmoothIntensity;

	public NdsPoint[] ndsPoints;

	public float[] distances;

    /**
     * Stores both array references as given, so later changes by the caller remain visible here.
     */
    public RoutePointCollectorInfo(float junctionSmoothIntensity, NdsPoint[] ndsPoints, float[] distances) {
        this.junctionSmoothIntensity = junctionSmoothIntensity;
        this.ndsPoints = ndsPoints;
        this.distances = distances;
    }

    @Override
    public String toString() {
        return "RoutePointCollectorInfo{" +
                "junctionSmoothIntensity=" + junctionSmoothIntensity +
                ", ndsPoints=" + Arrays.toString(ndsPoints) +
                ", distances=" + Arrays.toString(distances) +
                '}';
    }
}
