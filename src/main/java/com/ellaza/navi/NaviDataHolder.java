/*
 * Keeps one shared, reusable instance of each navigation data object. Each private setter creates
 * its object on first use and afterwards overwrites that same object through its set method.
 * Anyone holding a reference to one of these objects therefore sees later updates in place.
 */
package com.ellaza.navi;

import android.graphics.Rect;

public class NaviDataHolder {

    /**
     * Stays null until setNaviProgressData first runs, so readers must handle null before then;
     * the other three fields behave the same way with their own setters.
     */
    public NaviProgressData naviProgressData;
    public NaviSessionData naviSessionData;
    public SmoothNaviData smoothNaviData;
    public TmcSections tmcSections;

    private void setNaviSessionData(int routeId, int totalDist, short totalTime, float averageSpeed, int destDist, int destTime, String roadName, String directName, String destName, boolean off, boolean rerouting, int pathWarningCount, int pathWarningDist, int rotaryCount, int rotaryDist, int tollCount, boolean nightMode, int satelliteCnt, int signal, String description, String shortDescription, int lanePass, int laneTotal, Maneuver[] maneuvers, int maxSpeed) {
        if (naviSessionData == null) {
            naviSessionData = new NaviSessionData();
        }
        naviSessionData.set(routeId, totalDist, totalTime, averageSpeed, destDist, destTime, roadName, directName, destName, off, rerouting, pathWarningCount, pathWarningDist, rotaryCount, rotaryDist, tollCount, nightMode, satelliteCnt, signal, description, shortDescription, lanePass, laneTotal, maneuvers, maxSpeed);
    }

    private void setSmoothNaviData(int linkTime, int pos, float correctAngle, float correctSpeed, float orgAngle, double orgSpeed) {
        if (smoothNaviData == null) {
            smoothNaviData = new SmoothNaviData();
        }
        smoothNaviData.set(linkTime, pos, correctAngle, correctSpeed, orgAngle, orgSpeed);
    }

    /**
     * Arguments reach NaviProgressData.set by position, so routeId is stored as
     * currentSegmentIndex and linkCount as routeLength. Likewise, posCount becomes curDistance,
     * firstPixel becomes tripStartTime, totalTime becomes tripTime and remainTime becomes
     * remainingTime.
     */
    private void setNaviProgressData(int routeId, int linkCount, int posCount, long firstPixel, int totalTime, int remainTime, Rect mbr) {
        if (naviProgressData == null) {
            naviProgressData = new NaviProgressData();
        }
        naviProgressData.set(routeId, linkCount, posCount, firstPixel, totalTime, remainTime, mbr);
    }

    private void setTmcSections(int[] levels, int[] lengths){
    	if (tmcSections == null) {
    		tmcSections = new TmcSections();
    	}
    	tmcSections.set(levels, lengths);
    }
}
